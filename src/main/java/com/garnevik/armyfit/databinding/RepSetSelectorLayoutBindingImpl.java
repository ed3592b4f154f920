/*
 * Binds the rep/set selector layout to its views. The public constructor maps the view tree into
 * four slots, with the root RelativeLayout at 0, and forwards the views to the superclass. Nothing
 * is bound to data, so mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings
 * tests it and executeBindings clears it, each under the instance lock.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class RepSetSelectorLayoutBindingImpl extends RepSetSelectorLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonMinus, 1);
        sViewsWithIds.put(R.id.rep_set_number, 2);
        // Slot 3 is the plus button and slot 2 the number text. The private constructor passes
        // them in the superclass parameter order (container, minus, plus, number), not in slot
        // order.
        sViewsWithIds.put(R.id.buttonPlus, 3);
    }

    public RepSetSelectorLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RepSetSelectorLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // ageContainer is the root view in slot 0. Its tag is cleared before setRootTag records
        // this binding on root.
        ageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind, which ends in executeBindings clearing the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and every change is
        // ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
