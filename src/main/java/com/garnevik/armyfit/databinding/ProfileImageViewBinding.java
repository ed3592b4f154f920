/*
 * Gives typed access to the views of profile_image_view: the main image, an add icon and an edit
 * text. Its static inflate and bind methods all reach the deprecated overloads, which pass
 * R.layout.profile_image_view and a binding component to ViewDataBinding. The subclass finds the
 * three views and hands them to the constructor, while the root stays reachable only through
 * getRoot().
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

public abstract class ProfileImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profilePictureViewAdd;

  @NonNull
  public final TextView profilePictureViewEdit;

  @NonNull
  public final ImageView profilePictureViewImage;

  /**
   * The views arrive already located, in an order the subclass's casts must match, and they are
   * fixed once assigned.
   */
  public ProfileImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profilePictureViewAdd, TextView profilePictureViewEdit,
      ImageView profilePictureViewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profilePictureViewAdd = profilePictureViewAdd;
    this.profilePictureViewEdit = profilePictureViewEdit;
    this.profilePictureViewImage = profilePictureViewImage;
  }

  @NonNull
  public static ProfileImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so binding.getRoot() must be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileImageViewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from profile_image_view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the profile_image_view resource.
    return ViewDataBinding.<ProfileImageViewBinding>inflateInternal(inflater, R.layout.profile_image_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileImageViewBinding>inflateInternal(inflater, R.layout.profile_image_view, null, false, component);
  }

  @Deprecated
  public static ProfileImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind returns.
    return (ProfileImageViewBinding)bind(component, view, R.layout.profile_image_view);
  }
}
