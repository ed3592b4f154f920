/*
 * Holds typed references to the views of one settings row layout (R.layout.settings_view): title,
 * subtitle, arrow, switch and their containers. The fields are final and set once by the
 * constructor. Unlike the other settings bindings here, the layout's root is itself a public
 * field, settingsSection. The inflate overloads pass that layout id to inflateInternal, and the
 * bind overloads pass it to the library's bind lookup, using the default component unless one is
 * given.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class SettingsViewBinding extends ViewDataBinding {
  /**
   * Platform ImageView; the parameter types come from the android.widget and androidx imports
   * above.
   */
  @NonNull
  public final ImageView settingsArrow;

  @NonNull
  public final RelativeLayout settingsAudioContainer;

  /**
   * Bound to slot 0 by the subclass, so this field is the layout's root view.
   */
  @NonNull
  public final LinearLayout settingsSection;

  @NonNull
  public final TextView settingsSubTitle;

  /**
   * An androidx SwitchCompat, not the platform Switch.
   */
  @NonNull
  public final SwitchCompat settingsSwitch;

  @NonNull
  public final TextView settingsTitle;

  /**
   * The parameter order is alphabetical by field name. The subclass must pass slots in this order,
   * and the two TextView parameters can be swapped without a compile error.
   */
  public SettingsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView settingsArrow, RelativeLayout settingsAudioContainer, LinearLayout settingsSection,
      TextView settingsSubTitle, SwitchCompat settingsSwitch, TextView settingsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsArrow = settingsArrow;
    this.settingsAudioContainer = settingsAudioContainer;
    this.settingsSection = settingsSection;
    this.settingsSubTitle = settingsSubTitle;
    this.settingsSwitch = settingsSwitch;
    this.settingsTitle = settingsTitle;
  }

  @NonNull
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.settings_view, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<SettingsViewBinding>inflateInternal(inflater, R.layout.settings_view, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the row detached; layout_ attributes on its root are not
    // resolved against a parent.
    return ViewDataBinding.<SettingsViewBinding>inflateInternal(inflater, R.layout.settings_view, null, false, component);
  }

  public static SettingsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.settings_view.
    return (SettingsViewBinding)bind(component, view, R.layout.settings_view);
  }
}
