/*
 * Concrete binding for assessment_begin_strength_fragment. The static table places the
 * RecyclerView id in slot 1 and the button id in slot 2, and ViewDataBinding.mapBindings fills a
 * three-slot array from the root. The private constructor casts those slots into the superclass
 * fields and keeps slot 0 as the root ConstraintLayout. With no variables or observed fields, the
 * dirty flag just goes from set, at construction, to cleared in executeBindings.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;

public class AssessmentBeginStrengthFragmentBindingImpl extends AssessmentBeginStrengthFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are array indices for mapBindings. Slot 0 belongs to the root, so numbering
        // begins at 1.
        sViewsWithIds.put(R.id.strength_exercise_recycler_view, 1);
        sViewsWithIds.put(R.id.strength_begin_test_button, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public AssessmentBeginStrengthFragmentBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Array size 3 is the root slot plus the two ids in the table, so it must grow with the
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssessmentBeginStrengthFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes from slot 2 and the RecyclerView from slot 1, matching the table above.
        // The 0 says no observable fields are watched.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's own tag is cleared, and then setRootTag(root) attaches this binding to the
        // root view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is the only flag used, standing for the initial pass.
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
        // Ignores every variable id and value, and still returns true.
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
            // Only resets the flag, because nothing in the layout is bound to data.
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is replaced by 1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
