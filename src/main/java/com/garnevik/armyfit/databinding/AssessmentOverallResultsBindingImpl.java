/*
 * Concrete binding for the overall results layout. mapBindings fills a thirteen-slot array, with
 * the root at 0 and twelve views with ids at the indexes given by sViewsWithIds, and the
 * constructor casts each slot to its view type for the superclass. There are no variables or
 * observed fields, so the dirty flag only records whether a rebind pass is still pending.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnevik.armyfit.R;

public class AssessmentOverallResultsBindingImpl extends AssessmentOverallResultsBinding {

    /**
     * Null because the results layout includes no nested binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 1 here means array slot, not view id. overall_your_results lands in bindings[1]
        // and is passed as the last superclass argument, overallYourResults.
        sViewsWithIds.put(R.id.overall_your_results, 1);
        sViewsWithIds.put(R.id.overall_level, 2);
        sViewsWithIds.put(R.id.overall_levels_results, 3);
        sViewsWithIds.put(R.id.overall_strength, 4);
        sViewsWithIds.put(R.id.overall_cardio, 5);
        sViewsWithIds.put(R.id.overall_copy, 6);
        sViewsWithIds.put(R.id.overall_copy_container, 7);
        sViewsWithIds.put(R.id.overall_copy_title, 8);
        sViewsWithIds.put(R.id.overall_copy_subtitle, 9);
        sViewsWithIds.put(R.id.assessment_buttons_container, 10);
        sViewsWithIds.put(R.id.assessment_see_my_stats, 11);
        sViewsWithIds.put(R.id.assessment_stay_on_level_button, 12);
    }
    /**
     * The root ConstraintLayout from slot 0. The superclass has no field for it, so it is held
     * here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AssessmentOverallResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AssessmentOverallResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example,
        // assessment_buttons_container is mapped to 10, so bindings[10] is the first view passed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView) bindings[4]
            , (com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag lets this binding be found from the root.
        // invalidateAll comes last so the first pass is requested once all fields are set.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, replacing the all-ones field default, before
                // scheduling a rebind.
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
