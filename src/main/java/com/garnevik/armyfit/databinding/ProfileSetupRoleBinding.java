/*
 * Gives typed access to four views of the profile_setup_role layout: a background ImageView, the
 * saveButton Button, the title TextView and a title LinearLayout. The static inflate and bind
 * methods resolve that layout and delegate to the Android data binding library. The library builds
 * the concrete subclass that sets these final fields, and no bindable variables are declared.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;

public abstract class ProfileSetupRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Stores the views as passed; the subclass casts them from its bindings array in this parameter
   * order.
   */
  public ProfileSetupRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBg, Button saveButton, TextView title, LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBg = imageViewBg;
    this.saveButton = saveButton;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static ProfileSetupRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the component. Pass attachToRoot false when the caller adds
    // the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Target of the other inflate overloads: inflateInternal inflates R.layout.profile_setup_role
   * into root under the given component.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupRoleBinding>inflateInternal(inflater, R.layout.profile_setup_role, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileSetupRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the result is unattached.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupRoleBinding>inflateInternal(inflater, R.layout.profile_setup_role, null, false, component);
  }

  public static ProfileSetupRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view; the cast expects one inflated from profile_setup_role.
   */
  @Deprecated
  public static ProfileSetupRoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileSetupRoleBinding)bind(component, view, R.layout.profile_setup_role);
  }
}
