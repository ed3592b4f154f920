/*
 * Abstract binding for the personal-program layout that exposes final references to two buttons, a
 * RecyclerView for the training plan, and the regiment image and name. A subclass constructor
 * supplies these views. The static inflate overloads create R.layout.fragment_personal_program,
 * and the bind overloads wrap a view that already exists. The short forms fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which do the work
 * through ViewDataBinding.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;

public abstract class FragmentPersonalProgramBinding extends ViewDataBinding {
  public final Button continueStartingLevelButton;

  /**
   * Only the view is held here; any adapter or layout manager has to be set by the caller.
   */
  public final RecyclerView recyclerViewTrainingPlan;

  public final ImageView regimentImageTrainingPlan;

  public final TextView regimentNameTrainingPlan;

  public final Button scheduleChangeLevel;

  /**
   * The parameters follow alphabetical order, and a subclass must pass views in exactly this
   * order, because the two Buttons share a type and swapping them would still compile.
   */
  public FragmentPersonalProgramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueStartingLevelButton, RecyclerView recyclerViewTrainingPlan,
      ImageView regimentImageTrainingPlan, TextView regimentNameTrainingPlan,
      Button scheduleChangeLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueStartingLevelButton = continueStartingLevelButton;
    this.recyclerViewTrainingPlan = recyclerViewTrainingPlan;
    this.regimentImageTrainingPlan = regimentImageTrainingPlan;
    this.regimentNameTrainingPlan = regimentNameTrainingPlan;
    this.scheduleChangeLevel = scheduleChangeLevel;
  }

  public static FragmentPersonalProgramBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The caller's root and attachToRoot pass through unchanged, and only the default component is
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPersonalProgramBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalProgramBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentPersonalProgramBinding>inflateInternal(inflater, R.layout.fragment_personal_program, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentPersonalProgramBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // container.
    return ViewDataBinding.<FragmentPersonalProgramBinding>inflateInternal(inflater, R.layout.fragment_personal_program, null, false, component);
  }

  public static FragmentPersonalProgramBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalProgramBinding bind(View view, Object component) {
    // bind resolves the binding for the fragment_personal_program layout id, and the cast holds
    // only if the view came from that layout.
    return (FragmentPersonalProgramBinding)bind(component, view, R.layout.fragment_personal_program);
  }
}
