/*
 * Creates the onboarding page binding: five ids go to array slots 1 to 5, mapBindings fills the
 * array from the inflated tree, and the constructor casts each slot into its field. The binding
 * holds no variables, so its dirty-flag cycle only marks it clean.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class OnBoardWalkthroughFragmentBindingImpl extends OnBoardWalkthroughFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root FrameLayout, which is matched by its tag, not by one of
        // these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.on_board_img, 1);
        sViewsWithIds.put(R.id.on_board_app_name, 2);
        sViewsWithIds.put(R.id.on_board_centre_container, 3);
        sViewsWithIds.put(R.id.on_board_title_centre, 4);
        sViewsWithIds.put(R.id.on_board_subtitle_centre, 5);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public OnBoardWalkthroughFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 6 is five id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnBoardWalkthroughFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast of slot 2 to HighlightedTextView throws ClassCastException if the view with id
        // on_board_app_name is of another type; the title comes from slot 4 and the subtitle from
        // slot 5.
        super(bindingComponent, root, 0
            , (com.garnevik.armyfit.views.HighlightedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag from the root once it has been found, so the tag is free again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true until
        // executeBindings has run once.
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
        // Synchronized with invalidateAll and executeBindings, so a flag written on one thread is
        // seen on another.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variableId is reported as accepted although nothing is stored.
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
