/*
 * Exposes nine views of assessment_instruction_screen as final fields: a play ImageButton, an
 * image, the main ConstraintLayout, a page indicator, a start Button, two TextViews, a ViewPager
 * and a LinearLayout. Static entry points inflate that layout or wrap a view already inflated from
 * it. The overloads without a component use DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones. Those call ViewDataBinding.inflateInternal or its static bind with
 * R.layout.assessment_instruction_screen and cast the result to this abstract type. The fields are
 * assigned once, in the constructor.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public abstract class AssessmentInstructionScreenBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton assessmentExerciseButtonPlay;

  @NonNull
  public final ImageView assessmentExerciseImage;

  /**
   * Holds a nested ConstraintLayout that has its own id, separate from the layout's root view.
   */
  @NonNull
  public final ConstraintLayout assessmentExerciseMainContainer;

  @NonNull
  public final InkPageIndicator assessmentExercisePageIndicator;

  @NonNull
  public final Button assessmentExerciseStart;

  /**
   * This field and assessmentExerciseTitle are both TextViews, so only their position in the
   * constructor tells them apart.
   */
  @NonNull
  public final TextView assessmentExerciseStepsIndicator;

  @NonNull
  public final TextView assessmentExerciseTitle;

  @NonNull
  public final ViewPager assessmentExerciseViewPager;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Assigns the nine views in declaration order. The two TextView parameters share a type, so
   * swapping them would compile and quietly attach each field to the wrong view.
   */
  public AssessmentInstructionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton assessmentExerciseButtonPlay,
      ImageView assessmentExerciseImage, ConstraintLayout assessmentExerciseMainContainer,
      InkPageIndicator assessmentExercisePageIndicator, Button assessmentExerciseStart,
      TextView assessmentExerciseStepsIndicator, TextView assessmentExerciseTitle,
      ViewPager assessmentExerciseViewPager, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentExerciseButtonPlay = assessmentExerciseButtonPlay;
    this.assessmentExerciseImage = assessmentExerciseImage;
    this.assessmentExerciseMainContainer = assessmentExerciseMainContainer;
    this.assessmentExercisePageIndicator = assessmentExercisePageIndicator;
    this.assessmentExerciseStart = assessmentExerciseStart;
    this.assessmentExerciseStepsIndicator = assessmentExerciseStepsIndicator;
    this.assessmentExerciseTitle = assessmentExerciseTitle;
    this.assessmentExerciseViewPager = assessmentExerciseViewPager;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static AssessmentInstructionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. DataBindingUtil.getDefaultComponent() provides the binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component. When attachToRoot is false, root only contributes layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static AssessmentInstructionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentInstructionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.assessment_instruction_screen and casts the binding the library builds for
    // it to this type.
    return (AssessmentInstructionScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_instruction_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AssessmentInstructionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and no attachment. The one-argument
    // inflate arrives here.
    return (AssessmentInstructionScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_instruction_screen, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one.
   */
  public static AssessmentInstructionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssessmentInstructionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this view and layout id, and the
    // result is cast to this type.
    return (AssessmentInstructionScreenBinding)bind(component, view, R.layout.assessment_instruction_screen);
  }
}
