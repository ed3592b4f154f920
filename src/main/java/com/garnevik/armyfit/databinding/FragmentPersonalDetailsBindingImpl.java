/*
 * Concrete binding for the personal-details layout that maps the inflated view tree into nine
 * slots, registers four included layouts as child bindings, and forwards invalidation, lifecycle
 * and rebinding to them. The public constructor runs mapBindings with sIncludes and sViewsWithIds,
 * and the private one casts each slot to its type, hands the id'd views up to the abstract parent
 * and registers the children. State is one long of dirty bits, read and written while synchronized
 * on this. Bit 0x1 marks a change reported by the title bar binding and bit 0x2 marks a full
 * invalidation, and executeBindings clears both before running each child's pending bindings.
 */
package com.garnevik.armyfit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public class FragmentPersonalDetailsBindingImpl extends FragmentPersonalDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: 0 is the root layout, 1 the content layout, 2 to 5 the included
        // layouts, and 6 to 8 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The title bar layout is included under slot 0, the root, and its binding lands in slot
        // 2.
        sIncludes.setIncludes(0, 
            new String[] {"regiment_title_bar"},
            new int[] {2},
            new int[] {com.garnevik.armyfit.R.layout.regiment_title_bar});
        // Three profile layouts are included inside slot 1, and their bindings fill slots 3, 4 and
        // 5 in the order listed, so the names, slot numbers and layout ids must stay aligned by
        // position.
        sIncludes.setIncludes(1, 
            new String[] {"profile_photo_layout", "profile_gender_layout", "profile_age_layout"},
            new int[] {3, 4, 5},
            new int[] {com.garnevik.armyfit.R.layout.profile_photo_layout,
                com.garnevik.armyfit.R.layout.profile_gender_layout,
                com.garnevik.armyfit.R.layout.profile_age_layout});
        // This maps view ids to slots; for example, R.id.personal_details_full_name goes to slot
        // 7, which the private constructor casts to PersonalisationFormView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBg, 6);
        sViewsWithIds.put(R.id.personal_details_full_name, 7);
        sViewsWithIds.put(R.id.personal_details_continue_button, 8);
    }
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    private final com.garnevik.armyfit.databinding.ProfilePhotoLayoutBinding profilePhotoLayout;
    private final com.garnevik.armyfit.databinding.ProfileGenderLayoutBinding profileGenderLayout;
    private final com.garnevik.armyfit.databinding.ProfileAgeLayoutBinding profileAgeLayout;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentPersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 9 must cover the highest slot index read below, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, matching the single case 0 handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (com.garnevik.armyfit.personalisation.views.PersonalisationFormView) bindings[7]
            , (com.garnevik.armyfit.databinding.RegimentTitleBarBinding) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The mapped view's tag is cleared now that the view is held in a field; the content
        // layout below gets the same treatment.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.profilePhotoLayout = (com.garnevik.armyfit.databinding.ProfilePhotoLayoutBinding) bindings[3];
        // Each child is registered so that it knows this binding as its parent; the title bar is
        // registered after the three profile layouts.
        setContainedBinding(this.profilePhotoLayout);
        this.profileGenderLayout = (com.garnevik.armyfit.databinding.ProfileGenderLayoutBinding) bindings[4];
        setContainedBinding(this.profileGenderLayout);
        this.profileAgeLayout = (com.garnevik.armyfit.databinding.ProfileAgeLayoutBinding) bindings[5];
        setContainedBinding(this.profileAgeLayout);
        setContainedBinding(this.regimentTitleView);
        // The root view is tagged with this binding so the binding can later be found from the
        // view.
        setRootTag(root);
        // This marks everything dirty and schedules a first rebind, which then runs each child's
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, so a pending 0x1 bit is replaced by
                // the full-invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Each child is invalidated too, because executeBindings only forwards to the children and
        // does not mark them dirty itself.
        regimentTitleView.invalidateAll();
        profilePhotoLayout.invalidateAll();
        profileGenderLayout.invalidateAll();
        profileAgeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked under the lock first; then each child is asked
            // in turn, and the first one with pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (regimentTitleView.hasPendingBindings()) {
            return true;
        }
        if (profilePhotoLayout.hasPendingBindings()) {
            return true;
        }
        if (profileGenderLayout.hasPendingBindings()) {
            return true;
        }
        if (profileAgeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared here, so any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to all four children, so they share this binding's lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        regimentTitleView.setLifecycleOwner(lifecycleOwner);
        profilePhotoLayout.setLifecycleOwner(lifecycleOwner);
        profileGenderLayout.setLifecycleOwner(lifecycleOwner);
        profileAgeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar binding; any other id is not handled and falls
                // through to false.
                return onChangeRegimentTitleView((com.garnevik.armyfit.databinding.RegimentTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegimentTitleView(com.garnevik.armyfit.databinding.RegimentTitleBarBinding RegimentTitleView, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is ORed in next to any bits already pending, so an earlier full
                    // invalidation is kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // All bits are cleared before the children run, and none is read, because no
            // expression of this layout depends on them.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now instead of waiting for that
        // child's own scheduled rebind.
        executeBindingsOn(regimentTitleView);
        executeBindingsOn(profilePhotoLayout);
        executeBindingsOn(profileGenderLayout);
        executeBindingsOn(profileAgeLayout);
    }
}
