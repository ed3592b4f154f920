/*
 * Gives typed access to the views of the assessment_strength_result_fragment layout: a background
 * image, a complete button, a linear layout and an included rep/set selector. Callers get an
 * instance in one of two ways: by inflating the layout through an inflate overload, or by wrapping
 * an already inflated view with bind. Each overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource, and the result is cast to this type. The
 * no-component forms pass DataBindingUtil.getDefaultComponent() on to the component forms, so both
 * paths fill the same public fields.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class AssessmentStrengthResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assessmentExerciseResultBg;

  @NonNull
  public final Button assessmentExerciseResultComplete;

  /**
   * The included selector layout is held as its own binding rather than a view, so its views are
   * reached through this field's fields.
   */
  @NonNull
  public final RepSetSelectorLayoutBinding assessmentExerciseResultReps;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Only stores the views it is handed; locating them in the view tree and choosing
   * _localFieldCount is left to the subclass that calls this constructor.
   */
  public AssessmentStrengthResultFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assessmentExerciseResultBg,
      Button assessmentExerciseResultComplete,
      RepSetSelectorLayoutBinding assessmentExerciseResultReps, LinearLayout linearLayout5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentExerciseResultBg = assessmentExerciseResultBg;
    this.assessmentExerciseResultComplete = assessmentExerciseResultComplete;
    this.assessmentExerciseResultReps = assessmentExerciseResultReps;
    this.linearLayout5 = linearLayout5;
  }

  @NonNull
  public static AssessmentStrengthResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout under root, attaching it to root only when attachToRoot is true, and casts
   * the binding the library creates for this layout.
   */
  @NonNull
  @Deprecated
  public static AssessmentStrengthResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AssessmentStrengthResultFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_strength_result_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, with the default component.
   */
  @NonNull
  public static AssessmentStrengthResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root view gets no layout parameters from
   * a parent until it is added somewhere.
   */
  @NonNull
  @Deprecated
  public static AssessmentStrengthResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AssessmentStrengthResultFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_strength_result_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static AssessmentStrengthResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the given view and casts it; the view must come
   * from assessment_strength_result_fragment for the cast to match.
   */
  @Deprecated
  public static AssessmentStrengthResultFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentStrengthResultFragmentBinding)bind(component, view, R.layout.assessment_strength_result_fragment);
  }
}
