/*
 * Exposes the regimentTitleImage and regimentTitleText views of the regiment_title_bar layout.
 * Instances come from the static inflate and bind methods, which name the layout and let the
 * Android data binding library build the concrete subclass. No bindable variables exist, so any
 * content is set on the fields directly.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class RegimentTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView regimentTitleImage;

  @NonNull
  public final TextView regimentTitleText;

  /**
   * The two views arrive already cast by the subclass; _localFieldCount is forwarded to
   * ViewDataBinding.
   */
  public RegimentTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView regimentTitleImage, TextView regimentTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regimentTitleImage = regimentTitleImage;
    this.regimentTitleText = regimentTitleText;
  }

  @NonNull
  public static RegimentTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the component. Pass attachToRoot false when the caller adds
    // the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here, inflating R.layout.regiment_title_bar via
   * inflateInternal with the given component.
   */
  @NonNull
  @Deprecated
  public static RegimentTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegimentTitleBarBinding>inflateInternal(inflater, R.layout.regiment_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static RegimentTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with root null and attachToRoot false, so the returned view is unparented.
   */
  @NonNull
  @Deprecated
  public static RegimentTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegimentTitleBarBinding>inflateInternal(inflater, R.layout.regiment_title_bar, null, false, component);
  }

  public static RegimentTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already-inflated view; the cast assumes it is from regiment_title_bar.
   */
  @Deprecated
  public static RegimentTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegimentTitleBarBinding)bind(component, view, R.layout.regiment_title_bar);
  }
}
