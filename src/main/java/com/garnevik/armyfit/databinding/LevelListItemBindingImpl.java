/*
 * Creates the level list row binding by mapping six ids into array slots and casting each slot
 * into a base class field. Unlike the other bindings here, the root itself is exposed as
 * llLevelParent instead of a private field. Rebinding only toggles the dirty flag, because the row
 * binds no data.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class LevelListItemBindingImpl extends LevelListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run 1 to 6; slot 0 is reserved for the root found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verticalBar, 1);
        sViewsWithIds.put(R.id.levelNumber, 2);
        sViewsWithIds.put(R.id.levelType, 3);
        sViewsWithIds.put(R.id.digitsOn, 4);
        sViewsWithIds.put(R.id.percentSign, 5);
        sViewsWithIds.put(R.id.padlock, 6);
    }

    public LevelListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 7 covers the six id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LevelListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so llLevelParent is the row's outer layout; digitsOn comes from
        // slot 4 because R.id.digitsOn was put at 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        // The tag is cleared through the public field because the root has no separate private
        // reference here.
        this.llLevelParent.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first frame run executeBindings once, which just clears the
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
        // Returns true for any variableId and ignores the value, since this binding has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no observable change can ever require a
        // rebind.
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
