/*
 * Creates the train-now row binding: five ids take array slots 1 to 5, mapBindings fills them from
 * the inflated row, and the constructor casts each slot into a base class field. The root
 * RelativeLayout is kept in a private field. The row binds no expressions, so the dirty flag is
 * the only state a rebind touches.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class TrainNowListItemBindingImpl extends TrainNowListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot order follows the layout, so digitsOn is slot 3, between the exercise text and the
        // quantity.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_train_bg, 1);
        sViewsWithIds.put(R.id.train_now_exercise, 2);
        sViewsWithIds.put(R.id.digitsOn, 3);
        sViewsWithIds.put(R.id.train_now_quantity, 4);
        sViewsWithIds.put(R.id.train_now_arrow, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public TrainNowListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 6 is five id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TrainNowListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to digitsOn, 1 to imageTrainBg, 5 to trainNowArrow, 2 to trainNowExercise
        // and 4 to trainNowQuantity.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first executeBindings.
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
        // Every variableId is reported as set although nothing is stored.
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
