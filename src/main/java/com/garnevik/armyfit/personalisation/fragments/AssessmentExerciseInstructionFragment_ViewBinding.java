/*
 * Connects AssessmentExerciseInstructionFragment to its layout. The constructor finds each
 * required view by id and casts it into the matching fragment field. It also sets debounced click
 * listeners on the start and play views that call startNextExercise and onPlayVideoClicked. unbind
 * reverses this once by clearing the fields and listeners, and a second call throws.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class AssessmentExerciseInstructionFragment_ViewBinding implements Unbinder {
	private AssessmentExerciseInstructionFragment target;

	/**
	 * Kept so that unbind can detach the listeners from the same views.
	 */
	private View viewAssessmentExerciseButtonPlay;
	private View viewAssessmentExerciseStart;

	public AssessmentExerciseInstructionFragment_ViewBinding(final AssessmentExerciseInstructionFragment target, View source) {
		this.target = target;

		View view;
		target.imageExercise = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_image, "field 'imageExercise'", ImageView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_view_pager, "field 'viewPager'", ViewPager.class);
		target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_page_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
		target.assessmentExerciseTitle = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_title, "field 'assessmentExerciseTitle'", TextView.class);
		target.assessmentExerciseStepIndicator = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_steps_indicator, "field 'assessmentExerciseStepIndicator'", TextView.class);
		// The start view is both a field and a click target, so it is found once and then cast.
		// The cast fails with the field name in its message if the view is not a Button.
		view = Utils.findRequiredView(source, R.id.assessment_exercise_start, "field 'assessmentExerciseStart' and method 'startNextExercise'");
		target.assessmentExerciseStart = Utils.castView(view, R.id.assessment_exercise_start, "field 'assessmentExerciseStart'", Button.class);
		viewAssessmentExerciseStart = view;
		// The debouncing listener drops clicks that follow too quickly, so a double tap does not
		// post startNextExercise twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.startNextExercise();
			}
		});
		// The play view has no field and serves only as a click target.
		view = Utils.findRequiredView(source, R.id.assessment_exercise_button_play, "method 'onPlayVideoClicked'");
		viewAssessmentExerciseButtonPlay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPlayVideoClicked();
			}
		});
	}

	@Override
	public void unbind() {
		AssessmentExerciseInstructionFragment target = this.target;
		// Clearing target first makes any later unbind fail with this exception instead of
		// touching views that were already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageExercise = null;
		target.viewPager = null;
		target.inkPageIndicator = null;
		target.assessmentExerciseTitle = null;
		target.assessmentExerciseStepIndicator = null;
		target.assessmentExerciseStart = null;

		// Removing the listeners stops the views from keeping references to the fragment.
		viewAssessmentExerciseStart.setOnClickListener(null);
		viewAssessmentExerciseStart = null;
		viewAssessmentExerciseButtonPlay.setOnClickListener(null);
		viewAssessmentExerciseButtonPlay = null;
	}
}
