/*
 * Holds typed references to the three id-bearing views of the email settings layout
 * (R.layout.settings_email): the app bar, a UserEmailFormView and a Button. The fields are final
 * and set once by the constructor. The inflate overloads funnel into inflateInternal with that
 * layout id, and the bind overloads into the library's bind lookup, using the default component
 * unless one is given.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;

public abstract class SettingsEmailBinding extends ViewDataBinding {
  /**
   * Plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View appbar;

  @NonNull
  public final Button userEmailButton;

  @NonNull
  public final UserEmailFormView userEmailForm;

  /**
   * The arguments must arrive in this order; the subclass passes them from its slot array.
   */
  public SettingsEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appbar, Button userEmailButton, UserEmailFormView userEmailForm) {
    // The subclass passes 0 for _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.userEmailButton = userEmailButton;
    this.userEmailForm = userEmailForm;
  }

  @NonNull
  public static SettingsEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.settings_email and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<SettingsEmailBinding>inflateInternal(inflater, R.layout.settings_email, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<SettingsEmailBinding>inflateInternal(inflater, R.layout.settings_email, null, false, component);
  }

  public static SettingsEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from R.layout.settings_email.
    return (SettingsEmailBinding)bind(component, view, R.layout.settings_email);
  }
}
