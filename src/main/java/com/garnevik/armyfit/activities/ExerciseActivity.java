/*
 * Base for exercise screens: keeps the exercise wheel redrawn while the exercise is idle and shows
 * instructor dialogs. A Runnable posted from onCreate invalidates mExerciseWheel every
 * REFRESH_RATE milliseconds and reposts itself only while mState is IDLE, and onDestroy removes
 * it. showBeforeOrAfterExercisePopup defers the popup to a later pass of the main loop. The popup
 * is shown only if the instructor fragment is an auto popup and the activity is resumed.
 */
package com.garnevik.armyfit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.personalisation.fragments.AssessmentExerciseFragment;
import com.garnevik.armyfit.fragments.InstructorFragment;

public class ExerciseActivity extends InstructorPopupContainingActivity {

    /**
     * Milliseconds between redraws, about 25 frames a second.
     */
    private static final int REFRESH_RATE           = 40;

    private final Handler mHandler                  = new Handler();

    public ExerciseInfo.ExerciseState mState;
    public ExerciseWheel mExerciseWheel;
    public int mMillisecondsElapsed;


    private final Runnable mStartBlinkingRunnable   = new Runnable() {

        @Override public void run() {

            // Once mState is anything other than IDLE, including null before a subclass sets it,
            // the loop stops and nothing here restarts it. mExerciseWheel must be set whenever
            // this branch runs.
            if (ExerciseInfo.ExerciseState.IDLE == mState) {

                mExerciseWheel.invalidate();

                mHandler.postDelayed(mStartBlinkingRunnable, REFRESH_RATE);

            }
        }
    };


    private void showDelayedInstructorPopup(int closePopupDelay) {

        Lifecycle.State state = getLifecycle().getCurrentState();
        boolean isResumed = state.isAtLeast(Lifecycle.State.RESUMED);

        mInstructorPopupContainingFragment.setPopupDelay(500);
        InstructorFragment instructorFragment   = mInstructorPopupContainingFragment.onInstructorPanelHide(closePopupDelay);
        // The resumed check keeps a dialog from being shown while the activity is not in the
        // foreground.
        if(instructorFragment.isAutoPopup() && isResumed) {

            showInstructorDialog(instructorFragment);

        }

    }


    public void click(View view) {

        try {
            view.callOnClick();
        }
        catch (Error error) {
            view.performClick();
        }

    }

    public int getBackgroundResource(String exerciseName) {

        return AssessmentExerciseFragment.getBackgroundResource(exerciseName);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mHandler.postDelayed(mStartBlinkingRunnable, REFRESH_RATE);

    }

    @Override
    public void onDestroy() {

        mHandler.removeCallbacks(mStartBlinkingRunnable);
        super.onDestroy();

    }

    public void restartButtonStatus(View view, boolean value) {

        view.setEnabled(value);
        view.setAlpha(value ? 1f : 0.5F);

    }


    public void showBeforeOrAfterExercisePopup(int closePopUpDelay) {

        new Handler().post(() -> showDelayedInstructorPopup(closePopUpDelay));

    }

    public void showInstructorDialog(DialogFragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment previousFragment               = getSupportFragmentManager().findFragmentByTag("instructor dialog");
        if (null != previousFragment) {

            fragmentTransaction.remove(previousFragment);

        }
        // Adding to the back stack lets the back button dismiss the dialog. Any earlier dialog
        // with the same tag is removed in the same transaction.
        fragmentTransaction.addToBackStack(null);

        fragment.show(fragmentTransaction, "instructor dialog");

    }

}
