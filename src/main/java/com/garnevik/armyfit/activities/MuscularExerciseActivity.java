/*
 * Runs a timed strength exercise screen in which two concentric wheels show set and repetition
 * progress and a third wheel draws the current phase. Starting the exercise starts and binds a
 * background exercise service, which calls back through the ExerciseListener methods with elapsed
 * milliseconds. Each callback stores that time and a state, then redraws the wheels from the
 * Exercise's timing queries. Taps on the central wheel and the back key go through a per-state
 * listener map, so the same gesture starts the exercise when idle and asks to stop it while
 * running. A finished or stopped run opens a repetitions popup activity, and its result sets the
 * final wheel values.
 */
package com.garnevik.armyfit.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.greysonparrelli.permiso.Permiso;
import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.InstructorPopupFragmentViewCreatedListener;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.Wheel;
import com.garnevik.armyfit.analytics.AnalyticsHelper;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.database.AfterExerciseTipManager;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.exercise.ExerciseListener;
import com.garnevik.armyfit.exercise.Exercises;
import com.garnevik.armyfit.fragments.ExerciseInstructorFragment;
import com.garnevik.armyfit.fragments.InstructorFragment;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.services.ExerciseService;
import com.garnevik.armyfit.utils.ActivityLifeCycleCallback;
import com.garnevik.armyfit.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Service callbacks arrive here as the ExerciseListener, and the instructor popup's view-created
 * event is forwarded to the containing fragment together with the current exercise.
 */
public class MuscularExerciseActivity extends ExerciseActivity implements ExerciseListener, InstructorPopupFragmentViewCreatedListener {

    /**
     * Extra and bundle keys. The intents and the saved-state bundle below write the same strings
     * as literals, so a changed value must also be changed there.
     */
    public static final String KEY_EXERCISE_ID = "EXERCISE_ID";
    public static final String KEY_EXERCISE_TYPE = "exercise_type";
    public static final String KEY_LOWER_PANEL_TITLE = "LOWER_PANEL_TITLE";
    public static final String KEY_MAX_REPS = "MAX_REPS";
    public static final String KEY_MAX_SETS = "MAX_SETS";
    public static final String KEY_REPS = "REPS";
    public static final String KEY_SETS = "SETS";
    private static final String KEY_STATE = "STATE";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_UPPER_PANEL_TITLE = "UPPER_PANEL_TITLE";
    private ImageView exerciseBg;
    private final int SECOND = 1000;
    /**
     * Assigned to the base class's instructor popup field in onCreate before super.onCreate runs,
     * and used by the info button and the popup view callback.
     */
    private final ExerciseInstructorFragment mInstructorFragment = new ExerciseInstructorFragment();
    /**
     * Filled in onCreate for IDLE, COUNTDOWN, INSTRUCTION and EXERCISE only; in any other state a
     * wheel tap finds no listener and does nothing.
     */
    private final Map<ExerciseInfo.ExerciseState, View.OnClickListener> mClickListeners = new HashMap<>();
    private final ActivityLifeCycleCallback lifeCycleCallback = new ActivityLifeCycleCallback();
    private View mButtonDemo;
    /**
     * SECONDS only for an exercise named "INTERVAL", otherwise MINUTES; the exercise wheel reads
     * it through the info provider.
     */
    private ExerciseInfo.TimerKind mTimerKind;
    /**
     * Whole seconds of the first exercise part, set only for DORSAL HOLD. It is the rep wheel's
     * segment count and stands for both the maximum and the completed reps of that exercise.
     */
    private int mDorsalHoldSeconds;
    private Exercise mExercise;
    /**
     * These four hold color resource IDs assigned in onCreate; the REST part uses the dark pair,
     * every other part the light pair.
     */
    public int mDarkRepWheelColor;
    public int mDarkSetWheelColor;
    public int mLightRepWheelColor;
    public int mLightSetWheelColor;
    /**
     * Final results: set to full values in completed() or taken from the popup's result, and read
     * by the wheels in the COMPLETED state.
     */
    private int mPercentDone;
    private Wheel mRepWheel;
    private int mRepsDone;
    private View mRestartButton;
    private Wheel mSetWheel;
    private int mSetsDone;
    /**
     * Keeps the before-last-set popup to one showing per run; restarting clears it.
     */
    private boolean mWasBeforeLastSetPopupShowed = false;
    /**
     * While true, both wheel-value setters return without changes so the opening animation is not
     * overwritten; cleared 4500 ms after the animation starts.
     */
    private boolean mWheelIsAnimating = false;
    private final PopupFragment mStopExercisePopup = PopupFragment.newInstance("STOPPED", "Are you sure you want to\nstop this exercise?", "Yes", "No");
    private final PopupFragment mRestartExercisePopup = PopupFragment.newInstance("RESTART", "Are you sure you want to\nrestart this exercise?", "Yes", "No");
    /**
     * Non-null only while bound; set on connect, cleared on disconnect, bound in onResume and
     * unbound in onPause.
     */
    private ExerciseService mExerciseService = null;
    private int sessionId;
    /**
     * On connect, registers this activity as the service's listener, which is how the countdown,
     * exercise and completion callbacks reach it.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            ExerciseService.ExerciseBinder exerciseBinder = (ExerciseService.ExerciseBinder) binder;
            mExerciseService = exerciseBinder.getService();
            mExerciseService.setExerciseListener(MuscularExerciseActivity.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            mExerciseService = null;
        }
    };

    // Only touches inside the wheel's circle trigger the listener for the current state
    private boolean handleWheelTouch(View view, MotionEvent event) {
        // Acts on ACTION_DOWN only. Example: a 200x200 view gives half sizes of 100; a touch at
        // (150,180) is (50,80) from centre, distance about 94.3, so it fires, while (190,190) is
        // about 127 away and is ignored.
        if (event.getAction() == 0) {
            View.OnClickListener listener = (View.OnClickListener)this.mClickListeners.get(this.mState);
            if (listener != null) {
                float dx = event.getX();
                float dy = event.getY();
                int halfWidth = view.getWidth() / 2;
                int halfHeight = view.getHeight() / 2;
                dx -= (float)halfWidth;
                dy -= (float)halfHeight;
                if (Math.sqrt(dx * dx + dy * dy) < Math.max(halfWidth, halfHeight)) {
                    this.clickSound();
                    listener.onClick(view);
                }
            }
        }

        // Returns true for every event, so the wheel consumes the whole gesture whether or not a
        // listener fired.
        return true;
    }

    /**
     * Goes through onBackPressed so the running-state stop confirmation and the exit animation
     * apply here as well.
     */
    private void onFinishClicked(View view) {
        this.clickSound();
        this.onBackPressed();
    }

