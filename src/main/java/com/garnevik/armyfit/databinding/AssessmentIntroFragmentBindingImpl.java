/*
 * Concrete binding for the assessment intro layout. It resolves eleven views with ids plus the
 * root into a twelve-slot array and passes them to AssessmentIntroFragmentBinding in that class's
 * constructor order. The layout has no variables or observable fields, so the invalidateAll,
 * requestRebind and executeBindings cycle does no view work and only tracks whether a pass is
 * pending.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnevik.armyfit.R;

public class AssessmentIntroFragmentBindingImpl extends AssessmentIntroFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers are array indexes, not view ids. For example, assessment_bg sits at 1, so
        // bindings[1] is cast to ImageView and passed as assessmentBg.
        sViewsWithIds.put(R.id.assessment_bg, 1);
        sViewsWithIds.put(R.id.bottom_button_container, 2);
        sViewsWithIds.put(R.id.assessment_continue_button, 3);
        sViewsWithIds.put(R.id.assessment_skip_test, 4);
        sViewsWithIds.put(R.id.assessment_begin_test_video_cta, 5);
        sViewsWithIds.put(R.id.play_assessment_video, 6);
        sViewsWithIds.put(R.id.assessment_play_video_copy, 7);
        sViewsWithIds.put(R.id.linearLayout4, 8);
        sViewsWithIds.put(R.id.assessment_begin_badge_role, 9);
        sViewsWithIds.put(R.id.assessment_begin_test_type, 10);
        sViewsWithIds.put(R.id.assessment_begin_copy_type, 11);
    }
    /**
     * The root ConstraintLayout from bindings[0], kept here because the superclass has no field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AssessmentIntroFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AssessmentIntroFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        // assessment_begin_badge_role was given slot 9, so bindings[9] comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it. invalidateAll
        // runs last, after every field has been assigned.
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
        // Keeps no variables: every id is reported as set and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting to 0 is the whole pass, and hasPendingBindings reports false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
