/*
 * Builds the personalisation_form binding by finding the layout's views, passing them to the base
 * class and running an empty binding cycle, because the layout declares no variables. A static
 * table gives each view ID a slot in the array that mapBindings fills, and the private constructor
 * casts those slots into the base fields. mDirtyFlags records whether a rebind is pending and is
 * guarded by synchronizing on this. It starts with every bit set, invalidateAll sets it to 1, and
 * executeBindings clears it to 0 without touching any view.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class PersonalisationFormBindingImpl extends PersonalisationFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.personalisationFormContainer, 2);
        sViewsWithIds.put(R.id.personalisationFormLabel, 3);
        sViewsWithIds.put(R.id.personalisation_form_tooltip, 4);
        sViewsWithIds.put(R.id.personalisationFormEditText, 5);
        sViewsWithIds.put(R.id.personalisationFormDate, 6);
        sViewsWithIds.put(R.id.personalisationFormImage, 7);
        sViewsWithIds.put(R.id.bottom_divider, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalisationFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and stores each view in the slot its ID maps to,
        // so 9 slots cover the root plus eight IDs. For example, R.id.personalisationFormEditText
        // maps to 5, so bindings[5] becomes the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PersonalisationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, so bindings[8]
        // (bottom_divider) comes first and bindings[1] (top_divider) comes last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.garnevik.armyfit.personalisation.views.ProfileImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later look it up from that
        // view.
        setRootTag(root);
        // Marks a bind as pending and schedules it, so executeBindings runs once after creation.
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
     * With no variables declared, this stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so the method only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
