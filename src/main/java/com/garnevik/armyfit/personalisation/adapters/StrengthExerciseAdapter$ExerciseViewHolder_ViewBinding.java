/*
 * Connects the four fields of an exercise row holder to views found by id in its item view, and
 * clears them on unbind. The divider is bound as a plain View and only checked for presence. The
 * background image, index and name are also checked against their classes, so a missing or wrongly
 * typed view fails when the holder is built.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class StrengthExerciseAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
  private StrengthExerciseAdapter.ExerciseViewHolder target;

  @UiThread
  public StrengthExerciseAdapter$ExerciseViewHolder_ViewBinding(
      StrengthExerciseAdapter.ExerciseViewHolder target, View source) {
    this.target = target;

    // Only presence is checked here, since the field is a plain View.
    target.exerciseVerticalDivider = Utils.findRequiredView(source, R.id.exercise_item_vertical_divider, "field 'exerciseVerticalDivider'");
    target.exerciseItemBG = Utils.findRequiredViewAsType(source, R.id.exercise_item_bg, "field 'exerciseItemBG'", ImageView.class);
    target.exerciseItemIndex = Utils.findRequiredViewAsType(source, R.id.exercise_item_index, "field 'exerciseItemIndex'", TextView.class);
    target.exerciseItemName = Utils.findRequiredViewAsType(source, R.id.exercise_item_name, "field 'exerciseItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    StrengthExerciseAdapter.ExerciseViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseVerticalDivider = null;
    target.exerciseItemBG = null;
    target.exerciseItemIndex = null;
    target.exerciseItemName = null;
  }
}
