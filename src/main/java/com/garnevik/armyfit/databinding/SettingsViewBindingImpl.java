/*
 * Concrete binding for the settings row layout. A static table maps five ids to slots 1 to 5, and
 * mapBindings fills a six-slot array from the root. The private constructor passes slot 0 as
 * settingsSection and the rest in the superclass parameter order. No private root field is kept,
 * because the root is already public. The dirty flag only marks a pending pass, because no
 * variables or fields are observed.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class SettingsViewBindingImpl extends SettingsViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0 even though it also has the public settingsSection field, so only
        // the five children are listed here.
        sViewsWithIds.put(R.id.settings_audio_container, 1);
        sViewsWithIds.put(R.id.settings_title, 2);
        sViewsWithIds.put(R.id.settings_subTitle, 3);
        sViewsWithIds.put(R.id.settings_arrow, 4);
        sViewsWithIds.put(R.id.settings_switch, 5);
    }

    public SettingsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order: 4 is the arrow, 1 the audio container, 0 the root, 3
        // the subtitle, 5 the switch and 2 the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The root is reached through settingsSection here, since slot 0 went to that public field
        // instead of a private one.
        this.settingsSection.setTag(null);
        setRootTag(root);
        // Sets the pending flag so that one executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because no variables need separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The field begins with every bit set, so this is true before the first
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True for any id, with nothing stored, since the binding has no variables.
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
            // A pass only resets the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
