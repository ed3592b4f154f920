/*
 * Connects the overall-result fragment to its layout. The constructor finds nine views in the
 * source view and assigns them to the fragment's fields. It attaches debouncing click listeners
 * that call next for the stay-on-level button and showGraphActivity for the continue button.
 * References to those two clickable views are kept here so unbind can remove their listeners after
 * clearing the fragment's fields; unbind may run only once.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public class AssessmentOverallResultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private AssessmentOverallResultFragment target;

  private View view2131361959;

  private View view2131361957;

  public AssessmentOverallResultFragment_ViewBinding(
      final AssessmentOverallResultFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so the fragment's @BindView types must match the layout.
    target.overallStrength = Utils.findRequiredViewAsType(source, R.id.overall_strength, "field 'overallStrength'", ArmyFitTitleSubtitleView.class);
    target.overallCardio = Utils.findRequiredViewAsType(source, R.id.overall_cardio, "field 'overallCardio'", ArmyFitTitleSubtitleView.class);
    target.overallLevel = Utils.findRequiredViewAsType(source, R.id.overall_level, "field 'overallLevel'", ArmyFitTitleSubtitleView.class);
    target.overallYourResults = Utils.findRequiredViewAsType(source, R.id.overall_your_results, "field 'overallYourResults'", ArmyFitTitleSubtitleView.class);
    target.overallCopyContainer = Utils.findRequiredViewAsType(source, R.id.overall_copy_container, "field 'overallCopyContainer'", LinearLayout.class);
    target.overallCopyTitle = Utils.findRequiredViewAsType(source, R.id.overall_copy_title, "field 'overallCopyTitle'", TextView.class);
    target.overallCopySubtitle = Utils.findRequiredViewAsType(source, R.id.overall_copy_subtitle, "field 'overallCopySubtitle'", TextView.class);
    // The description string names both the field and the click method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.assessment_stay_on_level_button, "field 'overallStayOnSameLevel' and method 'next'");
    target.overallStayOnSameLevel = Utils.castView(view, R.id.assessment_stay_on_level_button, "field 'overallStayOnSameLevel'", TextView.class);
    view2131361959 = view;
    // The debouncing listener filters rapid repeated taps, so one tap yields one next call rather
    // than several completion callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.assessment_see_my_stats, "field 'overallContinueButton' and method 'showGraphActivity'");
    target.overallContinueButton = Utils.castView(view, R.id.assessment_see_my_stats, "field 'overallContinueButton'", Button.class);
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGraphActivity();
      }
    });
  }

  @Override
  public void unbind() {
    AssessmentOverallResultFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overallStrength = null;
    target.overallCardio = null;
    target.overallLevel = null;
    target.overallYourResults = null;
    target.overallCopyContainer = null;
    target.overallCopyTitle = null;
    target.overallCopySubtitle = null;
    target.overallStayOnSameLevel = null;
    target.overallContinueButton = null;

    // Detaching the listeners drops the views' references to the fragment, which the anonymous
    // listeners captured.
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
  }
}
