/*
 * Gives typed access to the two views of the assessment_video_activity layout: an EasyVideoPlayer
 * and a skip label. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout resource, and the result is cast to this type. The
 * forms without a component pass DataBindingUtil.getDefaultComponent() on to the component forms.
 * The concrete subclass locates the views and hands them to the constructor.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;

public abstract class AssessmentVideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final EasyVideoPlayer assessmentVideoPlayer;

  /**
   * This is the app's own TextView class from com.garnevik.armyfit, not
   * android.widget.TextView.
   */
  @NonNull
  public final TextView assessmentVideoSkip;

  /**
   * Only stores the views it is given; finding them in the view tree is done by the subclass.
   */
  public AssessmentVideoActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EasyVideoPlayer assessmentVideoPlayer,
      TextView assessmentVideoSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentVideoPlayer = assessmentVideoPlayer;
    this.assessmentVideoSkip = assessmentVideoSkip;
  }

  @NonNull
  public static AssessmentVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static AssessmentVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AssessmentVideoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_video_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, with the default component.
   */
  @NonNull
  public static AssessmentVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  @Deprecated
  public static AssessmentVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AssessmentVideoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_video_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static AssessmentVideoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the view and casts it; the view must come from
   * assessment_video_activity.
   */
  @Deprecated
  public static AssessmentVideoActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AssessmentVideoActivityBinding)bind(component, view, R.layout.assessment_video_activity);
  }
}
