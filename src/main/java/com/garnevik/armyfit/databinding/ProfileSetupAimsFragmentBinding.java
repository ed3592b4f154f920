/*
 * Exposes typed references to the views of the profile_setup_aims_fragment layout: two
 * LinearLayouts, a TextView and three Button views. Callers get an instance through the static
 * inflate or bind methods. Each one resolves the layout id and hands off to the Android data
 * binding library, which returns the concrete subclass that fills these final fields. No variables
 * are declared, so these fields are the whole public surface.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;

public abstract class ProfileSetupAimsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Button profileAimAssessment;

  @NonNull
  public final Button profileAimGeneralFitness;

  @NonNull
  public final Button profileAimPreparing;

  /**
   * Stores each view as passed. _localFieldCount goes to ViewDataBinding, which sizes its
   * observable-field tracking from it.
   */
  public ProfileSetupAimsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, TextView linearLayout2, LinearLayout linearLayout3,
      Button profileAimAssessment, Button profileAimGeneralFitness, Button profileAimPreparing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.profileAimAssessment = profileAimAssessment;
    this.profileAimGeneralFitness = profileAimGeneralFitness;
    this.profileAimPreparing = profileAimPreparing;
  }

  @NonNull
  public static ProfileSetupAimsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the component. Pass attachToRoot false when something else
    // will add the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here: inflateInternal inflates
   * R.layout.profile_setup_aims_fragment into root and wraps the result with the given component.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupAimsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupAimsFragmentBinding>inflateInternal(inflater, R.layout.profile_setup_aims_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileSetupAimsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root view has no parent and
   * the caller must add it to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupAimsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupAimsFragmentBinding>inflateInternal(inflater, R.layout.profile_setup_aims_fragment, null, false, component);
  }

  public static ProfileSetupAimsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the cast expects the view to come from
   * profile_setup_aims_fragment.
   */
  @Deprecated
  public static ProfileSetupAimsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ProfileSetupAimsFragmentBinding)bind(component, view, R.layout.profile_setup_aims_fragment);
  }
}