    /**
     * Pauses events before opening the info screen with the level buttons hidden, passing the
     * uppercased title.
     */
    private void onDemoClicked(View view) {
        this.pauseEvents();
        this.clickSound();
        Intent intent = new Intent(this, ExerciseInfoActivity.class);
        intent.putExtra("TITLE", this.titleString);
        intent.putExtra("SHOW_LEVEL_BUTTONS", false);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    private void onRestartClicked(View view) {
        this.pauseEvents();
        this.clickSound();
        // The service is paused and the confirm dialog shown only outside these idle, resuming,
        // countdown and finished states. "Yes" is handled in onDialogPositiveClick and "No"
        // resumes in onDialogNegativeClick.
        if (this.mState != ExerciseInfo.ExerciseState.IDLE && this.mState != ExerciseInfo.ExerciseState.RESUMING && this.mState != ExerciseInfo.ExerciseState.COUNTDOWN && this.mState != ExerciseInfo.ExerciseState.COMPLETED && this.mState != ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED) {
            this.mExerciseService.pauseExercise();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            this.mRestartExercisePopup.show(fragmentManager, PopupFragment.class.getName());
        }

    }

    private void onInfoClicked(View view) {
        this.clickSound();
        // Hides the instructor panel and shows the fragment it returns as a dialog.
        InstructorFragment panelHidden = this.mInstructorPopupContainingFragment.onInstructorPanelHide(1);
        this.showInstructorDialog(panelHidden);
    }

    private void onWheelAnimationEnd() {
        this.mWheelIsAnimating = false;
    }

    /**
     * Each tracker receives the level, exercise name, the category "Muscular" and the current
     * schedule week.
     */
    private void logExerciseCompletionEvent() {
        for (IEventTracker tracker : this.getEventTrackers()) {
            int level = Preferences.getLevel();
            ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(this);
            int weekNumber = ScheduleHelper.getInstance().getCurrentScheduleWeekNumber(profileObjectHelper);
            tracker.logExerciseCompleted(level, this.mExercise.getName(), "Muscular", weekNumber);
        }

    }

    private void logExerciseStartedEvent() {
        for (IEventTracker tracker : this.getEventTrackers()) {
            int level = Preferences.getLevel();
            ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(this);
            int weekNumber = ScheduleHelper.getInstance().getCurrentScheduleWeekNumber(profileObjectHelper);
            tracker.logExerciseStarted(level, this.mExercise.getName(), "Muscular", weekNumber);
        }

        // Counted once per start, after every tracker has logged.
        AnalyticsHelper.trackDailyActivity("muscular");
    }

    /**
     * Runs only after storage permission is settled. The demo is disabled so it cannot be opened
     * mid-run, and the exercise and session IDs go to the service.
     */
    private void onStoragePermissionGranted() {
        this.logExerciseStartedEvent();
        this.mButtonDemo.setEnabled(false);
        this.setDemoEnabled(false);
        this.pauseEvents();
        Intent intent = new Intent(this, ExerciseService.class);
        intent.putExtra("EXERCISE_ID", this.mExercise.getId());
        intent.putExtra("SESSION_ID", this.sessionId);
        GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s", Preferences.getLevel() + "", this.mExercise.getName()), "START");
        // Starting before binding makes the service a started one, so it keeps running when
        // onPause unbinds.
        this.startService(intent);
        this.bindService(intent, this.mServiceConnection, BIND_AUTO_CREATE);
        this.screenOn();
        // Restart becomes available only once a run has begun; it is disabled again in onCreate
        // and after a confirmed result.
        this.restartButtonStatus(this.mRestartButton, true);
    }

    /**
     * Chooses the rep wheel fill by state; every state but EXERCISE and COMPLETED shows an empty
     * wheel.
     */
    private void setRepWheelValue() {
        if (!this.mWheelIsAnimating) {
            switch(mState) {
                case EXERCISE:
                    // In DORSAL HOLD the wheel counts seconds, not repetitions: empty in REST,
                    // full in AFTER_HOLD, and otherwise filling one segment per second of the
                    // part.
                    if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
                        String partType = this.mExercise.getCurrentExercisePartType(this.mMillisecondsElapsed);
                        if (partType.equalsIgnoreCase("REST")) {
                            this.mRepWheel.setValue(0.0F);
                        } else if (partType.equalsIgnoreCase("AFTER_HOLD")) {
                            this.mRepWheel.setValue(1.0F);
                        } else {
                            // Integer division truncates to whole seconds before adding one.
                            // Example: 30 segments and 4500 ms into the part gives 4 + 1 = 5, so
                            // 5/30 is about 0.167.
                            float value = (float)(1 + this.mExercise.getCurrentExercisePartMillisecondsElapsed(this.mMillisecondsElapsed) / 1000) / (float)this.mRepWheel.getNeonSegments();
                            this.mRepWheel.setValue(value);
                        }
                    } else {
                        // The repetition is cast to float before dividing, so the fraction is
                        // kept: repetition 6 of 12 segments gives 0.5.
                        float value = (float)this.mExercise.getCurrentSetRepetition(this.mMillisecondsElapsed) / this.mRepWheel.getNeonSegments();
                        this.mRepWheel.setValue(value);
                    }
                    break;
                case COMPLETED:
                    this.mRepWheel.setValue((float)this.mRepsDone / this.mRepWheel.getNeonSegments());
                    break;
                default:
                    this.mRepWheel.setValue(0.0F);
                    break;
            }

            // Darker neon during any REST part, whatever the state.
            if (this.mExercise.getCurrentExercisePartType(this.mMillisecondsElapsed).equalsIgnoreCase("REST")) {
                this.mRepWheel.setNeonColor(this.mDarkRepWheelColor);
            } else {
                this.mRepWheel.setNeonColor(this.mLightRepWheelColor);
            }
        }

    }

