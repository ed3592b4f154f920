/*
 * Declares the typed view references for the overall assessment results layout and the static
 * factories that produce them. The inflate overloads all reach ViewDataBinding.inflateInternal
 * with R.layout.assessment_overall_results, differing only in parent, attach flag and component.
 * The bind overloads wrap a view already inflated from that layout. The constructor is the one
 * place the final fields are set, and a subclass must pass the views in its exact parameter order.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public abstract class AssessmentOverallResultsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout assessmentButtonsContainer;

  @NonNull
  public final Button assessmentSeeMyStats;

  @NonNull
  public final TextView assessmentStayOnLevelButton;

  /**
   * One of four ArmyFitTitleSubtitleView references, alongside overallLevel, overallStrength and
   * overallYourResults; all are cast from the bindings array by the subclass.
   */
  @NonNull
  public final ArmyFitTitleSubtitleView overallCardio;

  @NonNull
  public final RelativeLayout overallCopy;

  @NonNull
  public final LinearLayout overallCopyContainer;

  @NonNull
  public final TextView overallCopySubtitle;

  @NonNull
  public final TextView overallCopyTitle;

  @NonNull
  public final ArmyFitTitleSubtitleView overallLevel;

  @NonNull
  public final LinearLayout overallLevelsResults;

  @NonNull
  public final ArmyFitTitleSubtitleView overallStrength;

  @NonNull
  public final ArmyFitTitleSubtitleView overallYourResults;

  /**
   * Takes each view already cast by the subclass. _localFieldCount tells ViewDataBinding how many
   * observable fields to track, and AssessmentOverallResultsBindingImpl passes 0.
   */
  public AssessmentOverallResultsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout assessmentButtonsContainer, Button assessmentSeeMyStats,
      TextView assessmentStayOnLevelButton, ArmyFitTitleSubtitleView overallCardio,
      RelativeLayout overallCopy, LinearLayout overallCopyContainer, TextView overallCopySubtitle,
      TextView overallCopyTitle, ArmyFitTitleSubtitleView overallLevel,
      LinearLayout overallLevelsResults, ArmyFitTitleSubtitleView overallStrength,
      ArmyFitTitleSubtitleView overallYourResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentButtonsContainer = assessmentButtonsContainer;
    this.assessmentSeeMyStats = assessmentSeeMyStats;
    this.assessmentStayOnLevelButton = assessmentStayOnLevelButton;
    this.overallCardio = overallCardio;
    this.overallCopy = overallCopy;
    this.overallCopyContainer = overallCopyContainer;
    this.overallCopySubtitle = overallCopySubtitle;
    this.overallCopyTitle = overallCopyTitle;
    this.overallLevel = overallLevel;
    this.overallLevelsResults = overallLevelsResults;
    this.overallStrength = overallStrength;
    this.overallYourResults = overallYourResults;
  }

  @NonNull
  public static AssessmentOverallResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the results layout through inflateInternal. When attachToRoot is false, root only
   * supplies layout params and the new view is not added to it.
   */
  @NonNull
  @Deprecated
  public static AssessmentOverallResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssessmentOverallResultsBinding>inflateInternal(inflater, R.layout.assessment_overall_results, root, attachToRoot, component);
  }

  @NonNull
  public static AssessmentOverallResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent-derived layout
   * params.
   */
  @NonNull
  @Deprecated
  public static AssessmentOverallResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssessmentOverallResultsBinding>inflateInternal(inflater, R.layout.assessment_overall_results, null, false, component);
  }

  public static AssessmentOverallResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through ViewDataBinding.bind with the results layout id. The cast relies on that id
   * producing this binding type.
   */
  @Deprecated
  public static AssessmentOverallResultsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentOverallResultsBinding)bind(component, view, R.layout.assessment_overall_results);
  }
}
