/*
 * Wires a practice-result row's two TextViews into its view holder and later detaches them, so the
 * holder's fields are usable only between construction and unbind.
 */
package com.garnevik.armyfit.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class AssessmentPracticeResultAdapter$AssessmentPracticeResultViewHolder_ViewBinding implements Unbinder {
  private AssessmentPracticeResultAdapter.AssessmentPracticeResultViewHolder target;

  public AssessmentPracticeResultAdapter$AssessmentPracticeResultViewHolder_ViewBinding(AssessmentPracticeResultAdapter.AssessmentPracticeResultViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView,
    // so the row layout must keep both ids.
    target.practiceTime = Utils.findRequiredViewAsType(source, R.id.assessment_practice_time, "field 'practiceTime'", TextView.class);
    target.practiceDate = Utils.findRequiredViewAsType(source, R.id.assessment_practice_date, "field 'practiceDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AssessmentPracticeResultAdapter.AssessmentPracticeResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practiceTime = null;
    target.practiceDate = null;
  }
}
