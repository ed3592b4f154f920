/*
 * Connects the fragment's annotated view fields to views in its inflated layout, then clears them
 * again. ButterKnife.bind in the fragment resolves to this class: the constructor fills the public
 * fields directly, and unbind empties them, after which the object cannot be used again.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class WeeklyScheduleTrainingFragment_ViewBinding implements Unbinder {
  private WeeklyScheduleTrainingFragment target;

  @UiThread
  public WeeklyScheduleTrainingFragment_ViewBinding(WeeklyScheduleTrainingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.weekly_training_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mEventImageView = Utils.findRequiredViewAsType(source, R.id.schedule_event_background_tile, "field 'mEventImageView'", ImageView.class);
    target.mEventTitleTextView = Utils.findRequiredViewAsType(source, R.id.schedule_event_name, "field 'mEventTitleTextView'", TextView.class);
    target.mEventDateTextView = Utils.findRequiredViewAsType(source, R.id.schedule_event_date, "field 'mEventDateTextView'", TextView.class);
    target.mEventDateContainerView = Utils.findRequiredView(source, R.id.event_date_container, "field 'mEventDateContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyScheduleTrainingFragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its Unbinder after the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEventImageView = null;
    target.mEventTitleTextView = null;
    target.mEventDateTextView = null;
    target.mEventDateContainerView = null;
  }
}
