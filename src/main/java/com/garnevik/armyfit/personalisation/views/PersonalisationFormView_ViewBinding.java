/*
 * Wires a PersonalisationFormView's eight view fields to children found by id under a source view,
 * and clears them again on unbind. Each lookup in the constructor throws if the id is absent or
 * the view has another type, so the layout must contain all eight ids. unbind nulls its stored
 * target before clearing the fields, so a second call throws instead of running twice.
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

public class PersonalisationFormView_ViewBinding implements Unbinder {
  private PersonalisationFormView target;

  public PersonalisationFormView_ViewBinding(PersonalisationFormView target) {
    // Uses the view itself as the root to search, for a view that has inflated its own layout into
    // itself.
    this(target, target);
  }

  public PersonalisationFormView_ViewBinding(PersonalisationFormView target, View source) {
    this.target = target;

    target.mFormContainer = Utils.findRequiredViewAsType(source, R.id.personalisationFormContainer, "field 'mFormContainer'", ConstraintLayout.class);
    target.mFormLabel = Utils.findRequiredViewAsType(source, R.id.personalisationFormLabel, "field 'mFormLabel'", TextView.class);
    target.mFormEditText = Utils.findRequiredViewAsType(source, R.id.personalisationFormEditText, "field 'mFormEditText'", EditText.class);
    target.mFormDate = Utils.findRequiredViewAsType(source, R.id.personalisationFormDate, "field 'mFormDate'", TextView.class);
    // The two dividers are kept as plain View, so no type check is made for them.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.mFormImage = Utils.findRequiredViewAsType(source, R.id.personalisationFormImage, "field 'mFormImage'", ProfileImageView.class);
    target.mTooltipImageButton = Utils.findRequiredViewAsType(source, R.id.personalisation_form_tooltip, "field 'mTooltipImageButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PersonalisationFormView target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormContainer = null;
    target.mFormLabel = null;
    target.mFormEditText = null;
    target.mFormDate = null;
    target.bottomDivider = null;
    target.topDivider = null;
    target.mFormImage = null;
    target.mTooltipImageButton = null;
  }
}
