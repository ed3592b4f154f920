/*
 * Runs a timed workout as a chain of phases scheduled on a Handler: an optional spoken
 * instruction, then a countdown. Cardio continues through warm-up, an optional after-warm-up,
 * exercise, an optional before-cooldown, cooldown and stretching, while other types end after the
 * exercise phase. Each phase is a Runnable that reposts itself every 40 ms, measures elapsed time
 * from mStartTime, plays queued sounds that are due, and reports progress to the ExerciseListener;
 * when its length runs out it resets mStartTime and posts the next phase. onStartCommand must run
 * first because it sets mExercise and the phase lengths; clients then bind through ExerciseBinder
 * and drive pause, resume, cooldown and stop.
 */
package com.garnevik.armyfit.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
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

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.NotificationActivity;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.exercise.ExerciseListener;
import com.garnevik.armyfit.exercise.Exercises;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ExerciseService extends BaseGpsService
{
    private final static int SECOND = 1000;

    /**
     * Set in onStartCommand and read by every tick, so the ticks and the public controls depend on
     * a start command having supplied a known exercise id.
     */
    private Exercise mExercise;
    /**
     * Wall-clock time at which the current phase began; each tick subtracts it from now to get the
     * phase's elapsed milliseconds. The resuming tick pushes it forward by the paused span, so the
     * paused time is not counted.
     */
    private long mStartTime;
    /**
     * Zero means not paused; any other value is when the pause began. pauseExercise and
     * pauseExerciseCooldown act only while it is zero, resumeExercise acts only while it is
     * positive, and onLocationChanged adds distance only while it is zero.
     */
    private long mPauseStartTime = 0L;
    /**
     * Set by resumeExercise; the resuming tick keeps counting until 5000 ms have passed since this
     * time.
     */
    private long mResumeStartTime;
    private boolean mIsAppClosed;
    /**
     * True from a successful onStartCommand until the run completes or is stopped; onUnbind uses
     * it to decide whether to go foreground.
     */
    private boolean mIsExerciseRunning;
    private boolean mIsGpsMode;
    /**
     * Both audio preferences must be on; this selects whether the instruction, after-warm-up and
     * before-cooldown phases run at all.
     */
    private boolean mIsInstructionAudioEnabled;
    /**
     * Called on every tick without a null check; onCreate installs the no-op listener so ticks can
     * run before a client attaches one.
     */
    private ExerciseListener mExerciseListener = null;

    /**
     * Delay between ticks, about 25 ticks per second, which also sets how late a queued sound may
     * start.
     */
    private static final long TICK_STEP = 40L;

    /**
     * Queue of sounds, each with an offset in ms from the current phase's mStartTime. It is read
     * front to back and reading stops at the first entry not yet due, so a later entry waits
     * behind an earlier one. Entries still queued when a phase ends stay in the list and are then
     * measured against the next phase's clock.
     */
    private final List<SoundToPlay> mSoundsToPlay = new ArrayList<>();

    /**
     * Phase lengths in ms, computed in onStartCommand from the exercise name, audio settings,
     * instructor, gender and level.
     */
    private int mInstructionMilliseconds;
    private int mCountdownMilliseconds;
    private int mAfterWarmUpMilliseconds;
    /**
     * Recomputed at the end of a cardio exercise phase as the base plus the encouragement delay,
     * and overwritten again by proceedToCooldown.
     */
    private int mBeforeCooldownMilliseconds;
    /**
     * Keeps the onStartCommand value so adding the encouragement delay never stacks on an earlier
     * addition.
     */
    private int mBeforeCooldownBaseMilliseconds;

    /**
     * Last fix seen; distance is added only when this is non-null. Setting it to lastLocation when
     * the exercise phase starts makes the next segment measure from the current position.
     */
    private Location mPreviousLocation;
    /**
     * Meters run during the exercise phase; reset to zero when that phase starts, so distance
     * covered during warm-up is dropped.
     */
    private float mMetersRun;
    /**
     * From the SESSION_ID extra, default 0; passed on when the finished run is stored.
     */
    private int sessionId;

//    Handler with callbacks to manage the current state of the exercise

    private final Handler mHandler = new Handler();

    /**
     * The phase Runnable last scheduled through postDelayed. Each tick clears it when it runs and
     * sets it again when it reposts, so after cancelAllTickCallbacks it still names the phase that
     * was interrupted, and the resuming tick reposts it.
     */
    private Runnable mPendingTick = null;

    /**
     * Posted 300 ms after resumeExercise starts the five-second resume count.
     */
    private void playResumesIn321()
    {
        AudioEngine.getInstance().play(AudioEngine.SoundId.ResumesIn321, getApplicationContext());
    }

    /**
     * Removes every phase Runnable including the resuming tick, but leaves mPendingTick untouched
     * so a later resume knows which phase to continue.
     */
    private void cancelAllTickCallbacks()
    {
        mHandler.removeCallbacks(mResumingTick);
        mHandler.removeCallbacks(mInstructionTick);
        mHandler.removeCallbacks(mCountdownTick);
        mHandler.removeCallbacks(mWarmUpTick);
        mHandler.removeCallbacks(mAfterWarmUpTick);
        mHandler.removeCallbacks(mExerciseTick);
        mHandler.removeCallbacks(mBeforeCooldownTick);
        mHandler.removeCallbacks(mCooldownTick);
        mHandler.removeCallbacks(mStretchingTick);
    }

    private void pauseExerciseImmediately()
    {
        // Used when a call rings. Unlike pauseExercise, it plays no sound and always cancels the
        // ticks, but an existing pause keeps its start time.
        cancelAllTickCallbacks();
        AudioEngine.getInstance().pauseAllPlayingSounds();
        if(0L == mPauseStartTime)
            mPauseStartTime = System.currentTimeMillis();
    }

    /**
     * All phase scheduling passes through here so mPendingTick tracks the phase; the resuming tick
     * posts itself directly so it never replaces the interrupted phase.
     */
    private void postDelayed(final Runnable runnable, final long delay)
    {
        mPendingTick = runnable;
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Starts the countdown phase with a fresh clock and clears any pause, which is why
     * restartExercise can call it while paused. The two run types get their warm-up instruction at
     * 0 ms and the get-ready cue at 7000 ms; every other exercise gets a single countdown sound at
     * 0 ms.
     */
    private void startCountdown()
    {
        mPauseStartTime = 0L;
        mStartTime = System.currentTimeMillis();

        // Name checks here and below ignore case; GPS starts only for the two named runs in GPS
        // mode and is stopped again when their exercise phase ends.
        if((mExercise.getName().equalsIgnoreCase("STEADY RUN") || mExercise.getName().equalsIgnoreCase("INTERVALS")) && mIsGpsMode)
        {
            initializeGps();
        }


        if(!mExercise.getName().equalsIgnoreCase("STEADY RUN") && !mExercise.getName().equalsIgnoreCase("INTERVALS"))
        {
            mSoundsToPlay.add(new SoundToPlay(0L, AudioEngine.SoundId.MuscularCountdown));
        }
        else
        {
            mSoundsToPlay.add(new SoundToPlay(0, AudioEngine.getInstance().getWarmUpInstruction(mExercise.getName())));

            mSoundsToPlay.add(new SoundToPlay(7000, AudioEngine.SoundId.GetReady321LetsGo));
        }
        postDelayed(mCountdownTick, TICK_STEP);
    }

    /**
     * Queues the exercise's spoken instruction at 0 ms and runs the instruction phase, which then
     * hands over to startCountdown.
     */
    private void startInstruction()
    {
        mPauseStartTime = 0L;
        mStartTime = System.currentTimeMillis();
        mSoundsToPlay.add(new SoundToPlay(0L, AudioEngine.getInstance().getExerciseInstruction(mExercise.getName())));
        postDelayed(mInstructionTick, TICK_STEP);
    }

    /**
     * Full teardown used by onDestroy: cancels ticks, stops GPS in GPS mode, drops the foreground
     * notification and stops listening for call state.
     */
    private void stop()
    {
        cancelAllTickCallbacks();
        if(mIsGpsMode)
        {
            stopGps();
        }
        stopForeground(true);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Maps real elapsed time to a scaled time: the first 15 s pass unchanged, the middle runs 20
     * times faster, and the last 15 s pass unchanged again and end exactly at totalMilliseconds.
     * With total 600000 the bend is at 43500 ms, where both formulas give 585000, and 58500 ms
     * maps to 600000.
     */
    private int timeWarp(long milliseconds, long totalMilliseconds)
    {
        long result = 0L;
        if(milliseconds < 15000)
        {
            result = milliseconds;
        }
        else if(milliseconds > ((totalMilliseconds - 30000 + 300000) / 20))
        {
            result = milliseconds + (-570000 - totalMilliseconds + totalMilliseconds * 20) / 20;
        }
        else
        {
            result = (milliseconds - 15000) * 20 + 15000;
        }

        return (int) result;
    }

    /**
     * Same shape as timeWarp with a factor of 5. With total 600000 the bend is at 129000 ms, where
     * both formulas give 585000, and 144000 ms maps to 600000.
     */
    private int timeWarp2(long milliseconds, long totalMilliseconds)
    {
        long result = 0L;
        if(milliseconds < 15000)
        {
            result = milliseconds;
        }
        else if(milliseconds > ((totalMilliseconds - 30000 + 75000) / 5))
        {
            result = milliseconds + (-120000 - totalMilliseconds + totalMilliseconds * 5) / 5;
        }
        else
        {
            result = (milliseconds - 15000) * 5 + 15000;
        }

        return (int) result;
    }

    //    Runnables to process every tick

    private final Runnable mResumingTick = new Runnable()
    {
        // For the first 5000 ms after resumeExercise it only reports the count through resume.
        // After that it shifts mStartTime by the whole paused span, including these five seconds,
        // so the phase continues from the elapsed time it had at the pause. Example: a phase
        // started at 1000, paused at 11000 (10000 elapsed), resumed at 20000; at 25000 mStartTime
        // becomes 15000 and elapsed is again 10000.
        @Override
        public void run()
        {
            long now = System.currentTimeMillis();
            int milliseconds = (int) (now - mResumeStartTime);
            if(milliseconds < 5000)
            {
                mExerciseListener.resume(milliseconds);
                mHandler.postDelayed(mResumingTick, TICK_STEP);
            }
            else
            {
                mStartTime += (now - mPauseStartTime);
                mPauseStartTime = 0L;
                AudioEngine.getInstance().resumeAllPausedSounds();
                // Reposts the interrupted phase immediately; sounds paused earlier are resumed
                // just before so audio and clock restart together.
                postDelayed(mPendingTick, 0L);
            }
        }
    };

    private final Runnable mInstructionTick = new Runnable()
    {
        @Override
        public void run()
        {
            // Cleared first and set again by the repost, so a phase that finishes leaves
            // mPendingTick pointing at the phase it hands over to.
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mInstructionMilliseconds)
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.instruction(milliseconds);
                postDelayed(mInstructionTick, TICK_STEP);
            }
            else
            {
                // startCountdown resets mStartTime itself, so the countdown starts at 0 ms.
                startCountdown();
            }
        }
    };

    private final Runnable mCountdownTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mCountdownMilliseconds)
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.countdown(milliseconds);
                postDelayed(mCountdownTick, TICK_STEP);
            }
            else
            {
                // Cardio goes on to warm-up; other types load the exercise's own sound schedule
                // and go straight to the exercise phase, timed from this reset.
                mStartTime = System.currentTimeMillis();
                if(Exercise.Type.CARDIO == mExercise.getType())
                {
                    postDelayed(mWarmUpTick, TICK_STEP);
                }
                else
                {
                    mExercise.fillSoundsToPlay(mSoundsToPlay);
                    postDelayed(mExerciseTick, TICK_STEP);
                }
            }
        }
    };


    private final Runnable mWarmUpTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mExercise.getWarmUpMilliseconds())
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.warmUp(milliseconds);
                postDelayed(mWarmUpTick, TICK_STEP);
            }
            else
            {
                mStartTime = System.currentTimeMillis();
                // Any cardio exercise not named steady run takes the second branch, which uses the
                // intervals sounds. With instruction audio both branches play a warm-up-complete
                // cue and an instruction through the after-warm-up phase; without it they reset
                // distance and start the exercise phase at once.
                if (mExercise.getName().equalsIgnoreCase("Steady run"))
                {
                    if(mIsInstructionAudioEnabled)
                    {
                        mSoundsToPlay.add(new SoundToPlay(0L, AudioEngine.SoundId.WarmUpComplete));
                        // Offset is 2000 ms after the cue here and 3500 ms in the other branch,
                        // both counted from the after-warm-up phase start set just above.
                        mSoundsToPlay.add(new SoundToPlay(2000L, AudioEngine.getInstance().getRunInstruction("Steady run")));
                        postDelayed(mAfterWarmUpTick, TICK_STEP);
                    }
                    else
                    {
                        mPreviousLocation = lastLocation;
                        mMetersRun = 0.0F;
                        mExercise.fillSoundsToPlay(mSoundsToPlay);
                        postDelayed(mExerciseTick, TICK_STEP);
                    }
                }
                else
                {
                    if(mIsInstructionAudioEnabled)
                    {
                        mSoundsToPlay.add(new SoundToPlay(0L, AudioEngine.SoundId.WarmUpCompleteIntervals));
                        mSoundsToPlay.add(new SoundToPlay(3500L, AudioEngine.getInstance().getIntervalsFastRunInstruction(0)));
                        postDelayed(mAfterWarmUpTick, TICK_STEP);
                    }
                    else
                    {
                        mPreviousLocation = lastLocation;
                        mMetersRun = 0.0F;
                        mExercise.fillSoundsToPlay(mSoundsToPlay);
                        postDelayed(mExerciseTick, TICK_STEP);
                    }
                }
            }
        }
    };

    private final Runnable mAfterWarmUpTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mAfterWarmUpMilliseconds)
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.afterWarmUp(milliseconds);
                postDelayed(mAfterWarmUpTick, TICK_STEP);
            }
            else
            {
                mStartTime = System.currentTimeMillis();
                // Only the two named runs reset the distance baseline, so mMetersRun counts from
                // the start of the exercise phase.
                if(mExercise.getName().equalsIgnoreCase("Steady run") || mExercise.getName().equalsIgnoreCase("INTERVALS"))
                {
                    mPreviousLocation = lastLocation;
                    mMetersRun = 0.0F;
                }
                mExercise.fillSoundsToPlay(mSoundsToPlay);
                postDelayed(mExerciseTick, TICK_STEP);
            }
        }
    };

    private final Runnable mExerciseTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            mExercise.getName().equalsIgnoreCase("Steady run");

            // The exercise's own length ends this phase; its sound schedule was loaded by
            // fillSoundsToPlay when the phase started.
            if(milliseconds < mExercise.getExerciseMilliseconds())
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.exercise(milliseconds);
                postDelayed(mExerciseTick, TICK_STEP);
            }
            else
            {
                mStartTime = System.currentTimeMillis();
                if(Exercise.Type.CARDIO == mExercise.getType())
                {
                    mExerciseListener.runningCompleted();

                    // The delay chosen per file is how long the cooldown instruction waits after
                    // the encouragement, and the before-cooldown phase is lengthened by the same
                    // amount. Example: base 11500 plus 5000 gives 16500 ms. Files not listed keep
                    // a delay of 0.
                    AudioEngine.SoundFileId soundFileId = AudioEngine.getInstance().getRandomCardioAfterEncouragement(mExercise.getName());
                    int delay = 0;
                    switch (soundFileId)
                    {
                        case id_40_RememberEveryRunGetsYouCloserToArmyFit:
                        case id_430_RememberEveryRunGetsYouCloserToArmyFit:
                        case id_38_GoodJobCheckTotalDistance:
                        case id_111_GoodJobCheckTotalDistance:
                            delay = 5000;
                            break;
                        case id_37_GoodJobAnotherWorkoutUnderYourBelt:
                        case id_423_GoodJobAnotherWorkoutUnderYourBelt:
                        case id_36_ExcellentJobThatWasAGreatRun:
                            delay = 3000;
                            break;
                        case id_39_GreatWorkOut:
                        case id_425_GreatWorkOut:
                        case id_496_GreatWorkOut:
                            delay =1500;
                            break;
                        case id_112_GreatWorkOut:
                            delay = 1000;
                            break;
                        case id_114_WellDoneOnGettingAnotherRun:
                        case id_432_WellDoneOnAnotherRun:
                            delay = 2000;
                            break;
                        case id_498_WellDoneOnGettingAnotherRun:
                        case id_422_ExcellentJobThatWasAGreatRun:
                        case id_41_WellDoneOnAnotherRun:
                            delay = 2500;
                            break;
                        case id_113_ReallyGettingIntoStride:
                        case id_497_ReallyGettingIntoStride:
                            delay = 3000;
                            break;
                        case id_424_GoodJobCheckTotalDistance:
                        case id_495_GoodJobCheckTotalDistance:
                            delay =6000;
                            break;
                    }

                    mBeforeCooldownMilliseconds = mBeforeCooldownBaseMilliseconds + delay;
                    mSoundsToPlay.add(new SoundToPlay(0L, soundFileId));
                    mSoundsToPlay.add(new SoundToPlay(delay, AudioEngine.getInstance().getCooldownInstruction(mExercise.getName())));

                    if((mExercise.getName().equalsIgnoreCase("STEADY RUN") || mExercise.getName().equalsIgnoreCase("INTERVALS")) && mIsGpsMode)
                    {
                        stopGps();
                    }

                    // Without instruction audio the before-cooldown phase is skipped; the two
                    // queued sounds then play from the cooldown phase clock instead.
                    if(mIsInstructionAudioEnabled)
                    {
                        postDelayed(mBeforeCooldownTick, TICK_STEP);
                    }
                    else
                    {
                        postDelayed(mCooldownTick, TICK_STEP);
                    }
                }
                else
                {
                    // Non-cardio ends here with no further tick; stretching and storing apply only
                    // to cardio.
                    AudioEngine.getInstance().play(AudioEngine.SoundId.MuscularCompleted, getApplicationContext());
                    mExerciseListener.completed();
                    mIsExerciseRunning = false;
                }
            }
        }
    };

    private final Runnable mBeforeCooldownTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mBeforeCooldownMilliseconds)
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.beforeCooldown(milliseconds);
                postDelayed(mBeforeCooldownTick, TICK_STEP);
            }
            else
            {
                // Cooldown starts with a fresh clock so its sounds and its length count from zero.
                mStartTime = System.currentTimeMillis();
                postDelayed(mCooldownTick, TICK_STEP);
            }
        }
    };

    private final Runnable mCooldownTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mExercise.getCooldownMilliseconds())
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.cooldown(milliseconds);
                postDelayed(mCooldownTick, TICK_STEP);
            }
            else
            {
                mStartTime = System.currentTimeMillis();
                // Queued at 0 ms of the stretching phase, which starts with the clock reset just
                // above.
                mSoundsToPlay.add(new SoundToPlay( 0L, AudioEngine.SoundId.FinishWithStretches));
                postDelayed(mStretchingTick, TICK_STEP);
            }
        }
    };

    private final Runnable mStretchingTick = new Runnable()
    {
        @Override
        public void run()
        {
            mPendingTick = null;
            int milliseconds = (int) (System.currentTimeMillis() - mStartTime);
            if(milliseconds < mExercise.getStretchingMilliseconds())
            {
                playAllSoundsOlderOrEqual(milliseconds);
                mExerciseListener.stretching(milliseconds);
                postDelayed(mStretchingTick, TICK_STEP);
            }
            else
            {
                // Hands the final distance to the exercise before the listener is told the run is
                // complete.
                if((mExercise.getName().equalsIgnoreCase("STEADY RUN") || mExercise.getName().equalsIgnoreCase("INTERVALS")) && mIsGpsMode)
                {
                    mExercise.setDistanceRunForNextStoreEvent((int) mMetersRun);
                }
                mExerciseListener.completed();
                // The run is stored only when the listener allows it and GPS mode is on; the no-op
                // listener allows it, so a run finishing with no client attached is still stored
                // in GPS mode.
                if(mExerciseListener.canSaveAfterStretching())
                {
                    if (mIsGpsMode)
                        mExercise.storeEvent(ExerciseService.this, -1, "ExerciseService mStretchingTick", sessionId);
                }
                mIsExerciseRunning = false;
            }
        }
    };

    /**
     * Plays every sound whose offset is at or below the phase's elapsed time, removing each as it
     * plays, and stops at the first one not yet due. Example: a queue of offsets 0 and 7000 at 40
     * ms plays the first entry and leaves the second for later ticks. An entry plays its SoundId
     * when set, otherwise its SoundFileId.
     */
    public void playAllSoundsOlderOrEqual(int milliseconds)
    {
        Iterator<SoundToPlay> i = mSoundsToPlay.iterator();
        StringBuilder s = new StringBuilder();
        while(i.hasNext())
        {
            SoundToPlay soundToPlay = i.next();
            s.append(String.format(", %d", soundToPlay.mStartMillisecond));
            if(soundToPlay.mStartMillisecond <= milliseconds)
            {
                i.remove();
                if(null != soundToPlay.mSoundId)
                    AudioEngine.getInstance().play(soundToPlay.mSoundId, getApplicationContext());
                else
                    AudioEngine.getInstance().play(soundToPlay.mSoundFileId, getApplicationContext());
            }
            else
                break;
        }
    }

    /**
     * When the pause-on-call preference is on, ringing pauses without sound and idle resumes.
     * Off-hook is ignored, so an answered call keeps the run paused until the line goes idle. Idle
     * with no pause does nothing, because resumeExercise requires a pause start time.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener()
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            switch (state)
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    if(Preferences.isPauseOnIncomingCallsEnabled())
                    {
                        resumeExercise();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if(Preferences.isPauseOnIncomingCallsEnabled())
                    {
                        pauseExerciseImmediately();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
            }
        }
    };

    /**
     * Installed by onCreate and used until setExerciseListener replaces it; all progress callbacks
     * do nothing.
     */
    private final ExerciseListener mNullExerciseListener = new ExerciseListener()
    {
        @Override
        public void instruction(int milliseconds)
        {
        }

        @Override
        public void countdown(int milliseconds)
        {
        }

        @Override
        public void warmUp(int milliseconds)
        {
        }

        @Override
        public void afterWarmUp(int milliseconds)
        {
        }

        @Override
        public void exercise(int milliseconds)
        {
        }

        @Override
        public void runningCompleted()
        {
        }

        @Override
        public void beforeCooldown(int milliseconds)
        {
        }

        @Override
        public void cooldown(int milliseconds)
        {
        }

        @Override
        public void stretching(int milliseconds)
        {
        }

        @Override
        public void completed()
        {
        }

        @Override
        public void resume(int milliseconds)
        {
        }

        @Override
        public boolean canSaveAfterStretching()
        {
            // Returning true lets a run that finishes with no client attached still be stored.
            return true;
        }
    };

    /**
     * Returns the binder that hands the service itself to the client.
     */
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * When a run is still active as the last client unbinds, the service moves to the foreground
     * with an ongoing notification that opens NotificationActivity. Returning true makes later
     * binds arrive through onRebind, which removes that notification.
     */
    public boolean onUnbind(Intent intent)
    {
        if(mIsExerciseRunning)
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "army_fit_notifications");
            Intent notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            android.app.PendingIntent pIntent = android.app.PendingIntent.getActivity(this, 0, notificationIntent, android.app.PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pIntent);

            builder.setSmallIcon(R.drawable.ic_notification_army);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_army));

            builder.setTicker("Exercise is running");
            builder.setAutoCancel(false);
            builder.setContentTitle("100% ArmyFit");
            builder.setContentText("Exercise is running");

            Notification n = builder.getNotification();
            // FLAG_NO_CLEAR keeps the user from swiping the notification away while the run
            // continues.
            n.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, n);
        }

        return true;
    }

    public void onCreate()
    {
        super.onCreate();
        // Ticks call the listener without checks, so a non-null listener must be in place before
        // any start command.
        mExerciseListener = mNullExerciseListener;
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, as when the system restarts a sticky service, starts nothing. An unknown
        // EXERCISE_ID (default 0) also starts nothing and leaves mIsExerciseRunning unchanged.
        if(null != intent)
        {
            Exercise exercise = Exercises.getExercise(this, intent.getIntExtra("EXERCISE_ID", 0));
            sessionId = intent.getIntExtra("SESSION_ID", 0);
            if(null != exercise)
            {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                mExercise = exercise;
                mIsGpsMode = intent.getBooleanExtra("IS_GPS_MODE", false);

                mIsInstructionAudioEnabled = Preferences.isAudioEnabled() && Preferences.isAudioInstructionEnabled();

                // The instruction phase is 9500 ms by default, 12500 ms for steady run and 18500
                // ms for intervals.
                mInstructionMilliseconds = 8500 + 1000;
                if(mExercise.getName().equalsIgnoreCase("STEADY RUN"))
                    mInstructionMilliseconds = 11500 + 1000;
                else if(mExercise.getName().equalsIgnoreCase("INTERVALS"))
                    mInstructionMilliseconds = 17500 + 1000;

                if(mIsInstructionAudioEnabled)
                {
                    // With instruction audio the countdown is 11000 ms for cardio and 5000 ms
                    // otherwise; without it, 3000 ms for every type.
                    mCountdownMilliseconds = mExercise.getType() == Exercise.Type.CARDIO ? 11000 : 5000;
                }
                else
                {
                    mCountdownMilliseconds = 3000;
                }

                // Only steady run is shortened, by an amount chosen by instructor, gender and
                // level. Example: instructor 1, male, level 1 gives 11000 - 1750 = 9250 ms. Levels
                // outside 1 to 8 and all other exercises keep 11000 ms.
                mAfterWarmUpMilliseconds = 11000;
                if (mExercise.getName().equalsIgnoreCase("Steady run"))
                {
                    if(1 == Preferences.getInstructor())
                    {
                        if(Preferences.Gender.MALE == Preferences.getGender())
                        {
                            switch (Preferences.getLevel())
                            {
                                case 1:
                                    mAfterWarmUpMilliseconds -= 1750;
                                    break;
                                case 2:
                                    mAfterWarmUpMilliseconds -= 1200;
                                    break;
                                case 3:
                                    mAfterWarmUpMilliseconds -= 1000;
                                    break;
                                case 4:
                                    mAfterWarmUpMilliseconds -= 000;
                                    break;
                                case 5:
                                    mAfterWarmUpMilliseconds -= 850;
                                    break;
                                case 6:
                                    mAfterWarmUpMilliseconds -= 250;
                                    break;
                                case 7:
                                    mAfterWarmUpMilliseconds -= 450;
                                    break;
                                case 8:
                                    mAfterWarmUpMilliseconds -= 250;
                                    break;
                            }
                        }
                        else
                        {
                            switch (Preferences.getLevel())
                            {
                                case 1:
                                    mAfterWarmUpMilliseconds -= 1700;
                                    break;
                                case 2:
                                    mAfterWarmUpMilliseconds -= 1850;
                                    break;
                                case 3:
                                    mAfterWarmUpMilliseconds -= 950;
                                    break;
                                case 4:
                                    mAfterWarmUpMilliseconds -= 1300;
                                    break;
                                case 5:
                                    mAfterWarmUpMilliseconds -= 600;
                                    break;
                                case 6:
                                    mAfterWarmUpMilliseconds -= 700;
                                    break;
                                case 7:
                                    mAfterWarmUpMilliseconds -= 200;
                                    break;
                                case 8:
                                    mAfterWarmUpMilliseconds -= 300;
                                    break;
                            }
                        }
                    }
                    else
                    {
                        if(Preferences.Gender.MALE == Preferences.getGender())
                        {
                            switch (Preferences.getLevel())
                            {
                                case 1:
                                    mAfterWarmUpMilliseconds -= 1600;
                                    break;
                                case 2:
                                    mAfterWarmUpMilliseconds -= 1500;
                                    break;
                                case 3:
                                    mAfterWarmUpMilliseconds -= 850;
                                    break;
                                case 4:
                                    mAfterWarmUpMilliseconds -= 750;
                                    break;
                                case 5:
                                    mAfterWarmUpMilliseconds -= 1150;
                                    break;
                                case 6:
                                    mAfterWarmUpMilliseconds -= 600;
                                    break;
                                case 7:
                                    mAfterWarmUpMilliseconds -= 600;
                                    break;
                                case 8:
                                    mAfterWarmUpMilliseconds -= 500;
                                    break;
                            }
                        }
                        else
                        {
                            switch (Preferences.getLevel())
                            {
                                case 1:
                                    mAfterWarmUpMilliseconds -= 2150;
                                    break;
                                case 2:
                                    mAfterWarmUpMilliseconds -= 2150;
                                    break;
                                case 3:
                                    mAfterWarmUpMilliseconds -= 1100;
                                    break;
                                case 4:
                                    mAfterWarmUpMilliseconds -= 1400;
                                    break;
                                case 5:
                                    mAfterWarmUpMilliseconds -= 1050;
                                    break;
                                case 6:
                                    mAfterWarmUpMilliseconds -= 800;
                                    break;
                                case 7:
                                    mAfterWarmUpMilliseconds -= 350;
                                    break;
                                case 8:
                                    mAfterWarmUpMilliseconds -= 450;
                                    break;
                            }
                        }
                    }
                }

                // Before-cooldown base: instructor 1 gives 9300 ms below level 3 and 11500 ms from
                // level 3; any other instructor gives 9000 ms or 10500 ms.
                if(1 == Preferences.getInstructor())
                {
                    mBeforeCooldownMilliseconds = Preferences.getLevel() < 3 ? 7300 + 2000 : 9500 + 2000;
                }
                else
                {
                    mBeforeCooldownMilliseconds = Preferences.getLevel() < 3 ? 7000 + 2000 : 8500 + 2000;
                }


                mBeforeCooldownBaseMilliseconds = mBeforeCooldownMilliseconds;

                // The instruction phase runs only with instruction audio; otherwise the run starts
                // at the countdown.
                if(mIsInstructionAudioEnabled)
                {
                    startInstruction();
                }
                else
                {
                    startCountdown();
                }
                mIsExerciseRunning = true;
                startServiceWakeLock();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above ignores.
        return Service.START_STICKY;
    }

    public void onDestroy()
    {
        // Uses the same teardown as the stop controls, so GPS, foreground state and the call
        // listener are released however the service ends.
        stop();
        super.onDestroy();
    }

    /**
     * A client is back, so the foreground notification from onUnbind is removed.
     */
    public void onRebind(Intent intent)
    {
        stopForeground(true);
    }

    /**
     * Adds the distance from the previous fix only while not paused, but always moves the previous
     * fix forward. Ground covered during a pause is therefore dropped: the first fix after
     * resuming measures from the last fix taken while paused.
     */
    public void onLocationChanged(Location location)
    {
        if(null != mPreviousLocation)
        {
            float distance = location.distanceTo(mPreviousLocation);
            if(0L == mPauseStartTime)
            {
                mMetersRun += distance;
                Timber.d("[DEBUG] [LOCATION] [DISTANCE] mMetersRun %.02f", mMetersRun);
                mExercise.setDistanceRunForNextStoreEvent((int)mMetersRun);
            }
        }
        mPreviousLocation = location;
    }

    /**
     * Read only by stopExercise, which skips the log-performance sound when the app is closed.
     */
    public void setAppClosed(boolean isAppClosed)
    {
        mIsAppClosed = isAppClosed;
    }

    /**
     * The listener is called on every tick, so callers must pass a non-null one.
     */
    public void setExerciseListener(ExerciseListener exerciseListener)
    {
        mExerciseListener = exerciseListener;
    }

    /**
     * Only the first pause counts, so a repeat call does not move the pause start. Cancelling the
     * ticks keeps mPendingTick, which lets resumeExercise continue the same phase.
     */
    public void pauseExercise()
    {
        if(0L == mPauseStartTime)
        {
            cancelAllTickCallbacks();
            AudioEngine.getInstance().pauseAllPlayingSounds();
            AudioEngine.getInstance().play(AudioEngine.SoundId.MuscularStopped, getApplicationContext());
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as pauseExercise but plays the cooldown-stopped cue instead.
     */
    public void pauseExerciseCooldown()
    {
        if(0L == mPauseStartTime)
        {
            cancelAllTickCallbacks();
            AudioEngine.getInstance().pauseAllPlayingSounds();
            AudioEngine.getInstance().play(AudioEngine.SoundId.CooldownStopped, getApplicationContext());
            mPauseStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Skips whatever phase is running and drops queued sounds. With instruction audio, the
     * before-cooldown phase gets a longer length (instructor 1, level 2 gives 17200 ms) while the
     * stopped-cooldown instruction plays at once rather than through the queue. Without
     * instruction audio it goes straight to cooldown.
     */
    public void proceedToCooldown()
    {
        cancelAllTickCallbacks();
        mStartTime = System.currentTimeMillis();
        mSoundsToPlay.clear();
        if(mIsInstructionAudioEnabled)
        {
            if(1 == Preferences.getInstructor())
                mBeforeCooldownMilliseconds = Preferences.getLevel() < 3 ? 15200 + 2000 : 17200 + 2000;
            else
                mBeforeCooldownMilliseconds = Preferences.getLevel() < 3 ? 16300 + 2000 : 17700 + 2000;

            AudioEngine.getInstance().play(AudioEngine.getInstance().getStoppedCooldownInstruction(mExercise.getName()), getApplicationContext());
            postDelayed(mBeforeCooldownTick, TICK_STEP);
        }
        else
        {
            postDelayed(mCooldownTick, TICK_STEP);
        }
    }

    /**
     * Restarts from the countdown, not the instruction, after resetting the exercise and dropping
     * queued sounds; startCountdown also clears any pause.
     */
    public void restartExercise()
    {
        cancelAllTickCallbacks();
        AudioEngine.getInstance().stopAllPlayingSounds();
        mExercise.reset();
        mSoundsToPlay.clear();
        startCountdown();
    }

    /**
     * Acts only while paused. Any resuming tick already scheduled is removed before posting a new
     * one, so a second resume restarts the five-second count instead of running two counts at
     * once.
     */
    public void resumeExercise()
    {
        if(mPauseStartTime > 0L)
        {
            mResumeStartTime = System.currentTimeMillis();
            mHandler.postDelayed(this::playResumesIn321, 300);
            mHandler.removeCallbacks(mResumingTick);
            mHandler.post(mResumingTick);
        }
    }

    /**
     * A missing exercise or a non-cardio one plays the log-performance cue unless the app is
     * marked closed; the two named runs in GPS mode stop GPS instead. Then ticks, foreground state
     * and the call listener are released as in stop.
     */
    public void stopExercise()
    {
        AudioEngine.getInstance().stopAllPlayingSounds();
        if(null == mExercise || mExercise.getType() != Exercise.Type.CARDIO)
        {
            if(!mIsAppClosed)
            {
                AudioEngine.getInstance().play(AudioEngine.SoundId.MuscularLogPerformance, getApplicationContext());
            }
        }
        else
        {
            if((mExercise.getName().equalsIgnoreCase("STEADY RUN") || mExercise.getName().equalsIgnoreCase("INTERVALS")) && mIsGpsMode)
            {
                stopGps();
            }
        }

        cancelAllTickCallbacks();
        stopForeground(true);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Plays the completion cue after stopping other sounds, then tears down like stop, stopping
     * GPS in GPS mode whatever the exercise name.
     */
    public void stopExerciseCooldown()
    {
        AudioEngine.getInstance().stopAllPlayingSounds();
        AudioEngine.getInstance().play(AudioEngine.SoundId.ExerciseCompleteCooldownStopped, getApplicationContext());
        cancelAllTickCallbacks();
        if(mIsGpsMode)
        {
            stopGps();
        }
        stopForeground(true);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mIsExerciseRunning = false;
    }

    /**
     * Hands the running service to a bound client so it can call the public controls and getters
     * directly.
     */
    public class ExerciseBinder extends Binder
    {
        public ExerciseService getService()
        {
            return ExerciseService.this;
        }
    }

    private final IBinder mBinder = new ExerciseBinder();

    public int getAfterWarmUpMilliseconds()
    {
        return mAfterWarmUpMilliseconds;
    }

    /**
     * Reflects the latest value, which changes at the end of the exercise phase and in
     * proceedToCooldown.
     */
    public int getBeforeCooldownMilliseconds()
    {
        return mBeforeCooldownMilliseconds;
    }

    public int getCountdownMilliseconds()
    {
        return mCountdownMilliseconds;
    }

    /**
     * Distance since the exercise phase started, summed from location fixes taken while not
     * paused.
     */
    public float getMetersRun()
    {
        return mMetersRun;
    }


    /**
     * One queued sound: an offset from the phase start plus exactly one of the two id kinds. Each
     * constructor sets one and nulls the other, and playback checks mSoundId first.
     */
    public static class SoundToPlay
    {
        public long mStartMillisecond;
        public AudioEngine.SoundId mSoundId;
        public AudioEngine.SoundFileId mSoundFileId;

        public SoundToPlay(long startMillisecond, AudioEngine.SoundId soundId)
        {
            mStartMillisecond = startMillisecond;
            mSoundId = soundId;
            mSoundFileId = null;
        }

        public SoundToPlay(long startMillisecond, AudioEngine.SoundFileId soundFileId)
        {
            mStartMillisecond = startMillisecond;
            mSoundId = null;
            mSoundFileId = soundFileId;
        }
    }
}
