/*
 * Shows the home screen: the current level, a muscular wheel and a cardio wheel filled to this
 * level's completion percentages, and their average in a counter. On creation the percentages are
 * read and, half a second later, an intro animation sweeps both wheels and the counter up to full
 * and back down to the real values. While it runs, mWheelLocked stops onResume from overwriting
 * the wheels through refreshWheel. Each resume also sets the toolbar, logs the view, shows a
 * continue-assessment banner for a week after the assessment was skipped, and checks the app
 * version.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Wheel;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;
import com.garnevik.armyfit.views.CounterTextView;

import java.util.Locale;

public class HomeFragment extends InstructorPopupContainingFragment implements ForceUpdateListener
{
    public CounterTextView mTotalCounter;
    public TextView mLevelNumber;
    public Wheel mWheelCardio;
    public Wheel mWheelMuscular;
    private TextView mPercentCardio;
    private TextView mPercentMuscular;
    /**
     * Set true at the start of the intro animation and cleared by unlockWheel 4.5 s later; while
     * set, onResume leaves the wheels as the animation draws them.
     */
    public boolean mWheelLocked;
    private RelativeLayout mContinueAssessmentContainer;


    private void animateWheels(int muscularPercent, int cardioPercent, int totalPercent){
        startWheelAnimations(muscularPercent, cardioPercent, totalPercent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Assigned before super.onCreateView, whose returned view is searched below for this
        // screen's widgets.
        mLayoutResourceId = R.layout.home_fragment;

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mLevelNumber = (TextView) rootView.findViewById(R.id.levelNumber);
        mWheelMuscular = (Wheel) rootView.findViewById(R.id.wheel);
        mWheelCardio = (Wheel) rootView.findViewById(R.id.wheelCardio);
        mPercentCardio = (TextView) rootView.findViewById(R.id.cardio_percent);
        mPercentMuscular = (TextView) rootView.findViewById(R.id.muscular_percent);
        mTotalCounter = (CounterTextView) rootView.findViewById(R.id.totalCounter);
        mContinueAssessmentContainer = (RelativeLayout) rootView.findViewById(R.id.home_continue_assessment_container);

        mContinueAssessmentContainer.setOnClickListener((v) -> {
            openAssessment(v);
        });

        // Fills the percentage labels now and schedules the intro animation.
        checkIfLevelCompleted();
        return rootView;
    }

    private void openAssessment(View v) {
        Intent intent = new Intent(getActivity(), AssessmentActivity.class);
        // Tells AssessmentActivity it was opened from outside the assessment flow.
        intent.putExtra("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", true);
        startActivity(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.setupToolbar(getString(R.string.app_name));
        mLevelNumber.setText(String.format(getString(R.string.level_number_wheel), Preferences.getLevel()));

        // Skipped while the intro animation holds the lock, so the wheels are not snapped to their
        // final values mid-sweep.
        if (!mWheelLocked)
        {
            refreshWheel();
        }

        GA.logView("HOME");

        // A skip timestamp of 0 means the assessment was never skipped, so the banner stays
        // hidden. Otherwise it shows while the skip is at most 7 days old: after 3 days it shows,
        // after 8 it is hidden.
        if (Preferences.getAssessmentSkippedTimestamp() != 0) {
            int days = Utils.getDifferenceInDays(Preferences.getAssessmentSkippedTimestamp(), System.currentTimeMillis());
            mContinueAssessmentContainer.setVisibility(days > 7 ? View.GONE : View.VISIBLE);
        } else {
            mContinueAssessmentContainer.setVisibility(View.GONE);
        }

        ForceUpdateUtils.checkAppVersion(this);
    }

    /**
     * Reads muscular (exercise type 1) and cardio (type 2) completion for the current level, shows
     * both as text, sets each wheel to the matching 0 to 1 fraction and shows their integer
     * average. Example: 60 and 45 give wheel values 0.6 and 0.45 and a counter of (60 + 45) / 2 =
     * 52.
     */
    public void refreshWheel()
    {
        int percentageMuscular = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(getActivity(), Preferences.getLevel(), 1);
        int percentageCardio = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(getActivity(), Preferences.getLevel(), 2);

        int percentage = (percentageMuscular + percentageCardio)/2;

        mPercentCardio.setText(String.valueOf(percentageCardio));
        mPercentMuscular.setText(String.valueOf(percentageMuscular));
        mWheelMuscular.setValue(percentageMuscular * 0.01f);
        mWheelCardio.setValue(percentageCardio * 0.01f);

        mTotalCounter.setText(String.format(Locale.getDefault(), "%d", percentage));
    }

    private void unlockWheel()
    {
        mWheelLocked = false;
    }

    /**
     * Same reads as refreshWheel, but the wheels and counter are left for the animation posted 500
     * ms later to set.
     */
    private void checkIfLevelCompleted(){
        int percentageMuscular = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(getActivity(), Preferences.getLevel(), 1);
        int percentageCardio = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(getActivity(), Preferences.getLevel(), 2);

        int totalPercentage = (percentageMuscular+percentageCardio)/2;

        mPercentCardio.setText(String.valueOf(percentageCardio));
        mPercentMuscular.setText(String.valueOf(percentageMuscular));

        new Handler().postDelayed(() -> animateWheels(percentageMuscular, percentageCardio, totalPercentage),500);
    }

    /**
     * Runs two stages timed from this call: from 2.0 s to 3.0 s both wheels fill from 0 to 1 and
     * the counter counts 0 to 100, then from 3.5 s to 4.5 s they fall to the real values. The lock
     * is cleared at 4.5 s, when the second stage ends. ObjectAnimator reaches properties by name,
     * so Wheel needs a setValue setter and CounterTextView a setCountValue setter.
     */
    private void startWheelAnimations(int muscularPercent, int cardioPercent, int totalPercent) {
        mWheelLocked = true;
        new Handler().postDelayed(() -> unlockWheel(), 4500);

        ObjectAnimator objectAnimatorReset = ObjectAnimator.ofFloat(mWheelMuscular, "value",
                0f, 1f);
        objectAnimatorReset.setDuration(1000);
        objectAnimatorReset.setStartDelay(2000);
        objectAnimatorReset.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimatorReset.start();

        ObjectAnimator objectAnimatorResetCardio = ObjectAnimator.ofFloat(mWheelCardio, "value",
                0f, 1f);
        objectAnimatorResetCardio.setDuration(1000);
        objectAnimatorResetCardio.setStartDelay(2000);
        objectAnimatorResetCardio.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimatorResetCardio.start();

        ObjectAnimator objectAnimatorResetCounter = ObjectAnimator.ofInt(mTotalCounter, "countValue",
                0, 100);
        objectAnimatorResetCounter.setDuration(1000);
        objectAnimatorResetCounter.setStartDelay(2000);
        objectAnimatorResetCounter.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimatorResetCounter.start();

        // Example: 60 percent animates the muscular wheel from 1.0 down to 0.6.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWheelMuscular, "value",
                1f, (float) muscularPercent * 0.01f);
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(3500);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimator.start();

        ObjectAnimator objectAnimatorCardio = ObjectAnimator.ofFloat(mWheelCardio, "value",
                1f, (float) cardioPercent * 0.01f);
        objectAnimatorCardio.setDuration(1000);
        objectAnimatorCardio.setStartDelay(3500);
        objectAnimatorCardio.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimatorCardio.start();

        // Counts down from 100 to the integer average, so the counter finishes matching what
        // refreshWheel would show.
        ObjectAnimator objectAnimatorUpdateText = ObjectAnimator.ofInt(mTotalCounter, "countValue",
                100, totalPercent);
        objectAnimatorUpdateText.setDuration(1000);
        objectAnimatorUpdateText.setStartDelay(3500);
        objectAnimatorUpdateText.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimatorUpdateText.start();
    }

    /**
     * Passes whether this fragment is at least RESUMED to the dialog factory, and shows the dialog
     * only when one is returned.
     */
    @Override
    public void showForceUpdateDialog() {
        Dialog dialog = ForceUpdateDialog.createDialog(getContext(), getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (dialog != null) { dialog.show(); }
    }
}
