/*
 * Holds typed references to five views of the weekly training schedule layout, so callers reach
 * them as fields instead of looking them up by id. FragmentWeeklyTrainingScheduleBindingImpl finds
 * the views and hands them to the constructor, and the final fields keep those same views for the
 * binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentWeeklyTrainingScheduleBinding extends ViewDataBinding {
  public final FrameLayout eventDateContainer;

  public final ImageView scheduleEventBackgroundTile;

  public final TextView scheduleEventDate;

  public final TextView scheduleEventName;

  public final RecyclerView weeklyTrainingRecyclerView;

  /**
   * The two TextView parameters are passed by position, so swapping them in a caller would swap
   * scheduleEventDate and scheduleEventName without any compile error.
   */
  public FragmentWeeklyTrainingScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout eventDateContainer, ImageView scheduleEventBackgroundTile,
      TextView scheduleEventDate, TextView scheduleEventName,
      RecyclerView weeklyTrainingRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventDateContainer = eventDateContainer;
    this.scheduleEventBackgroundTile = scheduleEventBackgroundTile;
    this.scheduleEventDate = scheduleEventDate;
    this.scheduleEventName = scheduleEventName;
    this.weeklyTrainingRecyclerView = weeklyTrainingRecyclerView;
  }
}
