/*
 * Runs one assessment or practice exercise screen. A tap on the text wheel while idle starts and
 * binds AssessmentExerciseService, and the service then reports progress through the
 * AssessmentExerciseListener callbacks here. Each callback stores elapsed milliseconds (and reps
 * or metres) in fields, switches mState and redraws the wheels, whose info provider reads those
 * same fields back. In a running state, wheel taps and back-button checks go through
 * mClickListeners to the stop popup, which pauses the service and, on confirmation, stops it and
 * leaves the screen. The finish button stores the result: practice runs are saved to the database
 * off the main thread before the results screen opens, while full assessments post the exercise
 * with its reps on ArmyFitRxBus.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.Wheel;
import com.garnevik.armyfit.activities.AssessmentPracticeResultsActivity;
import com.garnevik.armyfit.analytics.AnalyticsHelper;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.exercise.AssessmentExerciseListener;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.services.AssessmentExerciseService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

import rx.schedulers.Schedulers;

/**
 * Serves both as the service's progress listener and as the stop popup's button listener. The
 * popup listener is attached only between onStart and onStop.
 */
public class AssessmentExerciseFragment extends PersonalisationBaseFragment implements AssessmentExerciseListener, PopupFragment.NoticeDialogListener {

    /**
     * Returned by getFragmentId; it is static but not final, so an assignment anywhere changes it
     * for every instance.
     */
    public static String FRAGMENT_ID = "AssessmentStrengthExerciseFragment";
    /**
     * Intent extra read by the service; startChallenge always sends true.
     */
    public static final String KEY_IS_GPS_MODE = "IS_GPS_MODE";
    /**
     * Bundle key for mState, written in onSaveInstanceState and read back in setupLayout.
     */
    private static final String KEY_STATE = "STATE";
    private static final int SECOND = 1000;
    /**
     * Compared case-insensitively with the exercise name in enableFinishButton to pick the cardio
     * toolbar title.
     */
    private static final String TITLE_CARDIO = "steady run";
    /**
     * Filled in setupLayout with one action per state. States without an entry, such as
     * ASSESSMENT_EXERCISE, BEFORE_COOLDOWN or RESUMING, make wheel taps and back checks do
     * nothing.
     */
    private final Map<ExerciseInfo.ExerciseState, View.OnClickListener> mClickListeners = new HashMap<>();
    @BindView(R.id.assessment_exercise_button_finish)
    public Button assessmentExerciseButtonFinish;
    @BindView(R.id.assessment_exercise_text_wheel)
    public ExerciseWheel assessmentExerciseTextWheel;
    @BindView(R.id.assessment_exercise_profile_badge)
    public ImageView assessmentExerciseProfileBadge;
    @BindView(R.id.assessment_exercise_bg)
    public ImageView assessmentExerciseBG;
    @BindView(R.id.assessment_exercise_progress_wheel)
    public Wheel assessmentExerciseProgressWheel;
    /**
     * Written by every progress callback and read by setProgressWheelValue and the wheel's info
     * provider; what it counts depends on mState.
     */
    public int mMillisecondsElapsed;
    /**
     * Set only by exercise(int, float). It is the run length stored for a practice run and
     * reported in seconds to analytics.
     */
    public int mRunMilliseconds;
    /**
     * Drives the click table, the progress wheel cases and the provider's timers. It is the only
     * field kept across a restore.
     */
    public ExerciseInfo.ExerciseState mState;
    /**
     * Stays -1 until exercise(int, float) first enters CHALLENGE_RUN, which stores the wall-clock
     * start. It is saved with the practice run.
     */
    public long runStartedTimestamp = -1;
    /**
     * Created in onAttach, so it exists before onStart registers this fragment on it.
     */
    private PopupFragment mStopExercisePopup;
    private String mExerciseName;
    private float mMetersRun;
    private final Handler mHandler = new Handler();
    /**
     * Redraws the text wheel every 100 ms while the state is IDLE, and stops rescheduling itself
     * once the state leaves IDLE.
     */
    private final Runnable mStartBlinkingRunnable = new Runnable() {
        @Override
        public void run() {
            if (ExerciseInfo.ExerciseState.IDLE == mState) {
                assessmentExerciseTextWheel.invalidate();
                mHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Read from the fragment arguments in onViewCreated. setupLayout and most handlers dereference
     * it without a null check.
     */
    private AssessmentExercise assessmentExercise;

    /**
     * True for 4.5 s after startWheelAnimations, so setProgressWheelValue does not overwrite the
     * animated value.
     */
    private boolean mWheelIsAnimating = false;
    private final boolean mIsGpsMode = true;

    /**
     * Result of bindService. onDestroy unbinds only when it is true, and onPause checks it.
     */
    private boolean isBound = false;
    /**
     * Latest repetition count from nextRep. setupLayout resets it to 0, and it is handed to
     * showRepetitionsPopup.
     */
    private int reps = 0;

    private Boolean mActiveIsGpsMode = null;

    /**
     * Non-null only while connected. It is null before the bind completes, after a disconnect and
     * on a restored screen that has not started again.
     */
    private AssessmentExerciseService assessmentExerciseService = null;

    /**
     * Defines callbacks for service binding, passed to bindService()
     **/
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Registering this fragment here is what lets the service deliver the listener callbacks
        // below.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Cast the IBinder and get the service instance
            AssessmentExerciseService.AssessmentBinder binder = (AssessmentExerciseService.AssessmentBinder) service;
            assessmentExerciseService = binder.getService();
            assessmentExerciseService.setChallengeListener(AssessmentExerciseFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Once this is cleared, a stop request takes the early idle path in
            // showStopExercisePopup.
            assessmentExerciseService = null;
        }
    };

    /**
     * Dismisses the dialog and removes it from the manager. commitAllowingStateLoss avoids an
     * exception when state has already been saved.
     */
    private void dismissDialog(DialogFragment fragment) {
        fragment.dismiss();
        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Runs 2 s after completed(). Only names whose upper-cased form does not end in RUN report
     * reps: "Steady run" becomes "STEADY RUN" and is skipped, while "Squat" is reported.
     */
    private void finishChallenge() {
        screenOff();
        if (!mExerciseName.toUpperCase().endsWith("RUN")) {
            showRepetitionsPopup(reps);
        }
        mActiveIsGpsMode = null;
    }

    /**
     * Keeps the finish button and the back button opposite: enable=true disables back and colours
     * the button brand. It also resets the toolbar title, which for the steady run is the practice
     * title with a distance or the cardio test title.
     */
    private void enableFinishButton(boolean enable) {
        setEnableBackButton(!enable);
        assessmentExerciseButtonFinish.setEnabled(enable);
        assessmentExerciseButtonFinish.setBackgroundColor(ContextCompat.getColor(getContext(), enable ? R.color.brand : R.color.disabled_button));
        if (assessmentExercise.getAssessmentExerciseName().equalsIgnoreCase(TITLE_CARDIO)) {
            ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(assessmentExercise.isPractice() ? getString(R.string.practice_run_title, getAssessmentDistance()) : getString(R.string.cardio_test), !enable);
        } else {
            ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(assessmentExercise.getAssessmentExerciseName(), !enable);
        }
    }

    /**
     * Starts the service before binding so it keeps running on its own, then binds. The view
     * argument is not read.
     */
    private void startChallenge(View view) {
        final Intent exerciseServiceIntent = new Intent(getActivity(), AssessmentExerciseService.class);
        exerciseServiceIntent.putExtra("ASSESSMENT_EXERCISE", assessmentExercise);
        exerciseServiceIntent.putExtra(KEY_IS_GPS_MODE, true);

        getActivity().startService(exerciseServiceIntent);
        isBound = getActivity().bindService(exerciseServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        screenOn();
        // From here until finishChallenge or a confirmed stop, the run case of
        // setProgressWheelValue uses this value instead of the fallback.
        mActiveIsGpsMode = mIsGpsMode;

        if(getActivity() instanceof  PersonalisationBaseActivity){
            ((PersonalisationBaseActivity) getActivity()).hideBackButton();
        }
    }

    /**
     * Chooses the distance string by the unit preference; it is used only in the practice run
     * title.
     */
    private String getAssessmentDistance() {
        boolean isMetric = Preferences.getUnit() == Preferences.Unit.METRIC;
        return getString(isMetric ? R.string.assessment_distance_metric : R.string.assessment_distance_imperial);
    }

    private void onStopExerciseClicked(View view) {
        showStopExercisePopup();
    }

    /**
     * Dispatches on the current state, and ignores the tap when the state has no entry.
     */
    private void onWheelClicked(View view) {
        View.OnClickListener listener = mClickListeners.get(mState);
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void endWheelAnimation() {
        mWheelIsAnimating = false;
    }

    /**
     * Stores the exercise under the same key that onViewCreated reads and that startChallenge
     * passes to the service.
     */
    public static AssessmentExerciseFragment newInstance(AssessmentExercise assessmentExercise) {
        AssessmentExerciseFragment fragment = new AssessmentExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable("ASSESSMENT_EXERCISE", assessmentExercise);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called on an io thread from storePracticeResult; any exception it throws arrives in that
     * subscriber's onError.
     */
    private Boolean savePracticeRun() throws Exception {
        return DatabaseQuerier.storePracticeAssessmentRun(getContext(), runStartedTimestamp, mRunMilliseconds);
    }

    /**
     * Returns early during the intro animation. Otherwise it maps elapsed time or distance to a
     * 0..1 fraction per state, and states without a case leave the wheel unchanged.
     */
    private void setProgressWheelValue() {
        if (mWheelIsAnimating) {
            return;
        }

        // Cases are ExerciseInfo.ExerciseState ordinals.
        switch (mState.ordinal()) {
            case 0:
            case 2:
                assessmentExerciseProgressWheel.setValue(0);
                break;
            case 3:
                // Fills over ten minutes, so 300000 ms gives 0.5.
                assessmentExerciseProgressWheel.setValue(((float) mMillisecondsElapsed) / 600000);
                break;
            case 5:
                // Fills over seven minutes, so 210000 ms gives 0.5.
                assessmentExerciseProgressWheel.setValue(((float) mMillisecondsElapsed) / 420000);
                break;
            case 6:
                // Fills over three minutes, so 90000 ms gives 0.5.
                assessmentExerciseProgressWheel.setValue(((float) mMillisecondsElapsed) / 180000);
                break;
            case 8:
            case 14:
                // The divisor is the cadence time in seconds converted to ms; a cadence time of 60
                // makes 30000 ms give 0.5.
                assessmentExerciseProgressWheel.setValue(((float) mMillisecondsElapsed) / (assessmentExercise.getCadenceTimeByExercise() * 1000));
                break;
            case 9:
                // mActiveIsGpsMode falls back to mIsGpsMode while it is null. startChallenge sets
                // it to true, and finishChallenge and the stop confirmation reset it to null. With
                // GPS the wheel fills over 2000 m, so 1000 m gives 0.5. Otherwise it fills over one
                // hour.
                if (mActiveIsGpsMode != null ? mActiveIsGpsMode : mIsGpsMode) {
                    assessmentExerciseProgressWheel.setValue(((float) mMetersRun) / 2000);
                } else {
                    assessmentExerciseProgressWheel.setValue(((float) mMillisecondsElapsed) / 3600000);
                }
                break;
            case 10:
                // Completed state shows a full wheel.
                assessmentExerciseProgressWheel.setValue(1.0f);
                break;
            case 15:
                assessmentExerciseProgressWheel.setValue(1.2f);
                break;
        }
    }

    /**
     * Order matters here: the exercise name must be set before the background and provider use it,
     * and mState must be set before setProgressWheelValue and the click table are used.
     */
    private void setupLayout(Bundle savedInstanceState) {
        showHighLightToolbar(true);

        reps = 0;
        mExerciseName = assessmentExercise.getAssessmentExerciseName();

        // set background image
        assessmentExerciseBG.setImageDrawable(ContextCompat.getDrawable(getActivity(), getBackgroundResource(mExerciseName)));

        // Also re-enables the back button and sets the toolbar title for an idle screen.
        enableFinishButton(false);
        ArmyRegiment armyRegiment = ProfileObjectHelper.getUserProfile(getContext()).getRegiment();
        // Shows the default soldier when the default-role preference is set or the profile has no
        // regiment.
        if (Preferences.isArmyRoleDefault()){
            assessmentExerciseProfileBadge.setImageResource(R.drawable.soldier_default);
        } else {
            assessmentExerciseProfileBadge.setImageResource(armyRegiment != null ? armyRegiment.getImageResourceId(getContext()) : R.drawable.soldier_default);
        }

        // The wheel pulls every value it draws from this provider, which reads this fragment's
        // fields.
        assessmentExerciseTextWheel.setExerciseInfoProvider(new ExerciseInfo.ExerciseInfoProvider() {
            @Override
            public Exercise.Phase getCurrentPhase() {
                return assessmentExercise.getCurrentPhase();
            }

            @Override
            public int getCurrentPhaseCadence() {
                return assessmentExercise.setCurrentPhaseCadenceByMillisecondsElapsed(mMillisecondsElapsed);
            }

            @Override
            public int getCurrentSetRepetition() {
                // Advancing the phase on each read keeps the drawn phase in step with
                // mMillisecondsElapsed.
                assessmentExercise.setCurrentPhaseByMillisecondsElapsed(mMillisecondsElapsed);
                assessmentExerciseTextWheel.invalidate();
                return reps;
            }

            @Override
            public int getCurrentSetRepetitionCount() {
                return 0;
            }

            @Override
            public int getCompletedScreenMilliseconds() {
                return 0;
            }

            @Override
            public String getEffortDescription() {
                return "";
            }

            @Override
            public String getExerciseName() {
                return mExerciseName;
            }

            @Override
            public Exercise.Type getExerciseType() {
                return assessmentExercise.isStrengthExercise() ? Exercise.Type.MUSCULAR : Exercise.Type.CARDIO;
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
                // Counts up only during the run, for example 65000 ms shows 65.
                switch (mState) {
                    case CHALLENGE_RUN:
                        return mMillisecondsElapsed / 1000;
                    default:
                        return 0;
                }
            }

            @Override
            public int getSecondsLeft() {
                // Cases are ExerciseInfo.ExerciseState ordinals.
                switch (mState.ordinal()) {
                    case 2:
                        // The + 1 rounds the countdown up: with 5000 ms total and 4200 elapsed,
                        // 800/1000 + 1 shows 1 rather than 0.
                        return assessmentExerciseService == null ? 0 : (assessmentExerciseService.getCountdownMilliseconds() - mMillisecondsElapsed) / 1000 + 1;
                    case 3:
                        return 600 - mMillisecondsElapsed / 1000;
                    case 5:
                        return 420 - mMillisecondsElapsed / 1000;
                    case 6:
                        return 180 - mMillisecondsElapsed / 1000;
                    case 8:
                        return 120 - mMillisecondsElapsed / 1000;
                    case 11:
                        // A fixed 5 s count, so 3500 ms elapsed shows 2.
                        return (5000 - mMillisecondsElapsed) / 1000 + 1;
                    case 13:
                        return assessmentExerciseService == null ? 0 : (assessmentExerciseService.getBeforeCooldownMilliseconds() - mMillisecondsElapsed) / 1000 + 1;
                }
                return 0;
            }

            @Override
            public ExerciseInfo.TimerKind getTimerKind() {
                return null;
            }

            @Override
            public boolean isGpsMode() {
                return true;
            }

            @Override
            public ExerciseInfo.ExerciseState getState() {
                return mState;
            }
        });

        // A fresh screen starts IDLE. A restored screen takes the saved state, but this fragment
        // does not rebind on restore, so the service field stays null until a new start.
        if (savedInstanceState == null) {
            mState = ExerciseInfo.ExerciseState.IDLE;
            if (!Utils.isGpsEnabled(getActivity())) {
                assessmentExercise.isStrengthExercise();
            }
        } else {
            mState = (ExerciseInfo.ExerciseState) savedInstanceState.getSerializable(KEY_STATE);
        }

        assessmentExerciseProgressWheel.setNeonSegments(0);
        // Strength and cardio exercises get different neon colours.
        assessmentExerciseProgressWheel.setNeonColor(assessmentExercise.isStrengthExercise() ? R.color.wheel_color2 : R.color.wheel_color1);

        // Shows the value for the current state, which stays visible for the 1 s start delay
        // before the intro animation takes over.
        setProgressWheelValue();

        // Set default clicker behaviours.
        mClickListeners.put(ExerciseInfo.ExerciseState.IDLE, (View view) -> startChallenge(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.COUNTDOWN, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.INSTRUCTION, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.WARM_UP, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.COOLDOWN, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.STRETCHING, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.CHALLENGE, (View view) -> onStopExerciseClicked(view));
        mClickListeners.put(ExerciseInfo.ExerciseState.CHALLENGE_RUN, (View view) -> onStopExerciseClicked(view));

        // Every wheel tap goes through the state table rather than a fixed action.
        assessmentExerciseTextWheel.setOnClickListener((View v) -> onWheelClicked(v));

        startWheelAnimations();
    }

    /**
     * Finishes the host activity so that back does not return to this exercise screen.
     */
    private void showPostPracticeScreen() {
        Intent intent = new Intent(getContext(), AssessmentPracticeResultsActivity.class);
        intent.putExtra("AssessmentPracticeResultsActivity:EXTRA_IS_POST_EXERCISE", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shows no dialog itself. It stops the service, records reps and completion time, and posts
     * either the exercise or the value 7 on the bus. The host activity is cast to
     * AssessmentActivity only when the initial-assessment preference is off.
     */
    private void showRepetitionsPopup(int repetitions) {
        stopService();
        int status = -1;
        if (!Preferences.isInitialAssessment()) {
            status = ((AssessmentActivity) getActivity()).getAssessmentStatusStarted();
        }
        assessmentExercise.setAssessmentExerciseReps(repetitions);
        assessmentExercise.setAssessmentExerciseCompletedTimestamp(getContext(), (int)System.currentTimeMillis());

        // The exercise object is posted when personalisation status is 3 or the activity reports a
        // started status of 1; otherwise only the integer is posted.
        if (Preferences.getPersonalisationStatus() == 3 || status == 1) {
            ArmyFitRxBus.getInstance().setEvent(assessmentExercise);
        } else {
            ArmyFitRxBus.getInstance().setEvent(Integer.valueOf(7));
        }
    }

    /**
     * Without a bound service there is nothing to pause, so the screen goes straight back to IDLE
     * with no popup.
     */
    private void showStopExercisePopup() {
        if (assessmentExerciseService == null) {
            // Nothing is running behind a restored screen, so it goes back to idle.
            mState = ExerciseInfo.ExerciseState.IDLE;
            setProgressWheelValue();
            assessmentExerciseTextWheel.invalidate();
            return;
        }
        // Pause the exercise
        if (ExerciseInfo.ExerciseState.COOLDOWN == mState) {
            assessmentExerciseService.pauseExerciseCooldown();
        } else {
            assessmentExerciseService.pauseExercise();
        }

        FragmentManager fm = getFragmentManager();
        mStopExercisePopup.show(fm, PopupFragment.class.getName());
    }

    /**
     * Timeline: nothing for 1 s, fill from 0 to 1 over 1–2 s, hold to 2.5 s, empty to 0 by 3.5 s,
     * then the flag clears at 4.5 s. ObjectAnimator drives Wheel's setValue through the "value"
     * property.
     */
    private void startWheelAnimations() {
        mWheelIsAnimating = true;

        new Handler().postDelayed(() -> endWheelAnimation(), 4500);

        final ObjectAnimator up = ObjectAnimator.ofFloat(assessmentExerciseProgressWheel, "value", 0.0f, 1.0f);
        up.setDuration(1000);
        up.setStartDelay(1000L);
        up.setInterpolator(new DecelerateInterpolator(1.0f));
        up.start();

        final ObjectAnimator down = ObjectAnimator.ofFloat(assessmentExerciseProgressWheel, "value", 1.0f, 0.0f);
        down.setDuration(1000);
        down.setStartDelay(2500L);
        down.setInterpolator(new DecelerateInterpolator(1.0f));
        down.start();
    }

    /**
     * Saves on the io scheduler and handles the result on the main thread. A result that arrives
     * after the fragment drops below STARTED is saved, but no analytics are logged and no results
     * screen opens.
     */
    private void storePracticeResult() {
        Single.fromCallable(() -> savePracticeRun())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "[ASSESSMENT] Failed to store assessment practice");
                    }
                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                trackPracticeCompleted();

                                showPostPracticeScreen();
                            }
                        } else {
                            Timber.w("[ASSESSMENT] Failed to store assessment practice due to an unknown error");
                        }
                    }
                });
    }

    /**
     * Runs each time exercise(int, float) enters CHALLENGE_RUN, and logs the daily activity as
     * "practice" or "assessment".
     */
    private void trackActivityStarted() {
        String activity;
        if (assessmentExercise.isPractice()) {
            trackPracticeStarted();
            activity = "practice";
        } else {
            trackFullAssessmentStarted();
            activity = "assessment";
        }

        AnalyticsHelper.trackDailyActivity(activity);
    }

    private void trackFullAssessmentComplete() {
        for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            eventTracker.logAssessmentRunCompleted("assessment");
        }
    }

    private void trackFullAssessmentStarted() {
        for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            eventTracker.logAssessmentRunStarted("assessment");
        }
    }

