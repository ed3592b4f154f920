/*
 * Connects PreparationFragment's six tile fields and its guide button to views in the inflated
 * layout, and undoes this on unbind. Each lookup needs a view with the given id and type. The
 * guide button is kept in its own field so that unbind can remove its click listener. unbind may
 * run only once.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class PreparationFragment_ViewBinding implements Unbinder {
  private PreparationFragment target;

  private View viewGuideButton;

  public PreparationFragment_ViewBinding(PreparationFragment target, View source) {
    this.target = target;

    target.mInformation = Utils.findRequiredViewAsType(source, R.id.griditem_prep_info, "field 'mInformation'", TextView.class);
    target.mVideoManager = Utils.findRequiredViewAsType(source, R.id.griditem_prep_video, "field 'mVideoManager'", TextView.class);
    target.mWarmUp = Utils.findRequiredViewAsType(source, R.id.griditem_prep_warm, "field 'mWarmUp'", TextView.class);
    target.mAssessmentResult = Utils.findRequiredViewAsType(source, R.id.griditem_assessment_result, "field 'mAssessmentResult'", TextView.class);
    target.mNutrition = Utils.findRequiredViewAsType(source, R.id.griditem_prep_nutrition, "field 'mNutrition'", TextView.class);
    target.mInjury = Utils.findRequiredViewAsType(source, R.id.griditem_prep_injury, "field 'mInjury'", TextView.class);
    viewGuideButton = Utils.findRequiredView(source, R.id.view_guide_button, "method 'onGuideButtonClicked'");
    // DebouncingOnClickListener forwards a tap to onGuideButtonClicked and ignores further taps
    // that arrive in quick succession.
    viewGuideButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreparationFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInformation = null;
    target.mVideoManager = null;
    target.mWarmUp = null;
    target.mAssessmentResult = null;
    target.mNutrition = null;
    target.mInjury = null;

    // The listener holds the fragment, so it is removed before the button reference is dropped.
    viewGuideButton.setOnClickListener(null);
    viewGuideButton = null;
  }
}
