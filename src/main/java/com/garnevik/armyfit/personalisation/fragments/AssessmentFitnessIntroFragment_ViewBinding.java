/*
 * Wires the intro fragment's views and click handlers. The constructor looks up each view in the
 * inflated source layout and stores it in the fragment's fields. It also attaches debouncing click
 * listeners that forward to startTest, skipAssessment and showAssessmentVideo. The three clickable
 * views are kept in this object's own fields so unbind can detach their listeners later. unbind
 * may run at most once; it clears the fragment fields and the listeners and leaves this binding
 * unusable.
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

public class AssessmentFitnessIntroFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AssessmentFitnessIntroFragment target;

  private View view2131361916;

  private View view2131361909;

  private View view2131361958;

  public AssessmentFitnessIntroFragment_ViewBinding(final AssessmentFitnessIntroFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type, so the layout and the fragment's field types must agree.
    target.assessmentBadgeRole = Utils.findRequiredViewAsType(source, R.id.assessment_begin_badge_role, "field 'assessmentBadgeRole'", ImageView.class);
    target.assessmentTestCopy = Utils.findRequiredViewAsType(source, R.id.assessment_begin_test_type, "field 'assessmentTestCopy'", TextView.class);
    target.assessmentTestBodyCopy = Utils.findRequiredViewAsType(source, R.id.assessment_begin_copy_type, "field 'assessmentTestBodyCopy'", TextView.class);
    // The button is looked up once as a plain View and then cast, so one reference serves both the
    // fragment field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.assessment_continue_button, "field 'assessmentBeginTestButton' and method 'startTest'");
    target.assessmentBeginTestButton = Utils.castView(view, R.id.assessment_continue_button, "field 'assessmentBeginTestButton'", Button.class);
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.assessment_skip_test, "field 'assessmentSkipTest' and method 'skipAssessment'");
    target.assessmentSkipTest = Utils.castView(view, R.id.assessment_skip_test, "field 'assessmentSkipTest'", TextView.class);
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipAssessment();
      }
    });
    target.assessmentBG = Utils.findRequiredViewAsType(source, R.id.assessment_bg, "field 'assessmentBG'", ImageView.class);
    target.playButtonImage = Utils.findRequiredViewAsType(source, R.id.play_assessment_video, "field 'playButtonImage'", ImageView.class);
    // This clickable view has no fragment field; its only reference is view2131361909, kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.assessment_begin_test_video_cta, "method 'showAssessmentVideo'");
    view2131361909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAssessmentVideo();
      }
    });
  }

  @Override
  public void unbind() {
    AssessmentFitnessIntroFragment target = this.target;
    // Guards against a repeated unbind: target is cleared first, so a second call throws instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assessmentBadgeRole = null;
    target.assessmentTestCopy = null;
    target.assessmentTestBodyCopy = null;
    target.assessmentBeginTestButton = null;
    target.assessmentSkipTest = null;
    target.assessmentBG = null;
    target.playButtonImage = null;

    // Listeners are removed as well as references, because each anonymous listener holds the
    // fragment and would keep it reachable through the views.
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
  }
}
