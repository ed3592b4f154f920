/*
 * Lets the user pick a male or female instructor and stores the choice in a ProfileObjectHelper
 * taken from the fragment arguments, where -1 means no choice yet. Each panel has a select button
 * and an info button that plays that instructor's bio, and every click first stops any sound
 * already playing. onViewCreated restores the highlight and continue-button state from the helper.
 * Continue passes the helper to the completion listener before moving on.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;

public class ProfileSetupSelectInstructorFragment extends PersonalisationBaseFragment
{
    public static final String FRAGMENT_ID = "ProfileSetupSelectInstructorFragment";
    /**
     * Argument key used only by this class's newInstance and onCreate.
     */
    private static final String PROFILE_OBJECT = "PROFILE_OBJECT";
    private ProfileObjectHelper profileObjectHelper;

    @BindView(R.id.regiment_title_image)
    public ImageView regimentImage;
    @BindView(R.id.regiment_title_text)
    public TextView regimentTitle;
    @BindView(R.id.instructor_male_panel)
    public View malePanel;
    @BindView(R.id.instructor_female_panel)
    public View femalePanel;
    @BindView(R.id.male_instructor_name)
    public TextView maleName;
    @BindView(R.id.female_instructor_name)
    public TextView femaleName;
    @BindView(R.id.select_instructor_continue_button)
    public Button continueButton;
    @BindView(R.id.imageViewBg)
    public ImageView bgImage;

    public static ProfileSetupSelectInstructorFragment newInstance(ProfileObjectHelper profileObjectHelper)
    {
        ProfileSetupSelectInstructorFragment fragment = new ProfileSetupSelectInstructorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE_OBJECT, profileObjectHelper);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentId()
    {
        return FRAGMENT_ID;
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_select_instructor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
        }
    }

    @OnClick({R.id.instructor_male_button, R.id.instructor_female_button})
    public void onInstructorClicked(View view)
    {
        // Tag "0" means female and any other number means male; the tag must parse as an integer,
        // or parseInt throws NumberFormatException. The choice is stored as 2 for female and 1 for
        // male.
        boolean isFemale = Integer.parseInt(view.getTag().toString()) == 0;

        // Stops any playing bio before the selection changes.
        AudioEngine.getInstance().stopAllPlayingSounds();

        profileObjectHelper.setProfileInstructor(isFemale ? 2 : 1);

        setInstructorSelected(isFemale);
        updateContinueButtonState();
    }

    // true highlights the female panel, false the male panel
    private void setInstructorSelected(boolean selected)
    {
        // Two-state highlight: exactly one panel gets the selected colour and the other is
        // transparent.
        malePanel.setBackgroundResource(selected ? android.R.color.transparent : R.color.brand_selected_transparent);
        femalePanel.setBackgroundResource(selected ? R.color.brand_selected_transparent : android.R.color.transparent);
    }

    private void updateContinueButtonState()
    {
        // -1 is the no-instructor value; any other value enables continue.
        boolean completed = profileObjectHelper.getProfileInstructor() != -1;
        setButtonState(continueButton, completed);
    }

    @OnClick(R.id.select_instructor_continue_button)
    public void onContinuePressed()
    {
        // Stopped so that a bio does not keep playing into the next screen.
        AudioEngine.getInstance().stopAllPlayingSounds();
        onFragmentCompletedListener.updateUserProfile(profileObjectHelper);
        onFragmentCompletedListener.onCompletedFragment("ProfileAllSetFragment");
    }

    @OnClick({R.id.instructor_bio_male_info, R.id.instructor_bio_female_info})
    public void onInstructorBioClicked(View view)
    {
        // Same tag scheme as onInstructorClicked: "0" plays the female bio and any other number
        // plays the male bio.
        boolean isFemaleSelected = Integer.parseInt(view.getTag().toString()) == 0;

        AudioEngine.getInstance().stopAllPlayingSounds();
        AudioEngine.getInstance().play(isFemaleSelected ? AudioEngine.SoundFileId.id_792_Bio_Pamela : AudioEngine.SoundFileId.id_0_Bio_Matt_Crook, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        showHighLightToolbar(true);
        showProgressBar(true);

        int imageResId;

        // Same header image choice as in the personal details step.
        if(Preferences.isArmyRoleDefault())
        {
            imageResId = R.drawable.soldier_default;
        }
        else
        {
            imageResId = profileObjectHelper.getRegiment() != null
                    ? profileObjectHelper.getRegiment().getImageResourceId(getContext()) : R.drawable.soldier_default;
        }
        regimentImage.setImageResource(imageResId);
        regimentTitle.setText(R.string.select_military_instructor);

        // Without a helper, the background, the restored selection and the button state keep their
        // layout defaults.
        if (profileObjectHelper == null)
        {
            return;
        }

        int backgroundResource = profileObjectHelper.isGeneralFitnessProfile() ? R.drawable.profile_general_fitness
                : R.drawable.profile_army_role;
        bgImage.setImageDrawable(ContextCompat.getDrawable(getContext(), backgroundResource));

        // Restores a previous choice: 2 highlights the female panel, and any other stored value
        // except -1 highlights the male panel. With -1, neither panel is highlighted.
        if (profileObjectHelper.getProfileInstructor() != -1)
        {
            setInstructorSelected(profileObjectHelper.getProfileInstructor() == 2);
        }

        // Continue is enabled only when a choice was restored.
        updateContinueButtonState();
    }
}
