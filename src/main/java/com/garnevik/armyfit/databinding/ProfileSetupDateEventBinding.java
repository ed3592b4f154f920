/*
 * Holds typed references to the views of the profile_setup_date_event layout, including two
 * PersonalisationFormView fields and a UserEmailFormView, plus one bindable String, mDateField.
 * The static inflate and bind methods resolve the layout id and pass it to the Android data
 * binding library, which returns the concrete subclass. That subclass implements setDateField and
 * feeds the value into the event-date form view. getDateField reads back whatever was last stored,
 * or null before any set.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;

public abstract class ProfileSetupDateEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final UserEmailFormView personalisationEmail;

  @NonNull
  public final PersonalisationFormView personalisationEventDate;

  @NonNull
  public final PersonalisationFormView personalisationEventName;

  @NonNull
  public final Button profileSetupDateEventButton;

  @NonNull
  public final TextView profileSetupDateSubtitle;

  @NonNull
  public final TextView profileSetupDateTitle;

  @NonNull
  public final LinearLayout profileSetupFormContainer;

  @NonNull
  public final TextView requiredField;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Stored by setDateField in the subclass, which then schedules the label update; writing this
   * field directly skips that update.
   */
  @Bindable
  public String mDateField;

  /**
   * Stores each view as passed. The subclass supplies the views from its bindings array in this
   * exact parameter order, so reordering the parameters means reordering its casts too.
   */
  public ProfileSetupDateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBg, UserEmailFormView personalisationEmail,
      PersonalisationFormView personalisationEventDate,
      PersonalisationFormView personalisationEventName, Button profileSetupDateEventButton,
      TextView profileSetupDateSubtitle, TextView profileSetupDateTitle,
      LinearLayout profileSetupFormContainer, TextView requiredField, LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBg = imageViewBg;
    this.personalisationEmail = personalisationEmail;
    this.personalisationEventDate = personalisationEventDate;
    this.personalisationEventName = personalisationEventName;
    this.profileSetupDateEventButton = profileSetupDateEventButton;
    this.profileSetupDateSubtitle = profileSetupDateSubtitle;
    this.profileSetupDateTitle = profileSetupDateTitle;
    this.profileSetupFormContainer = profileSetupFormContainer;
    this.requiredField = requiredField;
    this.titleContainer = titleContainer;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted and reaches the form
   * label as null.
   */
  public abstract void setDateField(@Nullable String dateField);

  @Nullable
  public String getDateField() {
    return mDateField;
  }

  @NonNull
  public static ProfileSetupDateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the component. attachToRoot true adds the inflated view to
    // root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All other inflate overloads funnel into this one, which inflates
   * R.layout.profile_setup_date_event via inflateInternal with the given component.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupDateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupDateEventBinding>inflateInternal(inflater, R.layout.profile_setup_date_event, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileSetupDateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached: root is null and attachToRoot is false, so the caller places the returned
   * root view.
   */
  @NonNull
  @Deprecated
  public static ProfileSetupDateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileSetupDateEventBinding>inflateInternal(inflater, R.layout.profile_setup_date_event, null, false, component);
  }

  public static ProfileSetupDateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view; the cast assumes it was inflated from profile_setup_date_event.
   */
  @Deprecated
  public static ProfileSetupDateEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileSetupDateEventBinding)bind(component, view, R.layout.profile_setup_date_event);
  }
}
