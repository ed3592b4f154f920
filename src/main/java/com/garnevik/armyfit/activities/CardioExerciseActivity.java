/*
 * Runs a cardio workout screen in GPS or manual (treadmill) mode around a bound ExerciseService. A
 * start touch checks file and, in GPS mode, location permissions, then starts and binds the
 * service. The service drives the workout through the ExerciseListener callbacks; each stores the
 * elapsed time and state and redraws the central exercise wheel and the outer time and inner
 * effort wheels. Touches on the central wheel and the back key go through a per-state listener
 * map, and confirmation popups report back through the dialog click callbacks. The result is
 * stored once through storeEvent, guarded by percentageSet and mExerciseEventStored; in manual
 * mode the distance comes from DistancePopupActivity through onActivityResult.
 */
package com.garnevik.armyfit.activities;

import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.AFTER_WARM_UP;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.BEFORE_COOLDOWN;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.COMPLETED;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.COOLDOWN;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.COUNTDOWN;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.EXERCISE;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.IDLE;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.INSTRUCTION;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.RESUMING;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.STRETCHING;
import static com.garnevik.armyfit.ExerciseInfo.ExerciseState.WARM_UP;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.greysonparrelli.permiso.Permiso;
import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.ExerciseInfo.ExerciseState;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.InstructorPopupFragmentViewCreatedListener;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.Wheel;
import com.garnevik.armyfit.analytics.AnalyticsHelper;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.exercise.ExerciseListener;
import com.garnevik.armyfit.exercise.Exercises;
import com.garnevik.armyfit.fragments.ExerciseInstructorFragment;
import com.garnevik.armyfit.fragments.InstructorFragment;
import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment;
import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment.InstructorPopupType;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.services.ExerciseService;
import com.garnevik.armyfit.utils.ActivityLifeCycleCallback;
import com.garnevik.armyfit.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives service callbacks as ExerciseListener, instructor popup view creation, and demo
 * requests from the instructor fragment. State is shared through the inherited mState and
 * mMillisecondsElapsed fields, which the wheel reads through the ExerciseInfoProvider built in
 * onCreate.
 */
