/*
 * Concrete binding for the walkthrough layout. A static table gives three view ids the slots 1 to
 * 3, and the constructor has ViewDataBinding.mapBindings fill a four-slot array from the root
 * view. It then casts each slot to its field's type and hands it to the superclass. No binding
 * variables or observed fields exist, so the dirty flag is bookkeeping only: construction marks
 * the binding dirty and requests a rebind, and executeBindings just clears the flag.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class ActivityOnBoardWalkthroughBindingImpl extends ActivityOnBoardWalkthroughBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the array that mapBindings returns. Index 0 is taken by the
        // root layout, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pagerWalkThrough, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.on_board_continue_button, 3);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityOnBoardWalkthroughBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The size 4 is one root slot plus the three ids in sViewsWithIds, so a new id in the
        // table needs this count raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardWalkthroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast assumes the view with that id is
        // of the declared class; a different class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (InkPageIndicator) bindings[2]
            , (Button) bindings[3]
            , (ViewPager) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root layout's own tag before setRootTag(root) ties this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because the only pass to run is the initial one.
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
        // No variable id is handled here. Every call reports true, and the value is dropped.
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
            // Clearing the flag is the whole effect, since there are no expressions to push into
            // the views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
     * 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
