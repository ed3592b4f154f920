/*
 * Binds TrainingSessionActivity's view fields and warm-up button click to views found under a root
 * view, and unbind() reverses both. Each view is looked up as required, so a missing id fails
 * during construction rather than later.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class TrainingSessionActivity_ViewBinding implements Unbinder {
  private TrainingSessionActivity target;
  private View warmUpButtonView;

  public TrainingSessionActivity_ViewBinding(TrainingSessionActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingSessionActivity_ViewBinding(final TrainingSessionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.howToWarmUp = Utils.findRequiredViewAsType(source, R.id.inc_how_to_warm, "field 'howToWarmUp'", RelativeLayout.class);
    target.exerciseStatus = Utils.findRequiredViewAsType(source, R.id.exercise_status_title, "field 'exerciseStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonWarmUp, "method 'showWarmUpCoolDown'");
    warmUpButtonView = view;
    // The click goes through ButterKnife's debouncing listener before calling showWarmUpCoolDown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showWarmUpCoolDown();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingSessionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.howToWarmUp = null;
    target.exerciseStatus = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    warmUpButtonView.setOnClickListener(null);
    warmUpButtonView = null;
  }
}
