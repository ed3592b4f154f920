/*
 * Hosts the app's main screen: a bottom navigation bar swaps home, train, preparation, medals and
 * history fragments into the single content container, and a toolbar button opens a progress view.
 * Intents from onCreate and onNewIntent pass through handleLinks, which can select a tab, record
 * an opened push and show a dialog carried by the push. Each onResume checks stored profile and
 * level preferences in order. A reached test date shows a prompt; otherwise a pending level-up is
 * applied, and crossing into level 3 or 7 offers a video download. The home fragment answers
 * info-button taps and supplies the instructor dialog that showInstructorDialog displays.
 */
package com.garnevik.armyfit.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.InstructorPopupFragmentViewCreatedListener;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.deeplinking.PushNotificationObject;
import com.garnevik.armyfit.fragments.InstructorFragment;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.fragments.ProgressFragment;
import com.garnevik.armyfit.fragments.ShareFragment;
import com.garnevik.armyfit.fragments.navigation.HistoryFragment;
import com.garnevik.armyfit.fragments.navigation.HomeFragment;
import com.garnevik.armyfit.fragments.navigation.MedalsFragment;
import com.garnevik.armyfit.fragments.navigation.PreparationFragment;
import com.garnevik.armyfit.fragments.navigation.TrainHomeFragment;
import com.garnevik.armyfit.fragments.navigation.WeeklyScheduleTrainingFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.dialogs.BasePersonalisationDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class HomeActivity extends InstructorPopupContainingActivity implements InstructorPopupFragmentViewCreatedListener, RelativeLayoutMe.HCListener {
	
	// State
	private final HomeFragment mHomeFragment = new HomeFragment();
	/**
	 * Replaced with a fresh instance on every showProgressFragment call, so this initial instance
	 * is only a placeholder until the progress view is first opened.
	 */
	private ProgressFragment mProgressFragment = new ProgressFragment();
	/**
	 * Back-stack name for the progress transaction, so Back leaves the progress view and restores
	 * the previous content.
	 */
	private static final String PROGRESS_TAG = "PROGRESS_TAG";
	/**
	 * Set only by showHomeFragment and showProgressFragment; switching to any other tab leaves the
	 * last value in place.
	 */
	private VisibleFrag mVisibleFragment = VisibleFrag.HOME;
	/**
	 * Updated only through onProgressFragmentPageSelected.
	 */
	private int progressPageIndex;

	public enum VisibleFrag {
		HOME,
		PROGRESS;

		VisibleFrag() {

		}
	}

	/**
	 * Built once per activity instance. onDialogPositiveClick tells the two popups apart by
	 * reference, so these exact objects must be the ones shown.
	 */
	private final PopupFragment mIntermediateTechniquePopup = PopupFragment.newInstance("BEGINNER LEVEL COMPLETED", "To start the Intermediate level you'll need to use a different technique for muscular exercises. Do you want to download the Intermediate level videos now?", "Yes", "No", true, 1);
	private final PopupFragment mAdvancedTechniquePopup = PopupFragment.newInstance("INTERMEDIATE LEVEL COMPLETED", "To start the Elite level you'll need to use a different technique for muscular exercises. Do you want to download the Elite level videos now?", "Yes", "No", true, 2);
	/**
	 * Kept so a prompt that is still showing can be dismissed before showTestDateReachedPrompt
	 * builds a new one.
	 */
	private BasePersonalisationDialog promptDialog;

	// Bundles
	public static final String EXTRA_SELECTED_MENU_ID = "EXTRA_SELECTED_MENU_ID";
	public static final String EXTRA_SELECTED_TAB_ID = "EXTRA_SELECTED_TAB_ID";

	private BottomNavigationView bottomNavigationView;

	public HomeFragment getHomeFragment() {
		return mHomeFragment;
	}


	// Lifecycle
	//region Lifecycle

	@Override
	public void onBackPressed() {
		// Back is intercepted only while a WeeklyScheduleTrainingFragment is visible. The train
		// fragment replaces it, and every other case falls through to the default back handling.
		final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

		boolean popped = false;

		// Go back to the train fragment if the weekly schedule is visible
		for (final Fragment fragment : fragmentList) {
			if (fragment != null) {
				if (fragment.isVisible()) {
					if (fragment instanceof WeeklyScheduleTrainingFragment) {
						popped = true;
						break;
					}
				}
			}
		}

		if (popped)
			showTrainFragment();
		else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These inherited fields are assigned before super.onCreate, so anything the superclass
		// reads during its own onCreate already sees the home values.
		titleResource = R.string.home_title;
		isHomeActivity = true;
		icon = R.drawable.ic_overall;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		// Set the fragment which can handle info button taps - the home fragment
		mInstructorPopupContainingFragment = mHomeFragment;

		// Must be found before handleLinks runs at the end of onCreate, because a menu-id extra is
		// applied to this view.
		bottomNavigationView = findViewById(R.id.bottom_navigation);

		setupToolbarButtons();

		// The checked state maps to the brand colour and the unchecked state to slate, for both
		// icons and labels.
		final int[][] states = {
			new int[] { android.R.attr.state_checked },
			new int[] { -android.R.attr.state_checked }
		};

		final int[] colors = new int[]{
			ContextCompat.getColor(this, R.color.brand),
			ContextCompat.getColor(this, R.color.slate)
		};

		final ColorStateList colorStateList = new ColorStateList(states, colors);

		bottomNavigationView.setItemIconTintList(colorStateList);
		bottomNavigationView.setItemTextColor(colorStateList);

		disableShiftMode(bottomNavigationView);

		// Child 0 of the BottomNavigationView is taken to be its BottomNavigationMenuView, as
		// disableShiftMode also assumes.
		customiseBottomNavigationBar(bottomNavigationView.getMenu(), (BottomNavigationMenuView) bottomNavigationView.getChildAt(0));

		bottomNavigationView.setOnNavigationItemSelectedListener(item -> onNavigationItemClick(item));

		// Home is shown first so the container has content before any link in the launch intent
		// switches tabs.
		showHomeFragment();

		final RelativeLayoutMe relativeLayoutMe = findViewById(R.id.root);
		relativeLayoutMe.setHcListener(this);

		handleLinks(getIntent());
	}

	@Override
	public void onHC(final int hc) {
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets later getIntent calls, such as the tab extra read in
		// showTrainFragment, see the new extras.
		setIntent(intent);
		handleLinks(intent);
	}

	private void handleLinks(Intent intent) {
		if (intent.getExtras() != null) {
			if (intent.hasExtra(EXTRA_SELECTED_MENU_ID)) {
				// -1 works as a "no selection" marker. setSelectedItemId goes through the
				// selection listener, so a valid id also swaps the fragment.
				int selectedId = intent.getIntExtra(EXTRA_SELECTED_MENU_ID, -1);
				if (selectedId != -1) {
					bottomNavigationView.setSelectedItemId(selectedId);
				}
			}

			boolean isOpenFromPush = intent.getBooleanExtra("NotificationUtil:EXTRA_IS_OPEN_FROM_PUSH", false);

			if (isOpenFromPush) {
				final String pushName = intent.getStringExtra("NotificationUtil:EXTRA_PUSH_TYPE");

				trackPushOpened(pushName);
			}

			// Push type 0 shows an OK popup only when the object's flag is set, type 1 shows a
			// share dialog, and any other type is ignored.
			if (intent.hasExtra("push_notification_obj")) {
				PushNotificationObject pushNotificationObject = intent.getParcelableExtra("push_notification_obj");
				switch (pushNotificationObject.getType()) {
					case 0:
						if (pushNotificationObject.isFlag()) {
							PopupFragment.newInstance(pushNotificationObject.DialogObject.getDialogTitle(), pushNotificationObject.DialogObject.getDialogBody(), "OK", null).show(getSupportFragmentManager(), PopupFragment.class.getName());
						}

						break;
					case 1:
						ShareFragment.newInstance(pushNotificationObject.DialogObject, null).show(getSupportFragmentManager(), ShareFragment.class.getName());
						break;
				}
			}
		}
	}

	/**
	 * Called when the activity is opened from a local push notification.
	 *
	 * @param pushName the type of the opened push.
	 */
	private void trackPushOpened(final String pushName) {
		for (final IEventTracker eventTracker : getEventTrackers()) {
			eventTracker.logLocalPushTapped(pushName);
		}
	}

	/**
	 * NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
	 * HomeActivity becomes the root and Back leaves the app.
	 */
	public static void startWithClearTask(final Context context) {
		// Start the new activity
		Intent intent = new Intent(context, HomeActivity.class);

		// Create a task and clear all Activities and set the new activity as new task
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		FragmentManager fragmentManager = getSupportFragmentManager();

		// A reached test date takes priority. The pending level-up is checked only when no date
		// prompt is shown, and in that case it waits for a later resume.
		if (hasUserReachedTestDate()) {
			showTestDateReachedPrompt();
		} else if(shouldSwitchUpALevel()){
			timber.log.Timber.i("switchUp %s", shouldSwitchUpALevel());
			int currentLevel = Preferences.getLevel();
			currentLevel += 1;

			// logLevelChange reads the stored level as the old one, so it must run before
			// setLevel. Otherwise old and new would match and no up or down event would fire.
			logLevelChange(currentLevel);

			Preferences.setLevel(currentLevel);
			showInstructorDialog(mInstructorPopupContainingFragment.onInstructorPanelHide(0));
		}

		// Compares the level seen at the previous resume with the current one. For example,
		// previous 2 and current 3 shows the intermediate popup, while previous 0 and current 3
		// shows nothing. Previous 6 and current 7 shows the advanced popup, and that branch has no
		// zero check.
		final int previousOnResumeLevel = Preferences.getPreviousHomeActivityOnResumeLevel();
		final int currentLevel = Preferences.getLevel();

		if(3 != previousOnResumeLevel && previousOnResumeLevel != 0 && 3 == currentLevel){
			mIntermediateTechniquePopup.show(fragmentManager, PopupFragment.class.getName());
		}else if(7 != previousOnResumeLevel && 7 == currentLevel){
			mAdvancedTechniquePopup.show(fragmentManager, PopupFragment.class.getName());
		}

		// Storing the current level means each popup appears only on the resume where the level
		// first reaches 3 or 7.
		Preferences.setPreviousHomeActivityOnResumeLevel(currentLevel);
	}

	/**
	 * Log level ups and downs.
	 *
	 * @param newLevel the level the user is switched to.
	 */
	private void logLevelChange(final int newLevel) {
		// Trackers get the new level as a user property even when it equals the old one; level up
		// or down events fire only when the two differ.
		final int oldLevel = Preferences.getLevel();

		for (final IUserPropertiesTracker userPropertiesTracker : getUserPropertiesTrackers()) {
			userPropertiesTracker.trackUserLevel(newLevel);
		}

		// Report the level change to all event trackers if applicable
		for (final IEventTracker eventTracker : getEventTrackers()) {
			if (newLevel > oldLevel) {
				eventTracker.logUserLevelUp(newLevel, "Exercise");
			} else if (newLevel < oldLevel) {
				eventTracker.logUserLevelDown(newLevel, "Exercise");
			}
		}
	}

	/**
	 * Reads and clears the pending level switch up for the current level.
	 * @return true if should switch up based on set level switch up pending inside the Preferences.
	 */
	public boolean shouldSwitchUpALevel(){
		// Reading also clears the flag for the current level, so a second call returns false until
		// the flag is set again.
		final int level = Preferences.getLevel();
		boolean levelSwitchUpPending = Preferences.isLevelSwitchUpPending(level);

		Preferences.clearLevelSwitchUpPending(level);
		return levelSwitchUpPending;
	}

	/**
	 * The fragment replaces the content without a back-stack entry, so Back does not return to the
	 * previous content.
	 */
	public void addFragmentWithCenteredToolbar(final Fragment fragment, final String title) {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, fragment);
		fragmentTransaction.commit();

		setupCentreTitleToolbar(title, true);
	}

	public static void disableShiftMode(BottomNavigationView view) {
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
		try {
			// Uses reflection to turn off the private shifting flag. If the field does not exist,
			// the exception is logged and the bar keeps its default behaviour.
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);
			// Setting each item's checked state to its current value makes the items refresh after
			// the flag change.
			for (int i = 0; i < menuView.getChildCount(); i++) {
				final BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
				//noinspection RestrictedApi
				item.setChecked(item.getItemData().isChecked());
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			timber.log.Timber.w(e, "[VIEW] Bottom Navigation View experienced an exception");
		}

	}
	//endregion


	// Setup
	//region Setup
	public void setupToolbar(final String title) {
		showHighlight(true);

		// The listener passed here opens the progress view through onProgressButtonClick.
		setupHomeToolbar(title, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onProgressButtonClick(view);
			}
		});
	}

	public void setupToolbarButtons() {
		final Toolbar toolbar = findViewById(R.id.toolbar);

		final ImageButton infoButton = toolbar.findViewById(R.id.toolbar_info);

		infoButton.setVisibility(View.VISIBLE);
		infoButton.setOnClickListener(v -> onInfoButtonClick(v));

		// If it is the first launch, set the tapTargetPrompt
		if(Preferences.isFirstLaunch()){
			// When the user gets the instructor for the first time, instruct them on how to access again
			Typeface boldTypeFace = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.proxima_bold));

			new MaterialTapTargetPrompt.Builder(HomeActivity.this)
				.setTarget(findViewById(R.id.toolbar_info))
				.setPrimaryTextSize(R.dimen.text_size_16)
				.setSecondaryTextSize(R.dimen.text_size_15)
				.setPrimaryText(getString(R.string.taptarget_title))
				.setPrimaryTextTypeface(boldTypeFace)
				.setSecondaryTextTypeface(boldTypeFace)
				.setBackgroundColour(ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.brand_semi_transparent))
				.setSecondaryText(getString(R.string.taptarget_action))
				.setSecondaryTextGravity(Gravity.END)
				.setFocalColour(ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.trans_white_text))
				.setFocalRadius(50.0f)
				.setCaptureTouchEventOutsidePrompt(true)
				.setPromptStateChangeListener((tapTargetPrompt, state) -> {
					updateInfoButtonTint(tapTargetPrompt, state);
				})
				.show();

			Preferences.setFirstLaunch(false);
		}
	}

	/**
	 * Only prompt states 1, 5 and 7 change the tint. State 1 uses the colour value -1, states 5
	 * and 7 use black, and all other states leave the tint as it is.
	 */
	private void updateInfoButtonTint(final MaterialTapTargetPrompt tapTargetPrompt, final int state){
		final ImageButton infoButton = findViewById(R.id.toolbar_info);
		switch (state){
			case 1:
				infoButton.setImageTintList(ColorStateList.valueOf(-1));
				break;
			case 5:
			case 7:
				infoButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.black)));
				break;
		}
	}

	//endregion


	// IPopupContainingActivity
	public void showInstructorDialog(InstructorFragment dialog) {

		// Any dialog already showing under the same tag is removed in the same transaction, so at
		// most one instructor dialog shows. The transaction is also added to the back stack.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("instructor dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		dialog.show(ft, "instructor dialog");
	}


	// IOnInstructorPopupFragmentViewCreatedListener
	//region IOnInstructorPopupFragmentViewCreatedListener
	@Override
	public void onInstructorPopupFragmentViewCreated(View view) {
		// Forwards to the fragment set in onCreate, currently the home fragment.
		mInstructorPopupContainingFragment.onInstructorPopupFragmentViewCreated(view);
	}
	//endregion


	// Actions
	//region Actions
	private void onInfoButtonClick(View view) {
		clickSound();
		// Panel index 0 is used both here and for the level-up dialog in onResume.
		InstructorFragment dialog = mInstructorPopupContainingFragment.onInstructorPanelHide(0);
		showInstructorDialog(dialog);
	}

	private void onProgressButtonClick(View view) {
		clickSound();

		showProgressFragment();
	}

	private boolean onNavigationItemClick(MenuItem menuItem) {
		clickSound();
		navigateToItem(menuItem.getItemId());

		// Returning true marks the tapped item as selected.
		return true;
	}

	/**
	 * Ids that match no case do nothing.
	 */
	private void navigateToItem(int itemId) {
		switch (itemId) {
			case R.id.action_home:
				showHomeFragment();
				break;
			case R.id.action_train:
				showTrainFragment();
				break;
			case R.id.action_prep:
				showPreparationFragment();
				break;
			case R.id.action_medals:
				showMedalsFragment();
				break;
			case R.id.action_history:
				showHistoryFragment();
				break;
		}
	}
	//endregion


	// Utilities
	//region Utilities
	private void showHomeFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, mHomeFragment);
		fragmentTransaction.commit();

		mVisibleFragment = VisibleFrag.HOME;
	}

	private void showTrainFragment() {
		final Intent intent = getIntent();
		// The tab comes from the current intent and defaults to 0. A new TrainHomeFragment is
		// created on every call, so its own state is not kept between visits.
		final int startTabId = intent.getIntExtra(EXTRA_SELECTED_TAB_ID, 0);

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, TrainHomeFragment.newInstance(startTabId));
		fragmentTransaction.commit();

	}

	private void showHistoryFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, new HistoryFragment());
		fragmentTransaction.commit();
	}

	private void showPreparationFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, new PreparationFragment());
		fragmentTransaction.commit();
	}

	private void showMedalsFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, new MedalsFragment());
		fragmentTransaction.commit();
	}

	private void showProgressFragment() {
		// The no-argument form passes false, so opening from the toolbar never starts the wheel
		// animation.
		showProgressFragment(false);
	}

	private void showProgressFragment(final boolean fromHome) {
		// Select the second page once the user's level is above 6
		int visiblePage = Preferences.getLevel() > 6 ? 1 : 0;

		mProgressFragment = new ProgressFragment();
		mProgressFragment.setPage(visiblePage);

		if (fromHome) {
			mProgressFragment.startWheelAnimation(visiblePage);
		}

		mVisibleFragment = VisibleFrag.PROGRESS;

		FragmentManager fragmentManager = getSupportFragmentManager();

		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, mProgressFragment);
		fragmentTransaction.addToBackStack(PROGRESS_TAG);

		// Allowing state loss means the commit does not throw if it runs after the activity state
		// has been saved; the transaction may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showTestDateReachedPrompt(){
		if(promptDialog != null && promptDialog.isShowing()){
			promptDialog.dismiss();
		}

		// The profile aim picks the body text and the two button actions. Aims 0 and 2 offer a new
		// goal (date selection with aim 2) or stay fit. Aim 1 asks passed or didn't pass, which
		// opens date selection with aim 0 or 1. Any other aim throws an AssertionError.
		final ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(ArmyFitApplication.getContext());

		int bodyText;
		int leftText = R.string.new_goal;
		int rightText = R.string.stay_fit;

		final View.OnClickListener leftClickListener;
		final View.OnClickListener rightClickListener;

		switch(profileObjectHelper.getProfileAims()){
			case 0:
				bodyText = R.string.start_date_reached;
				leftClickListener = generatePromptDateClick(2);
				rightClickListener = generatePromptStayFitClick(profileObjectHelper);

				break;
			case 1:
				bodyText = R.string.assessment_date_reached;

				leftText = R.string.passed;
				rightText = R.string.didnt_pass;

				leftClickListener = generatePromptDateClick(0);
				rightClickListener = generatePromptDateClick(1);

				break;
			case 2:
				bodyText = R.string.start_date_general_reached;
				leftClickListener = generatePromptDateClick(2);
				rightClickListener = generatePromptStayFitClick(profileObjectHelper);

				break;
			default:
				throw new AssertionError("Invalid aim");
		}

		// The title is limited to one line and scales uniformly between 22sp and 32sp in 2sp
		// steps.
		final BasePersonalisationDialog.Builder builder = new BasePersonalisationDialog.Builder(R.string.congrats, bodyText, leftText, rightText).onDialogTitleCreatedListener(textView -> {
			textView.setMaxLines(1);
			TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1);
			TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 22, 32, 2, TypedValue.COMPLEX_UNIT_SP);
		})
				.onPositiveButtonClick(leftClickListener)
				.onNegativeButtonClick(rightClickListener);

		promptDialog = builder.build(this);
		promptDialog.show();
	}

	/**
	 * The profile helper is captured when the listener is built, so a tap updates that same
	 * object.
	 */
	private View.OnClickListener generatePromptStayFitClick(final ProfileObjectHelper profileObjectHelper){
		return v -> profileObjectHelper.setProfileStayFit();
	}

	private View.OnClickListener generatePromptDateClick(final int aim){
		return v -> {
			openSelectDate(aim, v);
		};
	}

	private void openSelectDate(final int chosenAim, final View v) {
		final Intent intent = new Intent(HomeActivity.this, SelectDateActivity.class);
		// Retaining past workouts is always requested here; only the aim differs between the
		// prompt buttons.
		intent.putExtra("SelectDateActivity:EXTRA_AIM", chosenAim);
		intent.putExtra("SelectDateActivity:EXTRA_RETAIN_PAST_WORKOUTS", true);

		startActivity(intent);
	}

	// Used to show Date Reached dialog when we are above the test date
	private boolean hasUserReachedTestDate(){
		final ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(ArmyFitApplication.getContext());

		// A non-positive test date returns false. Otherwise the test date is moved to midnight and
		// compared with the current time, and true is returned when getDifferenceInDays gives at
		// least 1.
		if(profileObjectHelper.getProfileTestDate() > 0) {
			final Calendar endCal = Utils.rewindToMidnight(Utils.getCalendar(profileObjectHelper.getProfileTestDate()));
			final Calendar currentCal = Utils.getCalendar(System.currentTimeMillis());

			return com.garnevik.armyfit.personalisation.utils.Utils.getDifferenceInDays(endCal.getTimeInMillis(), currentCal.getTimeInMillis()) >= 1;
		}

		return false;
	}


	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {

		// Only the two technique popups trigger a download; any other dialog is just dismissed.
		if(mIntermediateTechniquePopup == dialog || mAdvancedTechniquePopup == dialog){

			final CheckBox checkBox = (mIntermediateTechniquePopup == dialog ? mIntermediateTechniquePopup : mAdvancedTechniquePopup).getCheckBox();
			// When the popup's checkbox is ticked, videos are deleted for the category stored in
			// the checkbox tag before the download screen opens.
			if(checkBox != null && checkBox.isChecked()){
				DatabaseQuerier.deleteAllVideoInCategories(getApplicationContext(), (Integer) checkBox.getTag(), 0);
			}

			final Intent intent = new Intent(this, VideoManagerActivity.class);
			// The intermediate popup starts the download for level 2 and the advanced popup for
			// level 3.
			intent.putExtra(VideoManagerActivity.START_DOWNLOAD_LEVEL, mIntermediateTechniquePopup == dialog ? 2 : 3);

			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
		}

		dialog.dismiss();

		getSupportFragmentManager().beginTransaction().remove(dialog);
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog){
		dialog.dismiss();
		// Remove the fragment completely
		getSupportFragmentManager().beginTransaction().remove(dialog);
	}

	/**
	 * Stores the page reported by the progress view in progressPageIndex.
	 */
	public void onProgressFragmentPageSelected(final int page) {
		progressPageIndex = page;
	}

	//endregion
}
