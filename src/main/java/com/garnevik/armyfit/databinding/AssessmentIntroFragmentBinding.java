/*
 * Declares the typed view references for the assessment intro layout and the static entry points
 * that create them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.assessment_intro_fragment, and bind attaches to a view already inflated from that
 * layout. A concrete subclass fills the final fields through the constructor, so its super call
 * must list the views in exactly this parameter order. Each field is assigned once there and never
 * reassigned.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class AssessmentIntroFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assessmentBeginBadgeRole;

  @NonNull
  public final TextView assessmentBeginCopyType;

  @NonNull
  public final TextView assessmentBeginTestType;

  @NonNull
  public final LinearLayout assessmentBeginTestVideoCta;

  @NonNull
  public final ImageView assessmentBg;

  @NonNull
  public final Button assessmentContinueButton;

  @NonNull
  public final TextView assessmentPlayVideoCopy;

  @NonNull
  public final TextView assessmentSkipTest;

  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView playAssessmentVideo;

  /**
   * Receives views that the subclass pulled out of its bindings array. _localFieldCount is the
   * number of observable fields the binding watches, and AssessmentIntroFragmentBindingImpl passes
   * 0.
   */
  public AssessmentIntroFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assessmentBeginBadgeRole, TextView assessmentBeginCopyType,
      TextView assessmentBeginTestType, LinearLayout assessmentBeginTestVideoCta,
      ImageView assessmentBg, Button assessmentContinueButton, TextView assessmentPlayVideoCopy,
      TextView assessmentSkipTest, LinearLayout bottomButtonContainer, LinearLayout linearLayout4,
      ImageView playAssessmentVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentBeginBadgeRole = assessmentBeginBadgeRole;
    this.assessmentBeginCopyType = assessmentBeginCopyType;
    this.assessmentBeginTestType = assessmentBeginTestType;
    this.assessmentBeginTestVideoCta = assessmentBeginTestVideoCta;
    this.assessmentBg = assessmentBg;
    this.assessmentContinueButton = assessmentContinueButton;
    this.assessmentPlayVideoCopy = assessmentPlayVideoCopy;
    this.assessmentSkipTest = assessmentSkipTest;
    this.bottomButtonContainer = bottomButtonContainer;
    this.linearLayout4 = linearLayout4;
    this.playAssessmentVideo = playAssessmentVideo;
  }

  @NonNull
  public static AssessmentIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the intro layout for the given parent. With attachToRoot false the parent only
   * supplies layout params, and the returned root is not added to it.
   */
  @NonNull
  @Deprecated
  public static AssessmentIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssessmentIntroFragmentBinding>inflateInternal(inflater, R.layout.assessment_intro_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AssessmentIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the new hierarchy is detached and gets no
   * parent layout params.
   */
  @NonNull
  @Deprecated
  public static AssessmentIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssessmentIntroFragmentBinding>inflateInternal(inflater, R.layout.assessment_intro_fragment, null, false, component);
  }

  public static AssessmentIntroFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for a view inflated from assessment_intro_fragment through
   * ViewDataBinding.bind. The cast assumes that layout id maps to this binding type.
   */
  @Deprecated
  public static AssessmentIntroFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentIntroFragmentBinding)bind(component, view, R.layout.assessment_intro_fragment);
  }
}
