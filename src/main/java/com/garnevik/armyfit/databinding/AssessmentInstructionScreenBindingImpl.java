/*
 * Binds the assessment instruction screen layout to typed view references and has no data
 * variables. The constructor has mapBindings walk the inflated tree into a nine-slot array, using
 * sViewsWithIds to place each view that has an id at a fixed index, and passes those views to the
 * superclass. The dirty-flag methods then run a rebind pass that only clears the flag.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnevik.armyfit.R;

public class AssessmentInstructionScreenBindingImpl extends AssessmentInstructionScreenBinding {

    /**
     * Null because this layout pulls in no other binding layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, with slot 0 kept for the root; eight
     * ids plus the root is why the constructor asks mapBindings for 9 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.assessment_exercise_image, 1);
        sViewsWithIds.put(R.id.assessment_exercise_button_play, 2);
        sViewsWithIds.put(R.id.assessment_exercise_page_indicator, 3);
        sViewsWithIds.put(R.id.assessment_exercise_start, 4);
        sViewsWithIds.put(R.id.assessment_exercise_view_pager, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.assessment_exercise_title, 7);
        sViewsWithIds.put(R.id.assessment_exercise_steps_indicator, 8);
    }

    public AssessmentInstructionScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AssessmentInstructionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout in slot 0 goes to the superclass as the third argument. For
        // example, assessment_exercise_button_play was mapped to 2, so bindings[2] is cast to
        // ImageButton and passed first.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pixelcan.inkpageindicator.InkPageIndicator) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the layout tag on the root through the superclass field, then tags the root with
        // this binding so it can be looked up from the view.
        this.assessmentExerciseMainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit and replaces the all-ones starting value;
                // requestRebind then schedules executeBindings.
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
