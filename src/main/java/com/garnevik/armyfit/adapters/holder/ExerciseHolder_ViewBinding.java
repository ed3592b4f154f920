/*
 * Assigns ExerciseHolder's five view fields from the item view by id and releases them in unbind.
 * Each lookup fails when the id is missing or the view has another type, and the message names the
 * field. For example, a layout without train_now_quantity fails on mQuantityTextView.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ExerciseHolder_ViewBinding implements Unbinder {
  private ExerciseHolder target;

  public ExerciseHolder_ViewBinding(ExerciseHolder target, View source) {
    this.target = target;

    target.mTrainBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.image_train_bg, "field 'mTrainBackgroundImageView'", ImageView.class);
    target.mTrainNowExerciseTitleView = Utils.findRequiredViewAsType(source, R.id.train_now_exercise, "field 'mTrainNowExerciseTitleView'", TextView.class);
    target.mDigitsTextView = Utils.findRequiredViewAsType(source, R.id.digitsOn, "field 'mDigitsTextView'", TextView.class);
    target.mArrowImageView = Utils.findRequiredViewAsType(source, R.id.train_now_arrow, "field 'mArrowImageView'", ImageView.class);
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.train_now_quantity, "field 'mQuantityTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind throw instead
    // of clearing twice.
    ExerciseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrainBackgroundImageView = null;
    target.mTrainNowExerciseTitleView = null;
    target.mDigitsTextView = null;
    target.mArrowImageView = null;
    target.mQuantityTextView = null;
  }
}
