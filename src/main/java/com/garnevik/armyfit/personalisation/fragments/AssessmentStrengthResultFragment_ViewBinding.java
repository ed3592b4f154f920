/*
 * Binds the strength-result fragment to its layout. The constructor looks up the rep label,
 * background, minus, plus and complete views and stores them in the fragment. It routes clicks
 * through debouncing listeners to onMinusPlusClicked or nextExercise. The three clickable views
 * are also kept here so unbind can clear their listeners; unbind may be called only once.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class AssessmentStrengthResultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private AssessmentStrengthResultFragment target;

  private View view2131362017;

  private View view2131362021;

  private View view2131361937;

  public AssessmentStrengthResultFragment_ViewBinding(
      final AssessmentStrengthResultFragment target, View source) {
    this.target = target;

    View view;
    target.reps = Utils.findRequiredViewAsType(source, R.id.rep_set_number, "field 'reps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonMinus, "field 'buttonMinus' and method 'onMinusPlusClicked'");
    target.buttonMinus = Utils.castView(view, R.id.buttonMinus, "field 'buttonMinus'", Button.class);
    view2131362017 = view;
    // Both buttons forward the clicked view p0, because onMinusPlusClicked reads that view's tag
    // to choose the direction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusPlusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPlus, "field 'buttonPlus' and method 'onMinusPlusClicked'");
    target.buttonPlus = Utils.castView(view, R.id.buttonPlus, "field 'buttonPlus'", Button.class);
    view2131362021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusPlusClicked(p0);
      }
    });
    target.assessmentExerciseBG = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_result_bg, "field 'assessmentExerciseBG'", ImageView.class);
    // The complete view has no fragment field and is kept only in view2131361937 so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.assessment_exercise_result_complete, "method 'nextExercise'");
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextExercise();
      }
    });
  }

  @Override
  public void unbind() {
    AssessmentStrengthResultFragment target = this.target;
    // Target is set to null before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reps = null;
    target.buttonMinus = null;
    target.buttonPlus = null;
    target.assessmentExerciseBG = null;

    // Removing the listeners releases the fragment reference that each anonymous listener
    // captured.
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
    view2131362021.setOnClickListener(null);
    view2131362021 = null;
    view2131361937.setOnClickListener(null);
    view2131361937 = null;
  }
}
