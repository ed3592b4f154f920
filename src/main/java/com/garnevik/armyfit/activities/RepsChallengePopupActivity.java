/*
 * Popup for entering the most repetitions reached in a challenge named by the TITLE extra. Plus
 * and minus buttons move a counter between 0 and 99, shown as two digits. Confirming stores the
 * count with DatabaseChallenge under the title and closes with a slide transition. The back key
 * does nothing.
 */
package com.garnevik.armyfit.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnevik.armyfit.Clicker;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.DatabaseChallenge;

public class RepsChallengePopupActivity extends BaseFragmentActivity
{
    /**
     * Fixed at 99 in onCreate, which keeps the count within two digits.
     */
    private int mTotalReps;
    private int mReps;
    private TextView mDigitsReps;

    private void onConfirm(View v)
    {
        clickSound();

        // The title is the name the count is stored under: the TITLE extra, or an empty string if
        // none was sent.
        DatabaseChallenge.storeMaxEvent(this, titleString, mReps);

        finish();
        this.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    private void incrementReps(View v)
    {
        mReps = Math.min(mReps + 1, mTotalReps);
        // %02d pads to two digits, so 7 shows as "07".
        mDigitsReps.setText(String.format("%02d", mReps));
    }

    private void decrementReps(View v)
    {
        mReps = Math.max(mReps - 1, 0);
        mDigitsReps.setText(String.format("%02d", mReps));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Null becomes an empty string before it serves as both the action bar title and the
        // storage name.
        titleString = getIntent().getStringExtra("TITLE");
        if (titleString == null)
            titleString = "";

        displayOptions |= ActionBar.DISPLAY_SHOW_HOME;
        icon = R.drawable.hollow_icon;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.reps_challenge_popup);

        mTotalReps = 99;

        findViewById(R.id.buttonConfirm).setOnClickListener(this::onConfirm);

        mDigitsReps = findViewById(R.id.rep_set_number);
        mDigitsReps.setText("00");

        findViewById(R.id.buttonPlus).setOnClickListener(this::incrementReps);
        findViewById(R.id.buttonPlus).setOnTouchListener(new Clicker());
        findViewById(R.id.buttonMinus).setOnClickListener(this::decrementReps);
        findViewById(R.id.buttonMinus).setOnTouchListener(new Clicker());
    }

    @Override
    public void onBackPressed()
    {
        // Back button is disabled
    }
}