    /**
     * Receives the state captured before the stop reset it to IDLE. Only the instruction and
     * warm-up states ("Warmup") and the run state ("During Run") are logged; other states log
     * nothing.
     */
    private void trackPracticeCancelled(ExerciseInfo.ExerciseState state) {
        String when;
        switch (state) {
        case INSTRUCTION:
        case WARM_UP:
            when = "Warmup";
            break;
        case CHALLENGE_RUN:
            when = "During Run";
            break;
        default:
            return;
        }

        for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            eventTracker.logAssessmentPracticeCancelled(when);
        }
    }

    /**
     * Integer division drops the remainder, so 754321 ms is reported as 754 s.
     */
    private void trackPracticeCompleted() {
        int runSeconds = mRunMilliseconds / 1000;

        for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            eventTracker.logAssessmentPracticeCompleted(runSeconds);
            eventTracker.logAssessmentRunCompleted("practice");
        }
    }

    private void trackPracticeStarted() {
        for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            eventTracker.logAssessmentPracticeStarted();
        }
    }

    /**
     * Implementation of AssessmentExerciseListener.
     */

    @Override
    public void beforeCooldown(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.BEFORE_COOLDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.BEFORE_COOLDOWN;
        }
        assessmentExerciseTextWheel.invalidate();
    }

    @Override
    public void completed() {
        mState = ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;
        setProgressWheelValue();
        assessmentExerciseTextWheel.invalidate();
        ((PersonalisationBaseActivity) getActivity()).setProgressBar(((PersonalisationBaseActivity) getActivity()).personalisationProgressBar.getProgress() + 23);

        new Handler().postDelayed(() -> finishChallenge(), 2000);
    }

    @Override
    public void cooldown(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.COOLDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.COOLDOWN;
            enableFinishButton(true);
        }

        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();
    }

    @Override
    public void countdown(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.COUNTDOWN != mState) {
            mState = ExerciseInfo.ExerciseState.COUNTDOWN;
        }
        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();

        // For strength exercises, enable the finish button.
        if (assessmentExercise.isStrengthExercise()) {
            enableFinishButton(true);
        }
    }

    @Override
    public void exercise(int milliseconds, float metersRun) {
        mMillisecondsElapsed = milliseconds;
        mRunMilliseconds = milliseconds;
        mMetersRun = metersRun;
        if (ExerciseInfo.ExerciseState.CHALLENGE_RUN != mState) {
            mState = ExerciseInfo.ExerciseState.CHALLENGE_RUN;
            runStartedTimestamp = System.currentTimeMillis();
            trackActivityStarted();
        }
        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();
    }

    @Override
    public void fullRep() {
        ExerciseInfo.ExerciseState tempState = ExerciseInfo.ExerciseState.ASSESSMENT_REP_COMPLETED;
        if (tempState != mState) {
            mState = tempState;
        }
        setProgressWheelValue();
    }

    /**
     * Matches the name case-insensitively with Locale.ROOT so the result does not depend on the
     * device locale; "Steady Run" gives the cardio image, and unknown names fall back to the
     * press-up image.
     */
    public static int getBackgroundResource(String assessmentName) {
        int backgroundId = 0;
        switch (assessmentName.toLowerCase(Locale.ROOT)) {
            case "press up":
                backgroundId = R.drawable.bg_train_pressup_fullscreen;
                break;
            case "sit up":
                backgroundId = R.drawable.bg_train_situp_fullscreen;
                break;
            case "squat":
                backgroundId = R.drawable.bg_train_squat_fullscreen;
                break;
            case "split squat":
                backgroundId = R.drawable.bg_train_splitsquat_fullscreen;
                break;
            case "step up":
                backgroundId = R.drawable.bg_train_stepup_fullscreen;
                break;
            case "tricep dip":
                backgroundId = R.drawable.bg_train_tricedip_fullscreen;
                break;
            case "dorsal hold":
                backgroundId = R.drawable.bg_train_dorsalhold_fullscreen;
                break;
            case "steady run":
            case "intervals":
                backgroundId = R.drawable.bg_train_cardio_fullscreen;
                break;
            default:
                backgroundId = R.drawable.bg_train_pressup_fullscreen;
        }

        return  backgroundId;
    }

    @Override
    public int getLayout() {
        return R.layout.assessment_strength_exercise_fragment;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    public void instruction(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.INSTRUCTION != mState) {
            mState = ExerciseInfo.ExerciseState.INSTRUCTION;
        }
        assessmentExerciseTextWheel.invalidate();
    }

    /**
     * True in every non-idle state, completed states included.
     */
    public boolean isChallengeStarted() {
        return mState != ExerciseInfo.ExerciseState.IDLE;
    }

    /**
     * Has a side effect: in a running state it fires that state's click action with a null view,
     * normally opening the stop popup, and returns false so back is blocked.
     */
    @Override
    public boolean isEnableBackButton() {
        boolean finishedState = mState == ExerciseInfo.ExerciseState.IDLE || mState == ExerciseInfo.ExerciseState.COMPLETED || mState == ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;

        if (!finishedState) {
            View.OnClickListener listener = mClickListeners.get(mState);
            if (null != listener) {
                listener.onClick(null);
            }
        }

        return finishedState;
    }

    @Override
    public void nextRep(int milliseconds, int reps) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.ASSESSMENT_EXERCISE != mState) {
            mState = ExerciseInfo.ExerciseState.ASSESSMENT_EXERCISE;
        }
        this.reps = reps;
        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();
    }

    /**
     * Implementation of Fragment.
     */

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Built here rather than in setupLayout so onStart can register on it.
        mStopExercisePopup = PopupFragment.newInstance(getString(R.string.stopped), getString(R.string.exercise_stop_confirmation), getString(R.string.yes), getString(R.string.no));
    }

    /**
     * A still-running service is flagged as app-closed and stopped. The connection is released
     * only when the earlier bind succeeded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // If we are exiting the app, stop any service if its still running
        if (assessmentExerciseService != null && assessmentExerciseService.mIsExerciseRunning) {
            assessmentExerciseService.setAppClosed(true);
            stopService();
        }

        if (isBound) {
            getActivity().unbindService(mServiceConnection);
        }
    }

    /**
     * Implement the NoticeDialogListener interface methods.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        if (mState != ExerciseInfo.ExerciseState.COMPLETED && mState != ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED) {
            assessmentExerciseService.resumeExercise();
        }

        dismissDialog(mStopExercisePopup);
    }

    /**
     * Ignores other dialogs. The current state is captured before the reset to IDLE so the
     * cancellation is logged against the state it happened in.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (mStopExercisePopup == dialog) {
            ExerciseInfo.ExerciseState state = mState;
            if (ExerciseInfo.ExerciseState.COOLDOWN == mState) {
                assessmentExerciseService.stopExerciseCooldown();
            } else {
                assessmentExerciseService.stopExercise();
            }

            assessmentExerciseService.stopSelf();
            mActiveIsGpsMode = null;
            mState = ExerciseInfo.ExerciseState.IDLE;

            dismissDialog(mStopExercisePopup);

            // A practice run closes the whole activity; a full assessment pops back to the
            // previous fragment.
            if (assessmentExercise.isPractice()) {
                trackPracticeCancelled(state);

                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isBound && assessmentExerciseService != null) {
            assessmentExerciseService.onUnbind(new Intent());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_STATE, mState);
    }

    @Override
    public void onStart() {
        super.onStart();

        mStopExercisePopup.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopExercisePopup.unregisterListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if ((getArguments() != null) && getArguments().containsKey("ASSESSMENT_EXERCISE")) {
            assessmentExercise = getArguments().getParcelable("ASSESSMENT_EXERCISE");
        }

        setupLayout(savedInstanceState);
    }

    @Override
    public void resume(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.RESUMING != mState) {
            mState = ExerciseInfo.ExerciseState.RESUMING;
        }
        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();
    }

    /**
     * Does nothing without a bound service. It calls the service's onDestroy directly and does not
     * unbind or clear isBound.
     */
    public void stopService() {
        if (assessmentExerciseService != null) {
            assessmentExerciseService.stopExercise();
            assessmentExerciseService.stopSelf();
            assessmentExerciseService.onDestroy();
        }
    }

    @OnClick({R.id.assessment_exercise_button_finish})
    public void storeResult(){
        if (assessmentExercise.isPractice()) {
            storePracticeResult();
        } else {
            trackFullAssessmentComplete();
            // Sets the value 3 on the exercise before showRepetitionsPopup posts it, so the posted
            // object carries it.
            assessmentExercise.setAssessmentExerciseShow(3);
            showRepetitionsPopup(reps);
        }
    }

    @Override
    public void stretching(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.STRETCHING != mState) {
            mState = ExerciseInfo.ExerciseState.STRETCHING;
        }
        assessmentExerciseTextWheel.invalidate();
    }

    @Override
    public void warmUp(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.WARM_UP != mState) {
            mState = ExerciseInfo.ExerciseState.WARM_UP;
        }
        assessmentExerciseTextWheel.invalidate();
        setProgressWheelValue();
    }

    @Override
    public void exercise(int milliseconds) {
        mMillisecondsElapsed = milliseconds;
        if (ExerciseInfo.ExerciseState.ASSESSMENT_EXERCISE != mState) {
            mState = ExerciseInfo.ExerciseState.ASSESSMENT_EXERCISE;
        }
        setProgressWheelValue();
    }
}
