/*
 * Concrete binding for assessment_completed_strength_fragment. The title row, RecyclerView and
 * cardio button ids are placed in slots 1, 2 and 3, and ViewDataBinding.mapBindings fills a
 * four-slot array from the root. The constructor casts each slot into the matching superclass
 * field and keeps slot 0 as the root ConstraintLayout. With no variables, the rebind cycle is a
 * single dirty bit that is set at construction and cleared by executeBindings.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;

public class AssessmentCompletedStrengthFragmentBindingImpl extends AssessmentCompletedStrengthFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the mapBindings array. Slot 0 is the root's, so these start at 1.
        sViewsWithIds.put(R.id.strength_exercise_result_title, 1);
        sViewsWithIds.put(R.id.strength_exercise_recycler_view, 2);
        sViewsWithIds.put(R.id.cardio_begin_test_button, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public AssessmentCompletedStrengthFragmentBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots are one for the root plus the three ids in the table, so a new id needs this
        // raised as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AssessmentCompletedStrengthFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes from slot 3, the RecyclerView from 2 and the title row from 1, matching
        // the table. The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (RecyclerView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's own tag, and setRootTag(root) then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever set, for the single initial pass.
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
        // Any variable id is taken, nothing is stored, and true is returned.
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
            // Just resets the flag, since no view depends on bound data.
            mDirtyFlags = 0;
        }
    }
    /**
     * Begins with all bits set, then becomes 1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
