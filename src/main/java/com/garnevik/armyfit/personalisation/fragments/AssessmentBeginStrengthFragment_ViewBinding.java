/*
 * Connects AssessmentBeginStrengthFragment's RecyclerView and begin button to its fields and sends
 * button clicks to launchStrengthExercise, using ButterKnife helpers. The constructor does all
 * lookups against the given source view, and unbind clears them and may run only once.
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

public class AssessmentBeginStrengthFragment_ViewBinding implements Unbinder {
  private AssessmentBeginStrengthFragment target;

  private View strengthBeginAssessmentView;

  @UiThread
  public AssessmentBeginStrengthFragment_ViewBinding(
      final AssessmentBeginStrengthFragment target, View source) {
    this.target = target;

    View view;
    target.strengthExerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.strength_exercise_recycler_view, "field 'strengthExerciseRecyclerView'", RecyclerView.class);
    // A single lookup serves both the button field and its click handler. The description string
    // names both, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.strength_begin_test_button, "field 'strengthBeginAssessment' and method 'launchStrengthExercise'");
    target.strengthBeginAssessment = Utils.castView(view, R.id.strength_begin_test_button, "field 'strengthBeginAssessment'", Button.class);
    strengthBeginAssessmentView = view;
    // Rapid repeated clicks are ignored by the debouncing listener, so a double tap does not post
    // the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchStrengthExercise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentBeginStrengthFragment target = this.target;
    // target is nulled right after this check, so any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strengthExerciseRecyclerView = null;
    target.strengthBeginAssessment = null;

    // The listener is removed so that the button no longer refers to the anonymous listener, which
    // holds the fragment.
    strengthBeginAssessmentView.setOnClickListener(null);
    strengthBeginAssessmentView = null;
  }
}
