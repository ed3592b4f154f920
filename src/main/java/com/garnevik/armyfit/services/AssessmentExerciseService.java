/*
 * Runs one timed fitness assessment as a chain of phases, each a Runnable that reposts itself on
 * mHandler every TICK_STEP and measures its progress from mStartTime. onStartCommand reads the
 * exercise and starts either the instruction phase or the countdown. After that, cardio goes
 * through warm-up, a GPS-measured run, an optional pre-cooldown, cooldown and stretching, while
 * strength runs two repeating wheel runnables until stopExercise. Each phase queues timed prompts
 * in mSoundsToPlay, reports to the bound listener, and hands over by resetting mStartTime. Pausing
 * cancels every callback and records mPauseStartTime, and resuming shifts mStartTime by the pause
 * length and reposts mPendingTick.
 */
package com.garnevik.armyfit.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.NotificationActivity;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.exercise.AssessmentExerciseListener;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.model.AssessmentTabs;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class AssessmentExerciseService extends BaseGpsService {

    public static final String ASSESSMENT_EXERCISE = "ASSESSMENT_EXERCISE";
    private static final int MINUTE = 1000 * 60;
    private static final int SECOND = 1000;
    /**
     * Length of one repetition cycle in milliseconds, set in onStartCommand from the exercise's
     * cadence seconds (2.5 s gives 2500). It is static, so the value from the latest start applies
     * to every instance.
     */
    private static long CADENCE_TICK;
    /**
     * 100 ms, the interval at which every phase runnable reposts itself.
     */
    private static final long TICK_STEP = SECOND / 10;
    private final Handler mHandler = new Handler();
    /**
     * Zero means not paused; otherwise the wall-clock time the pause began. onLocationChanged also
     * reads it to skip distance while paused.
     */
    private long mPauseStartTime = 0;
    /**
     * Start of the 5-second wake-up window that mResumingTick polls after a resume.
     */
    private long mResumeStartTime;
    private AssessmentExerciseListener assessmentExerciseListener = null;
    /**
     * Wall-clock start of the current phase; every phase transition resets it, so each phase
     * measures its own elapsed time from zero.
     */
    private long mStartTime;
    private boolean mIsGpsMode;
    private boolean mIsInstructionAudioEnabled;
    private int mInstructionMilliseconds;
    private int mCountdownMilliseconds;
    public boolean mIsExerciseRunning;
    private int mBeforeCooldownMilliseconds;
    public int repetition;
    /**
     * Pending prompts keyed by milliseconds since the current phase began.
     * playAllSoundsOlderOrEqual stops at the first future entry, so entries must be added in
     * ascending start order.
     */
    private final List<SoundToPlay> mSoundsToPlay =  new ArrayList<>();
    /**
     * Phase runnable most recently posted through postDelayed, which mResumingTick reposts after a
     * pause.
     */
    private Runnable mPendingTick = null;
    private final IBinder mBinder = new AssessmentBinder();
    private boolean mOneMileCompletedPlayed;
    private boolean mOneKilometerCompletedPlayed;
    private boolean mKeepItUpPlayed;
    private boolean mApproachingMilesPlayed;
    private boolean mApproachingKilometersPlayed;
    private AssessmentExercise mAssessmentExercise;
    private boolean mIsAppClosed;
    private Location mPreviousLocation;
    /**
     * Distance of the current run in metres, added to by onLocationChanged and reset to zero when
     * the warm-up ends.
     */
    private float mMetersRun;

    /**
     * Wake-up loop started by resumeExercise: for the first 5 s after the resume it polls every
     * 100 ms and reports the wake-up time to the listener. After that it moves mStartTime forward
     * by the whole pause, wake-up included, so the paused phase carries on from the elapsed time
     * it had when paused.
     */
    private final Runnable mResumingTick = new Runnable() {
        @Override
        public void run() {
            final long now = System.currentTimeMillis();
            final int wakeupMilliseconds = (int) (now - mResumeStartTime);

            if (wakeupMilliseconds < 5000) {
                assessmentExerciseListener.resume(wakeupMilliseconds);
                mHandler.postDelayed(mResumingTick, 100);
            } else {
                final long pauseDuration = now - mPauseStartTime;
                mStartTime += pauseDuration;
                mPauseStartTime = 0;

                AudioEngine.getInstance().resumeAllPausedSounds();

                // mPendingTick is the phase runnable that was queued when the pause cancelled it,
                // so posting it here continues the same phase. The two strength wheel runnables
                // run together, so both are posted again.
                if (mPendingTick == mExerciseWheelCadenceReps || mPendingTick == mExerciseWheelProgress) {
                    // The cadence tick runs once a cycle, TICK_STEP after the cycle starts, so it
                    // is posted for that point rather than at once.
                    final long elapsed = now - mStartTime;
                    // Worked example with CADENCE_TICK 3000: at elapsed 1200 the delay is 3000 +
                    // 100 - 1200 = 1900, and at elapsed 40 it is 100 - 40 = 60.
                    postDelayed(mExerciseWheelCadenceReps, (elapsed < TICK_STEP ? 0 : CADENCE_TICK) + TICK_STEP - elapsed);
                    postDelayed(mExerciseWheelProgress, 0);
                } else {
                    postDelayed(mPendingTick, 0);
                }
            }
        }
    };
    /**
     * Instruction phase: plays queued prompts and reports progress until mInstructionMilliseconds
     * (9 s for strength, 11 s otherwise), then starts the countdown.
     */
    private final Runnable mInstructionTick = new Runnable() {
        @Override
        public void run() {
            // Cleared on entry so that mPendingTick only names a runnable that is still queued;
            // postDelayed sets it again when the phase reposts itself.
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < mInstructionMilliseconds) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.instruction(currentMilliseconds);
                postDelayed(mInstructionTick, TICK_STEP);
            } else {
                startAssessmentCountdown();
            }
        }
    };
    /**
     * Countdown phase of 3 or 4 s. When it ends it restarts the clock and branches on exercise
     * type.
     */
    private final Runnable mCountdownTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < mCountdownMilliseconds) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.countdown(currentMilliseconds);
                postDelayed(mCountdownTick, TICK_STEP);
            } else {
                mStartTime = System.currentTimeMillis();
                if(!mAssessmentExercise.isStrengthExercise()){
                    // Both prompts are timed against the 10-minute warm-up clock that starts here,
                    // landing 8 s and 4 s before the warm-up ends.
                    mSoundsToPlay.add(new SoundToPlay(9 * MINUTE + 52 * SECOND, AudioEngine.SoundId.AssessmentCardioEndingWarmup));
                    mSoundsToPlay.add(new SoundToPlay(9 * MINUTE + 56 * SECOND, AudioEngine.SoundId.AssessmentCardioCountdown2));
                    postDelayed(mWarmUpTick, TICK_STEP);
                }else {
                    // The strength phase has no end of its own: both wheel runnables keep
                    // reposting until stopExercise or stop cancels them.
                    postDelayed(mExerciseWheelCadenceReps, TICK_STEP);
                    postDelayed(mExerciseWheelProgress, TICK_STEP);
                }
            }
        }
    };
    /**
     * Ten-minute warm-up. At the end it resets the run distance and the once-only prompt flags,
     * because onLocationChanged may already have added distance during the warm-up.
     */
    private final Runnable mWarmUpTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < (10 * MINUTE)) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.warmUp(currentMilliseconds);
                postDelayed(mWarmUpTick, TICK_STEP);
            } else {
                mStartTime = System.currentTimeMillis();
                mMetersRun = 0.0f;
                mOneMileCompletedPlayed = false;
                mOneKilometerCompletedPlayed = false;
                mKeepItUpPlayed = false;
                mApproachingMilesPlayed = false;
                mApproachingKilometersPlayed = false;
                postDelayed(mRunExerciseTick, TICK_STEP);
                // Seeds the distance baseline with the last fix held in lastLocation, so the first
                // location update after this measures from the runner's position at the start of
                // the run.
                mPreviousLocation = lastLocation;
            }
        }
    };
    private final Runnable mFakeGpsTick = new Runnable() {
        @Override
        public void run() {
            if (mMetersRun < 2000.0) {
                mMetersRun += 20.0f;
                mHandler.postDelayed(mFakeGpsTick, 1000);
            }
        }
    };
    /**
     * Timed run that ends at 2000 m or 60 minutes, whichever comes first.
     */
    private final Runnable mRunExerciseTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (mMetersRun < 2000.0 && currentMilliseconds < (60 * MINUTE)) {
                // Distance prompts are checked before the timed ones on every tick; each prompt
                // fires at most once because of the flags that playAudioForDistance keeps.
                playAudioForDistance(mMetersRun);
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.exercise(currentMilliseconds, mMetersRun);
                postDelayed(mRunExerciseTick, TICK_STEP);
            } else {
                if (mIsGpsMode) {
                    stopGps();
                }

                mStartTime = System.currentTimeMillis();
                // These two prompts are timed against the next phase's clock, which starts here:
                // one at once and one 6 s later.
                mSoundsToPlay.add(new SoundToPlay(0, AudioEngine.SoundId.AssessmentCardioCompleted1));
                mSoundsToPlay.add(new SoundToPlay(6 * SECOND, AudioEngine.SoundId.AssessmentCardioCompleted2));
                // The pre-cooldown phase only runs when instruction audio is enabled; otherwise
                // the cooldown follows directly.
                if (mIsInstructionAudioEnabled) {
                    postDelayed(mBeforeCooldownTick, TICK_STEP);
                } else {
                    postDelayed(mCooldownTick, TICK_STEP);
                }
                if (!mAssessmentExercise.isPractice()){
                    // Stores the run's elapsed milliseconds measured before the clock reset above;
                    // practice runs are not stored.
                    storeAssessmentResult(currentMilliseconds);
                }
            }
        }
    };

    /**
     * Cadence beat of the strength wheel. It runs TICK_STEP into a cycle, queues the cadence sound
     * at 0 so it plays at once, reports the current repetition, then increments it. When it runs
     * again after CADENCE_TICK, elapsed is at least CADENCE_TICK, so it restarts the cycle clock
     * and fires again TICK_STEP later for the next beat.
     */
    private final Runnable mExerciseWheelCadenceReps = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < CADENCE_TICK) {
                mSoundsToPlay.add(new SoundToPlay(0, mAssessmentExercise.getAudioCadenceByExercise()));
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.nextRep(currentMilliseconds, repetition);
                repetition++;
                postDelayed(mExerciseWheelCadenceReps, CADENCE_TICK);
            } else {
                mStartTime = System.currentTimeMillis();
                postDelayed(mExerciseWheelCadenceReps, TICK_STEP);
            }
        }
    };

    /**
     * Progress half of the strength wheel: it reports elapsed time every TICK_STEP within a cycle,
     * and once CADENCE_TICK is reached it restarts the clock and reports a full repetition. It
     * shares mStartTime with mExerciseWheelCadenceReps, and both reset it.
     */
    private final Runnable mExerciseWheelProgress = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < CADENCE_TICK) {

                assessmentExerciseListener.exercise(currentMilliseconds);
                postDelayed(mExerciseWheelProgress, TICK_STEP);

            } else {
                mStartTime = System.currentTimeMillis();
                assessmentExerciseListener.fullRep();
                postDelayed(mExerciseWheelProgress, TICK_STEP);
            }
        }
    };
    /**
     * Spoken gap between the run and the cooldown, lasting 12.5 s, or 13.5 s for instructor 1.
     */
    private final Runnable mBeforeCooldownTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < mBeforeCooldownMilliseconds) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.beforeCooldown(currentMilliseconds);
                postDelayed(mBeforeCooldownTick, TICK_STEP);
            } else {
                mStartTime = System.currentTimeMillis();
                postDelayed(mCooldownTick, TICK_STEP);
            }
        }
    };
    /**
     * Seven-minute cooldown, followed by a completion prompt at the start of stretching.
     */
    private final Runnable mCooldownTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < (7 * MINUTE)) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.cooldown(currentMilliseconds);
                postDelayed(mCooldownTick, TICK_STEP);
            } else {
                mStartTime = System.currentTimeMillis();
                mSoundsToPlay.add(new SoundToPlay(0, AudioEngine.SoundId.AssessmentCardioCompleted3));
                postDelayed(mStretchingTick, TICK_STEP);
            }
        }
    };
    /**
     * Final three-minute stretching phase. It posts nothing further when it ends, so the tick
     * chain stops; only the running flag changes, and the service stays alive.
     */
    private final Runnable mStretchingTick = new Runnable() {
        @Override
        public void run() {
            mPendingTick = null;

            final int currentMilliseconds = (int) (System.currentTimeMillis() - mStartTime);

            if (currentMilliseconds < (3 * MINUTE)) {
                playAllSoundsOlderOrEqual(currentMilliseconds);
                assessmentExerciseListener.stretching(currentMilliseconds);
                postDelayed(mStretchingTick, TICK_STEP);
            } else {
                assessmentExerciseListener.completed();
                mIsExerciseRunning = false;
            }
        }
    };

    /**
     * When the preference is on, ringing pauses without a spoken prompt, and returning to idle
     * calls resumeExercise, which only acts if a pause is recorded.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (Preferences.isPauseOnIncomingCallsEnabled()) {
                        pauseExerciseImmediately();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (Preferences.isPauseOnIncomingCallsEnabled()) {
                        resumeExercise();
                    }
                    break;
            }
        }
    };
    /**
     * No-op listener installed in onCreate, so the tick runnables can call the listener before any
     * client has set one.
     */
    private final AssessmentExerciseListener mNullAssessmentListener = new AssessmentExerciseListener() {
        @Override
        public void beforeCooldown(int elapsedMilliseconds) {
        }

        @Override
        public void completed() {
        }

        @Override
        public void cooldown(int elapsedMilliseconds) {
        }

        @Override
        public void countdown(int remainingMilliseconds) {
        }

        @Override
        public void exercise(int elapsedMilliseconds, float metersRun) {
        }

        @Override
        public void exercise(int elapsedMilliseconds) {

        }

        @Override
        public void fullRep() {

        }

        @Override
        public void instruction(int currentMilliseconds) {
        }

        @Override
        public void nextRep(int elapsedMilliseconds, int repetition) {

        }

        @Override
        public void resume(int wakeupMilliseconds) {
        }

        @Override
        public void stretching(int elapsedMilliseconds) {
        }

        @Override
        public void warmUp(int elapsedMilliseconds) {
        }
    };

    private void playResumingPrompt() {
        AudioEngine.getInstance().play(
                AudioEngine.SoundId.AssessmentPressupsResuming,
                getApplicationContext()
        );
    }

    /**
     * Removes every phase runnable and the wake-up loop from the handler, so no tick of any phase
     * can fire afterwards.
     */
    private void cancelAllTickCallbacks() {
        mHandler.removeCallbacks(mResumingTick);
        mHandler.removeCallbacks(mInstructionTick);
        mHandler.removeCallbacks(mCountdownTick);
        mHandler.removeCallbacks(mWarmUpTick);
        mHandler.removeCallbacks(mExerciseWheelCadenceReps);
        mHandler.removeCallbacks(mRunExerciseTick);
        mHandler.removeCallbacks(mCooldownTick);
        mHandler.removeCallbacks(mBeforeCooldownTick);
        mHandler.removeCallbacks(mStretchingTick);
        mHandler.removeCallbacks(mExerciseWheelProgress);
    }

    /**
     * Silent pause used for incoming calls. The start time is kept if already set, so repeated
     * pause events do not shorten the measured pause.
     */
    private void pauseExerciseImmediately() {
        cancelAllTickCallbacks();
        AudioEngine.getInstance().pauseAllPlayingSounds();
        if (0 == mPauseStartTime) {
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Plays the approaching prompt in the user's unit once 1500 m is reached, and the
     * encouragement prompt once 1800 m is reached. Each flag is stored back so the prompt is not
     * repeated.
     */
    private void playAudioForDistance(final float metersRun) {
        if (Preferences.getUnit() == Preferences.Unit.IMPERIAL) {
            mApproachingMilesPlayed = playAudioWithThreshold(
                    1500.0f,
                    AudioEngine.SoundId.AssessmentCardioPrompt3Miles,
                    mApproachingMilesPlayed,
                    metersRun
            );
        } else {
            mApproachingKilometersPlayed = playAudioWithThreshold(
                    1500.0f,
                    AudioEngine.SoundId.AssessmentCardioPrompt3Km,
                    mApproachingKilometersPlayed,
                    metersRun
            );
        }
        mKeepItUpPlayed = playAudioWithThreshold(
                1800.0f,
                AudioEngine.SoundId.AssessmentCardioPrompt2,
                mKeepItUpPlayed,
                metersRun
        );
    }

    /**
     * Returns the updated played flag: a prompt plays only on the first call where metersRun is at
     * or past the threshold. For example, at 1499 m with played false it returns false; at 1500 m
     * it plays and returns true, and later calls return true without playing.
     */
    private boolean playAudioWithThreshold(
            final float threshold,
            final AudioEngine.SoundId soundId,
            boolean played,
            final float metersRun) {
        if (!played && (metersRun >= threshold)) {
            AudioEngine.getInstance().play(soundId, getApplicationContext());
            played = true;
        }
        return played;
    }

    /**
     * Every phase reschedules through here so mPendingTick always names the last runnable queued,
     * which is what mResumingTick reposts.
     */
    private void postDelayed(final Runnable runnable, final long delayMillis) {
        mPendingTick = runnable;
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Clears any pause, restarts the clock and queues the type-specific countdown prompt at 0.
     */
    private void startAssessmentCountdown() {
        mPauseStartTime = 0;

        mStartTime = System.currentTimeMillis();

        // GPS starts here, before the countdown and warm-up, so location fixes can arrive before
        // the run begins.
        if (!mAssessmentExercise.isStrengthExercise() && mIsGpsMode) {
            initializeGps();
        }

        mSoundsToPlay.add(new SoundToPlay(
                0,
                mAssessmentExercise.isStrengthExercise()?
                        AudioEngine.SoundId.AssessmentPressupsCountdown
                        :AudioEngine.SoundId.AssessmentCardioCountdown1
        ));
        postDelayed(mCountdownTick, TICK_STEP);
    }

    /**
     * Queues the intro prompt at 0 and a follow-up at 5 s, or 6 s for id 1. Other ids queue no
     * prompts, but the instruction phase still runs for its full length.
     */
    private void startInstruction() {
        mPauseStartTime = 0;
        mStartTime = System.currentTimeMillis();

        switch(mAssessmentExercise.getAssessmentExerciseId()){
            case 3:
                mSoundsToPlay.add(new SoundToPlay(
                        0,
                        AudioEngine.SoundId.AssessmentPressupsIntro
                ));
                mSoundsToPlay.add(new SoundToPlay(
                        5 * SECOND,
                        AudioEngine.SoundId.AssessmentPressupsInPosition
                ));
                break;
            case 4:
                mSoundsToPlay.add(new SoundToPlay(
                        0,
                        AudioEngine.SoundId.AssessmentSitupsIntro
                ));
                mSoundsToPlay.add(new SoundToPlay(
                        5 * SECOND,
                        AudioEngine.SoundId.AssessmentPressupsInPosition
                ));
                break;
            case 5:
                mSoundsToPlay.add(new SoundToPlay(
                        0,
                        AudioEngine.SoundId.AssessmentSquatsIntro
                ));
                mSoundsToPlay.add(new SoundToPlay(
                        5 * SECOND,
                        AudioEngine.SoundId.AssessmentPressupsInPosition
                ));
                break;
            case 1:
                mSoundsToPlay.add(new SoundToPlay(
                        0,
                        AudioEngine.getInstance().getAssessmentWarmUpInstruction()
                ));
                mSoundsToPlay.add(new SoundToPlay(
                        6 * SECOND,
                        AudioEngine.SoundId.AssessmentCardioWarmupIntro
                ));
                break;
        }

        postDelayed(mInstructionTick, TICK_STEP);
    }

    /**
     * Full teardown used by onDestroy: cancels ticks, stops GPS, leaves the foreground and
     * unregisters the call listener.
     */
    private void stop() {
        cancelAllTickCallbacks();
        if (mIsGpsMode) {
            stopGps();
        }

        stopForeground(true);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Only GPS runs are stored. The result is saved in seconds (for example 754321 ms becomes
     * 754.321), the personalisation status is set to 5 for the initial assessment or 6 otherwise,
     * and the average level is recalculated over the latest assessment's completed exercises.
     */
    private void storeAssessmentResult(final long milliseconds) {

        if (mIsGpsMode) {
            DatabaseQuerier.storeAssessmentExerciseResult(
                    getApplicationContext(),
                    new GraphLoadedEvent(
                            AssessmentTabs.getExerciseTypeFromName("CARDIO"),
                            (float)milliseconds/1000,
                            System.currentTimeMillis(),
                            DatabaseQuerier.getLatestAssessmentId(getApplicationContext())
                    )
            );

            Preferences.setPersonalisationStatus(
                    Preferences.isInitialAssessment() ? 5 : 6
            );
            Preferences.setSkipAssessmentTimestamp(0L);
            List<GraphLoadedEvent> eventList = DatabaseQuerier.getCompletedListExercisesByAssessmentId(
                    ArmyFitApplication.getContext(),
                    DatabaseQuerier.getLatestAssessmentId(ArmyFitApplication.getContext())
            );
            GraphLoadedEvent.calculateAverageLevel(ArmyFitApplication.getContext(), eventList);

        }
    }

    /**
     * Phase length set in onStartCommand; it is 0 until then.
     */
    public int getBeforeCooldownMilliseconds() {
        return mBeforeCooldownMilliseconds;
    }

    public int getCountdownMilliseconds() {
        return mCountdownMilliseconds;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the null listener field, so ticks always have a target until
        // setChallengeListener is called.
        assessmentExerciseListener = mNullAssessmentListener;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    /**
     * Adds the distance from the previous fix unless a pause is recorded. The previous fix is
     * updated either way, so movement during a pause is not counted after resuming.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (null != mPreviousLocation) {
            final float distance = location.distanceTo(mPreviousLocation);
            if (0 == mPauseStartTime) {

                mMetersRun += distance;
            }
        }

        mPreviousLocation = location;
    }


    @Override
    public void onRebind(final Intent intent) {
        // A client is bound again, so the foreground notification set in onUnbind is no longer
        // kept.
        stopForeground(true);
    }

    /**
     * Does nothing when the intent or its exercise extra is null, as on a sticky restart. Phase
     * lengths are fixed here from preferences before the first phase starts.
     */
    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        if (null != intent) {
            mAssessmentExercise = intent.getParcelableExtra(ASSESSMENT_EXERCISE);
            if (mAssessmentExercise!=null) {
                CADENCE_TICK = (long) (mAssessmentExercise.getCadenceTimeByExercise() * 1000);
                repetition = 1;
                final TelephonyManager telephonyManager =
                        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                mIsGpsMode = intent.getBooleanExtra("IS_GPS_MODE", false);
                mIsInstructionAudioEnabled = Preferences.isAudioEnabled() &&
                        Preferences.isAudioInstructionEnabled();
                // The countdown is 4 s when audio instruction is on and 3 s otherwise.
                mInstructionMilliseconds = mAssessmentExercise.isStrengthExercise()? 9 * SECOND : 11 * SECOND;
                mCountdownMilliseconds = Preferences.isAudioEnabled() &&
                        Preferences.isAudioInstructionEnabled() ?
                        (4 * SECOND) : (3 * SECOND);
                mBeforeCooldownMilliseconds = 1 == Preferences.getInstructor() ?
                        13500 : 12500;

                if (mIsInstructionAudioEnabled) {
                    startInstruction();
                } else {
                    startAssessmentCountdown();
                }
                mIsExerciseRunning = true;
                startServiceWakeLock();
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which the check
        // above turns into a no-op.
        return START_STICKY;
    }

    /**
     * While an exercise is running, the service is promoted to the foreground with a notification
     * that cannot be cleared, so ticks continue after the last client unbinds. Returning true
     * makes the system call onRebind later.
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        if (mIsExerciseRunning) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this, "army_fit_notifications");

            final Intent contentIntent = new Intent(this, NotificationActivity.class);
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(
                    this,
                    0,
                    contentIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK
            ));
            builder.setSmallIcon(R.drawable.ic_notification_army);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_army));
            builder.setTicker("Assessment is running");
            builder.setAutoCancel(false);
            builder.setContentTitle("100% ArmyFit");
            builder.setContentText("Assessment is running");

            final Notification notification = builder.build();
            notification.flags |= Notification.FLAG_NO_CLEAR;

            startForeground(1, notification);
        }
        return true;
    }

    /**
     * Pause that the user starts, with a spoken stop prompt. It does nothing if a pause is already
     * recorded. pauseExerciseCooldown differs only in the prompt.
     */
    public void pauseExercise() {
        if (0 == mPauseStartTime) {
            cancelAllTickCallbacks();
            AudioEngine.getInstance().pauseAllPlayingSounds();
            AudioEngine.getInstance().play(
                    AudioEngine.SoundId.MuscularStopped,
                    getApplicationContext()
            );
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    public void pauseExerciseCooldown() {
        if (0 == mPauseStartTime) {
            cancelAllTickCallbacks();
            AudioEngine.getInstance().pauseAllPlayingSounds();
            AudioEngine.getInstance().play(
                    AudioEngine.SoundId.CooldownStopped,
                    getApplicationContext()
            );
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Plays and removes every queued sound due at or before the given phase time, stopping at the
     * first future entry. An entry at 6000 stays queued at 5900 and plays on the tick at or after
     * 6000. Each entry carries either a sound id or a file id, and the id is preferred when set.
     */
    public void playAllSoundsOlderOrEqual(final int milliseconds) {
        final Iterator<SoundToPlay> iterator = mSoundsToPlay.iterator();
        while (iterator.hasNext()) {
            final SoundToPlay soundToPlay = iterator.next();

            if (soundToPlay.mStartMillisecond <= milliseconds) {
                Timber.d("[AUDIO] Pending sound %s @ %d ms", soundToPlay, milliseconds);

                iterator.remove();
                if (soundToPlay.mSoundId!=null) {
                    AudioEngine.getInstance().play(soundToPlay.mSoundId, getApplicationContext());
                }else {
                    AudioEngine.getInstance().play(soundToPlay.mSoundFileId, getApplicationContext());
                }
            } else {
                break;
            }
        }
    }

    /**
     * Only acts while paused. The resuming prompt is delayed 1000 ms unless instructor 1, and any
     * pending wake-up loop is removed first so only one runs.
     */
    public void resumeExercise() {
        if (mPauseStartTime > 0) {
            mResumeStartTime = System.currentTimeMillis();
            mHandler.postDelayed(() -> playResumingPrompt(), 1 != Preferences.getInstructor() ? 1000 : 0);
            mHandler.removeCallbacks(mResumingTick);
            mHandler.post(mResumingTick);
        }
    }

    public void setAppClosed(boolean isAppClosed) {
        mIsAppClosed = isAppClosed;
    }

    public void setChallengeListener(AssessmentExerciseListener assessmentExerciseListener) {
        this.assessmentExerciseListener = assessmentExerciseListener;
    }

    /**
     * Requires that onStartCommand has set the exercise. For strength exercises it speaks a stop
     * prompt unless the app is marked closed, choosing the squats prompt for the last strength
     * exercise.
     */
    public void stopExercise() {
        AudioEngine.getInstance().stopAllPlayingSounds();
        if (!mAssessmentExercise.isStrengthExercise()) {
            if (mIsGpsMode) {
                stopGps();
            }
        } else {
            if (!mIsAppClosed) {
                AudioEngine.getInstance().play(
                        mAssessmentExercise.isLastStrengthExercise()?
                                AudioEngine.SoundId.AssessmentSquatsStopped
                                :AudioEngine.SoundId.AssessmentPressupsStopped,
                        getApplicationContext()
                );
            }
        }

        cancelAllTickCallbacks();
        stopForeground(true);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Ends the session from the cooldown: plays its completion prompt, then does the same teardown
     * as stop.
     */
    public void stopExerciseCooldown() {
        AudioEngine.getInstance().stopAllPlayingSounds();
        AudioEngine.getInstance().play(
                AudioEngine.SoundId.ChallengeCompleteCooldownStopped,
                getApplicationContext()
        );

        cancelAllTickCallbacks();

        if (mIsGpsMode) {
            stopGps();
        }

        stopForeground(true);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Lets a bound client reach the service instance and call its public methods directly.
     */
    public class AssessmentBinder extends Binder {
        public AssessmentExerciseService getService() {
            return AssessmentExerciseService.this;
        }
    }

    /**
     * Timed prompt entry for mSoundsToPlay; each constructor sets exactly one of the two ids and
     * leaves the other null.
     */
    public static class SoundToPlay {
        public long mStartMillisecond;
        public AudioEngine.SoundId mSoundId;
        public AudioEngine.SoundFileId mSoundFileId;

        public SoundToPlay(long mStartMillisecond, AudioEngine.SoundId mSoundId){
            this.mStartMillisecond=mStartMillisecond;
            this.mSoundId=mSoundId;
            this.mSoundFileId=null;
        }

        @Override
        public String toString() {
            return "SoundToPlay{" +
                    "mStartMillisecond=" + mStartMillisecond +
                    ", mSoundId=" + mSoundId +
                    ", mSoundFileId=" + mSoundFileId +
                    '}';
        }

        public SoundToPlay(long mStartMillisecond, AudioEngine.SoundFileId mSoundFileId){
            this.mStartMillisecond=mStartMillisecond;
            this.mSoundId=null;
            this.mSoundFileId=mSoundFileId;
        }
    }
}
