/*
 * Abstract binding type for the schedule_number_day_picker layout. It holds two TextViews, a
 * Button and the nested RepSetSelectorLayoutBinding of an included selector layout. The inflate
 * and bind overloads resolve R.layout.schedule_number_day_picker through ViewDataBinding, and
 * those without a component argument use DataBindingUtil.getDefaultComponent(). The concrete
 * subclass fills these fields and keeps the nested binding in step with this one.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class ScheduleNumberDayPickerBinding extends ViewDataBinding {
    public final TextView onBoardAppName;
    public final TextView onBoardTitle;
    /**
     * This is a child binding, not a view, so callers reach the selector's buttons and number text
     * through its own fields.
     */
    public final RepSetSelectorLayoutBinding scheduleDaysNumber;
    public final Button scheduleDaysSelected;

    /**
     * The concrete subclass passes 1 as _localFieldCount, reserving one observed slot for the
     * nested selector binding.
     */
    public ScheduleNumberDayPickerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView onBoardAppName, TextView onBoardTitle,
            RepSetSelectorLayoutBinding scheduleDaysNumber, Button scheduleDaysSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onBoardAppName = onBoardAppName;
        this.onBoardTitle = onBoardTitle;
        this.scheduleDaysNumber = scheduleDaysNumber;
        this.scheduleDaysSelected = scheduleDaysSelected;
    }

    /**
     * Inflates unattached, with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static ScheduleNumberDayPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScheduleNumberDayPickerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScheduleNumberDayPickerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot are passed to the inflater unchanged, together with this layout's
        // id.
        return (ScheduleNumberDayPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_number_day_picker, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ScheduleNumberDayPickerBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return (ScheduleNumberDayPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_number_day_picker, null, false, bindingComponent);
    }

    public static ScheduleNumberDayPickerBinding bind(View view) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScheduleNumberDayPickerBinding bind(View view,
            Object bindingComponent) {
        // Narrows the inherited bind result for R.layout.schedule_number_day_picker to this type.
        return (ScheduleNumberDayPickerBinding)bind(bindingComponent, view, R.layout.schedule_number_day_picker);
    }
}