    /**
     * One mark at the end of each set: 4 sets give 0.25, 0.5, 0.75 and 1.0.
     */
    private void setSetWheelMainSegments() {
        List<Float> segments = new ArrayList<>();

        for(int set = 0; set < this.mExercise.getSetCount(); ++set) {
            segments.add((float)(set + 1) / (float)this.mExercise.getSetCount());
        }

        this.mSetWheel.setMainSegments(segments);
    }

    private void setSetWheelValue() {
        if (!this.mWheelIsAnimating) {
            float value;
            switch(mState) {
                case EXERCISE:
                    // Example: set 2 of 4 gives 0.5.
                    value = (float)this.mExercise.getCurrentSet(this.mMillisecondsElapsed) / (float)this.mExercise.getSetCount();
                    this.mSetWheel.setValue(value);
                    break;
                case COMPLETED:
                    // Example: a popup result of 3 sets done out of 4 gives 0.75.
                    value = (float)this.mSetsDone / (float)this.mExercise.getSetCount();
                    this.mSetWheel.setValue(value);
                    break;
                default:
                    this.mSetWheel.setValue(0.0F);
            }

            if (this.mExercise.getCurrentExercisePartType(this.mMillisecondsElapsed).equalsIgnoreCase("REST")) {
                this.mSetWheel.setNeonColor(this.mDarkSetWheelColor);
            } else {
                this.mSetWheel.setNeonColor(this.mLightSetWheelColor);
            }
        }

    }

