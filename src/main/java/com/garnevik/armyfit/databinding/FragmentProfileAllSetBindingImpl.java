/*
 * Concrete binding for the profile-all-set layout. mapBindings fills seven slots: slot 0 is the
 * root ConstraintLayout, and slots 1 to 6 hold the views listed in sViewsWithIds. The private
 * constructor casts each slot and hands slots 1 to 6 to the parent. There are no includes,
 * variables or observed fields, so the dirty long only signals a pending rebind, which
 * executeBindings clears.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class FragmentProfileAllSetBindingImpl extends FragmentProfileAllSetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.profile_regiment_name maps to slot 4, which becomes the parent's
        // profileRegimentName TextView.
        sViewsWithIds.put(R.id.imageViewBg, 1);
        sViewsWithIds.put(R.id.profile_all_set_centre_view, 2);
        sViewsWithIds.put(R.id.profile_regiment_image, 3);
        sViewsWithIds.put(R.id.profile_regiment_name, 4);
        sViewsWithIds.put(R.id.profile_setup_fitness_test_continue_button, 5);
        sViewsWithIds.put(R.id.profile_setup_no_fitness_test, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings, even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfileAllSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size of 7 covers slot indexes 0 to 6 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAllSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once the root is held in a field; setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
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
        // No variables are declared, so every id reports success and nothing is kept.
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
            // The flag is cleared without binding anything, because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
}
