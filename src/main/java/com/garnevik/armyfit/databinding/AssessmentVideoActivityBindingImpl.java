/*
 * Fills AssessmentVideoActivityBinding from the inflated view tree and keeps the minimal rebinding
 * state for a layout with no variables and no includes. mapBindings places the root at slot 0 and
 * the two id-matched views at slots 1 and 2. Each pass in executeBindings only clears the dirty
 * flag.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class AssessmentVideoActivityBindingImpl extends AssessmentVideoActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include in this layout, so mapBindings gets null for includes.
        sIncludes = null;
        // Slot numbers here must match the bindings[] indices read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assessment_video_player, 1);
        sViewsWithIds.put(R.id.assessment_video_skip, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public AssessmentVideoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssessmentVideoActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, which is why onFieldChange returns
        // false for any input.
        super(bindingComponent, root, 0
            , (com.afollestad.easyvideoplayer.EasyVideoPlayer) bindings[1]
            , (com.garnevik.armyfit.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, leaving its view tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones flags with 0x1 and scheduling
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 stands for a full invalidation.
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
        // Returns true for every id and stores nothing; no view here reads a variable.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view value is set from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
