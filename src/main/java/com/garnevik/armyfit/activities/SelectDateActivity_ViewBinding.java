/*
 * Connects SelectDateActivity's view fields to the views with matching ids and routes Continue
 * button clicks to onContinuePressed. The constructor looks each view up under a source view and
 * fails if one is missing or has the wrong type. unbind reverses this once, nulling the fields and
 * removing the click listener.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  /**
   * Keeps the Continue button so unbind can remove the listener set on it.
   */
  private View view7f0a02db;

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // Searching from the window's decor view reaches the whole content view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    View view;
    target.personalisationFormViewEventName = Utils.findRequiredViewAsType(source, R.id.personalisation_event_name, "field 'personalisationFormViewEventName'", PersonalisationFormView.class);
    target.personalisationFormViewEventDate = Utils.findRequiredViewAsType(source, R.id.personalisation_event_date, "field 'personalisationFormViewEventDate'", PersonalisationFormView.class);
    target.profileSetupDateTitle = Utils.findRequiredViewAsType(source, R.id.profile_setup_date_title, "field 'profileSetupDateTitle'", TextView.class);
    target.profileSetupDateSubtitle = Utils.findRequiredViewAsType(source, R.id.profile_setup_date_subtitle, "field 'profileSetupDateSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_setup_date_event_button, "field 'stayFitButton' and method 'onContinuePressed'");
    target.stayFitButton = Utils.castView(view, R.id.profile_setup_date_event_button, "field 'stayFitButton'", Button.class);
    view7f0a02db = view;
    // Further clicks are ignored until the main thread runs a posted reset, so a quick double tap
    // calls onContinuePressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
    target.requiredField = Utils.findRequiredViewAsType(source, R.id.required_field, "field 'requiredField'", TextView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'bgImage'", ImageView.class);
    target.personalisationEmail = Utils.findRequiredViewAsType(source, R.id.personalisation_email, "field 'personalisationEmail'", UserEmailFormView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalisationFormViewEventName = null;
    target.personalisationFormViewEventDate = null;
    target.profileSetupDateTitle = null;
    target.profileSetupDateSubtitle = null;
    target.stayFitButton = null;
    target.requiredField = null;
    target.bgImage = null;
    target.personalisationEmail = null;

    // Removing the listener drops the button's reference back to the activity.
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
  }
}
