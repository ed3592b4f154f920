/*
 * Fills the fields of the session-ratio holder from the row's layout and empties them on unbind.
 * The constructor finds each required view by id, casting to TextView or ImageView where a class
 * is given. ButterKnife raises an error naming the field if an id is absent. unbind drops the
 * holder reference first, then nulls each field.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class WeekSessionRatioHolder_ViewBinding implements Unbinder {
  private WeekSessionRatioHolder target;

  /**
   * The layout must contain all six ids, or construction throws.
   */
  public WeekSessionRatioHolder_ViewBinding(WeekSessionRatioHolder target, View source) {
    this.target = target;

    target.mDigitsView = Utils.findRequiredViewAsType(source, R.id.digits_on, "field 'mDigitsView'", TextView.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.train_now_arrow, "field 'mArrowView'", ImageView.class);
    target.mAssessmentTitleView = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_title, "field 'mAssessmentTitleView'", TextView.class);
    target.mAssessmentExerciseDateView = Utils.findRequiredViewAsType(source, R.id.assessment_exercise_date, "field 'mAssessmentExerciseDateView'", TextView.class);
    // The container and indicator are kept as plain View, since only alpha, click and background
    // calls are made on them.
    target.mContainerView = Utils.findRequiredView(source, R.id.assessment_container, "field 'mContainerView'");
    target.mSessionTypeIndicatorView = Utils.findRequiredView(source, R.id.session_type_indicator, "field 'mSessionTypeIndicatorView'");
  }

  @Override
  public void unbind() {
    WeekSessionRatioHolder target = this.target;
    // Because the target is nulled after the first call, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDigitsView = null;
    target.mArrowView = null;
    target.mAssessmentTitleView = null;
    target.mAssessmentExerciseDateView = null;
    target.mContainerView = null;
    target.mSessionTypeIndicatorView = null;
  }
}
