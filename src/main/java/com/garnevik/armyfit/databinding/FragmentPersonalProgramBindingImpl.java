/*
 * Concrete binding for the personal-program layout that maps the view tree into six slots and
 * passes the five id'd views to the abstract parent. It has no included layouts, no variables and
 * no observed fields. Its dirty long therefore only records whether a rebind is pending:
 * invalidateAll sets it to 0x1 and executeBindings clears it.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class FragmentPersonalProgramBindingImpl extends FragmentPersonalProgramBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and the ids map to slots 1 to 5; for example,
        // R.id.recycler_view_training_plan goes to slot 3, which is cast to RecyclerView below.
        sViewsWithIds.put(R.id.regiment_image_training_plan, 1);
        sViewsWithIds.put(R.id.regiment_name_training_plan, 2);
        sViewsWithIds.put(R.id.recycler_view_training_plan, 3);
        sViewsWithIds.put(R.id.schedule_change_level, 4);
        sViewsWithIds.put(R.id.continue_starting_level_button, 5);
    }
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentPersonalProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size of 6 covers slot indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are reserved, which matches an onFieldChange that always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This schedules one rebind, and with no expressions to run, that rebind only clears the
        // flag.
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
        // Any id is accepted without being stored, because the layout declares no variables.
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
            mDirtyFlags = 0;
        }
    }
}
