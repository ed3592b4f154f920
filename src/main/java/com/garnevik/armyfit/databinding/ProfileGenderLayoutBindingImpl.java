/*
 * Builds the profile_gender_layout binding from a table of view IDs to slots, an array filled by
 * mapBindings, and casts into the base fields. Because the layout has no variables, the binding
 * cycle only toggles mDirtyFlags, which is guarded by synchronizing on this. The flag starts all
 * ones, is set to 1 by invalidateAll and is cleared to 0 by executeBindings.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class ProfileGenderLayoutBindingImpl extends ProfileGenderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The four IDs take slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.gender_item_title, 2);
        sViewsWithIds.put(R.id.male_profile_button, 3);
        sViewsWithIds.put(R.id.female_profile_button, 4);
    }

    public ProfileGenderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 5 slots, the root plus four IDs. For example, R.id.male_profile_button maps to 3,
        // so bindings[3] becomes maleProfileButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileGenderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order, and the root at bindings[0] becomes
        // profilePictureView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        this.profilePictureView.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Schedules the first bind once construction finishes.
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

    /**
     * No variables are declared, so the method stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is tracked, so a change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because no view has a value to set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
