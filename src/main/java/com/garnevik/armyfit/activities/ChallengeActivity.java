/*
 * Runs the screen for one fitness challenge, either a timed run or a two-minute repetition
 * challenge, by starting and binding ChallengeService and drawing the progress it reports. The
 * service calls back through the ChallengeListener methods; each callback stores the elapsed time,
 * moves mState to the matching phase and redraws the exercise wheel and the bar wheel. User input
 * goes through mClickListeners, keyed by mState, and through confirmation popups whose positive
 * and negative handlers pause, resume, stop, restart or advance the service. For runs, two radio
 * buttons choose GPS or manual mode: mIsGpsMode holds the selection and mActiveIsGpsMode the mode
 * the running challenge was started or restarted with. Results go to DatabaseChallenge or are
 * asked for in a distance or repetitions popup.
 */
package com.garnevik.armyfit.activities;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.InstructorPopupFragmentViewCreatedListener;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.Wheel;
import com.garnevik.armyfit.exercise.ChallengeListener;
import com.garnevik.armyfit.exercise.DatabaseChallenge;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.fragments.ExerciseInstructorFragment;
import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.services.ChallengeService;
import com.garnevik.armyfit.utils.ActivityLifeCycleCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ChallengeActivity extends ExerciseActivity implements ChallengeListener, InstructorPopupFragmentViewCreatedListener {
    /**
     * Intent extra keys that onStartClick uses to hand the name and mode to ChallengeService;
     * KEY_CHALLENGE_NAME also keys the name in the saved state.
     */
    public static final String KEY_CHALLENGE_NAME = "CHALLENGE_NAME";
    public static final String KEY_IS_GPS_MODE = "IS_GPS_MODE";
    /**
     * Saved-state key for mState, so the phase survives recreation of the activity.
     */
    private static final String KEY_STATE = "STATE";
    /**
     * Milliseconds per second; every phase length, bar fraction and displayed second below is
     * derived from it.
     */
    private static final int SECOND = 1000;
    private final ExerciseInstructorFragment mInstructorFragment = new ExerciseInstructorFragment();
    /**
     * Maps each phase to what a wheel tap or back press does. States with no entry (RESUMING,
     * BEFORE_COOLDOWN and both completed states) ignore wheel taps.
     */
    private final Map<ExerciseInfo.ExerciseState, View.OnClickListener> mClickListeners = new HashMap<>();
    private final ActivityLifeCycleCallback lifeCycleCallback = new ActivityLifeCycleCallback();
    private String mChallengeName;
    private float mMetersRun;
    /**
     * Written only by the exercise callback that reports distance, so later phases leave it
     * unchanged.
     */
    public int mRunMilliseconds;
    /**
     * True while the opening sweep on the bar wheel plays; setBarWheelValue returns early
     * meanwhile so service updates cannot fight the animator.
     */
    private boolean mWheelIsAnimating = false;
    private View mRestartButton;
    private Wheel mBarWheel;
    /**
     * Set when the restart popup was opened from the manual button on its first-ever use, so the
     * treadmill instruction is queued only after the restart is confirmed.
     */
    private boolean mIsTreadmillPopupPending = false;
    /**
     * These two flags remember which radio button opened the restart popup, so cancelling it can
     * check the other button again; both are cleared when the restart is confirmed.
     */
    private boolean mCancelManualButtonCheckPending = false;
    private boolean mCancelGpsButtonCheckPending = false;
    private RadioButton mButtonGps;
    private RadioButton mButtonManual;
    /**
     * Mode currently selected on the radio buttons; true means GPS tracking, false means manual
     * distance entry.
     */
    private boolean mIsGpsMode = true;
    /**
     * Mode of the challenge in progress, or null when none is running; set on start and on a
     * confirmed restart, cleared once results are shown or the challenge is stopped.
     */
    private Boolean mActiveIsGpsMode = null ;
    /**
     * While true, onPause keeps the service bound and the next onResume skips binding and clears
     * the flag.
     */
    private boolean mIsLevelTargetsScreenExecutionPending = false ;
    /**
     * Each popup instance is compared by identity in the dialog click handlers to decide which
     * action an answer applies to.
     */
    private final PopupFragment mStopExercisePopup = PopupFragment.newInstance(
            "STOPPED",
            "Are you sure you want to\nstop this exercise?",
            "Yes",
            "No");
    private final PopupFragment mProceedToCooldownPopup = PopupFragment.newInstance(
            "EXERCISE STOPPED",
            "Are you sure you want to\nproceed to cool down?",
            "Yes",
            "No");
    private final PopupFragment mRestartExercisePopup = PopupFragment.newInstance(
            "RESTART",
            "Are you sure you want to\nrestart this exercise?",
            "Yes",
            "No");
    private final PopupFragment mNoGpsPopup = PopupFragment.newInstance(
            "GPS IS NOT ENABLED",
            "GPS is not essential for this challenge however it does allow you to register your distance in the history section and win medals. Press the settings button below to enable location settings.",
            "Settings",
            "Cancel");
    /**
     * Null until onServiceConnected runs, and again after the service disconnects.
     */
    private ChallengeService mChallengeService = null;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            ChallengeService.ChallengeBinder challengeBinder = (ChallengeService.ChallengeBinder) binder;
            mChallengeService = challengeBinder.getService();
            // Registering the activity here is what routes the phase callbacks below to this
            // screen.
            mChallengeService.setChallengeListener(ChallengeActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mChallengeService = null;
        }
    };

    private void onProceedToCooldownClick(View v) {
        showProceedToCooldownPopup();
    }

    private void onExerciseWheelClick(View v) {
        // onBackPressed calls the same listeners with a null view; onStopClick and
        // onProceedToCooldownClick, which it can reach, do not read their argument.
        final View.OnClickListener listener = mClickListeners.get(mState);
        // Phases with no entry give no click sound and no action.
        if (null != listener) {
            clickSound();
            listener.onClick(v);
        }
    }

    private void onFinishClick(View view) {
        clickSound();

        GA.logEvent(GA.correctName("PREP_CHALLENGES_%s", titleString), "FINISH");

        onBackPressed();
    }

    private void onRestartClick(View v) {
        pauseEvents();

        // The restart popup is offered only during active phases; in idle, resuming, countdown and
        // completed states the tap does nothing beyond pauseEvents.
        if (ExerciseInfo.ExerciseState.IDLE != mState &&
                ExerciseInfo.ExerciseState.RESUMING != mState &&
                ExerciseInfo.ExerciseState.COUNTDOWN != mState &&
                ExerciseInfo.ExerciseState.COMPLETED != mState &&
                ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED != mState) {
            clickSound();

            // The service stays paused while the popup is up; a negative answer resumes it in
            // onDialogNegativeClick and a positive one restarts it.
            mChallengeService.pauseExercise();

            FragmentManager fm = getSupportFragmentManager();
            mRestartExercisePopup.show(fm, PopupFragment.class.getName());
        }
    }

    private void onGpsButtonClick(View v) {
        mIsGpsMode = true;

        // The restart button is enabled only while a challenge is running, so switching mode then
        // goes through the restart popup; the pending flag lets a cancel put the manual button
        // back.
        if (mRestartButton.isEnabled()) {
            click(mRestartButton);

            mCancelGpsButtonCheckPending = true;
        } else {
            // With no challenge running, choosing GPS for a run while location is off prompts to
            // enable it.
            if (!Utils.isGpsEnabled(this) && mChallengeName.toUpperCase().endsWith("RUN")) {
                showNoGpsPopup();
            }
        }
    }

    private void onManualButtonClick(View v) {
        mIsGpsMode = false;

        if (mRestartButton.isEnabled()) {
            click(mRestartButton);

            // Read before the increment below, so only the first-ever tap of the manual button
            // queues the treadmill instruction; on this branch it waits for the restart to be
            // confirmed.
            mIsTreadmillPopupPending = Preferences.getTreadmillButtonClickCount() == 0;

            mCancelManualButtonCheckPending = true;
        } else {
            if (Preferences.getTreadmillButtonClickCount() == 0) {
                mInstructorPopupContainingFragment.setupNextInstructorPopupExercise(InstructorPopupContainingFragment.InstructorPopupType.TREADMILL_INSTRUCTION);
            }
        }

        // Counts every tap, whichever branch ran.
        Preferences.incrementTreadmillButtonClickCount();
    }

    private void onInfoClick(View v) {
        clickSound();

        final DialogFragment instructorDialog =
                mInstructorPopupContainingFragment.onInstructorPanelHide(
                        isChallengeStarted() ? 3 : 4);

        showInstructorDialog(instructorDialog);
    }

    private void onWheelAnimationEnd() {
        mWheelIsAnimating = false;
    }

    /**
     * Puts the radio buttons back to the mode the running challenge uses, for example after a mode
     * tap whose restart was never confirmed; called from the phase callbacks and does nothing when
     * no challenge is active.
     */
    private void restoreModeButtonStates() {
        if (null != mActiveIsGpsMode) {
            // The null check above allows mActiveIsGpsMode to be unboxed for this comparison.
            if (mActiveIsGpsMode != mIsGpsMode) {
                mIsGpsMode = mActiveIsGpsMode;

                mButtonGps.setChecked(mIsGpsMode);
                mButtonManual.setChecked(!mIsGpsMode);
            }
        }
    }

    /**
     * Turns the phase into a bar fill fraction by dividing elapsed time by the phase length, or
     * distance by 2000 meters for a GPS run. For example, 300000 ms into the ten-minute warm-up
     * gives 300000 / 600000 = 0.5, and 1500 meters in GPS mode gives 1500 / 2000 = 0.75.
     */
    private void setBarWheelValue() {
        if (mWheelIsAnimating) {
            return;
        }

        switch (mState) {
            case IDLE:
            case COUNTDOWN:
                mBarWheel.setValue(0);
                break;
            case WARM_UP:
                mBarWheel.setValue(mMillisecondsElapsed / (float) (10 * 60 * SECOND));
                break;
            case CHALLENGE_RUN:
                // mActiveIsGpsMode is null whenever no challenge is active, including after the
                // activity is recreated, so the selected mode is used in that case.
                if (null != mActiveIsGpsMode ? mActiveIsGpsMode : mIsGpsMode) {
                    // GPS mode fills the bar at 2000 meters; manual mode fills it after 60 minutes
                    // of running.
                    mBarWheel.setValue(mMetersRun / 2000);
                } else {
                    mBarWheel.setValue(mMillisecondsElapsed / (float) (60 * 60 * SECOND));
                }
                break;
            case COOLDOWN:
                mBarWheel.setValue(mMillisecondsElapsed / (float) (7 * 60 * SECOND));
                break;
            case STRETCHING:
                mBarWheel.setValue(mMillisecondsElapsed / (float) (3 * 60 * SECOND));
                break;
            case CHALLENGE:
                mBarWheel.setValue(mMillisecondsElapsed / (float) (2 * 60 * SECOND));
                break;
            case CHALLENGE_COMPLETED:
                mBarWheel.setValue(1);
                break;
            // RESUMING, INSTRUCTION, BEFORE_COOLDOWN and COMPLETED leave the bar at its last
            // value.
            default:
                break;
        }
    }

    /**
     * Fills the level-targets panel. Runs get a "mins" title and three time targets chosen by
     * gender; names containing SIT get one fixed set of three counts for everyone; other
     * repetition challenges get counts chosen by gender.
     */
    private void setLevelTargets() {
        final TextView titleTextView = (TextView)findViewById(R.id.tv_level_target_title);

        // onCreate calls this before onResume replaces the title of runs, so titleString is still
        // the upper-cased challenge name here.
        if (titleString.toUpperCase().endsWith("RUN")) {
            titleTextView.setText(String.format(Locale.getDefault(), getString(R.string.level_targets_title), "mins"));

            if (Preferences.Gender.MALE == Preferences.getGender()) {
                final String text = String.format(Locale.getDefault(), getString(R.string.level_target_text), "09.45", "10.30", "11.15");
                TextView textView = (TextView) findViewById(R.id.tv_level_target_text);
                textView.setText(text);
            } else {
                final String text = String.format(Locale.getDefault(), getString(R.string.level_target_text), "12.00", "13.00", "14.00");
                TextView textView = (TextView) findViewById(R.id.tv_level_target_text);
                textView.setText(text);
            }
        } else {
            titleTextView.setText(String.format(Locale.getDefault(), getString(R.string.level_targets_title), "sets"));

            if (titleString.toUpperCase().contains("SIT")) {
                final String text = String.format(Locale.getDefault(), getString(R.string.level_target_text), "60", "50", "40");
                TextView textView = (TextView) findViewById(R.id.tv_level_target_text);
                textView.setText(text);

            } else {
                if (Preferences.Gender.MALE == Preferences.getGender()) {
                    final String text = String.format(Locale.getDefault(), getString(R.string.level_target_text), "54", "44", "34");
                    TextView textView = (TextView) findViewById(R.id.tv_level_target_text);
                    textView.setText(text);
                } else {
                    final String text = String.format(Locale.getDefault(), getString(R.string.level_target_text), "29", "20", "13");
                    TextView textView = (TextView) findViewById(R.id.tv_level_target_text);
                    textView.setText(text);
                }
            }
        }
    }

    /**
     * Request code 321 routes the entered distance back to onActivityResult, where it is stored
     * with the recorded run time.
     */
    private void showDistancePopup() {
        final Intent intent = new Intent(this, DistancePopupActivity.class);
        intent.putExtra("KEY_EXERCISE_NAME", mChallengeName);
        startActivityForResult(intent, 321);
    }

    private void showNoGpsPopup() {
        // Shown at most once per session, since the flag is set right after showing it.
        if (!Preferences.wasGpsPopupShowedInThisSession()) {
            final FragmentManager fm = getSupportFragmentManager();

            GA.logView(GA.correctName("CHALLENGES_%sGPS", mChallengeName));

            mNoGpsPopup.show(fm, PopupFragment.class.getName());

            Preferences.setGpsPopupShowedInThisSession(true);
        }
    }

    private void showProceedToCooldownPopup() {
        // The run is paused first; a positive answer moves the service to cooldown and a negative
        // one resumes it.
        mChallengeService.pauseExercise();

        final FragmentManager fm = getSupportFragmentManager();
        mProceedToCooldownPopup.show(fm, PopupFragment.class.getName());
    }

    private void showRepetitionsPopup() {
        final Intent intent = new Intent(this, RepsChallengePopupActivity.class);
        intent.putExtra("TITLE", titleString);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

        // A finished repetition challenge cannot be restarted from the toolbar.
        mRestartButton.setEnabled(false);
    }

    private void showStopExercisePopup() {
        // Cooldown has its own pause and stop calls on the service, so the phase picks the
        // matching pair here and in onDialogPositiveClick.
        if (ExerciseInfo.ExerciseState.COOLDOWN == mState) {
            mChallengeService.pauseExerciseCooldown();
        } else {
            mChallengeService.pauseExercise();
        }

        final FragmentManager fm = getSupportFragmentManager();
        mStopExercisePopup.show(fm, PopupFragment.class.getName());
    }

    /**
     * Plays a one-time sweep on the bar wheel: it fills from 0 to 1 between 1 and 2 seconds, then
     * empties from 1 to 0 between 2.5 and 3.5 seconds. The flag stays set until 4.5 seconds so
     * setBarWheelValue leaves the animation alone; after that the next update shows real progress.
     */
    private void startWheelAnimations() {
        mWheelIsAnimating = true;

        new Handler()
                .postDelayed(() -> onWheelAnimationEnd(), 4 * SECOND + 500);

        // ObjectAnimator drives the "value" property through the wheel's setValue(float) method.
        final ObjectAnimator forwardAnimator1 = ObjectAnimator.ofFloat(mBarWheel, "value", 0, 1);
        forwardAnimator1.setDuration(SECOND);
        forwardAnimator1.setStartDelay(SECOND);
        forwardAnimator1.setInterpolator(new DecelerateInterpolator(1));
        forwardAnimator1.start();

        final ObjectAnimator forwardAnimator2 = ObjectAnimator.ofFloat(mBarWheel, "value", 1, 0);
        forwardAnimator2.setDuration(SECOND);
        forwardAnimator2.setStartDelay(2 * SECOND + 500);
        forwardAnimator2.setInterpolator(new DecelerateInterpolator(1));
        forwardAnimator2.start();
    }

    /**
     * Runs two seconds after completed(). A manual-mode run asks for its distance, a GPS-mode run
     * opens nothing here, and a repetition challenge asks for its count; the active mode is then
     * cleared.
     */
    private void showResultPopup() {
        screenOff();

        if (mChallengeName.toUpperCase().endsWith("RUN")) {
            if (!mIsGpsMode) {
                showDistancePopup();
            }
        } else {
            showRepetitionsPopup();
        }

        mActiveIsGpsMode = null ;
    }

    /**
     * The listener callbacks share one pattern: store the elapsed time from the service, change
     * mState only when the phase differs, and redraw. Those that skip setBarWheelValue, as this
     * one does, leave the bar at its last value.
     */
    @Override
    public void beforeCooldown(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.BEFORE_COOLDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.BEFORE_COOLDOWN;
        }
        mExerciseWheel.invalidate();

        restoreModeButtonStates();
    }

    @Override
    public void completed() {
        // Marks the challenge finished: the bar is filled to 1, demo mode is enabled again and the
        // restart button is disabled, with the result popup following two seconds later.
        mState = ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;
        setBarWheelValue();
        mExerciseWheel.invalidate();
        setDemoEnabled(true);
        new Handler().postDelayed(() -> showResultPopup(), 2 * SECOND);

        mRestartButton.setEnabled(false);
    }

    @Override
    public void cooldown(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.COOLDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.COOLDOWN;
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();

        restoreModeButtonStates();
    }

    @Override
    public void countdown(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.COUNTDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.COUNTDOWN;

            // The popup is shown only on entering the countdown. mState is already COUNTDOWN when
            // isChallengeStarted runs, so the argument here is 3.
            showBeforeOrAfterExercisePopup(isChallengeStarted() ? 3 : 4);
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();
    }

    @Override
    public void exercise(int millisecondsElapsed, float metersElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        // Kept apart from mMillisecondsElapsed because onActivityResult and the cooldown stop
        // store the run time from it after later phases have reused the shared counter.
        mRunMilliseconds = millisecondsElapsed;
        mMetersRun = metersElapsed;
        if (ExerciseInfo.ExerciseState.CHALLENGE_RUN != mState) {
            mState = ExerciseInfo.ExerciseState.CHALLENGE_RUN;
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();

        restoreModeButtonStates();
    }

    public String getChallengeName() {
        return mChallengeName;
    }

    @Override
    public void instruction(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.INSTRUCTION != mState) {
            mState = ExerciseInfo.ExerciseState.INSTRUCTION;
        }
        mExerciseWheel.invalidate();
    }

    /**
     * True from the first countdown through completion, since only IDLE counts as not started.
     */
    public boolean isChallengeStarted() {
        return mState != ExerciseInfo.ExerciseState.IDLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 322 returns from the location settings opened by the no-GPS popup; if location is still
        // off, the activity closes.
        if (322 == requestCode) {
            boolean gpsEnabled = Utils.isGpsEnabled(this);
            if (!gpsEnabled) {
                finish();
                overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
            }
        } else {
            // 321 returns from the distance popup. The run time is stored in whole seconds by
            // integer division, so 754321 ms becomes 754; a popup closed without RESULT_OK stores
            // nothing.
            if (321 == requestCode) {
                if (RESULT_OK == resultCode) {
                    // A missing extra gives 0 meters.
                    int metersRun = data.getIntExtra("KEY_METERS_RUN", 0);

                    DatabaseChallenge.storeRunEvent(this, mRunMilliseconds / 1000, metersRun);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press does nothing while canAct returns false.
        if (!canAct()) {
            return;
        }

        // During a running phase, back acts like a wheel tap, opening the stop or
        // proceed-to-cooldown popup, and phases without a listener swallow it. Only the idle and
        // completed screens close.
        if (ExerciseInfo.ExerciseState.IDLE != mState &&
                ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED != mState) {
            final View.OnClickListener listener = mClickListeners.get(mState);
            if (null != listener) {
                pauseEvents();
                listener.onClick(null);
            }
        } else {
            super.onBackPressed();

            overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent extra takes priority; the saved copy is read only when the intent lacks the
        // name.
        mChallengeName = getIntent().getStringExtra(KEY_CHALLENGE_NAME);

        if (null == mChallengeName) {
            if (null != savedInstanceState) {
                mChallengeName = savedInstanceState.getString(KEY_CHALLENGE_NAME);
            }
        }

        titleString = mChallengeName.toUpperCase();
        displayOptions |= 6;
        icon = R.drawable.hollow_icon;
        // The instructor fragment becomes the popup container before the superclass onCreate runs;
        // the later instructor calls in this class go through it.
        mInstructorPopupContainingFragment = mInstructorFragment;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.challenge);

        setupExerciseToolbar(titleString);
        setupToolbarButtons();

        mBarWheel = (Wheel) findViewById(R.id.barWheel);
        mExerciseWheel = (ExerciseWheel) findViewById(R.id.exerciseWheel);

        // The mode radio group appears only for challenges whose name contains RUN.
        if (mChallengeName.toUpperCase().contains("RUN")) {
            findViewById(R.id.radio_group_challenge).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.radio_group_challenge).setVisibility(View.GONE);
        }

        // Supplies what the wheel draws. Only name, type, meters, mode, state and the two time
        // values vary; the remaining methods return fixed values.
        mExerciseWheel.setExerciseInfoProvider(new ExerciseInfo.ExerciseInfoProvider() {
            @Override
            public int getCompletedScreenMilliseconds() {
                return 0;
            }

            @Override
            public Exercise.Phase getCurrentPhase() {
                return null;
            }

            @Override
            public int getCurrentPhaseCadence() {
                return 0;
            }

            @Override
            public int getCurrentSetRepetition() {
                return 0;
            }

            @Override
            public int getCurrentSetRepetitionCount() {
                return 0;
            }

            @Override
            public String getEffortDescription() {
                return "";
            }

            @Override
            public String getExerciseName() {
                return mChallengeName;
            }

            @Override
            public Exercise.Type getExerciseType() {
                return mChallengeName.toUpperCase().endsWith("RUN") ?
                        Exercise.Type.CARDIO : Exercise.Type.MUSCULAR;
            }

            @Override
            public float getMetersRun() {
                return mMetersRun;
            }

            @Override
            public int getPercentDone() {
                return 100;
            }

            @Override
            public int getSecondsElapsed() {
                // Elapsed seconds are shown only during the run itself, for example 125400 ms
                // gives 125.
                switch (mState) {
                    case CHALLENGE_RUN:
                        return mMillisecondsElapsed / SECOND;
                }

                return 0;
            }

            @Override
            public int getSecondsLeft() {
                // Countdown-style phases add 1, so the last partial second shows as 1 rather than
                // 0: a resume at 4200 ms gives 1 + 800 / 1000 = 1. Fixed-length phases subtract
                // whole elapsed seconds from their length, so warm-up at 90500 ms shows 600 - 90 =
                // 510.
                switch (mState) {
                    case COUNTDOWN:
                        return 1 + (mChallengeService.getCountdownMilliseconds() - mMillisecondsElapsed) / SECOND;
                    case RESUMING:
                        return 1 + (5000 - mMillisecondsElapsed) / SECOND;
                    case WARM_UP:
                        return 600 - mMillisecondsElapsed / SECOND;
                    case BEFORE_COOLDOWN:
                        return 1 + (mChallengeService.getBeforeCooldownMilliseconds() - mMillisecondsElapsed) / SECOND;
                    case COOLDOWN:
                        return 420 - mMillisecondsElapsed / SECOND;
                    case STRETCHING:
                        return 180 - mMillisecondsElapsed / SECOND;
                    case CHALLENGE:
                        return 120 - mMillisecondsElapsed / SECOND;
                }

                return 0;
            }

            @Override
            public ExerciseInfo.ExerciseState getState() {
                return mState;
            }

            @Override
            public ExerciseInfo.TimerKind getTimerKind() {
                return null;
            }

            @Override
            public boolean isGpsMode() {
                return mIsGpsMode;
            }
        });

        // A fresh start begins IDLE and may prompt for GPS; a recreated activity restores the
        // saved phase instead.
        if (savedInstanceState == null) {
            mState = ExerciseInfo.ExerciseState.IDLE;

            if (!Utils.isGpsEnabled(this) && mChallengeName.toUpperCase().endsWith("RUN")) {
                showNoGpsPopup();
            }
        } else {
            mState = (ExerciseInfo.ExerciseState) savedInstanceState.getSerializable(KEY_STATE);
        }

        mBarWheel.setNeonSegments(0);
        // Runs use one wheel color and repetition challenges the other.
        mBarWheel.setNeonColor(mChallengeName.toUpperCase().endsWith("RUN") ?
                R.color.wheel_color1 : R.color.wheel_color2);
        setBarWheelValue();
        setDemoEnabled(true);

        // Every timed phase shares the COUNTDOWN listener, so a tap asks to stop; in CHALLENGE_RUN
        // a tap asks to proceed to cooldown instead.
        mClickListeners.put(ExerciseInfo.ExerciseState.IDLE, view -> onStartClick(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.COUNTDOWN, view -> onStopClick(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.INSTRUCTION, mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        mClickListeners.put(ExerciseInfo.ExerciseState.WARM_UP, mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        mClickListeners.put(ExerciseInfo.ExerciseState.COOLDOWN, mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        mClickListeners.put(ExerciseInfo.ExerciseState.STRETCHING, mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        mClickListeners.put(ExerciseInfo.ExerciseState.CHALLENGE, mClickListeners.get(ExerciseInfo.ExerciseState.COUNTDOWN));
        mClickListeners.put(ExerciseInfo.ExerciseState.CHALLENGE_RUN, view -> onProceedToCooldownClick(view));

        mExerciseWheel.setOnClickListener(view -> onExerciseWheelClick(view));
        findViewById(R.id.buttonFinish).setOnClickListener(view -> onFinishClick(view));

        setLevelTargets();

        mRestartButton = findViewById(R.id.toolbar_restart);
        // Stays disabled until onStartClick enables it.
        mRestartButton.setEnabled(false);
        mRestartButton.setOnClickListener(view -> onRestartClick(view));

        // The selection starts as GPS on each creation, including recreation.
        mIsGpsMode = true;
        mButtonGps = (RadioButton) findViewById(R.id.button_gps);
        mButtonGps.setOnClickListener(view -> onGpsButtonClick(view));
        mButtonManual = (RadioButton) findViewById(R.id.button_manual);
        mButtonManual.setOnClickListener(view -> onManualButtonClick(view));

        startWheelAnimations();

        // Paired with the unregister in onDestroy.
        getApplication().registerActivityLifecycleCallbacks(lifeCycleCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getApplication().unregisterActivityLifecycleCallbacks(lifeCycleCallback);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        super.onDialogNegativeClick(dialog);

        // Cancelling the no-GPS popup changes nothing else. Any other popup was opened after
        // pausing the service, so cancelling resumes it unless the challenge has already finished.
        if (mNoGpsPopup == dialog) {
            GA.logEvent(GA.correctName("CHALLENGES_%sGPS", mChallengeName), "CANCEL");
        } else {
            if (ExerciseInfo.ExerciseState.COMPLETED != mState &&
                    ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED != mState) {
                mChallengeService.resumeExercise();
            }

            // Cancelling a restart opened by a mode tap puts the radio buttons and mIsGpsMode back
            // to the mode in use.
            if (mRestartExercisePopup == dialog) {
                if (mCancelManualButtonCheckPending) {
                    mCancelManualButtonCheckPending = false;
                    mButtonGps.setChecked(true);
                    mIsGpsMode = true;
                } else if (mCancelGpsButtonCheckPending) {
                    mCancelGpsButtonCheckPending = false;
                    mButtonManual.setChecked(true);
                    mIsGpsMode = false;
                }
            }
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        super.onDialogPositiveClick(dialog);

        if (mStopExercisePopup == dialog) {
            // A stop in cooldown uses its own service call and, in GPS mode, stores the run from
            // the recorded time and meters; the cast truncates the meters, so 1999.7 becomes 1999.
            if (ExerciseInfo.ExerciseState.COOLDOWN == mState) {
                mChallengeService.stopExerciseCooldown();

                if (mIsGpsMode) {
                    DatabaseChallenge.storeRunEvent(this, mRunMilliseconds / 1000, (int)mMetersRun);
                }
            } else {
                mChallengeService.stopExercise();
            }

            GA.logEvent(GA.correctName("PREP_CHALLENGES_%s", titleString), "STOP");

            mChallengeService.stopSelf();
            screenOff();
            // Both are read before mState is overwritten below: a stop during warm-up stores a
            // zero run, and a stop before the run opens no distance popup.
            boolean warmUp = ExerciseInfo.ExerciseState.WARM_UP == mState;
            boolean beforeRun = ExerciseInfo.ExerciseState.COUNTDOWN == mState ||
                    ExerciseInfo.ExerciseState.INSTRUCTION == mState;
            if (warmUp) {
                DatabaseChallenge.storeRunEvent(this, 0, 0);
            }
            mState = ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;
            setDemoEnabled(true);

            mRestartButton.setEnabled(false);

            // A manual-mode run opens the distance popup only when the stop came outside warm-up,
            // countdown and instruction; repetition challenges always ask for the count.
            if (mChallengeName.toUpperCase().endsWith("RUN")) {
                setBarWheelValue();
                mExerciseWheel.invalidate();

                if (!mIsGpsMode) {
                    if (!warmUp) {
                        if (!beforeRun) {
                            showDistancePopup();
                        }
                    }
                }
            } else {
                showRepetitionsPopup();
            }

            mActiveIsGpsMode = null ;
        } else {
            if (mProceedToCooldownPopup == dialog) {
                mChallengeService.proceedToCooldown();
            } else {
                if (mRestartExercisePopup == dialog) {
                    GA.logEvent(GA.correctName("PREP_CHALLENGES_%s", titleString), "RESTART");

                    mCancelManualButtonCheckPending = false;
                    mCancelGpsButtonCheckPending = false;

                    // The treadmill instruction queued by the first manual tap is set up only now
                    // that the restart is confirmed.
                    if (mIsTreadmillPopupPending) {
                        mIsTreadmillPopupPending = false;
                        mInstructorPopupContainingFragment.setupNextInstructorPopupExercise(InstructorPopupContainingFragment.InstructorPopupType.TREADMILL_INSTRUCTION);
                    }

                    // The restarted challenge adopts the newly selected mode, which
                    // restoreModeButtonStates then keeps on the radio buttons.
                    mActiveIsGpsMode = mIsGpsMode ;

                    mChallengeService.restartExercise();
                } else {
                    if (mNoGpsPopup == dialog) {
                        GA.logEvent(GA.correctName("CHALLENGES_%sGPS", mChallengeName), "SETTINGS");

                        // Opens the system location settings with request code 322;
                        // onActivityResult closes this screen if location is still off afterwards.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                322);

                        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
                    }
                }
            }
        }
    }

    @Override
    public void onInstructorPopupFragmentViewCreated(View view) {
        mInstructorPopupContainingFragment.onInstructorPopupFragmentViewCreated(view);
    }

    @Override
    public void onPause() {
        setShouldCheckAppVersion(true);

        super.onPause();

        // The binding is released on pause and taken again in onResume, except while the
        // level-targets flag is set.
        if (!mIsLevelTargetsScreenExecutionPending) {
            unbindService(mServiceConnection);
        }
    }

    @Override
    public void onResume() {
        setShouldCheckAppVersion(false);

        super.onResume();

        // Run titles are replaced with a unit-dependent label on every resume, so a change of unit
        // shows on return.
        if (mChallengeName.toUpperCase().endsWith("RUN")) {
            titleString = Preferences.Unit.IMPERIAL == Preferences.getUnit() ?
                    "1.2 mile run" : "2 km run";

            setupExerciseToolbar(titleString);
        }

        GA.logView(GA.correctName("PREP_CHALLENGES_%s", titleString));

        if (mIsLevelTargetsScreenExecutionPending) {
            mIsLevelTargetsScreenExecutionPending = false ;
        } else {
            bindService(new Intent(this, ChallengeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }

        // A completed challenge is redrawn with a full bar, since setBarWheelValue maps
        // CHALLENGE_COMPLETED to 1.
        if (ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED == mState) {
            setBarWheelValue();
            mExerciseWheel.invalidate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so onCreate can restore the phase, and the name when the intent lacks it.
        outState.putSerializable(KEY_STATE, mState);
        outState.putString(KEY_CHALLENGE_NAME, mChallengeName);
    }

    @Override
    public void resume(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.RESUMING != mState) {
            mState = ExerciseInfo.ExerciseState.RESUMING;
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();
    }

    public void setupToolbarButtons() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final View buttonView = toolbar.findViewById(R.id.toolbar_info);
        buttonView.setVisibility(View.VISIBLE);
        // Taps on the toolbar info button open the instructor dialog through onInfoClick.
        buttonView.setOnClickListener(view -> onInfoClick(view));
    }

    @Override
    public void showInstructorDialog(DialogFragment dialogFragment) {
        // Remove any instructor dialog already shown before showing the new one.

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("instructor dialog");

        if (null != prev) {
            transaction.remove(prev);
        }

        // DialogFragment.show with a transaction adds the dialog and commits it; with the back
        // stack entry, popping it reverses both the removal and the add.
        transaction.addToBackStack(null);

        dialogFragment.show(transaction, "instructor dialog");
    }

    @Override
    public void stretching(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.STRETCHING != mState) {
            mState = ExerciseInfo.ExerciseState.STRETCHING;
        }
        mExerciseWheel.invalidate();

        restoreModeButtonStates();
    }

    @Override
    public void warmUp(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.WARM_UP != mState) {
            mState = ExerciseInfo.ExerciseState.WARM_UP;
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();

        restoreModeButtonStates();
    }

    /**
     * Starts the service with the name and mode, then binds to it; because the service was
     * started, it keeps running when onPause unbinds. The restart button is enabled and the chosen
     * mode becomes the active one.
     */
    private void onStartClick(View view) {
        setDemoEnabled(false);

        Intent intent = new Intent(this, ChallengeService.class);
        intent.putExtra(KEY_CHALLENGE_NAME, mChallengeName);
        intent.putExtra(KEY_IS_GPS_MODE, mIsGpsMode);

        GA.logEvent(GA.correctName("PREP_CHALLENGES_%s", titleString), "START");

        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        screenOn();

        mRestartButton.setEnabled(true);

        mActiveIsGpsMode = mIsGpsMode ;
    }

    /**
     * Progress for a repetition challenge, reported without distance; it uses the CHALLENGE phase
     * and its two-minute bar.
     */
    @Override
    public void exercise(int millisecondsElapsed) {
        mMillisecondsElapsed = millisecondsElapsed;
        if (ExerciseInfo.ExerciseState.CHALLENGE != mState) {
            mState = ExerciseInfo.ExerciseState.CHALLENGE;
        }
        mExerciseWheel.invalidate();
        setBarWheelValue();

        restoreModeButtonStates();
    }

    private void onStopClick(View view) {
        showStopExercisePopup();
    }
}
