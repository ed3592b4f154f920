/*
 * Gives typed access to the views of profile_age_layout: the age text, plus and minus buttons, two
 * dividers, and the root RelativeLayout exposed as profilePictureView. The static inflate and bind
 * methods reduce to the deprecated overloads, which pass R.layout.profile_age_layout and a
 * component to ViewDataBinding. The subclass finds the views and supplies them through the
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

public abstract class ProfileAgeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView profileAge;

  /**
   * This field and profileAgePlusButton use the app's own TextView class, not
   * android.widget.TextView as profileAge does. The full name is needed because the import already
   * claims the simple name.
   */
  @NonNull
  public final com.garnevik.armyfit.TextView profileAgeMinusButton;

  @NonNull
  public final com.garnevik.armyfit.TextView profileAgePlusButton;

  @NonNull
  public final RelativeLayout profilePictureView;

  @NonNull
  public final View topDivider;

  /**
   * The views arrive already located. Argument order must match the subclass's casts, and the
   * fields are fixed from then on.
   */
  public ProfileAgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, TextView profileAge, com.garnevik.armyfit.TextView profileAgeMinusButton,
      com.garnevik.armyfit.TextView profileAgePlusButton, RelativeLayout profilePictureView, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.profileAge = profileAge;
    this.profileAgeMinusButton = profileAgeMinusButton;
    this.profileAgePlusButton = profileAgePlusButton;
    this.profilePictureView = profilePictureView;
    this.topDivider = topDivider;
  }

  @NonNull
  public static ProfileAgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileAgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, so the caller places binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileAgeLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from profile_age_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileAgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the profile_age_layout resource.
    return ViewDataBinding.<ProfileAgeLayoutBinding>inflateInternal(inflater, R.layout.profile_age_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileAgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileAgeLayoutBinding>inflateInternal(inflater, R.layout.profile_age_layout, null, false, component);
  }

  @Deprecated
  public static ProfileAgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (ProfileAgeLayoutBinding)bind(component, view, R.layout.profile_age_layout);
  }
}
