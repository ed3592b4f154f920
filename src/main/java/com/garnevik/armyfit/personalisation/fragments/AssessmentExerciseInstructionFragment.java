/*
 * Shows the instructions for one assessment exercise that arrives as a parcelable argument. The
 * screen has a three-page pager of info pages, a background image and step label that follow the
 * selected page, a play button for the exercise video and a start button. onCreate reads the
 * argument. onViewCreated then runs setupLayout, which looks up the video record, may start a
 * countdown that keeps the start button disabled until the exercise's stored timestamp, and wires
 * the pager. Pressing start updates the exercise model and posts it on the shared Rx bus for
 * whatever listens there to act on.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.VideoActivity;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.fragments.ExerciseInfoPageFragment;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.Locale;

public class AssessmentExerciseInstructionFragment extends PersonalisationBaseFragment {

	@BindView(R.id.assessment_exercise_image)
	public ImageView imageExercise;
	@BindView(R.id.assessment_exercise_view_pager)
	public ViewPager viewPager;
	@BindView(R.id.assessment_exercise_page_indicator)
	public InkPageIndicator inkPageIndicator;
	@BindView(R.id.assessment_exercise_title)
	public TextView assessmentExerciseTitle;
	@BindView(R.id.assessment_exercise_steps_indicator)
	public TextView assessmentExerciseStepIndicator;
	@BindView(R.id.assessment_exercise_start)
	public Button assessmentExerciseStart;
	/**
	 * Created only when a countdown is needed, and cancelled in onDestroy so its callbacks stop
	 * once the fragment is destroyed.
	 */
	private CountDownTimer countDownTimer;
	private PageAdapter mAdapter;
	private AssessmentExercise assessmentExercise;
	/**
	 * Video record for this exercise, filled in setupLayout and read by onPlayVideoClicked.
	 */
	private Exercise exerciseVideoUrl;
	private String assessmentExerciseName;

	/**
	 * The flag asks for a standard exercise except for the two running exercises. These are
	 * matched case-insensitively against the name field rather than the parameter, so the field
	 * must already be set, as setupLayout does before calling this.
	 */
	private Exercise findExerciseByName(String assessmentExerciseName) {
		boolean shouldFindStandardExercise = !(this.assessmentExerciseName.equalsIgnoreCase("STEADY RUN") ||
				this.assessmentExerciseName.equalsIgnoreCase("INTERVALS"));
		return DatabaseQuerier.getVideoExercise(
				FacebookSdk.getApplicationContext(), assessmentExerciseName, shouldFindStandardExercise);
	}

	/**
	 * Packs the exercise into the arguments bundle under the same key that onCreate reads back.
	 */
	public static AssessmentExerciseInstructionFragment newInstance(AssessmentExercise assessmentExercise) {
		AssessmentExerciseInstructionFragment fragment = new AssessmentExerciseInstructionFragment();
		Bundle args = new Bundle();
		args.putParcelable("ASSESSMENT_EXERCISE", assessmentExercise);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Starts the video screen with the file path or URL under "path" and the media kind chosen by
	 * onPlayVideoClicked under "media".
	 */
	private void playVideo(String content, int source) {
		Intent intent = new Intent(getActivity(), VideoActivity.class);
		intent.putExtra("path", content);
		intent.putExtra("media", source);
		startActivity(intent);
	}

	private void setStartButtonSatus(boolean enabled) {
		setButtonState(assessmentExerciseStart, enabled);
	}

	private void setupLayout() {

		// The name field must be set before findExerciseByName and updateUI, which both read it.
		assessmentExerciseName = assessmentExercise.getAssessmentExerciseName();
		assessmentExerciseTitle.setText(assessmentExerciseName);

		exerciseVideoUrl = findExerciseByName(assessmentExerciseName);

		startCountDownIfNecessary();

		// Running exercises get info pages without images, matching the lookup flag in
		// findExerciseByName.
		boolean showPageImages = !(assessmentExerciseName.equalsIgnoreCase("STEADY RUN") ||
				assessmentExerciseName.equalsIgnoreCase("INTERVALS"));
		// Three pages, not from the train-now flow. The adapter must exist before updateUI(0),
		// which reads its page count for the step label.
		mAdapter = new PageAdapter(getChildFragmentManager(), 3, false, showPageImages);
		updateUI(0);

		// Only page selection is handled: each newly selected page swaps the background image and
		// the step label.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pagePosition) {
				updateUI(pagePosition);
			}


		});
		viewPager.setAdapter(mAdapter);
		inkPageIndicator.setViewPager(viewPager);

	}

	/**
	 * Does nothing unless the model asks for a countdown, so the start button otherwise keeps
	 * whatever state it already has.
	 */
	private void startCountDownIfNecessary() {
		if (assessmentExercise.isAssessmentExerciseShowCountdown()) {
			setStartButtonSatus(false);
			// Remaining time is the model's completed timestamp minus now. A timestamp 30,000 ms
			// ahead gives a 30-second timer, and a past timestamp gives zero or less, so the
			// button is enabled at once.
			int countDownTimeInMillis = (int) (assessmentExercise.getAssessmentExerciseCompletedTimestamp() - System.currentTimeMillis());
			if (countDownTimeInMillis > 0) {
				countDownTimer = new CountDownTimer(countDownTimeInMillis, getResources().getInteger(R.integer.assessment_exercise_count_down_interval)) {
					@Override
					public void onFinish() {
						// Timer callbacks can fire after the fragment is detached, when getString
						// and getResources would fail, so they return early.
						if (!isAdded()) {
							return;
						}
						setStartButtonSatus(true);
						assessmentExerciseStart.setText(getString(R.string.start));
					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (!isAdded()) {
							return;
						}
						// Divides the remaining millis by the same interval resource and
						// truncates. With an interval of 1000, 4,500 ms left shows 4.
						int timeInSeconds = (int) (millisUntilFinished / getResources()
								.getInteger(R.integer.assessment_exercise_count_down_interval));
						String leftTimeInSeconds =
								getResources().getQuantityString(R.plurals.seconds, timeInSeconds, timeInSeconds);
						assessmentExerciseStart.setText(leftTimeInSeconds.toUpperCase());
					}
				};
				countDownTimer.start();
			} else {
				if (!isAdded()) {
					return;
				}
				setStartButtonSatus(true);
				assessmentExerciseStart.setText(getString(R.string.start));
			}
		}
	}

	@Override
	public String getFragmentId() {
		return getClass().getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("ASSESSMENT_EXERCISE")) {
			assessmentExercise = getArguments().getParcelable("ASSESSMENT_EXERCISE");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null){
			countDownTimer.cancel();
		}
	}

	@OnClick(R.id.assessment_exercise_button_play)
	public void onPlayVideoClicked() {
		String videoContent;
		// A downloaded video plays from its local file path with media kind 1; otherwise the SD
		// stream URL is passed with kind 2.
		if (exerciseVideoUrl.isExerciseDownloaded()){
			videoContent = DatabaseQuerier.findFilePath(
					getContext(), exerciseVideoUrl.getExerciseType(), exerciseVideoUrl.ExerciseTitle);
		} else {
			videoContent = exerciseVideoUrl.ExerciseSDUrl;
		}
		int mediaType = exerciseVideoUrl.isExerciseDownloaded() ? 1 : 2;
		playVideo(videoContent, mediaType);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides both toolbars on every resume, not only on first display.
		showHighLightToolbar(false);
		showToolbar(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupLayout();
	}

	@OnClick(R.id.assessment_exercise_start)
	public void startNextExercise() {
		// Sets the show value to 2 before posting, so listeners on the bus receive the updated
		// model.
		assessmentExercise.setAssessmentExerciseShow(2);
		ArmyFitRxBus.getInstance().setEvent(assessmentExercise);
	}

	/**
	 * Update the ui while changing the pages
	 * @param pagePosition
	 */
	public void updateUI (int pagePosition) {

		int backgroundImageId;

		// Builds a drawable name from the exercise name and level, lower-cased with all whitespace
		// removed, plus the one-based page number padded to two digits. For "Steady Run" on page 0
		// this gives steadyrun_intermediate_01.
		String assessmentExercise = this.assessmentExerciseName.toLowerCase(Locale.ROOT).replaceAll("\\s", "");
		String levelReplaced = getLevelName().toLowerCase(Locale.ROOT).replaceAll("\\s", "");
		String assessmentExerciseBGFile = String.format(
				Locale.ROOT, "%s_%s_%02d", assessmentExercise, levelReplaced, pagePosition+1);
		backgroundImageId = Utils.getResId(assessmentExerciseBGFile, R.drawable.class);

		// An id of 0 is treated as no drawable with that name, so the generic cardio image is
		// used.
		if (backgroundImageId == 0) {
			backgroundImageId = R.drawable.cardio;
		}

		// Only the first page's image is saved on the model as its background.
		if (pagePosition == 0) {
			this.assessmentExercise.setAssessmentExerciseBG(backgroundImageId);
		}

		imageExercise.setImageResource(backgroundImageId);
		// Counts pages from one, for example STEP 2/3 on the second page.
		assessmentExerciseStepIndicator.setText("STEP " + (pagePosition+1) + "/" + mAdapter.getCount());
	}

	@Override
	public int getLayout() {
		return R.layout.assessment_instruction_screen;
	}

	/**
	 * The level is fixed here and feeds both the background names and the info pages.
	 */
	public String getLevelName () {
		return "INTERMEDIATE";
	}


	/**
	 * Builds each info page once and keeps it in a three-slot array, so positions must stay below
	 * three.
	 */
	public class PageAdapter extends FragmentPagerAdapter {

		public ExerciseInfoPageFragment[] mPageFragments = {null, null, null};
		public int mPageCount;
		public boolean isFromTrainNow;
		public boolean mShowPageImages;

		public PageAdapter(FragmentManager fm, int pageCount, boolean isFromTrainNow,
		                   boolean showPageImages) {
			super(fm);
			mPageCount = pageCount;
			this.isFromTrainNow = isFromTrainNow;
			mShowPageImages = showPageImages;
		}

		@Override
		public int getCount() {
			return mPageCount;
		}

		@Override
		public ExerciseInfoPageFragment getItem(int position) {
			if (mPageFragments[position] == null) {
				String exerciseName = assessmentExerciseName;
				// Shows the title only when there is more than one page. This runs each time a
				// page is first built.
				assessmentExerciseTitle.setVisibility(mPageCount > 1 ? View.VISIBLE : View.GONE);
				mPageFragments[position] = ExerciseInfoPageFragment.newInstance(position, mPageCount, isFromTrainNow, mShowPageImages, exerciseName, getLevelName());
			}
			return mPageFragments[position];
		}
	}
}