public class CardioExerciseActivity extends ExerciseActivity
		implements ExerciseListener, InstructorPopupFragmentViewCreatedListener, InstructorPopupContainingFragment.EventsListener {

	/**
	 * Intent and saved-state key for the exercise id; the same key also carries the id to
	 * ExerciseService.
	 */
	public static final String KEY_EXERCISE_ID = "EXERCISE_ID";
	public static final String KEY_IS_GPS_MODE = "IS_GPS_MODE";
	/**
	 * Milliseconds per second, used to turn service times into the whole seconds shown by
	 * getSecondsLeft.
	 */
	private static final int SECOND = 1000;
	/**
	 * Bundle key under which onSaveInstanceState saves mState, so onCreate can restore it after
	 * recreation.
	 */
	private static final String KEY_STATE = "STATE";
	private final ExerciseInstructorFragment mInstructorFragment = new ExerciseInstructorFragment();
	/**
	 * Maps each state to what a wheel touch or back press does; states with no entry, such as
	 * COMPLETED and RESUMING, ignore touches.
	 */
	private final Map<ExerciseState, OnClickListener> mClickListeners = new HashMap<>();
	/**
	 * Registered with the application in onCreate and unregistered in onDestroy, so each
	 * registration is paired with one removal.
	 */
	private final ActivityLifeCycleCallback lifeCycleCallback = new ActivityLifeCycleCallback();
	private final Handler mHandler;
	private Exercise mExercise;
	private ExerciseInfo.TimerKind mTimerKind;
	private ImageView exerciseBg;
	private Wheel mTimeWheel;
	private Wheel mEffortWheel;
	private View mRestartButton;
	private RadioButton mButtonGps;
	private RadioButton mButtonManual;
	/**
	 * While true, setTimeWheelValue and setEffortWheelValue return early so the intro animation is
	 * not overwritten; onWheelAnimationEnded clears it.
	 */
	private boolean mWheelIsAnimating;
	/**
	 * Set once a result has been stored for the current run (at 100 percent or on proceeding to
	 * cooldown), so a later stop in cooldown or stretching does not store a second result; a
	 * confirmed restart clears it.
	 */
	private boolean mExerciseEventStored;
	/**
	 * Percent stored for this run; stays 0 until a result is stored and is what the wheel shows on
	 * the completed screen.
	 */
	private int mPercentDone;
	/**
	 * Distance run by the user in current exercise
	 */
	private int mMetersRun;
	/**
	 * Last elapsed value from the exercise() callback, passed to storeEvent for manual runs;
	 * completed() and runningCompleted() set it to -1.
	 */
	private int mRunMilliseconds;
	/**
	 * Set together with mPercentDone so that no later path stores a second result, even when the
	 * stored percent is 0.
	 */
	public boolean percentageSet;
	private int sessionId;
	/**
	 * Asks for the treadmill instruction popup to be set up only after a restart triggered by the
	 * manual button is confirmed, and only if that button had never been clicked before.
	 */
	private boolean mIsTreadmillPopupPending = false;
	/**
	 * Set when the manual button opened the restart popup; cancelling that popup re-checks the GPS
	 * button and returns to GPS mode.
	 */
	private boolean mCancelManualButtonCheckPending = false;
	/**
	 * Set when the GPS button opened the restart popup; cancelling that popup re-checks the manual
	 * button and returns to manual mode.
	 */
	private boolean mCancelGpsButtonCheckPending = false;
	/**
	 * Mode picked by the radio buttons; it can differ from the mode of the running service until a
	 * restart is confirmed.
	 */
	private boolean mIsGpsMode = true;
	/**
	 * Mode the running service was started with, or null when no run is active;
	 * restoreModeButtonStates uses it to undo unconfirmed radio button changes.
	 */
	private Boolean mActiveIsGpsMode = null;
	private View mButtonDemo;
	private final PopupFragment mStopExercisePopup =
			PopupFragment.newInstance("STOPPED", "Are you sure you want to\nstop this exercise?", "Yes", "No");
	private final PopupFragment mProceedToCooldownPopup =
			PopupFragment.newInstance("EXERCISE STOPPED", "Are you sure you want to\nproceed to cool down?", "Yes", "No");
	private final PopupFragment mRestartExercisePopup =
			PopupFragment.newInstance("RESTART", "Are you sure you want to\nrestart this exercise?", "Yes", "No");
	private final PopupFragment mNoGpsPopup = PopupFragment
			.newInstance("GPS IS NOT ENABLED",
					"GPS is not essential for this exercise however it does allow you to register your distance in the history section"
							+ " and win medals. Press the setting button below to enable location settings.",
					"Settings", "Cancel");
	/**
	 * Redraws the central wheel every 40 ms (about 25 frames a second) by posting itself again; it
	 * runs until stopRefreshingExerciseWheel removes it.
	 */
	private final Runnable mExerciseWheelRefreshingRunnable = new Runnable() {
		@Override
		public void run() {
			mExerciseWheel.invalidate();
			mHandler.postDelayed(mExerciseWheelRefreshingRunnable, 40);
		}
	};
	/**
	 * Start time of the current refresh loop; getCompletedScreenMilliseconds measures the
	 * completed-screen animation from it.
	 */
	private long mExerciseWheelRefreshingStartTime;
	/**
	 * Null until the service connects and again after it disconnects. Handlers that call it assume
	 * it is bound, which holds once a run has started.
	 */
	private ExerciseService mExerciseService = null;
	/**
	 * Once bound, registers this activity as the service's listener, so the workout callbacks
	 * reach this screen only while it is bound.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mExerciseService = ((ExerciseService.ExerciseBinder) service).getService();
			mExerciseService.setExerciseListener(CardioExerciseActivity.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mExerciseService = null;
		}
	};

	public CardioExerciseActivity() {
		// Created on the thread that builds the activity, so posted refresh runnables run there.
		mHandler = new Handler();
		mWheelIsAnimating = false;
		mExerciseEventStored = false;
	}

	/**
	 * Runs for every touch event, not just ACTION_DOWN. Returning true always consumes the event so
	 * the rest of the gesture keeps arriving.
	 */
	private boolean onWheelTouch(View view, MotionEvent event) {
		// Only the first touch of a gesture is tested for a hit; later events are consumed so they
		// do not reach other handlers.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}

		final OnClickListener listener = mClickListeners.get(mState);
		if (listener != null) {
			float x = event.getX();
			float y = event.getY();
			int centerX = view.getWidth() / 2;
			int centerY = view.getHeight() / 2;
			x -= centerX;
			y -= centerY;
			// Hit test against a circle centred in the view with radius equal to the larger
			// half-dimension. Example: a 200x300 view gives r = 150, and a touch at (100, 20) is
			// 130 from the centre, so it counts as a click.
			int r = Math.max(centerX, centerY);
			if (Math.sqrt(x * x + y * y) < r) {
				clickSound();
				listener.onClick(view);
			}
		}

		return true;
	}

	private void onFinishButtonClicked(View view) {
		clickSound();
		onBackPressed();
	}

	private void onDemoButtonClicked(View view) {
		// Events are paused before opening the demo screen so the exercise stops sending updates
		// while it is hidden.
		pauseEvents();
		clickSound();
		Intent intent = new Intent(this, ExerciseInfoActivity.class);
		intent.putExtra("TITLE", titleString);
		intent.putExtra("SHOW_LEVEL_BUTTONS", false);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
	}

	private void onRestartButtonClicked(View view) {
		pauseEvents();
		// Restart is offered only while a run is in progress; it pauses the service and waits for
		// the popup answer in onDialogPositiveClick or onDialogNegativeClick.
		if (!(mState == IDLE || mState == RESUMING || mState == COUNTDOWN || mState == COMPLETED || mState == CHALLENGE_COMPLETED)) {
			clickSound();
			mExerciseService.pauseExercise();
			FragmentManager fm = getSupportFragmentManager();
			mRestartExercisePopup.show(fm, PopupFragment.class.getName());
		}
	}

	private void onGpsButtonClicked(View view) {
		mIsGpsMode = true;
		// An enabled restart button means a run is active, so switching mode needs a confirmed
		// restart. If that popup is cancelled, onDialogNegativeClick puts the manual mode back.
		if (mRestartButton.isEnabled()) {
			click(mRestartButton);
			mCancelGpsButtonCheckPending = true;
		} else if (!Utils.isGpsEnabled(this)) {
			showNoGpsPopup();
		}
	}

	private void onManualButtonClicked(View view) {
		mIsGpsMode = false;
		if (mRestartButton.isEnabled()) {
			click(mRestartButton);
			// The treadmill popup is deferred until the restart is confirmed; the count is read
			// before the increment at the end of this method.
			mIsTreadmillPopupPending = (Preferences.getTreadmillButtonClickCount() == 0);
			mCancelManualButtonCheckPending = true;
		} else {
			// With no run active, the treadmill instruction is set up the first time the manual
			// button is clicked, and shown right away only if the fragment allows an automatic
			// popup.
			if (Preferences.getTreadmillButtonClickCount() == 0) {
				InstructorFragment fragment =
						mInstructorPopupContainingFragment.setupNextInstructorPopupExercise(InstructorPopupType.TREADMILL_INSTRUCTION);
				if (fragment.isAutoPopup()) {
					showInstructorDialog(fragment);
				}
			}
		}
		// Counted on every click, including clicks that open the restart popup, so the treadmill
		// instruction is offered only once.
		Preferences.incrementTreadmillButtonClickCount();
	}

	private void onInfoButtonClicked(View view) {
		clickSound();
		DialogFragment instructor = mInstructorPopupContainingFragment.onInstructorPanelHide(2);
		showInstructorDialog(instructor);
	}

	private void onWheelAnimationEnded() {
		mWheelIsAnimating = false;
	}

	private void logExerciseCompletionEvent() {
		// Level, profile and schedule week are looked up once for each tracker and logged with the
		// fixed category "Cardio".
		for (final IEventTracker eventTracker : getEventTrackers()) {
			int level = Preferences.getLevel();
			final ProfileObjectHelper profileObject = ProfileObjectHelper.getUserProfile(this);
			int week = ScheduleHelper.getInstance().getCurrentScheduleWeekNumber(profileObject);
			eventTracker.logExerciseCompleted(level, mExercise.getName(), "Cardio", week);
		}
	}

	private void logExerciseStartedEvent() {
		for (final IEventTracker eventTracker : getEventTrackers()) {
			int level = Preferences.getLevel();
			final ProfileObjectHelper profileObject = ProfileObjectHelper.getUserProfile(this);
			int week = ScheduleHelper.getInstance().getCurrentScheduleWeekNumber(profileObject);
			eventTracker.logExerciseStarted(level, mExercise.getName(), "Cardio", week);
		}

		// Daily activity is tracked once per start, outside the tracker loop.
		AnalyticsHelper.trackDailyActivity("cardio");
	}

	private void onPermissionsGranted() {
		logExerciseStartedEvent();
		// Demo is disabled while the service runs and re-enabled on completion or stop.
		setDemoEnabled(false);
		mButtonDemo.setEnabled(false);
		pauseEvents();
		// Exercise id, mode and session id travel to the service as extras. startService keeps it
		// running after unbinding, and bindService delivers it to mServiceConnection.
		final Intent intent = new Intent(this, ExerciseService.class);
		intent.putExtra(KEY_EXERCISE_ID, mExercise.getId());
		intent.putExtra(KEY_IS_GPS_MODE, mIsGpsMode);
		intent.putExtra("SESSION_ID", sessionId);

		GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s", "" + Preferences.getLevel(), mExercise.getName()), "START");

		startService(intent);
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
		screenOn();
		restartButtonStatus(mRestartButton, true);

		// Records the mode this run actually uses, so later radio button changes without a restart
		// can be undone.
		mActiveIsGpsMode = mIsGpsMode;
	}

	private void requestPermissions(final List<String> permissions) {

		Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
			@Override
			public void onPermissionResult(Permiso.ResultSet resultSet) {

				// The current permission state is read again instead of the result set. The run
				// may start with file permission alone in manual mode, but GPS mode also needs
				// location.
				boolean locationGranted = PermissionChecker.hasLocationPermissions(CardioExerciseActivity.this);
				boolean fileGranted = PermissionChecker.hasFilePermissions(CardioExerciseActivity.this);

				if (fileGranted && !(mIsGpsMode && !locationGranted)) {
					onPermissionsGranted();
				} else {
					Toast.makeText(CardioExerciseActivity.this, "Cannot start exercise", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
				// Shows the location rationale texts even when the file permission is the one
				// being asked for.
				Permiso.getInstance()
						.showRationaleInDialog(getString(R.string.enable_location), getString(R.string.allow_access_to_location), null, callback);
			}
		}, permissions.toArray(new String[] {}));
	}

	/**
	 * Called from the running-state callbacks. If the user toggled mode without confirming a
	 * restart, the radio buttons and mIsGpsMode go back to the active run's mode; this does
	 * nothing when no run is active.
	 */
	private void restoreModeButtonStates() {
		if (mActiveIsGpsMode != null) {
			// Boolean compared with boolean unboxes mActiveIsGpsMode, which the null check above
			// keeps non-null.
			if (mActiveIsGpsMode != mIsGpsMode) {
				mIsGpsMode = mActiveIsGpsMode;
				mButtonGps.setChecked(mIsGpsMode);
				mButtonManual.setChecked(!mIsGpsMode);
			}
		}
	}

	private void setEffortWheelValue() {
		// Skipped during the intro animation so the animated values stay in control.
		if (mWheelIsAnimating) {
			return;
		}

		// Cases are ExerciseState ordinals
		switch (mState.ordinal()) {
		case 0:
		case 1:
		case 2:
		case 6:
			mEffortWheel.setValue(0);
			break;
		case 3:
			// Efforts are on a 0 to 10 scale and the wheel takes a fraction, so an effort of 7
			// shows as 0.7.
			mEffortWheel.setValue(mExercise.getWarmUpEffort() / 10f);
			break;
		case 4:
			// Effort during the main part depends on elapsed time, because intervals change it
			// from one part to the next.
			mEffortWheel.setValue(mExercise.getExerciseEffort(mMillisecondsElapsed) / 10f);
			break;
		case 5:
			mEffortWheel.setValue(mExercise.getCooldownEffort() / 10f);
			break;
		default:
			break;
		}
	}
	/**
	 * Sets the achieved percent in the current exercise.
	 *
	 * @return boolean - true if the percent was set, false otherwise.
	 */
	private boolean setPercentDone(int percentDone, String logKey) {
		// Only the first call in GPS mode records a percent; in manual mode the distance popup
		// result stores the event instead.
		if ((mPercentDone == 0) && !percentageSet && mIsGpsMode) {
			if (percentDone == 100) {
				// At 100 percent the event is stored with -1 as the run time, and
				// mExerciseEventStored blocks a second store when stopping later.
				mExercise.storeEvent(this, -1, "CardioExercise setPercentDone mState " + mState, sessionId);
				mExerciseEventStored = true;
			}
			mPercentDone = percentDone;
			percentageSet = true;
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Builds the time wheel's segment marks as fractions of the total time. Example: a 300000 ms
	 * warm-up in an 1800000 ms total gives a first mark at about 0.167, each rest time is offset
	 * by the warm-up, and the last mark is where the main part ends.
	 */
	private void setTimeWheelMainSegments() {
		final List<Integer> mRestTimes = mExercise.getRestTimes();
		List<Float> segments = new ArrayList<>();

		segments.add((float) mExercise.getWarmUpMilliseconds() / mExercise.getTotalMilliseconds());

		for (int i = 0; i < mRestTimes.size(); i++) {
			int restTime = mRestTimes.get(i);
			segments.add((float) (mExercise.getWarmUpMilliseconds() + restTime) / mExercise.getTotalMilliseconds());
		}

		segments.add((float) (mExercise.getWarmUpMilliseconds() + mExercise.getExerciseMilliseconds()) / mExercise
				.getTotalMilliseconds());

		mTimeWheel.setMainSegments(segments);
	}

	private void setTimeWheelValue() {

		if (mWheelIsAnimating) {
			return;
		}

		// Phases are laid end to end on one 0 to 1 scale. Example: warm-up 300000, main part
		// 1200000, total 1800000 and 60000 ms into cooldown gives (300000 + 1200000 + 60000) /
		// 1800000 ≈ 0.867.
		switch (mState) {
		case IDLE:
		case COUNTDOWN:
		case INSTRUCTION:
			mTimeWheel.setValue(0);
			break;
		case WARM_UP:
			mTimeWheel.setValue((float) (mMillisecondsElapsed) / mExercise.getTotalMilliseconds());
			break;
		case EXERCISE:
			mTimeWheel.setValue((float) (mExercise.getWarmUpMilliseconds() + mMillisecondsElapsed) / mExercise.getTotalMilliseconds());
			break;
		case COOLDOWN:
			mTimeWheel.setValue((float) (mExercise.getWarmUpMilliseconds() + mExercise.getExerciseMilliseconds() + mMillisecondsElapsed)
					/ mExercise
					.getTotalMilliseconds());
			break;
		// COMPLETED keeps the last value, so the wheel shows where the run ended.
		case COMPLETED:
		default:
			break;
		}
	}

	private void showDistancePopup() {
		Intent intent = new Intent(this, DistancePopupActivity.class);
		intent.putExtra("KEY_EXERCISE_NAME", mExercise.getName());
		intent.putExtra("KEY_IS_CHALLENGE", false);
		// Request code 321 routes the entered distance back to onActivityResult.
		startActivityForResult(intent, 321);
	}

	private void showNoGpsPopup() {
		// Shown at most once for each app session, as tracked in Preferences.
		if (!Preferences.wasGpsPopupShowedInThisSession()) {
			FragmentManager fm = getSupportFragmentManager();
			GA.logView(GA.correctName("TRAIN_NOW_LEVEL%s_%s_GPS", "" + Preferences.getLevel(), mExercise.getName()));
			mNoGpsPopup.show(fm, PopupFragment.class.getName());
			Preferences.setGpsPopupShowedInThisSession(true);
		}
	}

	private void showProceedToCooldownPopup() {
		// The service is paused while the popup is open; No resumes it and Yes moves on to
		// cooldown.
		mExerciseService.pauseExercise();
		FragmentManager fm = getSupportFragmentManager();
		mProceedToCooldownPopup.show(fm, PopupFragment.class.getName());
	}

	private void showStopExercisePopup() {
		// Cooldown has its own pause call, and onDialogPositiveClick picks the matching stop call
		// in the same way.
		if (COOLDOWN == mState) {
			mExerciseService.pauseExerciseCooldown();
		} else {
			mExerciseService.pauseExercise();
		}

		FragmentManager fm = getSupportFragmentManager();
		mStopExercisePopup.show(fm, PopupFragment.class.getName());
	}

	private void startRefreshingExerciseWheel() {
		// Any pending refresh is removed first, so repeated starts never run two loops at once.
		stopRefreshingExerciseWheel();
		mHandler.post(mExerciseWheelRefreshingRunnable);
		mExerciseWheelRefreshingStartTime = System.currentTimeMillis();
	}

	private void startWheelAnimations() {
		// Timeline: both wheels fill from 0 to 1 between 1 s and 2 s, then empty back to 0 between
		// 2.5 s and 3.5 s. The flag clears at 4.5 s, after which the state-driven values take over
		// again.
		int delay = 1000;
		int mainDuration = 1000;
		int secondaryDelay = 2500;
		mWheelIsAnimating = true;

		// A new Handler on the current thread, separate from mHandler, so
		// stopRefreshingExerciseWheel does not cancel this callback.
		new Handler().postDelayed(() -> onWheelAnimationEnded(), 4500);

		ObjectAnimator mTimeOuter = ObjectAnimator.ofFloat(mTimeWheel, "value", 0, 1);
		mTimeOuter.setDuration(mainDuration);
		mTimeOuter.setStartDelay(delay);
		mTimeOuter.setInterpolator(new DecelerateInterpolator(1));
		mTimeOuter.start();

		ObjectAnimator mEffortInner = ObjectAnimator.ofFloat(mEffortWheel, "value", 0, 1);
		mEffortInner.setDuration(mainDuration);
		mEffortInner.setStartDelay(delay);
		mEffortInner.setInterpolator(new DecelerateInterpolator(1));
		mEffortInner.start();

		ObjectAnimator mTimeOuterSecondary = ObjectAnimator.ofFloat(mTimeWheel, "value", 1, 0);
		mTimeOuterSecondary.setDuration(mainDuration);
		mTimeOuterSecondary.setStartDelay(secondaryDelay);
		mTimeOuterSecondary.setInterpolator(new DecelerateInterpolator(1));
		mTimeOuterSecondary.start();

		ObjectAnimator mEffortInnerSecondary = ObjectAnimator.ofFloat(mEffortWheel, "value", 1, 0);
		mEffortInnerSecondary.setDuration(mainDuration);
		mEffortInnerSecondary.setStartDelay(secondaryDelay);
		mEffortInnerSecondary.setInterpolator(new DecelerateInterpolator(1));
		mEffortInnerSecondary.start();
	}

	private void stopRefreshingExerciseWheel() {
		mHandler.removeCallbacks(mExerciseWheelRefreshingRunnable);
	}

	private void onStartButtonClicked(View view) {
		// File permissions are always required; location permissions are added only in GPS mode.
		List<String> permissions = new ArrayList<>(Arrays.asList(PermissionChecker.getFilePermissions()));
		if (mIsGpsMode) {
			permissions.addAll(Arrays.asList(PermissionChecker.getLocationPermissions()));
		}

		// A request is made if file permission is missing, or location is missing in GPS mode;
		// otherwise the run starts at once whatever the mode.
		if (!PermissionChecker.hasFilePermissions(this)) {
			requestPermissions(permissions);
		} else if (mIsGpsMode && !PermissionChecker.hasLocationPermissions(this)) {
			requestPermissions(permissions);
		} else if (!mIsGpsMode) {
			onPermissionsGranted();
		} else {
			onPermissionsGranted();
		}
	}

	private void onStopButtonClicked(View view) {
		showStopExercisePopup();
	}

	private void onCooldownButtonClicked(View view) {
		showProceedToCooldownPopup();
	}

	@Override
	public void afterWarmUp(int millisecondsLeft) {
		// Each service callback stores its time argument as mMillisecondsElapsed, which the wheel
		// provider and getSecondsLeft read.
		mMillisecondsElapsed = millisecondsLeft;
		if (AFTER_WARM_UP != mState) {
			mState = AFTER_WARM_UP;
		}
		mExerciseWheel.invalidate();
		// Undoes an unconfirmed mode toggle each time the service reports progress.
		restoreModeButtonStates();
	}

	@Override
	public void beforeCooldown(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		if (BEFORE_COOLDOWN != mState) {
			mState = BEFORE_COOLDOWN;
		}
		mExerciseWheel.invalidate();
		restoreModeButtonStates();
	}

	@Override
	public boolean canSaveAfterStretching() {
		// Saving after stretching is allowed only while no result has been stored for this run.
		if (mPercentDone == 0 && !percentageSet) {
			return true;
		}
		return false;
	}

	@Override
	public void completed() {
		mState = COMPLETED;
		// Run time is cleared so a later store for a manual run passes -1.
		mRunMilliseconds = -1;

		setDemoEnabled(true);
		mButtonDemo.setEnabled(true);

		screenOff();

		// Manual runs ask for the distance first and store the event in onActivityResult. GPS runs
		// store 100 percent here and go straight to the completed display.
		if (!mIsGpsMode) {
			showDistancePopup();
		} else {
			String logKey = "completed";
			setPercentDone(100, logKey);
			setEffortWheelValue();
			setTimeWheelValue();
			mExerciseWheel.invalidate();
			// The refresh loop drives the completed-screen animation, timed by
			// getCompletedScreenMilliseconds.
			startRefreshingExerciseWheel();
			showBeforeOrAfterExercisePopup(2);
		}

		mButtonDemo.setEnabled(true);
		setDemoEnabled(true);
		restartButtonStatus(mRestartButton, false);

		// No run is active any more, so restoreModeButtonStates stops overriding the radio
		// buttons.
		mActiveIsGpsMode = null;

		logExerciseCompletionEvent();
	}

	@Override
	public void cooldown(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		// Effort is set only when the state changes, because the cooldown effort is a constant.
		if (COOLDOWN != mState) {
			mState = COOLDOWN;
			setEffortWheelValue();
		}
		mExerciseWheel.invalidate();
		setTimeWheelValue();
		restoreModeButtonStates();
	}

	@Override
	public void countdown(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		if (COUNTDOWN != mState) {
			mState = COUNTDOWN;
		}
		setEffortWheelValue();
		mExerciseWheel.invalidate();
		setTimeWheelValue();
	}

	@Override
	public void exercise(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		// Kept separately from mMillisecondsElapsed so the last main-part time survives the later
		// phases.
		mRunMilliseconds = millisecondsLeft;
		if (EXERCISE != mState) {
			mState = EXERCISE;
		}
		setEffortWheelValue();
		mExerciseWheel.invalidate();
		setTimeWheelValue();
		restoreModeButtonStates();
	}

	public Exercise getExercise() {
		return mExercise;
	}

	@Override
	public void instruction(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		if (INSTRUCTION != mState) {
			mState = INSTRUCTION;
		}
		setEffortWheelValue();
		mExerciseWheel.invalidate();
		setTimeWheelValue();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The distance popup result stores the event whether or not a distance was entered; with
		// no entry, no distance is set for this store.
		if (321 == requestCode) {
			if (RESULT_OK == resultCode) {
				mMetersRun = data.getIntExtra("KEY_METERS_RUN", 0);
				mExercise.setDistanceRunForNextStoreEvent(mMetersRun);
			}

			// storeEvent returns the percent achieved, which the completed wheel then shows;
			// percentageSet blocks any later store.
			mPercentDone = mExercise.storeEvent(this, mRunMilliseconds, "CardioExercise Distance popup result",
					sessionId);
			percentageSet = true;

			setEffortWheelValue();
			setTimeWheelValue();
			mExerciseWheel.invalidate();
			startRefreshingExerciseWheel();

			showBeforeOrAfterExercisePopup(2);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (!canAct()) {
			return;
		}
		// Only the idle and completed screens are left directly; in other states back acts like a
		// wheel touch, and a null view is passed to that listener.
		if ((IDLE == mState) || (COMPLETED == mState)) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
		} else {
			final OnClickListener listener = mClickListeners.get(mState);
			if (listener != null) {
				pauseEvents();
				listener.onClick(null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// An exercise id of 0 is used when the intent has none; if that lookup gives null and
		// there is saved state, the saved id is tried instead.
		mExercise = Exercises.getExercise(this, getIntent().getIntExtra(KEY_EXERCISE_ID, 0));
		sessionId = getIntent().getIntExtra("SESSION_ID", 0);

		if ((mExercise == null) && (savedInstanceState != null)) {
			mExercise = Exercises.getExercise(this, savedInstanceState.getInt(KEY_EXERCISE_ID, 0));
		}

		// The upper-case title is also passed to getBackgroundResource to pick the background
		// image.
		titleString = mExercise.getName().toUpperCase();

		displayOptions |= ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
		icon = R.drawable.hollow_icon;

		mInstructorPopupContainingFragment = mInstructorFragment;
		mInstructorPopupContainingFragment.setEventsListener(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cardio_exercise);
		setupExerciseToolbar(titleString);
		setupToolbarButtons();

		exerciseBg = findViewById(R.id.cardio_exercise_bg);
		exerciseBg.setImageDrawable(ContextCompat.getDrawable(this, getBackgroundResource(titleString)));

		showBeforeOrAfterExercisePopup(2);
		// Only the exercise named INTERVAL shows its timer in seconds; every other exercise shows
		// minutes.
		mTimerKind = mExercise.getName().equalsIgnoreCase("INTERVAL") ? ExerciseInfo.TimerKind.SECONDS : ExerciseInfo.TimerKind.MINUTES;

		mExerciseWheel = findViewById(R.id.wheel_exercise);

		mEffortWheel = findViewById(R.id.wheel_inner);
		mTimeWheel = findViewById(R.id.wheel_outer);

		mExerciseWheel.setExerciseInfoProvider(new ExerciseInfo.ExerciseInfoProvider() {
			@Override
			public int getCompletedScreenMilliseconds() {
				// Gives the time since the refresh loop started, only on the completed screen, so
				// the completion animation can progress; otherwise 0.
				if (COMPLETED == mState) {
					return (int) (System.currentTimeMillis() - mExerciseWheelRefreshingStartTime);
				} else {
					return 0;
				}
			}

			@Override
			public String getEffortDescription() {
				// Maps the current 0 to 10 effort to a label: 9 and 10 give SPRINT, 4 to 8 give
				// RUN, 2 and 3 give JOG, and any other value gives WALK.
				switch (mExercise.getExerciseEffort(mMillisecondsElapsed)) {
				case 10:
				case 9:
					return "SPRINT";
				case 8:
				case 7:
				case 6:
				case 5:
				case 4:
					return "RUN";
				case 3:
				case 2:
					return "JOG";
				default:
					return "WALK";
				}
			}

			@Override
			public ExerciseState getState() {
				return mState;
			}

			@Override
			public ExerciseInfo.TimerKind getTimerKind() {
				return mTimerKind;
			}

			@Override
			public float getMetersRun() {
				// GPS mode reads the live distance from the service, which must be bound; manual
				// mode uses the distance entered in the popup.
				return mIsGpsMode ? mExerciseService.getMetersRun() : mMetersRun;
			}

			@Override
			public String getExerciseName() {
				return mExercise.getName();
			}

			@Override
			public Exercise.Type getExerciseType() {
				return mExercise.getType();
			}

			@Override
			public int getSecondsLeft() {
				switch (mState) {
				case COUNTDOWN:
					// Countdown phases add 1 so the display rounds up. Example: a 300000 ms
					// warm-up at 1500 ms elapsed shows (298500 / 1000) + 1 = 299.
					return ((mExerciseService.getCountdownMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case RESUMING:
					// Resuming counts down from 5 seconds: at 2300 ms elapsed it shows 5 - 2 = 3.
					return 5 - mMillisecondsElapsed / SECOND;
				case WARM_UP:
					return ((mExercise.getWarmUpMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case AFTER_WARM_UP:
					return ((mExerciseService.getAfterWarmUpMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case EXERCISE:
					// The main part asks the exercise how long is left in the current interval
					// part, with no added second.
					return mExercise.getCurrentExercisePartMillisecondsLeft(mMillisecondsElapsed) / SECOND;
				case BEFORE_COOLDOWN:
					return ((mExerciseService.getBeforeCooldownMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case COOLDOWN:
					return ((mExercise.getCooldownMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case STRETCHING:
					return ((mExercise.getStretchingMilliseconds() - mMillisecondsElapsed) / SECOND) + 1;
				case COMPLETED:
				case IDLE:
				case INSTRUCTION:
				default:
					return 0;
				}
			}

			@Override
			public int getSecondsElapsed() {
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
			public int getPercentDone() {
				return mPercentDone;
			}

			@Override
			public boolean isGpsMode() {
				return mIsGpsMode;
			}
		});

		// A fresh start begins idle and warns when GPS is off. A recreated activity restores the
		// saved state instead, and the GPS warning is not repeated.
		if (savedInstanceState == null) {
			mState = IDLE;
			if (!Utils.isGpsEnabled(this)) {
				showNoGpsPopup();
			}
		} else {
			mState = (ExerciseState) savedInstanceState.getSerializable(KEY_STATE);
		}

		if (mExercise.getName().equalsIgnoreCase("STEADY RUN")) {
			// Only set neon segments for Steady Run Exercise
			mTimeWheel.setNeonSegments(mExercise.getTotalMilliseconds() / 60 / 1000);
		} else {
			mTimeWheel.setNeonSegments(0);
		}

		setTimeWheelValue();
		setEffortWheelValue();

		// IDLE starts the run, EXERCISE offers cooldown, and the other running states below share
		// the stop handler. States missing from this map ignore touches.
		mClickListeners.put(IDLE, view -> onStartButtonClicked(view));

		mClickListeners.put(COUNTDOWN, view -> onStopButtonClicked(view));
		mClickListeners.put(INSTRUCTION, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(WARM_UP, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(AFTER_WARM_UP, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(COOLDOWN, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(BEFORE_COOLDOWN, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(STRETCHING, mClickListeners.get(COUNTDOWN));
		mClickListeners.put(EXERCISE, view -> onCooldownButtonClicked(view));

		mExerciseWheel.setOnTouchListener((view, motionEvent) -> onWheelTouch(view, motionEvent));

		findViewById(R.id.buttonFinish).setOnClickListener(view -> onFinishButtonClicked(view));

		setDemoEnabled(true);
		mButtonDemo = findViewById(R.id.buttonDemo);
		mButtonDemo.setOnClickListener(v -> onDemoButtonClicked(v));
		mRestartButton = findViewById(R.id.toolbar_restart);
		restartButtonStatus(mRestartButton, false);
		mRestartButton.setOnClickListener(view -> onRestartButtonClicked(view));

		// Each new activity starts in GPS mode; a run already in progress is brought back in line
		// by restoreModeButtonStates on its next callback.
		mIsGpsMode = true;
		mButtonGps = findViewById(R.id.button_gps);
		mButtonGps.setOnClickListener(view -> onGpsButtonClicked(view));
		mButtonManual = findViewById(R.id.button_manual);
		mButtonManual.setOnClickListener(view -> onManualButtonClicked(view));

		// Runs the fill-and-empty intro on the time and effort wheels; state values resume once it
		// ends.
		startWheelAnimations();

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

		// Cancelling the GPS popup is logged before the shared handling below.
		if (dialog == mNoGpsPopup) {
			GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s_GPS", "" + Preferences.getLevel(), mExercise.getName()), "CANCEL");
		}

		// Every popup here paused the service before showing, so any cancel resumes it unless the
		// run has already finished.
		if ((mState != COMPLETED) && (mState != CHALLENGE_COMPLETED)) {
			mExerciseService.resumeExercise();
		}

		// A cancelled restart that came from a mode button flips the radio buttons and mode back
		// to what they were.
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

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {

		super.onDialogPositiveClick(dialog);

		if (mStopExercisePopup == dialog) {
			logExerciseCompletionEvent();
			GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s", "" + Preferences.getLevel(), mExercise.getName()), "FINISH");

			// The stop call must match the pause call used in showStopExercisePopup.
			if (COOLDOWN == mState) {
				mExerciseService.stopExerciseCooldown();
			} else {
				mExerciseService.stopExercise();
			}

			mExerciseService.stopSelf();

			// A stop during cooldown or stretching in GPS mode stores 100 percent with the service
			// distance, unless the proceed-to-cooldown step already stored a result.
			switch (mState) {
			case COOLDOWN:
			case STRETCHING:
				if (!mExerciseEventStored && mIsGpsMode) {
					mExercise.setDistanceRunForNextStoreEvent((int) mExerciseService.getMetersRun());
					mRunMilliseconds = -1;
					if ((mPercentDone == 0) && !percentageSet) {
						setPercentDone(100, "onDialogPositiveClick mStopExercisePopup mState " + mState);
					}
				}
				break;
			default:
				break;
			}

			screenOff();

			// Stopping during warm-up stores a zero-distance, zero-time event.
			boolean isWarmUp = (WARM_UP == mState);
			if (isWarmUp) {
				mExercise.setDistanceRunForNextStoreEvent(0);
				mExercise.storeEvent(this, 0, "CardioExercise onDialogPositiveClick mStopExercisePopup mState " + mState, sessionId);
			}

			mButtonDemo.setEnabled(true);
			setDemoEnabled(true);

			// logic for stop exercise during countdown before the exercise state = EXERCISE
			if (!mIsGpsMode && !isWarmUp && ((COUNTDOWN == mState) || (INSTRUCTION == mState))) {
				showBeforeOrAfterExercisePopup(2);
			} else if (mIsGpsMode || isWarmUp) {
				showBeforeOrAfterExercisePopup(2);
			} else {
				showDistancePopup();
			}

			mActiveIsGpsMode = null;
			// Set after the checks above, because they read the state the run was stopped in.
			mState = COMPLETED;

			setEffortWheelValue();
			setTimeWheelValue();
			mExerciseWheel.invalidate();
			startRefreshingExerciseWheel();

			setDemoEnabled(true);
			mButtonDemo.setEnabled(true);
			restartButtonStatus(mRestartButton, false);
		} else if (mProceedToCooldownPopup == dialog) {
			// The GPS distance so far is attached to the next store, and the result is stored with
			// the current elapsed time only if none was stored yet.
			mExercise.setDistanceRunForNextStoreEvent((int) mExerciseService.getMetersRun());

			String logKey = "CardioExercise onDialogPositiveClick mProceedToCooldownPopup mState " + mState;
			if ((mPercentDone == 0) && !percentageSet && mIsGpsMode) {
				mPercentDone = mExercise.storeEvent(this, mMillisecondsElapsed, logKey, sessionId);
				percentageSet = true;
			}

			// Set even in manual mode, so a later stop during cooldown skips the GPS store path.
			mExerciseEventStored = true;

			mExerciseService.proceedToCooldown();
		} else if (mRestartExercisePopup == dialog) {
			GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s", "" + Preferences.getLevel(), mExercise.getName()), "RESTART");
			mCancelManualButtonCheckPending = false;
			mCancelGpsButtonCheckPending = false;

			mExerciseEventStored = false;

			if (mIsTreadmillPopupPending) {
				mIsTreadmillPopupPending = false;
				mInstructorPopupContainingFragment.setupNextInstructorPopupExercise(InstructorPopupType.TREADMILL_INSTRUCTION);
			}

			// The confirmed restart makes the currently selected mode the active one, so later
			// callbacks keep it.
			mActiveIsGpsMode = mIsGpsMode;
			mExerciseService.restartExercise();
		} else if (mNoGpsPopup == dialog) {

			// Location permission is requested before opening the system location settings; if it
			// is denied, only a toast is shown.
			Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
				@Override
				public void onPermissionResult(Permiso.ResultSet resultSet) {
					if (PermissionChecker.hasLocationPermissions(CardioExerciseActivity.this)) {
						GA.logEvent(GA
								.correctName("TRAIN_NOW_LEVEL%s_%s_GPS", "" + Preferences.getLevel(), mExercise.getName()), "SETTINGS");
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
					} else {
						Toast.makeText(CardioExerciseActivity.this, "Location Permission denied", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
					Permiso.getInstance()
							.showRationaleInDialog("Location Permissions", getString(R.string.allow_access_to_location), null, callback);
				}
			}, PermissionChecker.getLocationPermissions());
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
		// The service is unbound while hidden and rebound in onResume; startService in
		// onPermissionsGranted keeps it alive meanwhile.
		unbindService(mServiceConnection);
		stopRefreshingExerciseWheel();
	}

	@Override
	public void onResume() {
		setShouldCheckAppVersion(false);
		super.onResume();
		GA.logView(GA.correctName("TRAIN_NOW_LEVEL%s_%s", "" + Preferences.getLevel(), mExercise.getName()));
		Intent intent = new Intent(this, ExerciseService.class);
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
		// On return to a completed screen the refresh loop restarts, since onPause stopped it.
		if (COMPLETED == mState) {
			startRefreshingExerciseWheel();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE, mState);
		// The exercise id is saved so onCreate can still find the exercise if the intent gives
		// none.
		outState.putInt(KEY_EXERCISE_ID, mExercise.getId());
	}

	/**
	 * @see #onDemoButtonClicked(View)
	 */
	@Override
	public void onTrainingDemoButtonClicked() {
		Intent intent = new Intent(this, ExerciseInfoActivity.class);
		intent.putExtra("TITLE", titleString);
		intent.putExtra("SHOW_LEVEL_BUTTONS", false);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
	}

	@Override
	public void resume(int millisecondsLeft) {

		mMillisecondsElapsed = millisecondsLeft;
		if (RESUMING != mState) {
			mState = RESUMING;
		}
		setEffortWheelValue();
		mExerciseWheel.invalidate();
		setTimeWheelValue();
	}

	@Override
	public void runningCompleted() {
		// Cleared so a later manual store passes -1 as the run time.
		mRunMilliseconds = -1;
	}

	public void setupToolbarButtons() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		View mButtonInfo;
		mButtonInfo = toolbar.findViewById(R.id.toolbar_info);
		mButtonInfo.setVisibility(View.VISIBLE);
		mButtonInfo.setOnClickListener(view -> onInfoButtonClicked(view));
	}

	@Override
	public void showInstructorDialog(DialogFragment dialog) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Any instructor dialog already showing is removed first, so the shared tag names at most
		// one, and the back key can undo the transaction.
		Fragment prev = getSupportFragmentManager().findFragmentByTag("instructor dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		dialog.show(ft, "instructor dialog");
	}

	@Override
	public void stretching(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		if (STRETCHING != mState) {
			// Effort is set only on entering stretching, since it does not change within the
			// phase.
			mState = STRETCHING;
			setEffortWheelValue();
		}
		mExerciseWheel.invalidate();
		restoreModeButtonStates();
	}

	@Override
	public void warmUp(int millisecondsLeft) {
		mMillisecondsElapsed = millisecondsLeft;
		if (WARM_UP != mState) {
			// Warm-up effort is a constant, so it is set once on entering the phase, while the
			// time wheel moves on every callback.
			mState = WARM_UP;
			setEffortWheelValue();
		}
		mExerciseWheel.invalidate();
		setTimeWheelValue();
		restoreModeButtonStates();
	}
}
