/*
 * Runs a workout challenge as a bound service that steps through timed phases on one Handler. Each
 * phase is a Runnable that reposts itself every 100 ms and, once its duration ends, resets
 * mStartTime and posts the next phase. Run challenges (names ending in RUN) go through
 * instruction, countdown, warm-up, run, an optional before-cooldown, cooldown and stretching.
 * Other challenges go through instruction, countdown and a two-minute exercise, and the
 * instruction phase is skipped when audio instructions are off. Each tick plays due cues from
 * mSoundsToPlay and reports elapsed time to the ChallengeListener. Pausing cancels the ticks but
 * keeps mPendingTick, so resumeExercise can shift the clock past the pause and repost the same
 * phase.
 */
package com.garnevik.armyfit.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.AudioEngine.SoundFileId;
import com.garnevik.armyfit.AudioEngine.SoundId;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.NotificationActivity;
import com.garnevik.armyfit.exercise.ChallengeListener;
import com.garnevik.armyfit.exercise.DatabaseChallenge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChallengeService extends BaseGpsService {

	private static final int SECOND = 1000;
	private static final int MINUTE = 60 * SECOND;
	/**
	 * Period of every phase tick, so a queued cue can start up to about 100 ms after its offset.
	 */
	private static final long TICK_STEP = 100L;
	
	/**
	 * The no-argument Handler uses the looper of the thread that creates the service, so ticks,
	 * pause and resume work run one after another on that thread.
	 */
	private final Handler mHandler = new Handler();
	private String mChallengeName;
	private boolean mIsAppClosed;
	private boolean mIsGpsMode;
	/**
	 * Reference time for the current phase. Each phase change resets it to now, and a resume moves
	 * it forward by the paused span so elapsed time leaves the pause out.
	 */
	private long mStartTime;
	/**
	 * Zero means not paused: the pause methods only record a start when it is zero, and
	 * resumeExercise does nothing while it is zero.
	 */
	private long mPauseStartTime = 0L;
	private long mResumeStartTime;
	/**
	 * Read by onUnbind to decide whether to go foreground. It is cleared when a final phase
	 * completes or a stop method runs.
	 */
	private boolean mIsChallengeRunning;
	private ChallengeListener mChallengeListener = null;
	/**
	 * Offsets count from the current mStartTime, and entries must be added in ascending offset
	 * order because playAllSoundsOlderOrEqual stops at the first entry not yet due.
	 */
	private final List<SoundToPlay> mSoundsToPlay = new ArrayList<>();
	/**
	 * Phase runnable last posted through postDelayed. Cancelling ticks leaves it set, which is how
	 * a resume knows which phase to continue.
	 */
	private Runnable mPendingTick = null;
	private boolean mIsInstructionAudioEnabled;
	/**
	 * Phase lengths set in onStartCommand; proceedToCooldown later replaces the before-cooldown
	 * length and startResumeCountdown replaces the countdown length.
	 */
	private int mInstructionMilliseconds;
	private int mCountdownMilliseconds;
	private int mBeforeCooldownMilliseconds;
	
	/**
	 * onLocationChanged adds to this from the first fix on, so it is reset when the warm-up ends
	 * and only the run phase counts.
	 */
	private float metersRun;
	/**
	 * Each flag makes its distance cue play once per run; all of them are reset when the warm-up
	 * ends.
	 */
	private boolean oneMileCompletedPlayed;
	private boolean oneKilometerCompletedPlayed;
	private boolean twoKilometersCompletedPlayed;
	private boolean approachingMilesPlayed;
	private boolean approachingKilometersPlayed;
	private Location previousLocation;

	/**
	 * Handed to clients through onBind so they can reach the public control methods of this
	 * instance.
	 */
	public class ChallengeBinder extends Binder {
		public ChallengeService getService() {
			return ChallengeService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	private final IBinder mBinder = new ChallengeBinder();
	
	private final Runnable mResumingTick = new Runnable() {
		@Override
		public void run() {
			long now;
			int elapsedMillis;
			
			now = System.currentTimeMillis();
			elapsedMillis = (int) (now - mResumeStartTime);
			
			// For the first 5000 ms this only reports the resume countdown; the phase clock stays
			// frozen because mStartTime has not moved yet.
			if (elapsedMillis < 5000) {
				mChallengeListener.resume(elapsedMillis);
				mHandler.postDelayed(mResumingTick, TICK_STEP);
			}
			else {
				// Shifts the clock by the whole pause, including this countdown. Example: paused
				// 30000 ms into a phase at time P and resumed at P+60000, this runs at P+65000,
				// mStartTime grows by 65000, and elapsed reads 30000 again.
				mStartTime += (now - mPauseStartTime);
				mPauseStartTime = 0L;

				AudioEngine.getInstance().resumeAllPausedSounds();
				
				// Reposted through the wrapper so mPendingTick keeps naming the running phase.
				postDelayed(mPendingTick, 0);
			}
		}
	};

	private final Runnable mInstructionTick = new Runnable() {
		@Override
		public void run() {
			// Cleared at the start of every tick and set again when the tick reposts itself, so it
			// stays null only after a final phase stops reposting.
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			// The instruction phase lasts 10000 ms for run challenges and 8000 ms otherwise.
			if (elapsedMillis < mInstructionMilliseconds) {
				playAllSoundsOlderOrEqual(elapsedMillis);
				
				mChallengeListener.instruction(elapsedMillis);
				postDelayed(mInstructionTick, TICK_STEP);
			}
			else {
				startChallengeCountdown();
			}
		}
	};

	private final Runnable mCountdownTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			if (elapsedMillis < mCountdownMilliseconds) {
				playAllSoundsOlderOrEqual(elapsedMillis);
				
				mChallengeListener.countdown(elapsedMillis);
				postDelayed(mCountdownTick, TICK_STEP);
			}
			else {
				// New phase clock; the cues queued below are offset from this moment.
				mStartTime = System.currentTimeMillis();

				if (mChallengeName.toUpperCase().endsWith("RUN")) {
					// These offsets are 8 s and 4 s before the ten-minute warm-up ends at 600000
					// ms.
					mSoundsToPlay.add(new SoundToPlay(9 * MINUTE + 52 * SECOND, SoundId.ComingToEndOfWarmupGetReadyToRun));
					mSoundsToPlay.add(new SoundToPlay(9 * MINUTE + 56 * SECOND, SoundId.ChallengeBeginsIn321LetsGo));
					postDelayed(mWarmUpTick, TICK_STEP);
				}
				else {
					// The non-run exercise lasts two minutes, with cues at 60 s, 90 s and 117 s,
					// the last one 3 s before the end.
					mSoundsToPlay.add(new SoundToPlay(1 * MINUTE , SoundId.OneMinGone));
					mSoundsToPlay.add(new SoundToPlay(1 * MINUTE + 30 * SECOND, SoundId.NearlyThereKeepPushingUntilTheEnd));
					mSoundsToPlay.add(new SoundToPlay(1 * MINUTE + 57 * SECOND, SoundId.ThreeTwoOneTimesUpGoodWorkLogResultsCoolDownProperly));
					postDelayed(mExerciseTick, TICK_STEP);
				}
			}
		}
	};
	
	private final Runnable mWarmUpTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);
			
			if (elapsedMillis < 10 * 60000) {
				playAllSoundsOlderOrEqual(elapsedMillis);
				
				mChallengeListener.warmUp(elapsedMillis);
				postDelayed(mWarmUpTick, TICK_STEP);
			}
			else {
				// Distance and cue flags are reset here because onLocationChanged kept adding
				// distance during the warm-up.
				mStartTime = System.currentTimeMillis();
				metersRun = 0;
				oneMileCompletedPlayed = false;
				oneKilometerCompletedPlayed = false;
				twoKilometersCompletedPlayed = false;
				approachingMilesPlayed = false;
				approachingKilometersPlayed = false;

				postDelayed(mRunExerciseTick, TICK_STEP);
				// Taking lastLocation as the start point discards movement made before this
				// moment.
				previousLocation = lastLocation;
			}
		}
	};

	// Simulates running progress of 20 meters per second
	private final Runnable mFakeGpsTick = new Runnable() {
		@Override
		public void run() {
			// Stops reposting once 2000 m is reached, which is 100 one-second steps from zero.
			if (metersRun < 2000.0) {
				metersRun += 20;
				mHandler.postDelayed(mFakeGpsTick, 1000);
			}
		}
	};
	
	private final Runnable mRunExerciseTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			// The run ends at 2000 m or after 60 minutes, whichever comes first.
			if ((2000.0 > metersRun) && (elapsedMillis < 60 * MINUTE)) {

				if (Preferences.Unit.IMPERIAL == Preferences.getUnit()) {
					// 1609.344 m is one statute mile.
					if (1609.344F <= metersRun && !oneMileCompletedPlayed) {
						AudioEngine.getInstance().play(SoundId.CompletedOneMile, getApplicationContext());
						oneMileCompletedPlayed = true;
					}

					if (2200F <= metersRun && !approachingMilesPlayed) {
						AudioEngine.getInstance().play(SoundId.ApproachingOnePointFiveMiles, getApplicationContext());
						approachingMilesPlayed = true;
					}
				}
				else {
					if (1000F <= metersRun && !oneKilometerCompletedPlayed) {
						AudioEngine.getInstance().play(SoundId.CompletedOneKilometer, getApplicationContext());
						oneKilometerCompletedPlayed = true;
					}

					if (2000.0F <= metersRun && !twoKilometersCompletedPlayed) {
						AudioEngine.getInstance().play(SoundId.TwoKilometersCompleted, getApplicationContext());
						twoKilometersCompletedPlayed = true;
					}

					if (2200F <= metersRun && !approachingKilometersPlayed) {
						AudioEngine.getInstance().play(SoundId.ApproachingTwoPointFourKilometers, getApplicationContext());
						approachingKilometersPlayed = true;
					}
				}

				playAllSoundsOlderOrEqual(elapsedMillis);

				mChallengeListener.exercise(elapsedMillis, metersRun);

				postDelayed(mRunExerciseTick, TICK_STEP);
			}
			else {
				if (mIsGpsMode) {
					stopGps();
				}
				
				mStartTime = System.currentTimeMillis();

				// Both results are truncated; for example, 2013.7 m in 845999 ms stores 2013 m and
				// 845 s.
				int tmpDistanceResult = (int) metersRun;
				int tmpTimeResult = elapsedMillis / 1000;

				// Cues for the next phase, offset from the new clock. When the before-cooldown
				// phase is skipped, the cooldown tick plays them instead.
				mSoundsToPlay.add(new SoundToPlay(0, SoundId.ChallengeComplete));
				mSoundsToPlay.add(new SoundToPlay(2 * SECOND, AudioEngine.getInstance().getChallengeCooldownInstruction()));

				if (mIsInstructionAudioEnabled) {
					postDelayed(mBeforeCooldownTick, TICK_STEP);
				}
				else {
					postDelayed(mCooldownTick, TICK_STEP);
				}
				
				if (mIsGpsMode) {
					// Results are stored only for GPS runs.
					DatabaseChallenge.storeRunEvent(ChallengeService.this, tmpTimeResult, tmpDistanceResult);
				}
			}
		}
	};
	
	private final Runnable mExerciseTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			if (elapsedMillis < 2 * 60000) {
				playAllSoundsOlderOrEqual(elapsedMillis);
				
				mChallengeListener.exercise(elapsedMillis);
				postDelayed(mExerciseTick, TICK_STEP);
			}
			else {
				mStartTime = System.currentTimeMillis();

				// Non-run challenges finish here, with no cooldown or stretching.
				mChallengeListener.completed();
				mIsChallengeRunning = false;
			}
		}
	};

	private final Runnable mBeforeCooldownTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			// 13500 or 12500 ms as set at start, or 19750 or 18700 ms after proceedToCooldown.
			if (elapsedMillis < mBeforeCooldownMilliseconds) {
				playAllSoundsOlderOrEqual(elapsedMillis);

				mChallengeListener.beforeCooldown(elapsedMillis);
				postDelayed(mBeforeCooldownTick, TICK_STEP);
			}
			else {
				mStartTime = System.currentTimeMillis();

				postDelayed(mCooldownTick, TICK_STEP);
			}
		}
	};

	private final Runnable mCooldownTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			// Cooldown lasts seven minutes before stretching.
			if (elapsedMillis < 7 * 60000) {
				playAllSoundsOlderOrEqual(elapsedMillis);

				mChallengeListener.cooldown(elapsedMillis);
				postDelayed(mCooldownTick, TICK_STEP);
			}
			else {
				mStartTime = System.currentTimeMillis();

				// Offset 0, so the first stretching tick plays it.
				mSoundsToPlay.add(new SoundToPlay(0, SoundId.FinishWithStretches));
				postDelayed(mStretchingTick, TICK_STEP);
			}
		}
	};

	private final Runnable mStretchingTick = new Runnable() {
		@Override
		public void run() {
			mPendingTick = null;
			int elapsedMillis = (int) (System.currentTimeMillis() - mStartTime);

			if (elapsedMillis < 3 * 60000) {
				playAllSoundsOlderOrEqual(elapsedMillis);

				mChallengeListener.stretching(elapsedMillis);
				postDelayed(mStretchingTick, TICK_STEP);
			}
			else {
				// Final phase: it stops reposting, so mPendingTick stays null afterwards.
				mChallengeListener.completed();
				mIsChallengeRunning = false;
			}
		}
	};

	// An accelerating time function (factor 20)
	private int timeWarp(long elapsedMillis, long maxMillis) {
		long offsetMillis = 15000L;

		// The first 15 s pass unchanged.
		if (elapsedMillis < 15000L) {
			return (int) elapsedMillis;
		}

		// After 15 s the result runs 20 times faster until it reaches maxMillis - 15000, then runs
		// at normal speed with an offset that joins the curve. Example with maxMillis 120000: the
		// threshold is 19500; 16000 maps to 35000, 19500 maps to 105000, and 20000 maps to 20000 +
		// 85500 = 105500.
		if (elapsedMillis > (maxMillis - 30000L + 300000L) / 20L) {
			offsetMillis = (-570000L - maxMillis + maxMillis * 20L) / 20L;
		}
		else {
			elapsedMillis = (elapsedMillis - 15000L) * 20L;
		}

		return (int) (elapsedMillis + offsetMillis);
	}

	// An accelerating time function (factor 5)
	private int timeWarp2(long elapsedMillis, long maxMillis) {
		long offsetMillis = 15000L;

		if (elapsedMillis < 15000L) {
			return (int) elapsedMillis;
		}

		// Same shape at factor 5. With maxMillis 120000 the threshold is 33000 and the offset is
		// 72000, so 20000 maps to 40000 and 34000 maps to 106000.
		if (elapsedMillis > (maxMillis - 30000L + 75000L) / 5L) {
			offsetMillis = (-120000L - maxMillis + maxMillis * 5L) / 5L;
		}
		else {
			elapsedMillis = (elapsedMillis - 15000L) * 5L;
		}

		return (int) (elapsedMillis + offsetMillis);
	}
	
	/**
	 * Read only by stopExercise, which skips its spoken remark while this is true.
	 */
	public void setAppClosed(boolean appClosed) {
		mIsAppClosed = appClosed;
	}
	
	/**
	 * Each constructor sets one id and leaves the other null; playAllSoundsOlderOrEqual picks the
	 * AudioEngine overload by checking mSoundId first.
	 */
	public static class SoundToPlay {
		public long mStartMillisecond;
		public SoundId mSoundId;
		public SoundFileId mSoundFileId;

		public SoundToPlay(long startMilliSecond, SoundId soundId) {
			mStartMillisecond = startMilliSecond;
			mSoundId = soundId;
			mSoundFileId = null;
		}
		
		public SoundToPlay(long startMilliSecond, SoundFileId soundId) {
			mStartMillisecond = startMilliSecond;
			mSoundId = null;
			mSoundFileId = soundId;
		}
	}
	
	/**
	 * Null-object listener, so ticks never have to check for a missing client.
	 */
	private final ChallengeListener mNullChallengeListener = new ChallengeListener() {
		@Override public void instruction(int elapsedMillis) {}
		@Override public void warmUp(int elapsedMillis) {}
		@Override public void countdown(int elapsedMillis) {}
		@Override public void resume(int elapsedMillis) {}
		@Override public void exercise(int elapsedMillis) {}
		@Override public void beforeCooldown(int elapsedMillis) {}
		@Override public void cooldown(int elapsedMillis) {}
		@Override public void stretching(int elapsedMillis) {}
		@Override public void completed() {}

		@Override
		public void exercise(int elapsedMillis, float metersRun) {

		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mChallengeListener = mNullChallengeListener;
	}
	
	@Override
	public void onDestroy() {
		// Ticks, GPS and the call-state listener are released before the base class tears down.
		stop();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A START_STICKY restart can deliver a null intent; with no challenge name nothing starts.
		if (null != intent) {
			String challengeName = intent.getStringExtra("CHALLENGE_NAME");
			
			if (null != challengeName) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// Registered so a ringing call can pause the challenge; every stop method
				// unregisters it.
				telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

				mChallengeName = challengeName;
				mIsGpsMode = intent.getBooleanExtra("IS_GPS_MODE",false);
				mIsInstructionAudioEnabled = Preferences.isAudioEnabled() && Preferences.isAudioInstructionEnabled();
				mInstructionMilliseconds = mChallengeName.toUpperCase().endsWith("RUN") ? 10000 : 8000;
				// Same condition as mIsInstructionAudioEnabled: 4000 ms with audio instructions,
				// 3000 ms without.
				mCountdownMilliseconds = Preferences.isAudioEnabled() && Preferences.isAudioInstructionEnabled() ? 4000 : 3000;
				mBeforeCooldownMilliseconds = 1 == Preferences.getInstructor() ? 13500 : 12500;

				if (mIsInstructionAudioEnabled) {
					startInstruction();
				}
				else {
					startChallengeCountdown();
				}
					
				mIsChallengeRunning = true;
				
				startServiceWakeLock();
			}
		}
		
		return START_STICKY;
	}
	
	@Override
	public void onRebind(Intent intent) {
		// A client has bound again, so the foreground notification posted in onUnbind is removed.
		stopForeground(true);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// With no client bound, a running challenge is moved to the foreground with a
		// non-clearable notification that opens NotificationActivity.
		if (mIsChallengeRunning) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "army_fit_notifications");
			Intent notificationIntent = new Intent(this, NotificationActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
			 
			builder.setContentIntent(pendingIntent);
			builder.setSmallIcon(R.drawable.ic_notification_army);
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_army);
			builder.setLargeIcon(icon);
			builder.setTicker("Challenge is running");
			builder.setAutoCancel(false);
			builder.setContentTitle("100% ArmyFit");
			builder.setContentText("Challenge is running");

			Notification n = builder.getNotification();
			
			n.flags |= Notification.FLAG_NO_CLEAR;
			
			startForeground(1, n);
		}
		
		// Returning true makes the system call onRebind on the next bind, which is where the
		// foreground state is dropped.
		return true;
	}

	private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only idle and ringing are handled, so an off-hook call keeps the pause until the
			// line goes idle. An idle event with no recorded pause has no effect.
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					if (Preferences.isPauseOnIncomingCallsEnabled()) {
						resumeExercise();
					}
					break;
					
				case TelephonyManager.CALL_STATE_RINGING:
					if (Preferences.isPauseOnIncomingCallsEnabled()) {
						pauseExerciseImmediately();
					}
					break;
			}
		};
	};
	
	/**
	 * Unlike pauseExercise, this plays no sound and always cancels the ticks, but an existing
	 * pause keeps its start time.
	 */
	private void pauseExerciseImmediately() {
		// Cancel timing things, but leave the start time alone...
		cancelAllTickCallbacks();
		
		// Stop the playback of anything playing...
		AudioEngine.getInstance().pauseAllPlayingSounds();
		
		// Time the pause start...
		if (0L == mPauseStartTime) {
			mPauseStartTime = System.currentTimeMillis();
		}
	}
	
	private void playChallengeResumesIn321() {
		AudioEngine.getInstance().play(SoundId.ChallengeResumesIn321, getApplicationContext());
	}
	
	public void resumeExercise() {
		// Acts only while a pause is recorded.
		if (0L < mPauseStartTime) {
			mResumeStartTime = System.currentTimeMillis();
			long delay = (1 != Preferences.getInstructor()) ? 1000L : 0L;
			// A new lambda is posted each time, so cancelAllTickCallbacks cannot remove it. The
			// delay is 1000 ms unless instructor 1 is selected.
			mHandler.postDelayed(() -> playChallengeResumesIn321(), delay);
			// Removing the tick first stops a repeated resume from running two resume ticks at
			// once; the countdown simply restarts from now.
			mHandler.removeCallbacks(mResumingTick);
			mHandler.post(mResumingTick);
		}
	}
	
	/**
	 * Leaves mPendingTick and mPauseStartTime untouched. mFakeGpsTick and the delayed resume cue
	 * are not removed.
	 */
	private void cancelAllTickCallbacks() {
		mHandler.removeCallbacks(mResumingTick);
		mHandler.removeCallbacks(mInstructionTick);
		mHandler.removeCallbacks(mCountdownTick);
		mHandler.removeCallbacks(mWarmUpTick);
		mHandler.removeCallbacks(mExerciseTick);
		mHandler.removeCallbacks(mRunExerciseTick);
		mHandler.removeCallbacks(mCooldownTick);
		mHandler.removeCallbacks(mBeforeCooldownTick);
		mHandler.removeCallbacks(mStretchingTick);
	}
	
	public void setChallengeListener(ChallengeListener challengeListener) {
		mChallengeListener = challengeListener;
	}

	/**
	 * Ends the challenge from cooldown with its own spoken cue, then releases resources the same
	 * way stop does.
	 */
	public void stopExerciseCooldown() {
		AudioEngine.getInstance().stopAllPlayingSounds();
		
		AudioEngine.getInstance().play(SoundId.ChallengeCompleteCooldownStopped, getApplicationContext());
		
		cancelAllTickCallbacks();
		
		if (mIsGpsMode) {
			stopGps();
		}
		
		stopForeground(true);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Passing 0 unregisters the call-state listener.
		telephonyManager.listen(mPhoneStateListener, 0);
		
		mIsChallengeRunning = false;
	}

	/**
	 * All phase scheduling goes through here so mPendingTick names the phase to resume.
	 * mResumingTick is posted on mHandler directly, so it never becomes the pending tick.
	 */
	private void postDelayed(Runnable r, long milliseconds) {
		mPendingTick = r;
		mHandler.postDelayed(r, milliseconds);
	}

	/**
	 * Clears any pause, starts the phase clock and queues the opening cues in ascending order.
	 */
	private void startInstruction() {
		mPauseStartTime = 0L;
		mStartTime = System.currentTimeMillis();
		
		if (mChallengeName.toUpperCase().endsWith("RUN")) {
			mSoundsToPlay.add(new SoundToPlay(0, AudioEngine.getInstance().getChallengeWarmUpInstruction()));
			mSoundsToPlay.add(new SoundToPlay(5 * SECOND, SoundId.WarmUpJog_Pace2));
		}
		else {
			// Any non-run name other than MAX PRESS UPS gets the sit-ups intro.
			if (mChallengeName.equalsIgnoreCase("MAX PRESS UPS")) {
				mSoundsToPlay.add(new SoundToPlay(0, SoundId.TwoMinMaxPressUpsChallenge));
			}
			else {
				mSoundsToPlay.add(new SoundToPlay(0, SoundId.TwoMinMaxSitUpsChallenge));
			}
			mSoundsToPlay.add(new SoundToPlay(4 * SECOND, SoundId.RememberTechniqueFromTraining));
		}
		postDelayed(mInstructionTick, TICK_STEP);
	}

	private void startChallengeCountdown() {
		mPauseStartTime = 0L;
		mStartTime = System.currentTimeMillis();
		
		// GPS starts only for run challenges in GPS mode, here so that fixes already arrive during
		// the countdown and warm-up.
		if (mChallengeName.toUpperCase().endsWith("RUN") && mIsGpsMode) {
			initializeGps();
		}

		mSoundsToPlay.add(new SoundToPlay(0, SoundId.ChallengeBeginsIn321LetsGo));
		postDelayed(mCountdownTick, TICK_STEP);
	}

	/**
	 * Like startChallengeCountdown but fixed at 5000 ms, which stays in mCountdownMilliseconds for
	 * later getCountdownMilliseconds calls; GPS is not started again.
	 */
	private void startResumeCountdown() {
		mPauseStartTime = 0L;
		mStartTime = System.currentTimeMillis();
		
		mSoundsToPlay.add(new SoundToPlay(0, SoundId.ChallengeBeginsIn321LetsGo));
		mCountdownMilliseconds = 5000;
		postDelayed(mCountdownTick, TICK_STEP);
	}
	
	private void stop() {
		cancelAllTickCallbacks();
		
		if (mIsGpsMode) {
			stopGps();
		}
		
		stopForeground(true);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener, 0);
		
		mIsChallengeRunning = false;
	}

	/**
	 * Jumps from any phase to cooldown. Queued cues are cleared so cues from the abandoned phase
	 * do not play against the new clock. With audio instructions, the before-cooldown phase is
	 * lengthened to fit the stopped instruction.
	 */
	public void proceedToCooldown() {
		cancelAllTickCallbacks();
		
		boolean audioInstructionEnabled = Preferences.isAudioEnabled() && Preferences.isAudioInstructionEnabled();
		
		mStartTime = System.currentTimeMillis();
		mSoundsToPlay.clear();
		
		if (audioInstructionEnabled) {
			mBeforeCooldownMilliseconds = 1 == Preferences.getInstructor() ? 19750 : 18700;
			mSoundsToPlay.add(new SoundToPlay(0, AudioEngine.getInstance().getChallengeStoppedInstruction()));
			postDelayed(mBeforeCooldownTick, TICK_STEP);
		}
		else {
			postDelayed(mCooldownTick, TICK_STEP);
		}
	}
	
	public void stopExercise() {
		AudioEngine.getInstance().stopAllPlayingSounds();

		// GPS is only started for run challenges, so only they stop it. Other challenges get a
		// spoken remark unless the app is marked closed.
		if (mChallengeName.toUpperCase().endsWith("RUN")) {
			if (mIsGpsMode) {
				stopGps();
			}
		}
		else {
			if (!mIsAppClosed) {
				AudioEngine.getInstance().play(SoundId.GoodEffortTryToBeatPerformanceNextTime, getApplicationContext());
			}
		}
		
		cancelAllTickCallbacks();

		stopForeground(true);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener, 0);
		
		mIsChallengeRunning = false;
	}
	
	public void restartExercise() {
		cancelAllTickCallbacks();
		
		AudioEngine.getInstance().stopAllPlayingSounds();

		// Cues from the interrupted phase are dropped so only the countdown cue remains. After the
		// countdown, a run challenge repeats its warm-up.
		mSoundsToPlay.clear();

		startResumeCountdown();
	}
	
	public void pauseExercise() {
		// The check makes repeat calls do nothing, so the pause start and the stopped cue are
		// neither overwritten nor replayed.
		if (0L == mPauseStartTime) {
			cancelAllTickCallbacks();
			
			AudioEngine.getInstance().pauseAllPlayingSounds();

			AudioEngine.getInstance().play(SoundId.MuscularStopped, getApplicationContext());

			mPauseStartTime = System.currentTimeMillis();
		}
	}
	
	public void pauseExerciseCooldown() {
		if (0L == mPauseStartTime) {
			cancelAllTickCallbacks();
			
			AudioEngine.getInstance().pauseAllPlayingSounds();

			// Same as pauseExercise except for the cooldown-stopped cue.
			AudioEngine.getInstance().play(SoundId.CooldownStopped, getApplicationContext());

			mPauseStartTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Plays and removes entries from the front while they are due. Example: with entries at 0 and
	 * 4000 ms, the tick at 100 ms plays only the first, and the first tick at or after 4000 ms
	 * plays the second; removed entries never replay.
	 */
	public void playAllSoundsOlderOrEqual(int milliseconds) {
		Iterator<SoundToPlay> i = mSoundsToPlay.iterator();
		StringBuilder sb = new StringBuilder();
		
		while (i.hasNext()) {
			SoundToPlay soundToPlay = i.next();
			sb.append(String.format(", %d", soundToPlay.mStartMillisecond));
			
			if (soundToPlay.mStartMillisecond <= milliseconds) {
				i.remove();
				if (null != soundToPlay.mSoundId) {
					AudioEngine.getInstance().play(soundToPlay.mSoundId, getApplicationContext());
				}
				else {
					AudioEngine.getInstance().play(soundToPlay.mSoundFileId, getApplicationContext());
				}
			}
			else {
				// Entries are in ascending order, so nothing after this one is due yet.
				break;
			}
		}
	}

	public int getBeforeCooldownMilliseconds() {
		return mBeforeCooldownMilliseconds;
	}
	
	/**
	 * Lets the bound client size its countdown display; restartExercise changes it to 5000.
	 */
	public int getCountdownMilliseconds() {
		return mCountdownMilliseconds;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (previousLocation != null) {
			float metersMovedSinceLastFix = location.distanceTo(previousLocation);

			// While paused the fix still becomes previousLocation, so movement during a pause is
			// dropped rather than added on resume.
			if (0L == mPauseStartTime) {
				metersRun += metersMovedSinceLastFix;
			}
		}

		previousLocation = location;
	}
}
