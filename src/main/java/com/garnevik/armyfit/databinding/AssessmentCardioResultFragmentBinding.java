/*
 * Exposes four views of assessment_cardio_result_fragment as final fields: three title/subtitle
 * views for average, distance and duration, and a completion button. Static inflate methods create
 * the views from that layout, and bind methods wrap a view inflated earlier. Each path passes
 * R.layout.assessment_cardio_result_fragment to ViewDataBinding, either to inflateInternal or to
 * its static bind. The overloads without a component use DataBindingUtil.getDefaultComponent().
 * The binding returned by the library is cast down to this abstract type.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public abstract class AssessmentCardioResultFragmentBinding extends ViewDataBinding {

  /**
   * The three title/subtitle fields share one type, so only the constructor's parameter order
   * keeps average, distance and duration apart.
   */
  @NonNull
  public final ArmyFitTitleSubtitleView assessmentCardioAvg;

  @NonNull
  public final ArmyFitTitleSubtitleView assessmentCardioDistance;

  @NonNull
  public final ArmyFitTitleSubtitleView assessmentCardioDuration;

  /**
   * com.garnevik.armyfit.Button, not android.widget.Button. The layout's view must be this
   * class for the subclass cast to succeed.
   */
  @NonNull
  public final Button assessmentExerciseResultComplete;

  /**
   * Stores the four views in declaration order. Swapping two ArmyFitTitleSubtitleView arguments
   * would still compile and run, but would attach the wrong fields to the wrong views.
   */
  public AssessmentCardioResultFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArmyFitTitleSubtitleView assessmentCardioAvg,
      ArmyFitTitleSubtitleView assessmentCardioDistance,
      ArmyFitTitleSubtitleView assessmentCardioDuration, Button assessmentExerciseResultComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentCardioAvg = assessmentCardioAvg;
    this.assessmentCardioDistance = assessmentCardioDistance;
    this.assessmentCardioDuration = assessmentCardioDuration;
    this.assessmentExerciseResultComplete = assessmentExerciseResultComplete;
  }

  @NonNull
  public static AssessmentCardioResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, using DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fills in the default component. A false attachToRoot means root only provides layout
   * parameters and the view is not added.
   */
  @NonNull
  public static AssessmentCardioResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentCardioResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.assessment_cardio_result_fragment and casts the library-built binding to
    // this type.
    return (AssessmentCardioResultFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_cardio_result_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AssessmentCardioResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with no parent and no attachment. The one-argument
    // inflate ends here.
    return (AssessmentCardioResultFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_cardio_result_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout without inflating anything new.
   */
  public static AssessmentCardioResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssessmentCardioResultFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind finds the binding for this view and layout id, and the cast
    // narrows it to this type.
    return (AssessmentCardioResultFragmentBinding)bind(component, view, R.layout.assessment_cardio_result_fragment);
  }
}
