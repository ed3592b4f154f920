/*
 * Binds the instructor-selection layout: it places the layout's views into the fields of
 * FragmentSelectInstructorBinding and holds the included title bar's binding. The layout has no
 * variables, so the class only tracks whether anything is pending and forwards invalidation,
 * rebinding and lifecycle to the title bar. The dirty flags use two bits: 0x1 marks a change
 * reported by the title bar, 0x2 marks a full invalidation.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class FragmentSelectInstructorBindingImpl extends FragmentSelectInstructorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the root in slot 0, the included title bar in slot 1, and the twelve
        // views listed below in slots 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits under the root (index 0) and is stored in slot 1, inflated from
        // regiment_title_bar.
        sIncludes.setIncludes(0,
            new String[] {"regiment_title_bar"},
            new int[] {1},
            new int[] {R.layout.regiment_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns; the constructor
        // casts the slots in this order.
        sViewsWithIds.put(R.id.imageViewBg, 2);
        sViewsWithIds.put(R.id.instructor_male_panel, 3);
        sViewsWithIds.put(R.id.male_instructor_image, 4);
        sViewsWithIds.put(R.id.male_instructor_name, 5);
        sViewsWithIds.put(R.id.male_instructor_audio_button, 6);
        sViewsWithIds.put(R.id.male_bottom_separator, 7);
        sViewsWithIds.put(R.id.instructor_female_panel, 8);
        sViewsWithIds.put(R.id.female_instructor_image, 9);
        sViewsWithIds.put(R.id.female_instructor_name, 10);
        sViewsWithIds.put(R.id.female_instructor_audio_button, 11);
        sViewsWithIds.put(R.id.bottom_separator, 12);
        sViewsWithIds.put(R.id.select_instructor_continue_button, 13);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSelectInstructorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSelectInstructorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, which is only the title bar, watched as local
        // field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.garnevik.armyfit.databinding.RegimentTitleBarBinding) bindings[1]
            , (android.widget.Button) bindings[13]
            );
        // The root tag is cleared so the tag does not stay on the view once binding is set up.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the title bar as a child, so its changes reach onFieldChange and its bindings
        // run with this one.
        setContainedBinding(this.regimentTitleView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed in, so a full invalidation replaces the title-bar
                // bit; the title bar is then invalidated as well.
                mDirtyFlags = 0x2L;
        }
        regimentTitleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, even when this binding's own flags
        // are clear.
        if (regimentTitleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables: nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar receives the same lifecycle owner, so its observers follow this fragment's
        // lifecycle.
        regimentTitleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the title bar; any other field id produces no change.
            case 0 :
                return onChangeRegimentTitleView((com.garnevik.armyfit.databinding.RegimentTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegimentTitleView(com.garnevik.armyfit.databinding.RegimentTitleBarBinding RegimentTitleView, int fieldId) {
        // Only field id 0 sets the dirty bit; other field ids from the title bar are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before binding, so a change reported meanwhile
            // marks the binding dirty again; then the title bar's bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(regimentTitleView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
