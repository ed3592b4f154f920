/*
 * Concrete binding for profile_setup_date_event that copies the dateField variable into the label
 * of the event-date form view. setDateField and setVariable store the string, raise a dirty bit
 * and request a rebind. executeBindings later takes and clears the bits under the lock, and it
 * calls setFormLabel if either the dateField bit or the invalidate-all bit was set. The setter and
 * executeBindings share the dirty bits, which is why each access is synchronized on this.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnevik.armyfit.R;

public class ProfileSetupDateEventBindingImpl extends ProfileSetupDateEventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * personalisation_event_date has no entry here: it occupies slot 1, and mapBindings finds it
     * through its binding tag because its label is bound to an expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageViewBg, 2);
        sViewsWithIds.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.profile_setup_date_title, 4);
        sViewsWithIds.put(R.id.profile_setup_date_subtitle, 5);
        sViewsWithIds.put(R.id.profile_setup_form_container, 6);
        sViewsWithIds.put(R.id.personalisation_event_name, 7);
        sViewsWithIds.put(R.id.personalisation_email, 8);
        sViewsWithIds.put(R.id.required_field, 9);
        sViewsWithIds.put(R.id.profile_setup_date_event_button, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ProfileSetupDateEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProfileSetupDateEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.garnevik.armyfit.personalisation.views.UserEmailFormView) bindings[8]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[1]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag used to locate this view, leaving it untagged like the root.
        this.personalisationEventDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings tests mask 0x3, and 0x2 & 0x3 =
                // 2, so the label is rewritten even if dateField never changed.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 1 is the dateField property. Any other id returns false, and a non-String value fails
        // the cast with ClassCastException.
        if (1 == variableId) {
            setDateField((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateField(@Nullable java.lang.String DateField) {
        this.mDateField = DateField;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on id 1 right away, while the view label waits for the
        // scheduled executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateField = mDateField;
        // Example: after setDateField alone, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so setFormLabel
        // receives the stored string, null included.
        if ((dirtyFlags & 0x3L) != 0) {

            this.personalisationEventDate.setFormLabel(dateField);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateField
        flag 1 (0x2L): null
    flag mapping end*/
}
