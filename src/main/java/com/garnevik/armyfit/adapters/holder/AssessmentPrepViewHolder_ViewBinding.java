/*
 * Fills and clears the five view fields of AssessmentPrepViewHolder. The constructor looks each id
 * up in the item view and fails if one is absent or of the wrong type. unbind nulls the fields
 * again, so the holder stops referring to the views.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class AssessmentPrepViewHolder_ViewBinding implements Unbinder {
  private AssessmentPrepViewHolder target;

  public AssessmentPrepViewHolder_ViewBinding(AssessmentPrepViewHolder target, View source) {
    this.target = target;

    target.prepStep = Utils.findRequiredViewAsType(source, R.id.assessment_prep_step, "field 'prepStep'", TextView.class);
    target.prepLine = Utils.findRequiredView(source, R.id.assessment_prep_line, "field 'prepLine'");
    target.prepTitle = Utils.findRequiredViewAsType(source, R.id.assessment_prep_title, "field 'prepTitle'", TextView.class);
    target.prepDesc = Utils.findRequiredViewAsType(source, R.id.assessment_prep_desc, "field 'prepDesc'", TextView.class);
    target.prepButton = Utils.findRequiredViewAsType(source, R.id.assessment_prep_button, "field 'prepButton'", TextView.class);
  }

  @Override
  public void unbind() {
    AssessmentPrepViewHolder target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prepStep = null;
    target.prepLine = null;
    target.prepTitle = null;
    target.prepDesc = null;
    target.prepButton = null;
  }
}
