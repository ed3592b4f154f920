/*
 * Connects AssessmentCardioResultFragment's three ArmyFitTitleSubtitleView fields to views found
 * in a source view and sends clicks on the complete button to showWellDoneScreen, using
 * ButterKnife helpers. Each lookup throws if its view is missing or of the wrong type. unbind
 * nulls the fields, detaches the click listener and throws if called a second time.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public class AssessmentCardioResultFragment_ViewBinding implements Unbinder {
  private AssessmentCardioResultFragment target;

  private View assessmentExerciseResultCompleteView;

  @UiThread
  public AssessmentCardioResultFragment_ViewBinding(
      final AssessmentCardioResultFragment target, View source) {
    this.target = target;

    View view;
    target.assessmentDistance = Utils.findRequiredViewAsType(source, R.id.assessment_cardio_distance, "field 'assessmentDistance'", ArmyFitTitleSubtitleView.class);
    target.assessmentDuration = Utils.findRequiredViewAsType(source, R.id.assessment_cardio_duration, "field 'assessmentDuration'", ArmyFitTitleSubtitleView.class);
    target.assessmentAvg = Utils.findRequiredViewAsType(source, R.id.assessment_cardio_avg, "field 'assessmentAvg'", ArmyFitTitleSubtitleView.class);
    // The complete button has no field in the fragment and is used only for its click method. It
    // is kept here just so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.assessment_exercise_result_complete, "method 'showWellDoneScreen'");
    assessmentExerciseResultCompleteView = view;
    // Quick repeated taps are ignored, so showWellDoneScreen is not called twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWellDoneScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentCardioResultFragment target = this.target;
    // Nulling target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assessmentDistance = null;
    target.assessmentDuration = null;
    target.assessmentAvg = null;

    // Removing the listener breaks the button's reference to the anonymous listener, which
    // captures the fragment.
    assessmentExerciseResultCompleteView.setOnClickListener(null);
    assessmentExerciseResultCompleteView = null;
  }
}