    /**
     * Fires once, on the first exercise tick past the start of the last rest. It records whether
     * the tip is still pending from the stored preference before showing the popup.
     */
    private void showBeforeLastSetPopupIfNecessary() {
        if (!this.mWasBeforeLastSetPopupShowed) {
            int lastRestStartTime = this.mExercise.getLastRestStartTime();
            if (this.mMillisecondsElapsed > lastRestStartTime) {
                boolean tipPending = !Preferences.wasBeforeLastSetTipShowed();
                AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.BEFORE_LAST_SET, tipPending, 0);
                this.showBeforeOrAfterExercisePopup(1);
                this.mWasBeforeLastSetPopupShowed = true;
            }
        }

    }

    /**
     * Builds the results popup. sets and reps are what was done, extraReps is added only for SPLIT
     * SQUAT, and the result returns to onActivityResult under request code 321.
     */
    private void showRepetitionsPopup(int sets, int reps, int extraReps) {
        this.logExerciseCompletionEvent();

        int maxSets = this.mExercise.getSetCount();
        int maxReps;
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            // The maximum is the hold length in seconds for DORSAL HOLD and the first set's
            // repetition count otherwise.
            maxReps = this.mDorsalHoldSeconds;
        } else {
            maxReps = this.mExercise.getCurrentSetRepetitionCount(0);
        }

        if (this.mExercise.getName().equalsIgnoreCase("SPLIT SQUAT")) {
            // Example: 10 repetitions per set gives a maximum of 20, matching reps plus extraReps
            // below (10 + 10 on completion).
            maxReps *= 2;
        }

        Intent intent = new Intent(this, RepetitionsPopupActivity.class);
        intent.putExtra("EXERCISE_ID", this.mExercise.getId());
        intent.putExtra("exercise_type", this.mExercise.getName());
        String text;
        // DORSAL HOLD labels its panels time and reps; other exercises use reps and sets.
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            text = this.getString(R.string.muscular_exercise_title_dorsal_complete);
        } else {
            text = this.getString(R.string.muscular_exercise_title_complete);
        }

        intent.putExtra("TITLE", text);
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            text = this.getString(R.string.title_time);
        } else {
            text = this.getString(R.string.title_reps);
        }

        intent.putExtra("UPPER_PANEL_TITLE", text);
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            text = this.getString(R.string.title_reps);
        } else {
            text = this.getString(R.string.title_sets);
        }

        intent.putExtra("LOWER_PANEL_TITLE", text);

        intent.putExtra("SETS", sets);
        intent.putExtra("MAX_SETS", maxSets);
        int totalReps = reps;
        if (this.mExercise.getName().equalsIgnoreCase("SPLIT SQUAT")) {
            totalReps = reps + extraReps;
        }

        intent.putExtra("REPS", totalReps);
        intent.putExtra("MAX_REPS", maxReps);
        intent.putExtra("SESSION_ID", sessionId);
        this.startActivityForResult(intent, 321);
    }

    /**
     * The service is paused before the dialog appears, so the timer holds while the user decides;
     * the dialog callbacks resume or stop it.
     */
    private void showStopExercisePopup() {
        this.mExerciseService.pauseExercise();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.mStopExercisePopup.show(fragmentManager, PopupFragment.class.getName());
    }

    /**
     * Timeline from the call: both wheels fill from 1000 to 2000 ms and empty from 2500 to 3500
     * ms. The flag is cleared at 4500 ms, after both have finished. ObjectAnimator drives
     * Wheel.setValue through the "value" property name.
     */
    private void startWheelAnimations() {
        this.mWheelIsAnimating = true;
        (new Handler()).postDelayed(() -> {
            MuscularExerciseActivity.this.onWheelAnimationEnd();
        }, 4500L);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mSetWheel, "value", new float[] {0.0F, 1.0F});
        animator.setDuration(1000L);
        animator.setStartDelay(1000L);
        animator.setInterpolator(new DecelerateInterpolator(1.0F));
        animator.start();
        animator = ObjectAnimator.ofFloat(this.mRepWheel, "value", new float[] {0.0F, 1.0F});
        animator.setDuration(1000L);
        animator.setStartDelay(1000L);
        animator.setInterpolator(new DecelerateInterpolator(1.0F));
        animator.start();
        animator = ObjectAnimator.ofFloat(this.mSetWheel, "value", new float[] {1.0F, 0.0F});
        animator.setDuration(1000L);
        animator.setStartDelay(2500L);
        animator.setInterpolator(new DecelerateInterpolator(1.0F));
        animator.start();
        animator = ObjectAnimator.ofFloat(this.mRepWheel, "value", new float[] {1.0F, 0.0F});
        animator.setDuration(1000L);
        animator.setStartDelay(2500L);
        animator.setInterpolator(new DecelerateInterpolator(1.0F));
        animator.start();
    }

    /**
     * Lets the screen turn off, then reports every set done, with repsDone as both reps and extra
     * reps.
     */
    private void showCompletionPopup(final int repsDone) {
        this.screenOff();
        int sets = this.mExercise.getSetCount();
        this.showRepetitionsPopup(sets, repsDone, repsDone);
    }

    /**
     * The service calls this when the run ends. State and results are set to full values first so
     * the wheels draw a complete run, and the popup opens 2000 ms later.
     */
    public void completed() {
        this.mState = ExerciseInfo.ExerciseState.COMPLETED;
        this.mExerciseWheel.invalidate();
        int repsDone;
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            repsDone = this.mDorsalHoldSeconds;
        } else {
            // For a non-hold exercise this equals the rep wheel's segment count, so the COMPLETED
            // branch fills the wheel to 1.0.
            repsDone = this.mExercise.getCurrentSetRepetitionCount(0);
        }

        this.mPercentDone = 100;
        this.mSetsDone = this.mExercise.getSetCount();
        this.mRepsDone = repsDone;
        this.setRepWheelValue();
        this.setSetWheelValue();

        final int completionPopupDelay = 2000;
        (new Handler()).postDelayed(() -> {
            MuscularExerciseActivity.this.showCompletionPopup(repsDone);
        }, completionPopupDelay);
        this.setDemoEnabled(true);
        this.mButtonDemo.setEnabled(true);

    }

    /**
     * Each timed callback stores the service's elapsed time before redrawing, since the wheel
     * setters and the info provider read mMillisecondsElapsed.
     */
    public void countdown(int millisecondsElapsed) {
        this.mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.COUNTDOWN != this.mState) {
            this.mState = ExerciseInfo.ExerciseState.COUNTDOWN;
        }

        this.setRepWheelValue();
        this.mExerciseWheel.invalidate();
        this.setSetWheelValue();
    }

    /**
     * The before-last-set check runs before redrawing, on exercise ticks only.
     */
    public void exercise(int millisecondsElapsed) {
        this.mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.EXERCISE != this.mState) {
            this.mState = ExerciseInfo.ExerciseState.EXERCISE;
        }

        this.showBeforeLastSetPopupIfNecessary();
        this.setRepWheelValue();
        this.mExerciseWheel.invalidate();
        this.setSetWheelValue();
    }

    public Exercise getExercise() {
        return this.mExercise;
    }

    public void instruction(int millisecondsElapsed) {
        this.mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.INSTRUCTION != this.mState) {
            this.mState = ExerciseInfo.ExerciseState.INSTRUCTION;
        }

        this.setRepWheelValue();
        this.mExerciseWheel.invalidate();
        this.setSetWheelValue();
    }

    /**
     * Request 321 is the repetitions popup. RESULT_OK (-1) replaces the results with the popup's
     * values, defaulting to 100 percent, 1 set and 0 reps, shows the after-exercise popup and
     * disables restart. Any other result only redraws with the values already held.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (321 == requestCode) {
            if (resultCode == -1) {
                this.mPercentDone = data.getIntExtra("PERCENT_DONE", 100);
                this.mSetsDone = data.getIntExtra("SETS_DONE", 1);
                this.mRepsDone = data.getIntExtra("REPS_DONE", 0);
                this.setRepWheelValue();
                this.setSetWheelValue();
                this.mExerciseWheel.invalidate();
                this.showBeforeOrAfterExercisePopup(1);
                this.restartButtonStatus(this.mRestartButton, false);

            } else {
                this.setRepWheelValue();
                this.setSetWheelValue();
                this.mExerciseWheel.invalidate();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Ignored unless canAct allows it. During countdown, instruction or exercise, back calls the
     * same listener as a wheel tap, with a null view, which asks to stop. While resuming it does
     * nothing, and in any other state it leaves with a slide animation.
     */
    public void onBackPressed() {
        if (this.canAct()) {
            if (ExerciseInfo.ExerciseState.COUNTDOWN != this.mState && ExerciseInfo.ExerciseState.INSTRUCTION != this.mState && ExerciseInfo.ExerciseState.EXERCISE != this.mState) {
                if (ExerciseInfo.ExerciseState.RESUMING != this.mState) {
                    super.onBackPressed();
                    this.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
                }
            } else {
                this.pauseEvents();
                ((View.OnClickListener)this.mClickListeners.get(this.mState)).onClick((View)null);
            }
        }

    }

    /**
     * The intent's exercise ID is tried first; the saved bundle is consulted only when that lookup
     * returns null.
     */
    public void onCreate(Bundle savedInstanceState) {
        this.mExercise = Exercises.getExercise(this, this.getIntent().getIntExtra("EXERCISE_ID", 0));
        sessionId = getIntent().getIntExtra("SESSION_ID", 0);
        if (this.mExercise == null && savedInstanceState != null) {
            this.mExercise = Exercises.getExercise(this, savedInstanceState.getInt("EXERCISE_ID", 0));
        }

        // The uppercased title also picks the background image and is passed to the demo screen.
        this.titleString = this.mExercise.getName().toUpperCase(Locale.UK);
        this.displayOptions |= ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
        int iconRes = R.drawable.hollow_icon;
        icon = iconRes;
        this.mInstructorPopupContainingFragment = this.mInstructorFragment;
        // The title, display options, icon and instructor fragment are all assigned before this
        // call, so they are in place when the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.muscular_exercise);
        this.setupExerciseToolbar(this.titleString);
        this.setupToolbarButtons();

        exerciseBg = findViewById(R.id.muscular_exercise_bg);
        @DrawableRes int imgId = getBackgroundResource(titleString);
        exerciseBg.setImageDrawable(ContextCompat.getDrawable(this, imgId));

        // The popup code 1 is also used for the before-last-set and after-result popups.
        this.showBeforeOrAfterExercisePopup(1);
        this.mTimerKind = this.mExercise.getName().equalsIgnoreCase("INTERVAL") ? ExerciseInfo.TimerKind.SECONDS : ExerciseInfo.TimerKind.MINUTES;
        this.mSetWheel = (Wheel)this.findViewById(R.id.wheel_outer);
        this.mRepWheel = (Wheel)this.findViewById(R.id.wheel_inner);
        this.mExerciseWheel = (ExerciseWheel)this.findViewById(R.id.wheel_exercise);
        // The wheel pulls everything live from this activity's fields on each redraw; callbacks
        // only update the fields and invalidate it.
        this.mExerciseWheel.setExerciseInfoProvider(new ExerciseInfo.ExerciseInfoProvider() {
            public int getCompletedScreenMilliseconds() {
                return 0;
            }

            public Exercise.Phase getCurrentPhase() {
                return MuscularExerciseActivity.this.mExercise.getPhase(MuscularExerciseActivity.this.mMillisecondsElapsed);
            }

            public int getCurrentPhaseCadence() {
                // Half-second steps plus one: 1200 ms into a part gives 1200/500 + 1 = 3.
                return MuscularExerciseActivity.this.mExercise.getCurrentExercisePartMillisecondsElapsed(MuscularExerciseActivity.this.mMillisecondsElapsed) / 500 + 1;
            }

            public int getCurrentSetRepetition() {
                return MuscularExerciseActivity.this.mExercise.getCurrentSetRepetition(MuscularExerciseActivity.this.mMillisecondsElapsed);
            }

            public int getCurrentSetRepetitionCount() {
                return MuscularExerciseActivity.this.mExercise.getCurrentSetRepetitionCount(MuscularExerciseActivity.this.mMillisecondsElapsed);
            }

            public String getEffortDescription() {
                return "";
            }

            public String getExerciseName() {
                return MuscularExerciseActivity.this.mExercise.getName();
            }

            public Exercise.Type getExerciseType() {
                return MuscularExerciseActivity.this.mExercise.getType();
            }

            public float getMetersRun() {
                return 0.0F;
            }

            public int getPercentDone() {
                return MuscularExerciseActivity.this.mPercentDone;
            }

            public int getSecondsElapsed() {
                // Example: 1200 ms into a part gives 1 + 1 = 2.
                return MuscularExerciseActivity.this.mExercise.getCurrentExercisePartMillisecondsElapsed(MuscularExerciseActivity.this.mMillisecondsElapsed) / 1000 + 1;
            }

            public int getSecondsLeft() {
                switch(MuscularExerciseActivity.this.mState) {
                    case COUNTDOWN:
                    case RESUMING:
                        // Whole seconds of countdown left: a 5000 ms countdown at 1800 ms elapsed
                        // gives 5 - 1 = 4.
                        return MuscularExerciseActivity.this.mExerciseService.getCountdownMilliseconds() / 1000 - MuscularExerciseActivity.this.mMillisecondsElapsed / 1000;
                    case EXERCISE:
                        // Truncates toward zero: 2999 ms left shows as 2.
                        return MuscularExerciseActivity.this.mExercise.getCurrentExercisePartMillisecondsLeft(MuscularExerciseActivity.this.mMillisecondsElapsed) / 1000;
                    default:
                        return 0;
                }
            }

            public ExerciseInfo.ExerciseState getState() {
                return MuscularExerciseActivity.this.mState;
            }

            public ExerciseInfo.TimerKind getTimerKind() {
                return MuscularExerciseActivity.this.mTimerKind;
            }

            public boolean isGpsMode() {
                return false;
            }
        });
        // A fresh start is IDLE; a recreated activity restores the state saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            this.mState = ExerciseInfo.ExerciseState.IDLE;
        } else {
            this.mState = (ExerciseInfo.ExerciseState)savedInstanceState.getSerializable("STATE");
        }

        this.mLightRepWheelColor = R.color.wheel_color1;
        this.mDarkRepWheelColor = R.color.wheel_color1dark;
        this.mLightSetWheelColor = R.color.wheel_color2;
        this.mDarkSetWheelColor = R.color.wheel_color2dark;
        // The set wheel draws no neon segments, and the rep wheel gets one per hold second or one
        // per repetition of the first set. Example: a first part with 30000 ms left at time 0
        // gives 30.
        this.mSetWheel.setNeonSegments(0);
        if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
            this.mDorsalHoldSeconds = this.mExercise.getCurrentExercisePartMillisecondsLeft(0) / 1000;
            this.mRepWheel.setNeonSegments(this.mDorsalHoldSeconds);
        } else {
            this.mRepWheel.setNeonSegments(this.mExercise.getCurrentSetRepetitionCount(0));
        }

        // The animation flag is still false here, so these initial values are applied before
        // startWheelAnimations takes over.
        this.setSetWheelValue();
        this.setRepWheelValue();

        // IDLE starts the exercise; countdown, instruction and exercise share one stop listener,
        // taken from the COUNTDOWN entry, which must be put first.
        this.mClickListeners.put(ExerciseInfo.ExerciseState.IDLE, (view) -> {
            MuscularExerciseActivity.this.onStartClicked(view);
        });
        this.mClickListeners.put(ExerciseInfo.ExerciseState.COUNTDOWN, (view) -> {
            MuscularExerciseActivity.this.onStopClicked(view);
        });
        this.mClickListeners.put(ExerciseInfo.ExerciseState.INSTRUCTION, (View.OnClickListener)this.mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        this.mClickListeners.put(ExerciseInfo.ExerciseState.EXERCISE, (View.OnClickListener)this.mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        this.mExerciseWheel.setOnTouchListener((view, event) -> {
            return MuscularExerciseActivity.this.handleWheelTouch(view, event);
        });
        this.findViewById(R.id.buttonFinish).setOnClickListener((view) -> {
            MuscularExerciseActivity.this.onFinishClicked(view);
        });
        // Demo is enabled on entry and disabled only while a run is in progress.
        this.setDemoEnabled(true);
        this.mButtonDemo = this.findViewById(R.id.buttonDemo);
        this.mButtonDemo.setOnClickListener((view) -> {
            MuscularExerciseActivity.this.onDemoClicked(view);
        });
        this.mRestartButton = this.findViewById(R.id.toolbar_restart);
        // Restart stays disabled until a run starts.
        this.restartButtonStatus(this.mRestartButton, false);
        this.mRestartButton.setOnClickListener((view) -> {
            MuscularExerciseActivity.this.onRestartClicked(view);
        });
        this.startWheelAnimations();
        // Registered here and removed in onDestroy so each creation is paired with one removal.
        getApplication().registerActivityLifecycleCallbacks(lifeCycleCallback);
    }

    public void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(lifeCycleCallback);
    }

    /**
     * Applies to both the stop and restart dialogs: declining resumes the paused service unless
     * the run has already finished.
     */
    public void onDialogNegativeClick(DialogFragment fragment) {
        super.onDialogNegativeClick(fragment);
        if (this.mState != ExerciseInfo.ExerciseState.COMPLETED && this.mState != ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED) {
            this.mExerciseService.resumeExercise();
        }

    }

    /**
     * Confirming stop halts and ends the service, works out partial results and opens the results
     * popup; confirming restart restarts the service's run.
     */
    public void onDialogPositiveClick(DialogFragment fragment) {
        super.onDialogPositiveClick(fragment);
        if (this.mStopExercisePopup == fragment) {
            this.mExerciseService.stopExercise();
            GA.logEvent(GA.correctName( "TRAIN_NOW_LEVEL%s_%s", Preferences.getLevel()+"", this.mExercise.getName()), "FINISH");
            this.mExerciseService.stopSelf();
            // Example: a current set of 2 reports 3 during a working phase and stays 2 during
            // REST.
            int setsDone = this.mExercise.getCurrentSet(this.mMillisecondsElapsed);
            if (Exercise.Phase.REST != this.mExercise.getPhase(this.mMillisecondsElapsed)) {
                ++setsDone;
            }

            final int repsDone;
            if (this.mExercise.getName().equalsIgnoreCase("DORSAL HOLD")) {
                // A hold stopped 7400 ms in counts 7 + 1 = 8 seconds; stopped outside HOLD it
                // counts the full hold length.
                if (Exercise.Phase.HOLD == this.mExercise.getPhase(this.mMillisecondsElapsed)) {
                    repsDone = this.mExercise.getCurrentExercisePartMillisecondsElapsed(this.mMillisecondsElapsed)/ 1000 + 1;
                } else {
                    repsDone = this.mDorsalHoldSeconds;
                }
            } else {
                repsDone = this.mExercise.getCurrentSetRepetition(this.mMillisecondsElapsed);
            }

            this.mButtonDemo.setEnabled(true);
            this.setDemoEnabled(true);
            // The current repetition is also passed as the extra reps, so SPLIT SQUAT reports
            // twice it.
            this.showRepetitionsPopup(setsDone, repsDone, this.mExercise.getCurrentSetRepetition(this.mMillisecondsElapsed));
            this.screenOff();
            // Set after the popup is opened, so later back presses or dialog declines treat the
            // run as finished.
            this.mState = ExerciseInfo.ExerciseState.COMPLETED;

        } else if (this.mRestartExercisePopup == fragment) {
            GA.logEvent(GA.correctName( "TRAIN_NOW_LEVEL%s_%s", Preferences.getLevel()+"", this.mExercise.getName()), "RESTART");
            this.mExerciseService.restartExercise();
            // Cleared so the before-last-set popup can show again in the restarted run.
            this.mWasBeforeLastSetPopupShowed = false;
        }

    }

    public void onInstructorPopupFragmentViewCreated(View view) {
        this.mInstructorPopupContainingFragment.onInstructorPopupFragmentViewCreated(view, this.getExercise());
    }

    public void onPause() {
        this.setShouldCheckAppVersion(true);
        super.onPause();
        // Pairs with the bind in onResume; the started service keeps running while unbound.
        this.unbindService(this.mServiceConnection);
    }

    public void onResume() {
        this.setShouldCheckAppVersion(false);
        super.onResume();

        GA.logView(GA.correctName("TRAIN_NOW_LEVEL%s_%s", Preferences.getLevel()+"", this.mExercise.getName()));
        // Binding again on each resume restores mExerciseService and re-registers the listener
        // through onServiceConnected.
        this.bindService(new Intent(this, ExerciseService.class), this.mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * State and exercise ID are saved under the keys onCreate reads when restoring.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE", this.mState);
        outState.putInt("EXERCISE_ID", this.mExercise.getId());
    }

    /**
     * The service's resume countdown: the state becomes RESUMING, which shows countdown seconds
     * and blocks back navigation.
     */
    public void resume(int millisecondsElapsed) {
        this.mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.RESUMING != this.mState) {
            this.mState = ExerciseInfo.ExerciseState.RESUMING;
        }

        this.setRepWheelValue();
        this.mExerciseWheel.invalidate();
        this.setSetWheelValue();
    }

    /**
     * Always true for this screen.
     */
    public boolean canSaveAfterStretching() {
        return true;
    }

    /**
     * Warm-up, cooldown, stretching and running callbacks have no effect on this screen.
     */
    public void afterWarmUp(int millisecondsElapsed) {
    }

    public void beforeCooldown(int millisecondsElapsed) {
    }

    public void cooldown(int millisecondsElapsed) {
    }

    public void runningCompleted() {
    }

    public void stretching(int millisecondsElapsed) {
    }

    public void warmUp(int millisecondsElapsed) {
    }

    /**
     * Asks for read-external-storage permission only when the checker says it is needed, and
     * starts only if every requested permission is granted; otherwise a short toast is shown and
     * the state stays IDLE.
     */
    private void onStartClicked(View v) {
        if (PermissionChecker.needsReadExternalStoragePermission(this)) {
            Permiso
                    .getInstance()
                    .requestPermissions(new Permiso.IOnPermissionResult() {
                        @Override
                        public void onPermissionResult(Permiso.ResultSet resultSet) {
                            if (resultSet.areAllPermissionsGranted()) {
                                onStoragePermissionGranted();
                            } else {
                                Toast.makeText(MuscularExerciseActivity.this, "Cannot start exercise", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                            Permiso.getInstance().showRationaleInDialog(
                                    "Title",
                                    "Message",
                                    null,
                                    callback);
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            onStoragePermissionGranted();
        }
    }

    private void onStopClicked(View v) {
        showStopExercisePopup();
    }

    /**
     * Shows the toolbar's info button and routes it to onInfoClicked.
     */
    public void setupToolbarButtons() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final View info = toolbar.findViewById(R.id.toolbar_info);
        info.setVisibility(View.VISIBLE);
        info.setOnClickListener(this::onInfoClicked);
    }
}
