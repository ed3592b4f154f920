/*
 * Connects CurrentWeekHeaderViewHolder to its item view. The four view fields are looked up by id,
 * and the two buttons get click listeners that call the holder's handler methods. The binding
 * keeps its own references to the two buttons, since the holder has no fields for them, so unbind
 * can detach the listeners and drop every reference.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.views.HighlightedTextView;

public class CurrentWeekHeaderViewHolder_ViewBinding implements Unbinder {
  private CurrentWeekHeaderViewHolder target;

  private View beginAssessmentButton;

  private View viewScheduleButton;

  public CurrentWeekHeaderViewHolder_ViewBinding(final CurrentWeekHeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitleSummaryTextView = Utils.findRequiredViewAsType(source, R.id.current_week_summary, "field 'mTitleSummaryTextView'", HighlightedTextView.class);
    target.mBeginContainerView = Utils.findRequiredView(source, R.id.begin_assessment_container, "field 'mBeginContainerView'");
    target.mAssessmentDateContainerView = Utils.findRequiredView(source, R.id.assessment_date_container, "field 'mAssessmentDateContainerView'");
    target.mAssessmentDateTextView = Utils.findRequiredViewAsType(source, R.id.assessment_date_tv, "field 'mAssessmentDateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weekly_training_footer_button, "method 'onBeginAssessmentButtonClick'");
    beginAssessmentButton = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the first has
    // been handled, so a double tap posts one StartAssessmentEvent rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBeginAssessmentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_schedule_button, "method 'onViewScheduleButtonClick'");
    viewScheduleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewScheduleButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CurrentWeekHeaderViewHolder target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleSummaryTextView = null;
    target.mBeginContainerView = null;
    target.mAssessmentDateContainerView = null;
    target.mAssessmentDateTextView = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the holder reachable.
    beginAssessmentButton.setOnClickListener(null);
    beginAssessmentButton = null;
    viewScheduleButton.setOnClickListener(null);
    viewScheduleButton = null;
  }
}
