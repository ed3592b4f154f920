/*
 * Abstract binding type for the rep/set selector layout. It exposes the layout's container, minus
 * and plus buttons and number text as final fields, which the constructor sets once. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.rep_set_selector_layout, and the
 * bind overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and supplies them
 * in this constructor's parameter order.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class RepSetSelectorLayoutBinding extends ViewDataBinding {
    public final RelativeLayout ageContainer;
    public final Button buttonMinus;
    public final Button buttonPlus;
    public final TextView repSetNumber;

    /**
     * _localFieldCount is the number of observed local fields the subclass tracks; the subclass
     * for this layout passes 0.
     */
    public RepSetSelectorLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout ageContainer, Button buttonMinus,
            Button buttonPlus, TextView repSetNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageContainer = ageContainer;
        this.buttonMinus = buttonMinus;
        this.buttonPlus = buttonPlus;
        this.repSetNumber = repSetNumber;
    }

    public static RepSetSelectorLayoutBinding inflate(LayoutInflater inflater) {
        // Delegates to the two-argument overload, passing DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RepSetSelectorLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RepSetSelectorLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot go to the inflater unchanged, so a non-null root can supply layout
        // params even when attachToRoot is false.
        return (RepSetSelectorLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rep_set_selector_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static RepSetSelectorLayoutBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and no attachment, so no container supplies layout params.
        return (RepSetSelectorLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rep_set_selector_layout, null, false, bindingComponent);
    }

    public static RepSetSelectorLayoutBinding bind(View view) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RepSetSelectorLayoutBinding bind(View view,
            Object bindingComponent) {
        // Resolves through the inherited ViewDataBinding.bind with this layout id and narrows the
        // result to this type, so the cast fails if a binding of another type comes back.
        return (RepSetSelectorLayoutBinding)bind(bindingComponent, view, R.layout.rep_set_selector_layout);
    }
}
