/*
 * Abstract binding for the personal-details layout that holds final references to the background
 * image, the continue button, the full-name form view and the included title bar's own binding,
 * all handed in by a subclass constructor. The static inflate overloads create
 * R.layout.fragment_personal_details, and the bind overloads attach to a view that is already
 * inflated. The short forms fill in DataBindingUtil's default component and forward to the
 * deprecated overloads, which call into ViewDataBinding.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;

public abstract class FragmentPersonalDetailsBinding extends ViewDataBinding {
  public final ImageView imageViewBg;

  public final Button personalDetailsContinueButton;

  public final PersonalisationFormView personalDetailsFullName;

  /**
   * This is a binding of the included title bar layout rather than a View, so reach its views
   * through its own fields.
   */
  public final RegimentTitleBarBinding regimentTitleView;

  public FragmentPersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBg, Button personalDetailsContinueButton,
      PersonalisationFormView personalDetailsFullName,
      RegimentTitleBarBinding regimentTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBg = imageViewBg;
    this.personalDetailsContinueButton = personalDetailsContinueButton;
    this.personalDetailsFullName = personalDetailsFullName;
    this.regimentTitleView = regimentTitleView;
  }

  public static FragmentPersonalDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Only the default component is added here; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPersonalDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentPersonalDetailsBinding>inflateInternal(inflater, R.layout.fragment_personal_details, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentPersonalDetailsBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a container itself.
    return ViewDataBinding.<FragmentPersonalDetailsBinding>inflateInternal(inflater, R.layout.fragment_personal_details, null, false, component);
  }

  public static FragmentPersonalDetailsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalDetailsBinding bind(View view,
      Object component) {
    // bind looks up the binding by the fragment_personal_details layout id, and the cast holds
    // only if the view was inflated from that layout.
    return (FragmentPersonalDetailsBinding)bind(component, view, R.layout.fragment_personal_details);
  }
}
