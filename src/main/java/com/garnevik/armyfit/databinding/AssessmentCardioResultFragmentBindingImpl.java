/*
 * Concrete binding for assessment_cardio_result_fragment. Four view ids receive slots 1 to 4, and
 * ViewDataBinding.mapBindings fills a five-slot array from the root view. The constructor casts
 * the slots into the superclass fields and keeps slot 0 as the root ConstraintLayout. Nothing is
 * bound to data, so invalidateAll and executeBindings only set and clear one dirty bit, and no
 * view is ever updated by them.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public class AssessmentCardioResultFragmentBindingImpl extends AssessmentCardioResultFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Distance takes slot 1, duration slot 2, average slot 3 and the button slot 4. Slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.assessment_cardio_distance, 1);
        sViewsWithIds.put(R.id.assessment_cardio_duration, 2);
        sViewsWithIds.put(R.id.assessment_cardio_avg, 3);
        sViewsWithIds.put(R.id.assessment_exercise_result_complete, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public AssessmentCardioResultFragmentBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Size 5 is one root slot plus the four ids above, and it has to track the table's length.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AssessmentCardioResultFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass: average from slot 3, distance from 1, duration
        // from 2, button from 4. Because the first three share a type, a wrong slot here would not
        // throw; it would just attach a field to the wrong view.
        super(bindingComponent, root, 0
            , (ArmyFitTitleSubtitleView) bindings[3]
            , (ArmyFitTitleSubtitleView) bindings[1]
            , (ArmyFitTitleSubtitleView) bindings[2]
            , (Button) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's own tag so that setRootTag(root) can link this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty, so hasPendingBindings stays true until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit stands for the initial pass, the only pass there is.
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
        // Any variable id is accepted and ignored, and true is returned.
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
            // Resetting the flag is all this does, since the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones here, then overwritten with 1 by invalidateAll at the end of construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
