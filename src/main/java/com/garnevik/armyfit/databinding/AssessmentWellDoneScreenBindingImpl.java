/*
 * Fills AssessmentWellDoneScreenBinding from one walk of the inflated view tree and keeps the
 * dirty-flag state for a layout with no variables, no includes and no observed fields. mapBindings
 * puts the root in slot 0 of an eight-slot array and the seven id-matched views in slots 1 to 7.
 * The constructor casts each slot to its field type, tags the root with this binding and schedules
 * the first pass, which only clears the flag.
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

public class AssessmentWellDoneScreenBindingImpl extends AssessmentWellDoneScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order listed here, so title container is 1 and the complete button 7;
        // the array size 8 given to mapBindings covers these plus the root.
        sViewsWithIds.put(R.id.assessment_done_title_container, 1);
        sViewsWithIds.put(R.id.assessment_done_title, 2);
        sViewsWithIds.put(R.id.assessment_done_badge_container, 3);
        sViewsWithIds.put(R.id.assessment_done_badge, 4);
        sViewsWithIds.put(R.id.assessment_done_regiment_name, 5);
        sViewsWithIds.put(R.id.assessment_done_link, 6);
        sViewsWithIds.put(R.id.assessment_well_done_complete, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AssessmentWellDoneScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AssessmentWellDoneScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects fields in name order, so slots are read out of order: the badge first
        // from slot 4, then its container from 3, the link from 6, and so on down to the button
        // from 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garnevik.armyfit.OutlineButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garnevik.armyfit.Button) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, leaving the root's view tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
        // No fields are observed (localFieldCount 0), so no change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view value comes from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
