/*
 * Provides typed access to the two views of the regiment_carousel_item layout, regimentImage and
 * regimentName. Its static inflate and bind methods choose that layout and let the Android data
 * binding library create the concrete subclass, which fills both final fields. Nothing is data
 * bound, so callers set the image and text themselves.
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

public abstract class RegimentCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView regimentImage;

  @NonNull
  public final TextView regimentName;

  /**
   * Keeps the two views as given; the subclass takes them from slots 1 and 2 of its bindings
   * array.
   */
  public RegimentCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView regimentImage, TextView regimentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regimentImage = regimentImage;
    this.regimentName = regimentName;
  }

  @NonNull
  public static RegimentCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the component. Pass attachToRoot false when the caller adds
    // the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here, inflating R.layout.regiment_carousel_item through
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static RegimentCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegimentCarouselItemBinding>inflateInternal(inflater, R.layout.regiment_carousel_item, root, attachToRoot, component);
  }

  @NonNull
  public static RegimentCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent (null, false), leaving the caller to attach the view.
   */
  @NonNull
  @Deprecated
  public static RegimentCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegimentCarouselItemBinding>inflateInternal(inflater, R.layout.regiment_carousel_item, null, false, component);
  }

  public static RegimentCarouselItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from regiment_carousel_item.
   */
  @Deprecated
  public static RegimentCarouselItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegimentCarouselItemBinding)bind(component, view, R.layout.regiment_carousel_item);
  }
}
