/*
 * Connects AssessmentExerciseFragment's finish button, profile badge ImageView, ExerciseWheel text
 * wheel, Wheel progress wheel and background ImageView to views found in a source view, using
 * ButterKnife helpers. Clicks on the finish button are sent to storeResult. Lookups run in order,
 * and the first missing or wrongly typed view throws with a message naming its field. unbind nulls
 * all five fields, detaches the finish button's listener and throws if called again.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Wheel;

public class AssessmentExerciseFragment_ViewBinding implements Unbinder {
  private AssessmentExerciseFragment target;

  private View assessmentExerciseButtonFinishView;

  @UiThread
  public AssessmentExerciseFragment_ViewBinding(
      final AssessmentExerciseFragment target, View source) {
    this.target = target;

    View view;
    // The finish button is the only view here with a click handler, so its view is also kept in a
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.assessment_exercise_button_finish, "field 'assessmentExerciseButtonFinish' and method 'storeResult'");
    target.assessmentExerciseButtonFinish = Utils.castView(view, R.id.assessment_exercise_button_finish, "field 'assessmentExerciseButtonFinish'", Button.class);
    assessmentExerciseButtonFinishView = view;
    // Rapid repeated taps are ignored, so one double tap does not call storeResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeResult();
      }
    });
    // findRequiredViewAsType checks both that the view exists and that it has the given class. For
    // example, a plain View at the badge id would fail here rather than later in the fragment.
    target.assessmentExerciseProfileBadge = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_profile_badge, "field 'assessmentExerciseProfileBadge'", ImageView.class);
    target.assessmentExerciseTextWheel = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_text_wheel, "field 'assessmentExerciseTextWheel'", ExerciseWheel.class);
    target.assessmentExerciseProgressWheel = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_progress_wheel, "field 'assessmentExerciseProgressWheel'", Wheel.class);
    target.assessmentExerciseBG = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_bg, "field 'assessmentExerciseBG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentExerciseFragment target = this.target;
    // Because target is set to null right after this check, any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assessmentExerciseButtonFinish = null;
    target.assessmentExerciseProfileBadge = null;
    target.assessmentExerciseTextWheel = null;
    target.assessmentExerciseProgressWheel = null;
    target.assessmentExerciseBG = null;

    // Detaching the listener stops the finish button from holding the anonymous listener, which
    // refers to the fragment.
    assessmentExerciseButtonFinishView.setOnClickListener(null);
    assessmentExerciseButtonFinishView = null;
  }
}
