/*
 * Binds the schedule day picker layout to its views. The view tree is mapped into two slots, with
 * the container RelativeLayout at 0 and the OutlineButton at 1, and both go to the superclass. The
 * layout has no variables or observed fields, so its only state is mDirtyFlags. invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class ScheduleDayPickerBindingImpl extends ScheduleDayPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the button needs an id lookup, because the root container always takes slot 0. That
        // is why mapBindings is sized 2.
        sViewsWithIds.put(R.id.schedule_day_picker, 1);
    }

    public ScheduleDayPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScheduleDayPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor: the button first (slot 1), then
        // the container (slot 0).
        super(bindingComponent, root, 0
            , (com.garnevik.armyfit.OutlineButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the container's tag before setRootTag records this binding on root.
        scheduleDayPickerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
