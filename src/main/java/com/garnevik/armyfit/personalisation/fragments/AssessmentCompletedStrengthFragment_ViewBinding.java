/*
 * Connects AssessmentCompletedStrengthFragment's RecyclerView and cardio begin button to its
 * fields and sends button clicks to launchCardioExercise, using ButterKnife helpers. The
 * constructor finds all views in the given source view, and unbind reverses this and may run only
 * once.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class AssessmentCompletedStrengthFragment_ViewBinding implements Unbinder {
  private AssessmentCompletedStrengthFragment target;

  private View cardioBeginAssessmentView;

  @UiThread
  public AssessmentCompletedStrengthFragment_ViewBinding(
      final AssessmentCompletedStrengthFragment target, View source) {
    this.target = target;

    View view;
    target.strengthExerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.strength_exercise_recycler_view, "field 'strengthExerciseRecyclerView'", RecyclerView.class);
    // One lookup supplies both the button field and the click target, and a missing view fails
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.cardio_begin_test_button, "field 'cardioBeginAssessment' and method 'launchCardioExercise'");
    target.cardioBeginAssessment = Utils.castView(view, R.id.cardio_begin_test_button, "field 'cardioBeginAssessment'", Button.class);
    cardioBeginAssessmentView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not post the
    // cardio event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchCardioExercise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentCompletedStrengthFragment target = this.target;
    // target is cleared just after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strengthExerciseRecyclerView = null;
    target.cardioBeginAssessment = null;

    // The listener is detached so the button stops holding the anonymous listener and, through it,
    // the fragment.
    cardioBeginAssessmentView.setOnClickListener(null);
    cardioBeginAssessmentView = null;
  }
}
