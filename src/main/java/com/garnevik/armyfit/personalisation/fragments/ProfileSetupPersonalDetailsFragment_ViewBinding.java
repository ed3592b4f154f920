/*
 * Connects ProfileSetupPersonalDetailsFragment to its layout. The constructor finds each view by
 * id in source, casts it into the fragment's public fields, and attaches debouncing click
 * listeners that call the fragment's @OnClick handlers. It keeps the clickable views in its own
 * fields so that unbind can detach their listeners and then clear every reference. It must run
 * after the layout exists and before the fragment's handlers touch the views.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.ProfileImageView;

public class ProfileSetupPersonalDetailsFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
     */
    private ProfileSetupPersonalDetailsFragment target;

    /**
     * Kept only so that unbind can remove the listeners; the profile picture view has no matching
     * fragment field.
     */
    private View viewContinueButton;
    private View viewMaleButton;
    private View viewFemaleButton;
    private View viewProfilePicture;
    private View viewAgePlusButton;
    private View viewAgeMinusButton;

    public ProfileSetupPersonalDetailsFragment_ViewBinding(final ProfileSetupPersonalDetailsFragment target, View source)
    {
        this.target = target;

        View view;
        // Required lookups: the description string names the field or method in the error raised
        // when the id is absent or the view has another type.
        target.regimentImage = Utils.findRequiredViewAsType(source, R.id.regiment_title_image, "field 'regimentImage'", ImageView.class);
        target.regimentTitle = Utils.findRequiredViewAsType(source, R.id.regiment_title_text, "field 'regimentTitle'", TextView.class);
        // One lookup serves both the continueButton field and the onContinuePressed listener.
        view = Utils.findRequiredView(source, R.id.personal_details_continue_button, "field 'continueButton' and method 'onContinuePressed'");
        target.continueButton = Utils.castView(view, R.id.personal_details_continue_button, "field 'continueButton'", Button.class);
        viewContinueButton = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it
        // has just handled, so a rapid double tap does not advance the flow twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onContinuePressed();
            }
        });
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.setup_profile_image, "field 'profileImageView'", ProfileImageView.class);
        target.genderItemTitle = Utils.findRequiredViewAsType(source, R.id.gender_item_title, "field 'genderItemTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.male_profile_button, "field 'maleButton' and method 'onGenderButtonClicked'");
        target.maleButton = Utils.castView(view, R.id.male_profile_button, "field 'maleButton'", TextView.class);
        viewMaleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Both gender buttons call the same handler with the clicked view, which tells
                // them apart by id and tag.
                target.onGenderButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.female_profile_button, "field 'femaleButton' and method 'onGenderButtonClicked'");
        target.femaleButton = Utils.castView(view, R.id.female_profile_button, "field 'femaleButton'", TextView.class);
        viewFemaleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onGenderButtonClicked(v);
            }
        });
        target.ageText = Utils.findRequiredViewAsType(source, R.id.profile_age, "field 'ageText'", TextView.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.personal_details_full_name, "field 'fullName'", PersonalisationFormView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'bgImage'", ImageView.class);
        // Bound for its click only; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.profile_picture_view, "method 'onProfileImagePickerPressed'");
        viewProfilePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onProfileImagePickerPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_age_plus_button, "method 'onAgeClicked'");
        viewAgePlusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Plus and minus share onAgeClicked, which reads the view id to choose the
                // direction.
                target.onAgeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_age_minus_button, "method 'onAgeClicked'");
        viewAgeMinusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onAgeClicked(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        ProfileSetupPersonalDetailsFragment target = this.target;
        // A second unbind throws instead of running again, which works because target is cleared
        // right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no views once its view is gone.
        target.regimentImage = null;
        target.regimentTitle = null;
        target.continueButton = null;
        target.profileImageView = null;
        target.genderItemTitle = null;
        target.maleButton = null;
        target.femaleButton = null;
        target.ageText = null;
        target.fullName = null;
        target.bgImage = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        viewContinueButton.setOnClickListener(null);
        viewContinueButton = null;
        viewMaleButton.setOnClickListener(null);
        viewMaleButton = null;
        viewFemaleButton.setOnClickListener(null);
        viewFemaleButton = null;
        viewProfilePicture.setOnClickListener(null);
        viewProfilePicture = null;
        viewAgePlusButton.setOnClickListener(null);
        viewAgePlusButton = null;
        viewAgeMinusButton.setOnClickListener(null);
        viewAgeMinusButton = null;
    }
}
