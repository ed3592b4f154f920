/*
 * Assigns the eight view fields of UserEmailFormView from children of a source view, looked up by
 * id, and nulls them on unbind. Every lookup is required: a missing id or a view of the wrong type
 * makes the constructor throw, so the layout being bound must define email_error along with the
 * shared form ids. The image slot is checked as a ProfileImageView, so that class must be what the
 * layout places there.
 */
package com.garnevik.armyfit.personalisation.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class UserEmailFormView_ViewBinding implements Unbinder {
  private UserEmailFormView target;

  public UserEmailFormView_ViewBinding(UserEmailFormView target) {
    // Searches the view's own hierarchy, as the view inflates its layout into itself.
    this(target, target);
  }

  public UserEmailFormView_ViewBinding(UserEmailFormView target, View source) {
    this.target = target;

    target.mFormContainer = Utils.findRequiredViewAsType(source, R.id.personalisationFormContainer, "field 'mFormContainer'", ConstraintLayout.class);
    target.mFormLabel = Utils.findRequiredViewAsType(source, R.id.personalisationFormLabel, "field 'mFormLabel'", TextView.class);
    target.mFormEditText = Utils.findRequiredViewAsType(source, R.id.personalisationFormEditText, "field 'mFormEditText'", EditText.class);
    target.mFormDate = Utils.findRequiredViewAsType(source, R.id.personalisationFormDate, "field 'mFormDate'", TextView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.mTooltipImageButton = Utils.findRequiredViewAsType(source, R.id.personalisation_form_tooltip, "field 'mTooltipImageButton'", ImageButton.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.personalisationFormImage, "field 'profileImageView'", ProfileImageView.class);
    target.emailError = Utils.findRequiredViewAsType(source, R.id.email_error, "field 'emailError'", TextView.class);
  }

  @Override
  public void unbind() {
    UserEmailFormView target = this.target;
    // A null target means unbind has already run, so repeated calls throw rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormContainer = null;
    target.mFormLabel = null;
    target.mFormEditText = null;
    target.mFormDate = null;
    target.bottomDivider = null;
    target.mTooltipImageButton = null;
    target.profileImageView = null;
    target.emailError = null;
  }
}
