/*
 * Abstract binding for the profile-all-set layout that holds final references to a background
 * image, a centre container, the regiment image and name, a continue button and a no-fitness-test
 * text view. The views come from a subclass constructor. The static inflate overloads create
 * R.layout.fragment_profile_all_set, and the bind overloads attach to an existing view. The short
 * forms pass DataBindingUtil's default component to the deprecated overloads, which call into
 * ViewDataBinding.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public abstract class FragmentProfileAllSetBinding extends ViewDataBinding {
  public final ImageView imageViewBg;

  public final LinearLayout profileAllSetCentreView;

  public final ImageView profileRegimentImage;

  public final TextView profileRegimentName;

  public final Button profileSetupFitnessTestContinueButton;

  public final TextView profileSetupNoFitnessTest;

  /**
   * The parameter order is fixed, and a subclass must match it exactly, because several parameters
   * share ImageView or TextView types and a swap would still compile.
   */
  public FragmentProfileAllSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBg, LinearLayout profileAllSetCentreView,
      ImageView profileRegimentImage, TextView profileRegimentName,
      Button profileSetupFitnessTestContinueButton, TextView profileSetupNoFitnessTest) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBg = imageViewBg;
    this.profileAllSetCentreView = profileAllSetCentreView;
    this.profileRegimentImage = profileRegimentImage;
    this.profileRegimentName = profileRegimentName;
    this.profileSetupFitnessTestContinueButton = profileSetupFitnessTestContinueButton;
    this.profileSetupNoFitnessTest = profileSetupNoFitnessTest;
  }

  public static FragmentProfileAllSetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Only the default component is added; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProfileAllSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileAllSetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentProfileAllSetBinding>inflateInternal(inflater, R.layout.fragment_profile_all_set, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentProfileAllSetBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false gives a detached root, which the caller must place in
    // a container.
    return ViewDataBinding.<FragmentProfileAllSetBinding>inflateInternal(inflater, R.layout.fragment_profile_all_set, null, false, component);
  }

  public static FragmentProfileAllSetBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileAllSetBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from fragment_profile_all_set, because bind
    // looks the binding up by that layout id.
    return (FragmentProfileAllSetBinding)bind(component, view, R.layout.fragment_profile_all_set);
  }
}
