/*
 * Binds the schedule number day picker layout, which embeds the rep/set selector layout as a
 * nested binding. The constructor maps five slots: the root ConstraintLayout at 0, the included
 * selector at 1, and the two texts and the button at 2 to 4. It then registers the child with
 * setContainedBinding and invalidates. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also call the matching method on scheduleDaysNumber. Local field 0 lets
 * changes reported by the child set a dirty bit here.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class ScheduleNumberDayPickerBindingImpl extends ScheduleNumberDayPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // the root (index 0) includes rep_set_selector_layout as binding index 1
        sIncludes.setIncludes(0, new String[]{"rep_set_selector_layout"},new int[]{1},new int[] {R.layout.rep_set_selector_layout});sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.on_board_title, 2);
        sViewsWithIds.put(R.id.on_board_app_name, 3);
        sViewsWithIds.put(R.id.schedule_days_selected, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ScheduleNumberDayPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScheduleNumberDayPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the child binding, the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Links the child to this binding as its parent before the first invalidateAll below.
        setContainedBinding(this.scheduleDaysNumber);;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation, and bit 0x1 is kept for changes reported by the
            // child.
            mDirtyFlags = 0x2L;
        }
        // The child keeps its own dirty flag, so it has to be invalidated separately.
        scheduleDaysNumber.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have a dirty child, so both are checked.
        if (scheduleDaysNumber.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as this binding.
        scheduleDaysNumber.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScheduleDaysNumber((com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScheduleDaysNumber(com.garnevik.armyfit.databinding.RepSetSelectorLayoutBinding ScheduleDaysNumber, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true to report the change as handled. Any other
        // fieldId, or any other localFieldId in onFieldChange, returns false.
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
            mDirtyFlags = 0;
        }
        // Runs after the flag is cleared, so the child's pending work executes on every rebind of
        // this binding.
        executeBindingsOn(scheduleDaysNumber);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
