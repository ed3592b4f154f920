/*
 * Connects a completed-exercise view holder's background image and name fields to views found by
 * id in its item view, and clears both on unbind. Each lookup fails at bind time if its view is
 * missing or is not the expected class, so a layout without these ids fails as soon as the holder
 * is built.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class StrengthExerciseAdapter$ExerciseCompletedViewHolder_ViewBinding implements Unbinder {
  private StrengthExerciseAdapter.ExerciseCompletedViewHolder target;

  @UiThread
  public StrengthExerciseAdapter$ExerciseCompletedViewHolder_ViewBinding(
      StrengthExerciseAdapter.ExerciseCompletedViewHolder target, View source) {
    this.target = target;

    target.exerciseItemBG = Utils.findRequiredViewAsType(source, R.id.exercise_item_bg, "field 'exerciseItemBG'", ImageView.class);
    target.exerciseItemName = Utils.findRequiredViewAsType(source, R.id.exercise_item_name, "field 'exerciseItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    StrengthExerciseAdapter.ExerciseCompletedViewHolder target = this.target;
    // The target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseItemBG = null;
    target.exerciseItemName = null;
  }
}
