/*
 * Binds the regiment title bar layout to its views. The public constructor maps the view tree into
 * a three-slot array, passes the image and text views to the superclass and keeps the root
 * LinearLayout itself. The layout has no variables or observed fields, so a rebind only clears
 * mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings share that flag under the
 * instance lock, and it starts with all bits set, so a new binding counts as pending.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class RegimentTitleBarBindingImpl extends RegimentTitleBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put value is the bindings[] index the private constructor reads. Slot 0 is the
        // root, so the slot count passed to mapBindings is 3.
        sViewsWithIds.put(R.id.regiment_title_image, 1);
        sViewsWithIds.put(R.id.regiment_title_text, 2);
    }
    // views
    private final android.widget.LinearLayout titleBarLayout;

    public RegimentTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RegimentTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        titleBarLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on root.
        titleBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks the binding as pending, and 0x1 is the only bit this layout
            // sets.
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
        // Returns true for any variableId without storing anything.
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
