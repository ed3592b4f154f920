/*
 * Creates the completed-exercise item binding. Two ids are mapped to array slots, mapBindings
 * fills the array from the inflated item, and the constructor casts the slots into the base class
 * fields and keeps the root FrameLayout privately. With no data to bind, the rebind cycle only
 * sets and clears the dirty flag.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class StrengthCompletedExerciseItemBindingImpl extends StrengthCompletedExerciseItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the background and slot 2 the name; slot 0 is reserved for the root found by
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.exercise_item_bg, 1);
        sViewsWithIds.put(R.id.exercise_item_name, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public StrengthCompletedExerciseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 3 is two id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StrengthCompletedExerciseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Frees the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A new binding starts dirty, so the first pending rebind runs executeBindings once.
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
        // Accepts any variableId without keeping the value, as there is nothing to bind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag; no view is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
