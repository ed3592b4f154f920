/*
 * Fills AssessmentStrengthResultFragmentBinding by walking the inflated view tree once, then
 * manages rebinding for this layout and its included rep/set selector. The static tables tell
 * mapBindings where each view lands in a five-slot array: the root at 0, the include at 1, and the
 * id-matched views at 2 to 4. The layout binds no variables, so executeBindings only clears the
 * dirty flags and runs the included binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass each call on to the included binding, so the two stay in step.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garnevik.armyfit.R;

public class AssessmentStrengthResultFragmentBindingImpl extends AssessmentStrengthResultFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the count given to mapBindings; the include is declared on slot 0,
        // the root, and its binding is placed in slot 1 with the rep_set_selector_layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"rep_set_selector_layout"},
            new int[]{1}, new int[]{R.layout.rep_set_selector_layout});
        // Views found by id; these slot numbers must agree with the bindings[] indices read in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assessment_exercise_result_bg, 2);
        sViewsWithIds.put(R.id.linearLayout5, 3);
        sViewsWithIds.put(R.id.assessment_exercise_result_complete, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AssessmentStrengthResultFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AssessmentStrengthResultFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observed slot, which onFieldChange treats as
        // local field 0, the included binding. Parameters follow the field order of the parent
        // class, not slot order, hence indices 2, 4, 1, 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Makes this binding the container of the included one, so its rebinds run through this
        // binding's pass.
        setContainedBinding(this.assessmentExerciseResultReps);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, leaving the root's view tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones mDirtyFlags becomes 0x2 here and the
        // first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full invalidation; flag 0 (0x1) is kept for changes in the
                // included binding. The included binding is invalidated too, so a full rebind
                // covers both layouts.
                mDirtyFlags = 0x2L;
        }
        assessmentExerciseResultReps.invalidateAll();
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in the included binding counts as pending here, even when this
        // binding's flags are 0.
        if (assessmentExerciseResultReps.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        assessmentExerciseResultReps.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot; any other id falls through and returns false.
                return onChangeAssessmentExerciseResultReps((com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssessmentExerciseResultReps(com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding AssessmentExerciseResultReps, int fieldId) {
        // Only field id 0 sets flag 0 and returns true; any other id returns false, so no rebind
        // is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since no view here reads a variable.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so a change flagged during
            // the pass leaves fresh flags for the next one.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(assessmentExerciseResultReps);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assessmentExerciseResultReps
        flag 1 (0x2L): null
    flag mapping end*/
}
