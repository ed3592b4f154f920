/*
 * Builds the weekly schedule binding from an inflated view tree. The static id table tells
 * ViewDataBinding.mapBindings which array slot each view goes to, and the private constructor
 * casts those slots into the base class fields. The dirty-flag methods then run the usual binding
 * cycle: invalidateAll, requestRebind, executeBindings. No variables or expressions are bound, so
 * a rebind only clears the flag.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class FragmentWeeklyTrainingScheduleBindingImpl extends FragmentWeeklyTrainingScheduleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root
        // LinearLayout, which mapBindings finds through its layout tag rather than an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_date_container, 1);
        sViewsWithIds.put(R.id.schedule_event_background_tile, 2);
        sViewsWithIds.put(R.id.schedule_event_name, 3);
        sViewsWithIds.put(R.id.schedule_event_date, 4);
        sViewsWithIds.put(R.id.weekly_training_recycler_view, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentWeeklyTrainingScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 6 is the five ids above plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWeeklyTrainingScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the numbers in sViewsWithIds, not by field order: schedule_event_date
        // was put at 4, so bindings[4] feeds scheduleEventDate and bindings[3] feeds
        // scheduleEventName.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, so the view's tag is free
        // again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so data binding lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a rebind is pending; bit 0 is the only flag this class sets.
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
            // With nothing to bind, executing only marks the binding clean, so hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
