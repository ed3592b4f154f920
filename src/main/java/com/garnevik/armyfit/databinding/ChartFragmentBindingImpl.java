/*
 * Fills ChartFragmentBinding from one walk of the inflated view tree: the root ConstraintLayout
 * goes to slot 0 and the y-axis label, chart and x-axis label to slots 1 to 3. The layout has no
 * variables, includes or observed fields. The constructor tags the root with this binding and
 * schedules a first pass, and that pass only clears the dirty flag.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class ChartFragmentBindingImpl extends ChartFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order follows this list, so the y-axis label is 1 and the x-axis label 3;
        // mapBindings gets size 4 to cover these and the root.
        sViewsWithIds.put(R.id.bar_chart_y_axis_label, 1);
        sViewsWithIds.put(R.id.bar_chart, 2);
        sViewsWithIds.put(R.id.bar_chart_x_axis_label, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ChartFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChartFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in field order, not slot order: the chart from 2, the x-axis label from
        // 3, then the y-axis label from 1.
        super(bindingComponent, root, 0
            , (com.garnevik.armyfit.personalisation.views.ArmyFitBarChart) bindings[2]
            , (com.garnevik.armyfit.TextView) bindings[3]
            , (com.garnevik.armyfit.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, leaving its view tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones flags become 0x1 and a first pass is
        // scheduled.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since no view reads a variable.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (localFieldCount 0), so no change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no chart or label value is set from data here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
