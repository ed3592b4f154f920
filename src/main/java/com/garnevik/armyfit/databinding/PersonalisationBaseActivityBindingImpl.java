/*
 * Creates the personalisation screen binding by mapping four ids into array slots, letting
 * mapBindings fill them from the view tree and casting each slot into the base class. The root
 * LinearLayout stays in a private field. No expressions are bound, so a rebind only resets the
 * dirty flag.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class PersonalisationBaseActivityBindingImpl extends PersonalisationBaseActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 4 in the order the layout lists them; slot 0 is the tagged root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_centre_title, 2);
        sViewsWithIds.put(R.id.personalisationProgressBar, 3);
        sViewsWithIds.put(R.id.personalisationFragmentContainer, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public PersonalisationBaseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 5 is four id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PersonalisationBaseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The frame container comes from slot 4 and the progress bar from slot 3, following the
        // numbers in sViewsWithIds rather than the parameter order; toolbar is slot 1 and
        // toolbarCentreTitle slot 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that identified the root during mapping.
        this.mboundView0.setTag(null);
        // Links this binding to the root so a binding lookup on that view finds this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting bit 0 is enough to make hasPendingBindings true until the next
            // executeBindings.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so every change notice is ignored.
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
