/*
 * Gives typed access to three views of assessment_completed_strength_fragment: a platform Button
 * for starting the cardio test, the exercise RecyclerView and a LinearLayout title row. Static
 * methods inflate that layout or bind to a view already built from it. The non-deprecated
 * overloads add DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those
 * deprecated overloads call ViewDataBinding.inflateInternal or its static bind with
 * R.layout.assessment_completed_strength_fragment and cast the result to this abstract type.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class AssessmentCompletedStrengthFragmentBinding extends ViewDataBinding {

  /**
   * This is android.widget.Button, so the view with this id must be of that class or a subclass of
   * it.
   */
  @NonNull
  public final Button cardioBeginTestButton;

  @NonNull
  public final RecyclerView strengthExerciseRecyclerView;

  @NonNull
  public final LinearLayout strengthExerciseResultTitle;

  /**
   * Assigns the three views found by a subclass, passing the remaining arguments on to
   * ViewDataBinding.
   */
  public AssessmentCompletedStrengthFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cardioBeginTestButton,
      RecyclerView strengthExerciseRecyclerView, LinearLayout strengthExerciseResultTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardioBeginTestButton = cardioBeginTestButton;
    this.strengthExerciseRecyclerView = strengthExerciseRecyclerView;
    this.strengthExerciseResultTitle = strengthExerciseResultTitle;
  }

  @NonNull
  public static AssessmentCompletedStrengthFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The component comes from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static AssessmentCompletedStrengthFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentCompletedStrengthFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates R.layout.assessment_completed_strength_fragment, and the library creates the
    // matching binding, cast here to this type.
    return (AssessmentCompletedStrengthFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_completed_strength_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AssessmentCompletedStrengthFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attachment. The one-argument
    // inflate reaches this overload.
    return (AssessmentCompletedStrengthFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_completed_strength_fragment, null, false, component);
  }

  /**
   * Binds to an existing view of this layout rather than inflating new views.
   */
  public static AssessmentCompletedStrengthFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssessmentCompletedStrengthFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind looks up the binding for this view and layout id, and the cast
    // returns it as this type.
    return (AssessmentCompletedStrengthFragmentBinding)bind(component, view, R.layout.assessment_completed_strength_fragment);
  }
}
