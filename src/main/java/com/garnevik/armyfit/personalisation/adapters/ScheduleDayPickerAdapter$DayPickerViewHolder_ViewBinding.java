/*
 * Connects a day-picker view holder's container and button fields to views found by id in its item
 * view, and clears them again on unbind. Each lookup fails at bind time if the view is missing or
 * has the wrong type.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;

public class ScheduleDayPickerAdapter$DayPickerViewHolder_ViewBinding implements Unbinder {
  private ScheduleDayPickerAdapter.DayPickerViewHolder target;

  @UiThread
  public ScheduleDayPickerAdapter$DayPickerViewHolder_ViewBinding(
      ScheduleDayPickerAdapter.DayPickerViewHolder target, View source) {
    this.target = target;

    target.scheduleDayPickerContainer = Utils.findRequiredViewAsType(source, R.id.schedule_day_picker_container, "field 'scheduleDayPickerContainer'", RelativeLayout.class);
    target.scheduleDayPicker = Utils.findRequiredViewAsType(source, R.id.schedule_day_picker, "field 'scheduleDayPicker'", OutlineButton.class);
  }

  @Override
  public void unbind() {
    ScheduleDayPickerAdapter.DayPickerViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleDayPickerContainer = null;
    target.scheduleDayPicker = null;
  }
}
