/*
 * Gives typed access to the views of the assessment_well_done_screen layout: a title and its
 * container, a badge image and its container, a regiment-name label, a link and a complete button.
 * Each inflate overload ends in ViewDataBinding.inflateInternal, and each bind overload in
 * ViewDataBinding.bind, with that layout resource; the result is cast to this type. The
 * no-component overloads pass DataBindingUtil.getDefaultComponent() to the component overloads.
 * The concrete subclass walks the view tree and passes the found views to the constructor, which
 * only stores them.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;

public abstract class AssessmentWellDoneScreenBinding extends ViewDataBinding {
  /**
   * Image shown inside assessmentDoneBadgeContainer.
   */
  @NonNull
  public final ImageView assessmentDoneBadge;

  @NonNull
  public final LinearLayout assessmentDoneBadgeContainer;

  /**
   * OutlineButton and Button here are the app's own classes from com.garnevik.armyfit, not
   * widget classes.
   */
  @NonNull
  public final OutlineButton assessmentDoneLink;

  /**
   * These two labels are plain android.widget.TextView, unlike the app's own TextView used in
   * other bindings of this package.
   */
  @NonNull
  public final TextView assessmentDoneRegimentName;

  @NonNull
  public final TextView assessmentDoneTitle;

  /**
   * Container holding assessmentDoneTitle.
   */
  @NonNull
  public final LinearLayout assessmentDoneTitleContainer;

  @NonNull
  public final Button assessmentWellDoneComplete;

  /**
   * Parameters come in field-name order; the subclass maps each one to its slot in the view tree.
   */
  public AssessmentWellDoneScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assessmentDoneBadge,
      LinearLayout assessmentDoneBadgeContainer, OutlineButton assessmentDoneLink,
      TextView assessmentDoneRegimentName, TextView assessmentDoneTitle,
      LinearLayout assessmentDoneTitleContainer, Button assessmentWellDoneComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDoneBadge = assessmentDoneBadge;
    this.assessmentDoneBadgeContainer = assessmentDoneBadgeContainer;
    this.assessmentDoneLink = assessmentDoneLink;
    this.assessmentDoneRegimentName = assessmentDoneRegimentName;
    this.assessmentDoneTitle = assessmentDoneTitle;
    this.assessmentDoneTitleContainer = assessmentDoneTitleContainer;
    this.assessmentWellDoneComplete = assessmentWellDoneComplete;
  }

  @NonNull
  public static AssessmentWellDoneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static AssessmentWellDoneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AssessmentWellDoneScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_well_done_screen, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, with the default component.
   */
  @NonNull
  public static AssessmentWellDoneScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root gets no layout parameters from a
   * parent until it is added to one.
   */
  @NonNull
  @Deprecated
  public static AssessmentWellDoneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AssessmentWellDoneScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_well_done_screen, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static AssessmentWellDoneScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the view and casts it; the view must come from
   * assessment_well_done_screen.
   */
  @Deprecated
  public static AssessmentWellDoneScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentWellDoneScreenBinding)bind(component, view, R.layout.assessment_well_done_screen);
  }
}
