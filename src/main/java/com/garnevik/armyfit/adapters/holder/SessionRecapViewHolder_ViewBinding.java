/*
 * Fills SessionRecapViewHolder's four view fields from the item view and nulls them on unbind. The
 * indicator is looked up as a plain View and the other three as TextView. Any missing or mistyped
 * id fails at construction.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class SessionRecapViewHolder_ViewBinding implements Unbinder {
  private SessionRecapViewHolder target;

  public SessionRecapViewHolder_ViewBinding(SessionRecapViewHolder target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredView(source, R.id.activity_type_indicator, "field 'mIndicatorView'");
    target.mPercentageTextView = Utils.findRequiredViewAsType(source, R.id.percentage_text, "field 'mPercentageTextView'", TextView.class);
    target.mExerciseTitleView = Utils.findRequiredViewAsType(source, R.id.exercise_title, "field 'mExerciseTitleView'", TextView.class);
    target.mExerciseQuantityTextView = Utils.findRequiredViewAsType(source, R.id.exercise_quantity, "field 'mExerciseQuantityTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The binding can be released only once; a second unbind throws because target is already
    // null.
    SessionRecapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorView = null;
    target.mPercentageTextView = null;
    target.mExerciseTitleView = null;
    target.mExerciseQuantityTextView = null;
  }
}
