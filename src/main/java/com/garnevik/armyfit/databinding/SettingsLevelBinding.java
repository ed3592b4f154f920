/*
 * Holds the app bar and the RecyclerView of the level settings layout (R.layout.settings_level) as
 * final fields set once by the constructor. The inflate overloads pass that layout id to
 * inflateInternal, and the bind overloads pass it to the library's bind lookup. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class SettingsLevelBinding extends ViewDataBinding {
  @NonNull
  public final View appbar;

  /**
   * The list itself; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView settingsLevelRecyclerView;

  /**
   * The subclass supplies the views from its slot array in this parameter order.
   */
  public SettingsLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appbar, RecyclerView settingsLevelRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.settingsLevelRecyclerView = settingsLevelRecyclerView;
  }

  @NonNull
  public static SettingsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.settings_level, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<SettingsLevelBinding>inflateInternal(inflater, R.layout.settings_level, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the view is detached, and the caller adds getRoot() to a container.
    return ViewDataBinding.<SettingsLevelBinding>inflateInternal(inflater, R.layout.settings_level, null, false, component);
  }

  public static SettingsLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is R.layout.settings_level.
    return (SettingsLevelBinding)bind(component, view, R.layout.settings_level);
  }
}
