/*
 * Binds the day-picker fragment's title, grid and continue button to the inflated layout, and
 * undoes that binding in unbind. The constructor looks each view up by id and fails if it is
 * missing or of the wrong type. It routes the button's clicks to onContinuePressed. The button
 * view is also kept in its own field so unbind can detach its listener after the fragment's fields
 * are nulled.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class SchedulePickTrainingDaysFragment_ViewBinding implements Unbinder {
  private SchedulePickTrainingDaysFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View continueButtonView;

  public SchedulePickTrainingDaysFragment_ViewBinding(
    final SchedulePickTrainingDaysFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewDaysPicker = Utils.findRequiredViewAsType(source, R.id.recycler_view_day_picker, "field 'recyclerViewDaysPicker'", RecyclerView.class);
    target.scheduleTitle = Utils.findRequiredViewAsType(source, R.id.schedule_day_picker_title, "field 'scheduleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedule_day_picker_button, "field 'continueButton' and method 'onContinuePressed'");
    target.continueButton = Utils.castView(view, R.id.schedule_day_picker_button, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener keeps a rapid double tap from running onContinuePressed, and so the
    // database writes, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulePickTrainingDaysFragment target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared first, so a failure later in unbind still leaves the
    // binding marked as cleared.
    this.target = null;

    target.recyclerViewDaysPicker = null;
    target.scheduleTitle = null;
    target.continueButton = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
