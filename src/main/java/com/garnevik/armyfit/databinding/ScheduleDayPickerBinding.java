/*
 * Abstract binding type for the schedule_day_picker layout. It holds an OutlineButton and its
 * RelativeLayout container as final fields. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.schedule_day_picker, and bind wraps a view that
 * already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The subclass decides which mapped view fills each
 * constructor argument.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;

public abstract class ScheduleDayPickerBinding extends ViewDataBinding {
    public final OutlineButton scheduleDayPicker;
    public final RelativeLayout scheduleDayPickerContainer;

    /**
     * The subclass has already found the views, so this constructor only stores them, and both
     * fields stay fixed for the life of the binding.
     */
    public ScheduleDayPickerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, OutlineButton scheduleDayPicker,
            RelativeLayout scheduleDayPickerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduleDayPicker = scheduleDayPicker;
        this.scheduleDayPickerContainer = scheduleDayPickerContainer;
    }

    /**
     * Inflates unattached, with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static ScheduleDayPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScheduleDayPickerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScheduleDayPickerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot are handed to the inflater unchanged, so a non-null root can
        // supply layout params.
        return (ScheduleDayPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_day_picker, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ScheduleDayPickerBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return (ScheduleDayPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.schedule_day_picker, null, false, bindingComponent);
    }

    public static ScheduleDayPickerBinding bind(View view) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScheduleDayPickerBinding bind(View view,
            Object bindingComponent) {
        // Narrows the inherited bind result for this layout id to this type.
        return (ScheduleDayPickerBinding)bind(bindingComponent, view, R.layout.schedule_day_picker);
    }
}
