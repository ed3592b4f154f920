/*
 * Concrete binding for the settings layout. A static table gives each view id a slot number. The
 * public constructor asks mapBindings to walk the root and fill a 30-slot array, and the private
 * constructor hands those slots to the superclass fields in its parameter order. Slot 0 is the
 * root RelativeLayout, which is kept privately. No variables or observed fields exist, so the
 * dirty flag only records whether a binding pass is pending: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class SettingsBindingImpl extends SettingsBinding {

    /**
     * Null because this layout has no include tags whose bindings need resolving.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 through 29, and slot 0 is reserved for the root. Adding an id-bearing
        // view means changing this table, the array size 30 and the constructor casts together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.event_image_profile_setup, 2);
        sViewsWithIds.put(R.id.name_setup, 3);
        sViewsWithIds.put(R.id.radio_group_setup_gender, 4);
        sViewsWithIds.put(R.id.button_setup_male, 5);
        sViewsWithIds.put(R.id.button_setup_female, 6);
        sViewsWithIds.put(R.id.age_title, 7);
        sViewsWithIds.put(R.id.agesetter_setup, 8);
        sViewsWithIds.put(R.id.event_date_setup, 9);
        sViewsWithIds.put(R.id.email_setup, 10);
        sViewsWithIds.put(R.id.settings_instructor_section, 11);
        sViewsWithIds.put(R.id.settings_instructor_title, 12);
        sViewsWithIds.put(R.id.settings_instructor_name, 13);
        sViewsWithIds.put(R.id.instructor_arrow, 14);
        sViewsWithIds.put(R.id.settings_instructors_container, 15);
        sViewsWithIds.put(R.id.settings_male_instructor, 16);
        sViewsWithIds.put(R.id.settings_female_instructor, 17);
        sViewsWithIds.put(R.id.event_my_schedule_setup, 18);
        sViewsWithIds.put(R.id.settings_level, 19);
        sViewsWithIds.put(R.id.radio_group_setup_unit, 20);
        sViewsWithIds.put(R.id.button_setup_metric, 21);
        sViewsWithIds.put(R.id.button_setup_imperial, 22);
        sViewsWithIds.put(R.id.settings_notification_permission, 23);
        sViewsWithIds.put(R.id.settings_audio, 24);
        sViewsWithIds.put(R.id.settings_instruction, 25);
        sViewsWithIds.put(R.id.settings_encouragement, 26);
        sViewsWithIds.put(R.id.settings_incoming_calls, 27);
        sViewsWithIds.put(R.id.settings_t_c, 28);
        sViewsWithIds.put(R.id.fragmentContainer, 29);
    }
    /**
     * The root view from slot 0, which is not exposed as a public field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots are the root plus the 29 ids in sViewsWithIds. mapBindings returns an array
        // indexed by those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id was given above. For example, R.id.age_title maps to 7,
        // so ageTitle receives bindings[7]; R.id.appbar maps to 1, so appbar receives bindings[1].
        super(bindingComponent, root, 0
            , (com.garnevik.armyfit.TextView) bindings[7]
            , (com.garnevik.armyfit.AgeSetter) bindings[8]
            , (android.view.View) bindings[1]
            , (com.garnevik.armyfit.OutlineButton) bindings[6]
            , (com.garnevik.armyfit.OutlineButton) bindings[22]
            , (com.garnevik.armyfit.OutlineButton) bindings[5]
            , (com.garnevik.armyfit.OutlineButton) bindings[21]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[10]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[9]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[2]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[18]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioGroup) bindings[20]
            , (com.garnevik.armyfit.views.SettingsView) bindings[24]
            , (com.garnevik.armyfit.views.SettingsView) bindings[26]
            , (com.garnevik.armyfit.views.InstructorView) bindings[17]
            , (com.garnevik.armyfit.views.SettingsView) bindings[27]
            , (com.garnevik.armyfit.views.SettingsView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (com.garnevik.armyfit.views.SettingsView) bindings[19]
            , (com.garnevik.armyfit.views.InstructorView) bindings[16]
            , (com.garnevik.armyfit.views.SettingsView) bindings[23]
            , (com.garnevik.armyfit.views.SettingsView) bindings[28]
            );
        // The root in slot 0 must be a RelativeLayout in the layout XML, or this cast throws
        // ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout root carried for mapBindings, now that the lookup is done.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later bind or DataBindingUtil.getBinding
        // on that view can find it.
        setRootTag(root);
        // Marks a pass as pending so that executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because the flag can be written here and cleared in executeBindings from
        // different threads.
        synchronized(this) {
                // A single bit is enough because there are no variables whose changes need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending. The field starts with every bit set, so the
            // binding already reports pending before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and reported as set, but nothing is stored, since this binding has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Resets the flag to 0 so that hasPendingBindings turns false. There are no expressions,
        // so no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
