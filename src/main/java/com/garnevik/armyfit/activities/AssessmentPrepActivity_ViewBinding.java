/*
 * Connects AssessmentPrepActivity to its layout. It assigns the recycler view field and wires the
 * contact button to onContactButtonClick through a debounced listener. unbind clears both and may
 * run only once.
 */
package com.garnevik.armyfit.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class AssessmentPrepActivity_ViewBinding implements Unbinder {
  private AssessmentPrepActivity target;

  private View contactButtonView;

  @UiThread
  public AssessmentPrepActivity_ViewBinding(AssessmentPrepActivity target) {
    // Roots the lookup at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentPrepActivity_ViewBinding(final AssessmentPrepActivity target, View source) {
    this.target = target;

    View view;
    target.prepRecyclerView = Utils.findRequiredViewAsType(source, R.id.prep_recycler_view, "field 'prepRecyclerView'", RecyclerView.class);
    // The contact button has no field; it is kept only so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.prep_contact_btn, "method 'onContactButtonClick'");
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentPrepActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prepRecyclerView = null;

    // Removing the listener drops its reference to the activity.
    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
  }
}
