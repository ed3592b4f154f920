/*
 * Connects the date fragment to its inflated layout. The constructor assigns each required,
 * type-checked view to the fragment's fields, and only the continue button gets a click listener,
 * which routes to onContinuePressed. unbind nulls every fragment field and removes that listener,
 * and throws if called a second time.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;

public class ProfileSetupSetTestDateFragment_ViewBinding implements Unbinder {
  private ProfileSetupSetTestDateFragment target;

  /**
   * The only view given a listener; it is kept so unbind can detach it.
   */
  private View viewProfileSetupDateEventButton;

  public ProfileSetupSetTestDateFragment_ViewBinding(
      final ProfileSetupSetTestDateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so the layout must supply all of these views.
    target.personalisationFormViewEventName = Utils.findRequiredViewAsType(source, R.id.personalisation_event_name, "field 'personalisationFormViewEventName'", PersonalisationFormView.class);
    target.personalisationFormViewEventDate = Utils.findRequiredViewAsType(source, R.id.personalisation_event_date, "field 'personalisationFormViewEventDate'", PersonalisationFormView.class);
    target.personalisationEmail = Utils.findRequiredViewAsType(source, R.id.personalisation_email, "field 'personalisationEmail'", UserEmailFormView.class);
    target.profileSetupDateTitle = Utils.findRequiredViewAsType(source, R.id.profile_setup_date_title, "field 'profileSetupDateTitle'", TextView.class);
    target.profileSetupDateSubtitle = Utils.findRequiredViewAsType(source, R.id.profile_setup_date_subtitle, "field 'profileSetupDateSubtitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.profile_setup_date_event_button, "field 'profileContinue' and method 'onContinuePressed'");
    target.profileContinue = Utils.castView(view, R.id.profile_setup_date_event_button, "field 'profileContinue'", Button.class);
    viewProfileSetupDateEventButton = view;
    // The debouncing listener ignores rapid repeat taps, and the anonymous class captures the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'bgImage'", ImageView.class);
    target.requiredField = Utils.findRequiredViewAsType(source, R.id.required_field, "field 'requiredField'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSetupSetTestDateFragment target = this.target;
    // Checked before anything is cleared, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalisationFormViewEventName = null;
    target.personalisationFormViewEventDate = null;
    target.personalisationEmail = null;
    target.profileSetupDateTitle = null;
    target.profileSetupDateSubtitle = null;
    target.profileContinue = null;
    target.bgImage = null;
    target.requiredField = null;

    // Removing the listener drops the view's reference to the fragment that the anonymous listener
    // holds.
    viewProfileSetupDateEventButton.setOnClickListener(null);
    viewProfileSetupDateEventButton = null;
  }
}
