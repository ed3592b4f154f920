/*
 * Fills the week-header holder's view fields from the row's layout, and empties them again on
 * unbind. The constructor looks up every view by id and casts it where a class is given. The
 * string passed with each lookup names the field in the error ButterKnife raises when that id is
 * missing from the layout. unbind releases the holder and nulls every field it set.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.views.HighlightedTextView;

/**
 * The constructor and unbind must touch the same set of fields, or a view reference would outlive
 * the binding.
 */
public class WeekHeaderViewHolder_ViewBinding implements Unbinder {
  private WeekHeaderViewHolder target;

  public WeekHeaderViewHolder_ViewBinding(WeekHeaderViewHolder target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.weekly_training_header, "field 'headerText'", TextView.class);
    target.headerTextHighlighted = Utils.findRequiredViewAsType(source, R.id.weekly_training_header_highlighted, "field 'headerTextHighlighted'", HighlightedTextView.class);
    target.mCurrentWeekIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.current_week_text_indicator, "field 'mCurrentWeekIndicatorTextView'", HighlightedTextView.class);
    // These two lookups pass no class, so the fields stay plain View and need no cast.
    target.mPastWeekCheckIconView = Utils.findRequiredView(source, R.id.past_week_check_icon, "field 'mPastWeekCheckIconView'");
    target.mPastCompletedTextView = Utils.findRequiredView(source, R.id.past_week_completed_text, "field 'mPastCompletedTextView'");
  }

  @Override
  public void unbind() {
    WeekHeaderViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of failing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.headerTextHighlighted = null;
    target.mCurrentWeekIndicatorTextView = null;
    target.mPastWeekCheckIconView = null;
    target.mPastCompletedTextView = null;
  }
}
