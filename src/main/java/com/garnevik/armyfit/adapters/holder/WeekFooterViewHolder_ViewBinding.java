/*
 * Sets and clears WeekFooterViewHolder's button and description fields. Each lookup fails if the
 * id is missing or the view is not a Button or TextView, and unbind throws if called again after
 * clearing.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class WeekFooterViewHolder_ViewBinding implements Unbinder {
  private WeekFooterViewHolder target;

  public WeekFooterViewHolder_ViewBinding(WeekFooterViewHolder target, View source) {
    this.target = target;

    target.footerButton = Utils.findRequiredViewAsType(source, R.id.weekly_training_footer_button, "field 'footerButton'", Button.class);
    target.mFooterDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.weekly_training_footer_text, "field 'mFooterDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder sets the button's click listener itself in bind, so this unbind leaves that
    // listener in place.
    target.footerButton = null;
    target.mFooterDescriptionTextView = null;
  }
}
