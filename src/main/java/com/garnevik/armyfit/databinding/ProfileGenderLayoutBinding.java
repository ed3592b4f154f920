/*
 * Gives typed access to the views of profile_gender_layout: a title, male and female buttons, a
 * top divider, and the root RelativeLayout exposed as profilePictureView. The inflate and bind
 * entry points reduce to the deprecated overloads, which pass R.layout.profile_gender_layout and a
 * component to ViewDataBinding. The subclass then supplies the located views through the
 * constructor.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class ProfileGenderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView femaleProfileButton;

  @NonNull
  public final TextView genderItemTitle;

  @NonNull
  public final TextView maleProfileButton;

  @NonNull
  public final RelativeLayout profilePictureView;

  @NonNull
  public final View topDivider;

  /**
   * Takes views that have already been found. The subclass's casts must match this order, and the
   * fields never change afterwards.
   */
  public ProfileGenderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView femaleProfileButton, TextView genderItemTitle, TextView maleProfileButton,
      RelativeLayout profilePictureView, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleProfileButton = femaleProfileButton;
    this.genderItemTitle = genderItemTitle;
    this.maleProfileButton = maleProfileButton;
    this.profilePictureView = profilePictureView;
    this.topDivider = topDivider;
  }

  @NonNull
  public static ProfileGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileGenderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must attach
    // binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileGenderLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from profile_gender_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the profile_gender_layout resource.
    return ViewDataBinding.<ProfileGenderLayoutBinding>inflateInternal(inflater, R.layout.profile_gender_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileGenderLayoutBinding>inflateInternal(inflater, R.layout.profile_gender_layout, null, false, component);
  }

  @Deprecated
  public static ProfileGenderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ProfileGenderLayoutBinding)bind(component, view, R.layout.profile_gender_layout);
  }
}
