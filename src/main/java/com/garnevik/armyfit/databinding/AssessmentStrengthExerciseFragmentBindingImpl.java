/*
 * Concrete binding for the strength exercise layout. mapBindings walks the tree into ten slots,
 * the root plus nine views with ids placed by sViewsWithIds, and the constructor casts each slot
 * for the superclass, including the app's Wheel and ExerciseWheel types. With no variables or
 * observed fields, the dirty-flag cycle only records whether a pass is pending and clears it.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnevik.armyfit.R;

public class AssessmentStrengthExerciseFragmentBindingImpl extends AssessmentStrengthExerciseFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots are array indexes. For example, assessment_exercise_progress_wheel gets 7, so
        // bindings[7] is cast to Wheel.
        sViewsWithIds.put(R.id.assessment_exercise_bg, 1);
        sViewsWithIds.put(R.id.assessment_exercise_bg_wheel_container, 2);
        sViewsWithIds.put(R.id.iv_wheel_middle, 3);
        sViewsWithIds.put(R.id.iv_wheel_top, 4);
        sViewsWithIds.put(R.id.assessment_exercise_wheel_container, 5);
        sViewsWithIds.put(R.id.assessment_exercise_text_wheel, 6);
        sViewsWithIds.put(R.id.assessment_exercise_progress_wheel, 7);
        sViewsWithIds.put(R.id.assessment_exercise_profile_badge, 8);
        sViewsWithIds.put(R.id.assessment_exercise_button_finish, 9);
    }
    /**
     * Root ConstraintLayout from slot 0, held here because the superclass declares no field for
     * it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AssessmentStrengthExerciseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AssessmentStrengthExerciseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters. assessment_exercise_button_finish sits at slot
        // 9 yet is the third argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.garnevik.armyfit.Wheel) bindings[7]
            , (com.garnevik.armyfit.ExerciseWheel) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's layout tag, then setRootTag ties the root to this binding;
        // invalidateAll runs after all fields are set.
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
