/*
 * Abstract binding type for the schedule_pick_training_days layout. It holds the layout's
 * RecyclerView, a Button and a title TextView as final fields. The inflate overloads go through
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that already exists.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Only the view
 * references live here; the concrete subclass maps them and keeps the dirty state.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class SchedulePickTrainingDaysBinding extends ViewDataBinding {
    /**
     * No adapter or layout manager is set on this RecyclerView here.
     */
    public final RecyclerView recyclerViewDayPicker;
    public final Button scheduleDayPickerButton;
    public final TextView scheduleDayPickerTitle;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the subclass for this
     * layout passes 0.
     */
    public SchedulePickTrainingDaysBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerViewDayPicker,
            Button scheduleDayPickerButton, TextView scheduleDayPickerTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewDayPicker = recyclerViewDayPicker;
        this.scheduleDayPickerButton = scheduleDayPickerButton;
        this.scheduleDayPickerTitle = scheduleDayPickerTitle;
    }

    /**
     * Inflates unattached, passing DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SchedulePickTrainingDaysBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SchedulePickTrainingDaysBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SchedulePickTrainingDaysBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot are handed to the inflater unchanged, so a non-null root can
        // supply layout params.
        return (SchedulePickTrainingDaysBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_pick_training_days, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static SchedulePickTrainingDaysBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return (SchedulePickTrainingDaysBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_pick_training_days, null, false, bindingComponent);
    }

    public static SchedulePickTrainingDaysBinding bind(View view) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SchedulePickTrainingDaysBinding bind(View view,
            Object bindingComponent) {
        // Narrows the inherited bind result for this layout id to this type.
        return (SchedulePickTrainingDaysBinding)bind(bindingComponent, view, R.layout.schedule_pick_training_days);
    }
}
