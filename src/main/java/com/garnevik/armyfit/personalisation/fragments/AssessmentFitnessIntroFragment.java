/*
 * Intro screen shown before a fitness test, offering either a strength or a cardio test. The
 * strength variant is chosen when the personalisation status is 3 or exerciseToStart is 1, and
 * that choice drives the texts, the background and what startTest does. Until the assessment video
 * has been watched, a coach mark points at the play button and the continue button stays disabled;
 * the video result enables it. The cardio path asks for location permission on API 23 and up, then
 * for GPS through system settings, and finally posts event 1 on the shared Rx bus. Skipping leads
 * to scheduling for an initial assessment and to home otherwise.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.AssessmentVideoActivity;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.dialogs.BasePersonalisationDialog;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.utils.PermissionChecker;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AssessmentFitnessIntroFragment extends PersonalisationBaseFragment {

	/**
	 * Request codes that tell apart the video result, the location-settings result and the
	 * permission result in the callbacks below.
	 */
	public static final String ADDITIONAL_ASSESSMENT = "AssessmentFitnessIntroFragment:ADDITIONAL_ASSESSMENT";
	public static final int WATCHED_ASSESSMENT_VIDEO = 3001;
	public static final String FRAGMENT_ID = "AssessmentFitnessIntroFragment";
	private static final int ENABLE_LOCATION_REQUEST = 3002;
	private static final int LOCATION_PERMISSION_REQUEST = 3003;

	@BindView(R.id.assessment_bg)
	public ImageView assessmentBG;
	@BindView(R.id.assessment_begin_test_type)
	public TextView assessmentTestCopy;
	@BindView(R.id.assessment_continue_button)
	public Button assessmentBeginTestButton;
	@BindView(R.id.assessment_begin_copy_type)
	public TextView assessmentTestBodyCopy;
	@BindView(R.id.assessment_begin_badge_role)
	public ImageView assessmentBadgeRole;
	@BindView(R.id.play_assessment_video)
	public ImageView playButtonImage;
	@BindView(R.id.assessment_skip_test)
	public TextView assessmentSkipTest;
	private ProfileObjectHelper profileObjectHelper;
	/**
	 * Set from the activity only for a non-initial assessment. Otherwise it stays 0, leaving the
	 * personalisation status alone to pick the test.
	 */
	private int exerciseToStart;

	/**
	 * On API 23 and up without location permission, a dialog asks first and its button requests
	 * the permission, with the result arriving in onRequestPermissionsResult. Otherwise the flow
	 * goes straight to the GPS check.
	 */
	private void checkAndEnableLocationPermissions() {
		if (Utils.isAtLeastVersion(23) && !PermissionChecker.hasLocationPermissions(getContext())) {
			createEnableLocationDialog();
		} else {
			startCardioAssessment();
		}
	}

	private void createEnableLocationDialog() {
		new BasePersonalisationDialog.Builder(R.string.track_your_run, R.string.allow_access_to_location, R.string.enable_location)
				.onPositiveButtonClick(this::requestLocationPermissions)
				.build(getActivity())
				.show();
	}

	private void requestLocationPermissions(View view) {
		requestPermissions(PermissionChecker.getLocationPermissions(), LOCATION_PERMISSION_REQUEST);
	}

	// Tints the play button according to the coach mark prompt state
	private void updatePlayButtonTint(MaterialTapTargetPrompt prompt, int state) {
		switch (state) {
			case 5:
			case 7:
				playButtonImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.black)));
				break;
			case 1:
				playButtonImage.setImageTintList(ColorStateList.valueOf(Color.WHITE));
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the same condition as the first branch of startTest, so the texts shown and the
	 * button's action agree.
	 */
	private boolean isStrengthExercise() {
		return Preferences.getPersonalisationStatus() == 3 ||
				exerciseToStart == 1;
	}

	/**
	 * Packs the profile and the additional-assessment flag; this class reads back only the
	 * profile.
	 */
	public static AssessmentFitnessIntroFragment newInstance(ProfileObjectHelper profileObjectHelper, boolean isAdditionalAssessment) {
		AssessmentFitnessIntroFragment fragment = new AssessmentFitnessIntroFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(PROFILE_OBJECT, profileObjectHelper);
		bundle.putBoolean(ADDITIONAL_ASSESSMENT, isAdditionalAssessment);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void setBeginTestButtonStatus(boolean enabled) {
		setButtonState(assessmentBeginTestButton, enabled);
	}

	private void setupLayout() {

		// Runs before the texts are chosen, so an invalid latest assessment turns this screen into
		// the strength variant through status 3.
		if (!com.garnevik.armyfit.personalisation.utils.Utils.isLatestAssessmentValid(getContext())) {
			Preferences.setPersonalisationStatus(3);
		}
		((PersonalisationBaseActivity) getActivity()).hideToolbar();

		// Fall back to the stored user profile
		if (profileObjectHelper == null) {
			// Covers a null profile left by onCreate when the arguments held none.
			profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());
		}


		// Set the badge
		ArmyRegiment armyRegiment = profileObjectHelper.getRegiment();
		// The default role always shows the default soldier badge, and a missing regiment falls
		// back to the same image.
		if (Preferences.isArmyRoleDefault()) {
			assessmentBadgeRole.setImageResource(R.drawable.soldier_default);

		} else {
			assessmentBadgeRole.setImageResource(armyRegiment != null ?
					armyRegiment.getImageResourceId(getContext()) : R.drawable.soldier_default);
		}

		showProgressBar(true);
		showHighLightToolbar(false);

		// The coach mark also decides whether the continue button starts enabled.
		showCoachMark();

		assessmentTestCopy.setText(getString(isStrengthExercise() ? R.string.strength_fitness_test : R.string.cardio_fitness_test));
		assessmentTestBodyCopy.setText(getString(isStrengthExercise() ? R.string.are_you_ready_to_go : R.string.cardio_body_copy));
		assessmentBeginTestButton.setText(getString(isStrengthExercise() ? R.string.welcome_continue : R.string.start_cardio));
		assessmentBG.setImageDrawable(
				ContextCompat.getDrawable(getContext(),
						isStrengthExercise() ?
								R.drawable.bg_assessment_fitness :
								R.drawable.bg_assessment_cardio)
		);
	}

	private void showCoachMark() {
		// Until the video is marked watched, the prompt highlights the play button, does not
		// dismiss itself and captures touches outside it, while continue stays disabled.
		if (!Preferences.wasAssessmentVideoWatched()) {
			Typeface tfv = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/" + getString(R.string.proxima_bold));
			new MaterialTapTargetPrompt.Builder(getActivity())
					.setTarget(R.id.play_assessment_video)
					.setPrimaryTextSize(R.dimen.text_size_16)
					.setPrimaryText(getString(R.string.play_video_coachmark_message))
					.setPrimaryTextTypeface(tfv)
					.setBackgroundColour(ContextCompat.getColor(getContext(), R.color.brand_semi_transparent))
					.setFocalColour(ContextCompat.getColor(getContext(), R.color.trans_white_text))
					.setAnimationInterpolator(new FastOutSlowInInterpolator())
					.setAutoDismiss(false)
					.setCaptureTouchEventOutsidePrompt(true)
					.setPromptStateChangeListener(this::updatePlayButtonTint)
					.show();
			setBeginTestButtonStatus(false);
		} else {
			setBeginTestButtonStatus(true);
		}
	}

	private void startCardioAssessment() {
		// With GPS off, the settings screen opens. Its result re-runs the permission and GPS
		// checks only if GPS was turned on.
		if (!Utils.isGpsEnabled(getContext())){
			startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ENABLE_LOCATION_REQUEST);
		} else {
			// With GPS on, posts event 1 on the bus for the host to start the cardio test.
			ArmyFitRxBus.getInstance().setEvent(1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case WATCHED_ASSESSMENT_VIDEO:
				// Any result code marks the video watched and enables continue, but only RESULT_OK
				// replaces the profile with the one returned.
				if (resultCode == Activity.RESULT_OK) {
					profileObjectHelper = data.getExtras().getParcelable(PROFILE_OBJECT);
				}
				Preferences.setAssessmentVideoWatched(true);
				setBeginTestButtonStatus(true);
				break;
			case ENABLE_LOCATION_REQUEST:
				// GPS is read again instead of relying on the result code. If it is still off, the
				// flow stops here and the user must press start again.
				if (Utils.isGpsEnabled(getContext())) {
					checkAndEnableLocationPermissions();
				}
				break;
		}

	}

	@Override
	public String getFragmentId() {
		return FRAGMENT_ID;
	}

	@Override
	public int getLayout() {
		return R.layout.assessment_intro_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retrieve profile passed in from previous screen
		if (getArguments() != null) {
			profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
		} else {
			profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());
		}

		if (!Preferences.isInitialAssessment()) {
			// For later assessments the host must be AssessmentActivity, or this cast fails.
			exerciseToStart = ((AssessmentActivity) getActivity()).getAssessmentStatusStarted();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == LOCATION_PERMISSION_REQUEST) {
			// Permission state is read again instead of using grantResults. On success,
			// startCardioAssessment still performs the GPS check.
			if (PermissionChecker.hasLocationPermissions(getContext())) {
				startCardioAssessment();
			} else {
				Toast.makeText(getContext(), "Please give location permission access", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupLayout();
	}

	@OnClick(R.id.play_assessment_video)
	public void showAssessmentVideo() {
		Intent videoIntent = new Intent(getActivity(), AssessmentVideoActivity.class);
		videoIntent.putExtra(PROFILE_OBJECT, profileObjectHelper);
		startActivityForResult(videoIntent, WATCHED_ASSESSMENT_VIDEO);
		getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
	}

	@OnClick(R.id.assessment_skip_test)
	public void skipAssessment() {
		Intent intent;
		// A first-time skip goes to scheduling with the profile and status 5 and rewrites the
		// stored level with its current value. Later skips return home.
		if (Preferences.isInitialAssessment()) {
			intent = new Intent(getActivity(), ScheduleActivity.class);
			intent.putExtra(PROFILE_OBJECT, profileObjectHelper);
			Preferences.setPersonalisationStatus(5);
			Preferences.setLevel(Preferences.getLevel());
		} else {
			intent = new Intent(getActivity(), HomeActivity.class);
		}
		// Only the first skip time is kept, since a stored 0 means none has been recorded yet.
		if (Preferences.getAssessmentSkippedTimestamp() == 0) {
			Preferences.setSkipAssessmentTimestamp(System.currentTimeMillis());
		}
		startActivity(intent);
		// Finishes the host so that back does not return to this intro.
		getActivity().finish();
	}

	@OnClick(R.id.assessment_continue_button)
	public void startTest() {
		// Status 3 or exerciseToStart 1 shows a reminder whose button posts event 6. Status 4 or
		// exerciseToStart 2 runs the location checks, and any other combination does nothing.
		if (Preferences.getPersonalisationStatus() == 3 ||
				exerciseToStart == 1) {
			new BasePersonalisationDialog.Builder(
					R.string.quick_reminder,
					R.string.assessment_reminder_copy,
					R.string.okay_got_it)
					.onPositiveButtonClick(view -> ArmyFitRxBus.getInstance().setEvent(6))
					.build(getActivity())
					.show();
		} else if (Preferences.getPersonalisationStatus() == 4 ||
				exerciseToStart == 2 ) {
			checkAndEnableLocationPermissions();
		}
	}
}
