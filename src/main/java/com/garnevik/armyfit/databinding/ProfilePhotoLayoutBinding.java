/*
 * Gives typed access to the views of profile_photo_layout: the root RelativeLayout exposed as
 * profilePictureView, a ProfileImageView and a top divider. Its inflate and bind methods all reach
 * the deprecated overloads, which pass R.layout.profile_photo_layout and a component to
 * ViewDataBinding. The subclass supplies the found views through the constructor.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ProfileImageView;

public abstract class ProfilePhotoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout profilePictureView;

  @NonNull
  public final ProfileImageView setupProfileImage;

  @NonNull
  public final View topDivider;

  /**
   * Views come in already located. Their order must match the subclass's casts, and the fields are
   * never reassigned.
   */
  public ProfilePhotoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout profilePictureView, ProfileImageView setupProfileImage, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profilePictureView = profilePictureView;
    this.setupProfileImage = setupProfileImage;
    this.topDivider = topDivider;
  }

  @NonNull
  public static ProfilePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfilePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must attach binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ProfilePhotoLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from profile_photo_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfilePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the profile_photo_layout resource.
    return ViewDataBinding.<ProfilePhotoLayoutBinding>inflateInternal(inflater, R.layout.profile_photo_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfilePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfilePhotoLayoutBinding>inflateInternal(inflater, R.layout.profile_photo_layout, null, false, component);
  }

  @Deprecated
  public static ProfilePhotoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (ProfilePhotoLayoutBinding)bind(component, view, R.layout.profile_photo_layout);
  }
}
