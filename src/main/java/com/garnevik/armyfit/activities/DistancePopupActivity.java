/*
 * Lets the user enter a run distance as two 0 to 99 counters, whole units and hundredths, in miles
 * or kilometres as the unit preference says, and returns it in metres. Every tap changes one
 * counter, then limitValues converts the entry to metres and, for a challenge, pulls anything over
 * 2000 m back to a fixed maximum before the counter's text is redrawn. Confirm finishes with
 * RESULT_OK and KEY_METERS_RUN. Skip, reached only through a positive click on mConfirmSkip,
 * finishes with RESULT_CANCELED. The close button finishes without setting a result.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnevik.armyfit.Clicker;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.fragments.PopupFragment;

public class DistancePopupActivity extends BaseFragmentActivity {

    public static final String KEY_EXERCISE_NAME    = "KEY_EXERCISE_NAME";
    public static final String KEY_IS_CHALLENGE     = "KEY_IS_CHALLENGE";
    public static final String KEY_METERS_RUN       = "KEY_METERS_RUN";
    private final PopupFragment mConfirmSkip        = PopupFragment.newInstance("ARE YOU SURE YOU WANT TO SKIP?","Skipping won't affect your progress through this level but it will mean your distance for this exercise will not be logged in your history or count towards unlocking your next cardio medal.","Yes", "No", 0.8f);

    private boolean mIsChallenge;
    /**
     * Whole units entered; mSmallValue holds hundredths of a unit, and both stay within 0 to 99.
     */
    private int mLargeValue                 = 0;
    private int mSmallValue                 = 0;

    private void confirmDistance(View view) {

        Intent intent   = new Intent();
        intent.putExtra(KEY_METERS_RUN, getDistanceEnteredInMeters());
        setResult(RESULT_OK,intent);
        finish();

        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

    }

    private void closePopup(View view) {

        finish();

    }

    private int getDistanceEnteredInMeters() {

        double numberOfMetersInSelectedUnit = ( Preferences.Unit.IMPERIAL == Preferences.getUnit() ? 1609.344 : 1000 );

        // For example 1 and 25 give 1.25 units, which in miles is 1.25 × 1609.344 = 2011.68 m.
        double distance = (double)mLargeValue + ((double)mSmallValue / 100.0);

        // BOUNDARY CHECK
        if(mIsChallenge) {
            if (Preferences.Unit.METRIC == Preferences.getUnit()) {
                // 2.40 km is the metric maximum that setChallengeMaxDistance writes. It is counted
                // as 2.0 km, so the clamped value converts to exactly 2000 m and does not trip
                // limitValues again.
                if (2 == mLargeValue && 40 == mSmallValue) {
                    distance = 2.0;
                }
            }
            else if (Preferences.Unit.IMPERIAL == Preferences.getUnit()) {
                // 1.50 is the imperial value setChallengeMaxDistance writes. It also counts as
                // 2000 m.
                if (1 == mLargeValue && 50 == mSmallValue) {
                    return 2000;
                }
            }
        }


        // The cast drops the fraction, so 2011.68 m becomes 2011.
        return (int)(distance * numberOfMetersInSelectedUnit);

    }

    private void limitValues() {

        int distance    = getDistanceEnteredInMeters();

        // Non-challenge entries are never limited. Example: imperial 1 and 25 give 2011 m, so both
        // counters are reset to 1 and 50, which converts to 2000 m.
        if(mIsChallenge && distance > 2000) {

            setChallengeMaxDistance();

        }

    }

    /**
     * Writes both fields and both counter texts. The calling increment or decrement then rewrites
     * one counter from its field, which by then holds the maximum.
     */
    private void setChallengeMaxDistance() {

        View largeView                  = findViewById(R.id.largeValue);
        View smallView                  = findViewById(R.id.smallValue);
        TextView largeNumberTextView    = largeView.findViewById(R.id.distance_number);
        TextView smallNumberTextView    = smallView.findViewById(R.id.distance_number);

        if( Preferences.Unit.IMPERIAL == Preferences.getUnit()) {

            mLargeValue = 1;
            largeNumberTextView.setText(String.format("%02d", 1));
            mSmallValue = 50;
            smallNumberTextView.setText(String.format("%02d", 50));

        }
        else {

            mLargeValue = 2;
            largeNumberTextView.setText(String.format("%02d", 2));
            mSmallValue = 40;
            smallNumberTextView.setText(String.format("%02d", 40));

        }

    }


    private void skip() {

        Intent intent   = new Intent();
        setResult(RESULT_CANCELED,intent);
        finish();

        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

    }

    /**
     * Only confirm, close or skip end this popup.
     */
    @Override
    public void onBackPressed() {

        // NO BACK PRESS!

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The caller must supply KEY_EXERCISE_NAME; a missing extra makes toUpperCase throw a
        // NullPointerException.
        titleString     = getIntent().getStringExtra(KEY_EXERCISE_NAME).toUpperCase();
        // show home
        displayOptions  = displayOptions | 2;
        icon            = R.drawable.hollow_icon;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distance_popup);

        ((TextView)findViewById(R.id.tv_exercise_title)).setText(titleString.toLowerCase());

        View largeView                  = findViewById(R.id.largeValue);
        View smallView                  = findViewById(R.id.smallValue);
        TextView largeNumberTextView    = largeView.findViewById(R.id.distance_number);
        TextView smallNumberTextView    = smallView.findViewById(R.id.distance_number);

        // An intent without KEY_IS_CHALLENGE is treated as a challenge, so the 2000 m limit
        // applies.
        mIsChallenge                    = getIntent().getBooleanExtra(KEY_IS_CHALLENGE,true);

        largeView.findViewById(R.id.distance_increase).setOnClickListener(v -> incrementLargeValue(largeNumberTextView, v));
        largeView.findViewById(R.id.distance_increase).setOnTouchListener(new Clicker());
        largeView.findViewById(R.id.distance_decrease).setOnClickListener(v -> decrementLargeValue(largeNumberTextView, v));
        largeView.findViewById(R.id.distance_decrease).setOnTouchListener(new Clicker());

        smallView.findViewById(R.id.distance_increase).setOnClickListener(v -> incrementSmallValue(smallNumberTextView, v));
        smallView.findViewById(R.id.distance_increase).setOnTouchListener(new Clicker());
        smallView.findViewById(R.id.distance_decrease).setOnClickListener(v -> decrementSmallValue(smallNumberTextView, v));
        smallView.findViewById(R.id.distance_decrease).setOnTouchListener(new Clicker());

        findViewById(R.id.buttonConfirm).setOnClickListener(this::confirmDistance);
        findViewById(R.id.closeView).setOnClickListener(this::closePopup);

        ((TextView)findViewById(R.id.distanceUnit)).setText( ( Preferences.Unit.IMPERIAL == Preferences.getUnit() ? "miles" : "kilometers" ) );

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        super.onDialogPositiveClick(dialog);

        // The base class handles the click first; skipping happens only when the dialog is the
        // skip confirmation.
        if(mConfirmSkip == dialog) {

            skip();

        }

    }

    private void incrementLargeValue(TextView textView, View view) {

        // Clamped at 99 before limitValues runs, so the two-digit text never overflows.
        mLargeValue     = Math.min(99, mLargeValue + 1);

        limitValues();

        textView.setText(String.format("%02d", mLargeValue));

    }

    private void decrementLargeValue(TextView textView, View view) {

        // Stops at 0, so a negative distance cannot be entered.
        mLargeValue      = Math.max(0, mLargeValue - 1);

        limitValues();

        textView.setText(String.format("%02d", mLargeValue));

    }

    private void incrementSmallValue(TextView textView, View view) {

        mSmallValue     = Math.min(99, mSmallValue + 1);

        limitValues();

        textView.setText(String.format("%02d", mSmallValue));

    }

    private void decrementSmallValue(TextView textView, View view) {

        mSmallValue     = Math.max(0, mSmallValue - 1);

        limitValues();

        textView.setText(String.format("%02d", mSmallValue));

    }

}
