/*
 * Gives typed access to the eight views of the personalisation_form layout: top and bottom
 * dividers, a container, a label, a tooltip button, an edit field, a date text and a profile
 * image. Every static inflate and bind method funnels into the two deprecated overloads, which
 * pass the layout resource and a binding component to ViewDataBinding. The concrete subclass then
 * locates the views and hands them to the constructor here. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ProfileImageView;

public abstract class PersonalisationFormBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout personalisationFormContainer;

  @NonNull
  public final TextView personalisationFormDate;

  @NonNull
  public final EditText personalisationFormEditText;

  @NonNull
  public final ProfileImageView personalisationFormImage;

  @NonNull
  public final TextView personalisationFormLabel;

  @NonNull
  public final ImageButton personalisationFormTooltip;

  @NonNull
  public final View topDivider;

  /**
   * Receives views that the subclass has already found in the inflated tree, since this class
   * never searches the hierarchy itself. The subclass's casts must follow this parameter order
   * exactly. Each field is assigned once here and never changes.
   */
  public PersonalisationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, ConstraintLayout personalisationFormContainer, TextView personalisationFormDate,
      EditText personalisationFormEditText, ProfileImageView personalisationFormImage,
      TextView personalisationFormLabel, ImageButton personalisationFormTooltip, View topDivider) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.personalisationFormContainer = personalisationFormContainer;
    this.personalisationFormDate = personalisationFormDate;
    this.personalisationFormEditText = personalisationFormEditText;
    this.personalisationFormImage = personalisationFormImage;
    this.personalisationFormLabel = personalisationFormLabel;
    this.personalisationFormTooltip = personalisationFormTooltip;
    this.topDivider = topDivider;
  }

  @NonNull
  public static PersonalisationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component returned by DataBindingUtil.getDefaultComponent(). Pass attachToRoot as true only with a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalisationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add
    // binding.getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PersonalisationFormBinding bind(@NonNull View view) {
    // For a view already inflated from personalisation_form, for example one inside a larger
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalisationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here; inflateInternal inflates R.layout.personalisation_form and
    // returns the binding for it.
    return ViewDataBinding.<PersonalisationFormBinding>inflateInternal(inflater, R.layout.personalisation_form, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PersonalisationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PersonalisationFormBinding>inflateInternal(inflater, R.layout.personalisation_form, null, false, component);
  }

  @Deprecated
  public static PersonalisationFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (PersonalisationFormBinding)bind(component, view, R.layout.personalisation_form);
  }
}
