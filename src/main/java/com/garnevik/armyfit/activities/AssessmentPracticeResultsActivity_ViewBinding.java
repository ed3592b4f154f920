/*
 * Connects AssessmentPracticeResultsActivity to its layout. It looks up each view by id in a
 * source view tree, checks its type, and assigns it to the activity's public fields. It attaches
 * debounced click listeners to the share and done buttons that call the activity's handlers.
 * unbind nulls every field and detaches both listeners, and it may run only once.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.garnevik.armyfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssessmentPracticeResultsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AssessmentPracticeResultsActivity target;

  /**
   * Kept only so unbind can detach the share listener.
   */
  private View shareButtonView;

  /**
   * Kept only so unbind can detach the done listener.
   */
  private View doneButtonView;

  @UiThread
  public AssessmentPracticeResultsActivity_ViewBinding(AssessmentPracticeResultsActivity target) {
    // Uses the window's decor view as the root, so it works only after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentPracticeResultsActivity_ViewBinding(final AssessmentPracticeResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.results_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.populatedView = Utils.findRequiredViewAsType(source, R.id.populated_view, "field 'populatedView'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_practice_history, "field 'emptyView'", Group.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.post_run_header, "field 'headerView'", Group.class);
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recyclerViewGroup'", Group.class);
    target.headerDate = Utils.findRequiredViewAsType(source, R.id.post_run_header_date, "field 'headerDate'", TextView.class);
    target.headerTime = Utils.findRequiredViewAsType(source, R.id.post_run_header_time, "field 'headerTime'", TextView.class);
    target.averageRunTime = Utils.findRequiredViewAsType(source, R.id.avg_run_time_value, "field 'averageRunTime'", TextView.class);
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recycler_view_title, "field 'recyclerViewTitle'", TextView.class);
    target.averageRuntimeTitle = Utils.findRequiredViewAsType(source, R.id.avg_run_time, "field 'averageRuntimeTitle'", TextView.class);
    target.personalBestRunTime = Utils.findRequiredViewAsType(source, R.id.personal_best_time_value, "field 'personalBestRunTime'", TextView.class);
    target.adviceText = Utils.findRequiredViewAsType(source, R.id.assessment_practice_role_advice, "field 'adviceText'", TextView.class);
    target.emptyViewDescription = Utils.findRequiredViewAsType(source, R.id.empty_practice_history_desc, "field 'emptyViewDescription'", TextView.class);
    target.instructorView = Utils.findRequiredViewAsType(source, R.id.assessment_practice_instructor, "field 'instructorView'", CircleImageView.class);
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", MaterialButton.class);
    shareButtonView = view;
    // The debouncing listener ignores a repeated tap that comes right after the first, so
    // onShareClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneClicked'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", Button.class);
    doneButtonView = view;
    // Same debounced wiring for the done button, which calls onDoneClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentPracticeResultsActivity target = this.target;
    // A second unbind fails here instead of acting on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.populatedView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.headerView = null;
    target.recyclerViewGroup = null;
    target.headerDate = null;
    target.headerTime = null;
    target.averageRunTime = null;
    target.recyclerViewTitle = null;
    target.averageRuntimeTitle = null;
    target.personalBestRunTime = null;
    target.adviceText = null;
    target.emptyViewDescription = null;
    target.instructorView = null;
    target.shareButton = null;
    target.doneButton = null;

    // Detaching the listeners drops their references to the activity along with the stored views.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
