/*
 * Declares the typed view references for the strength exercise layout, including the app's Wheel
 * and ExerciseWheel views, along with the factories that create the binding. Every inflate
 * overload funnels into ViewDataBinding.inflateInternal with
 * R.layout.assessment_strength_exercise_fragment, and the bind overloads attach to a view already
 * inflated from it. A concrete subclass supplies the views through the constructor, whose
 * parameter order must match its super call one for one. Each field is assigned once and stays
 * fixed.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.ExerciseWheel;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Wheel;

public abstract class AssessmentStrengthExerciseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assessmentExerciseBg;

  @NonNull
  public final RelativeLayout assessmentExerciseBgWheelContainer;

  @NonNull
  public final Button assessmentExerciseButtonFinish;

  @NonNull
  public final ImageView assessmentExerciseProfileBadge;

  /**
   * Typed as the app's Wheel class; the subclass casts bindings[7] to it, and the cast fails if
   * the layout holds another type at that id.
   */
  @NonNull
  public final Wheel assessmentExerciseProgressWheel;

  @NonNull
  public final ExerciseWheel assessmentExerciseTextWheel;

  /**
   * Subclass passes bindings[5] here, the view with id assessment_exercise_wheel_container.
   */
  @NonNull
  public final RelativeLayout assessmentExerciseWheelContainer;

  @NonNull
  public final ImageView ivWheelMiddle;

  @NonNull
  public final ImageView ivWheelTop;

  /**
   * Called with views the subclass cast from its bindings array. _localFieldCount is how many
   * observable fields ViewDataBinding tracks; AssessmentStrengthExerciseFragmentBindingImpl passes
   * 0.
   */
  public AssessmentStrengthExerciseFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assessmentExerciseBg,
      RelativeLayout assessmentExerciseBgWheelContainer, Button assessmentExerciseButtonFinish,
      ImageView assessmentExerciseProfileBadge, Wheel assessmentExerciseProgressWheel,
      ExerciseWheel assessmentExerciseTextWheel, RelativeLayout assessmentExerciseWheelContainer,
      ImageView ivWheelMiddle, ImageView ivWheelTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentExerciseBg = assessmentExerciseBg;
    this.assessmentExerciseBgWheelContainer = assessmentExerciseBgWheelContainer;
    this.assessmentExerciseButtonFinish = assessmentExerciseButtonFinish;
    this.assessmentExerciseProfileBadge = assessmentExerciseProfileBadge;
    this.assessmentExerciseProgressWheel = assessmentExerciseProgressWheel;
    this.assessmentExerciseTextWheel = assessmentExerciseTextWheel;
    this.assessmentExerciseWheelContainer = assessmentExerciseWheelContainer;
    this.ivWheelMiddle = ivWheelMiddle;
    this.ivWheelTop = ivWheelTop;
  }

  @NonNull
  public static AssessmentStrengthExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the strength exercise layout for root. If attachToRoot is false, root only supplies
   * layout params and the hierarchy is returned unattached.
   */
  @NonNull
  @Deprecated
  public static AssessmentStrengthExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssessmentStrengthExerciseFragmentBinding>inflateInternal(inflater, R.layout.assessment_strength_exercise_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AssessmentStrengthExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and attachToRoot false give a detached hierarchy without parent layout params.
   */
  @NonNull
  @Deprecated
  public static AssessmentStrengthExerciseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssessmentStrengthExerciseFragmentBinding>inflateInternal(inflater, R.layout.assessment_strength_exercise_fragment, null, false, component);
  }

  public static AssessmentStrengthExerciseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with the strength exercise layout id, and the cast assumes
   * that id yields this binding type.
   */
  @Deprecated
  public static AssessmentStrengthExerciseFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentStrengthExerciseFragmentBinding)bind(component, view, R.layout.assessment_strength_exercise_fragment);
  }
}
