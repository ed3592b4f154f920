/*
 * Collects the user's full name, age, gender and profile picture during profile setup, and writes
 * each edit straight into a ProfileObjectHelper taken from the fragment arguments. onCreate reads
 * that helper, and onViewCreated fills the views from it through setupLayout. Each edit handler
 * updates the helper and then recomputes the continue button through validatePersonalDetails. The
 * picture path runs from a prompt dialog, through runtime permission requests, to a bottom-sheet
 * picker whose result comes back in onImagesSelected. Continue hands the helper to the completion
 * listener, moves to the instructor step and reports age and gender to the screen trackers.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.ProfileImageView;
import com.garnevik.armyfit.utils.ProfileImageUtils;
import com.garnevik.armyfit.views.ArmyFitDialog;

import com.kroegerama.imgpicker.BottomSheetImagePicker;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ProfileSetupPersonalDetailsFragment extends PersonalisationBaseFragment implements BottomSheetImagePicker.OnImagesSelectedListener
{
    public static final String FRAGMENT_ID = "ProfileSetupPersonalDetailsFragment";
    /**
     * Argument key under which newInstance stores the helper and onCreate reads it back, so both
     * sides must use this same constant.
     */
    private static final String PROFILE_OBJECT = "ProfileObjectHelper";
    /**
     * Shared by every handler below. It stays null if the fragment is created without arguments,
     * yet setupLayout and the click handlers use it without a check, so the fragment must be
     * created through newInstance.
     */
    private ProfileObjectHelper profileObjectHelper;
    /**
     * Filled once in onCreate and used only by onGenderButtonClicked to report the chosen gender.
     */
    private Set<IUserPropertiesTracker> userPropertiesTrackers;

    @BindView(R.id.regiment_title_image)
    public ImageView regimentImage;
    @BindView(R.id.regiment_title_text)
    public TextView regimentTitle;
    @BindView(R.id.personal_details_continue_button)
    public Button continueButton;
    @BindView(R.id.setup_profile_image)
    public ProfileImageView profileImageView;

    @BindView(R.id.gender_item_title)
    public TextView genderItemTitle;
    @BindView(R.id.male_profile_button)
    public TextView maleButton;
    @BindView(R.id.female_profile_button)
    public TextView femaleButton;
    @BindView(R.id.profile_age)
    public TextView ageText;
    @BindView(R.id.personal_details_full_name)
    public PersonalisationFormView fullName;
    @BindView(R.id.imageViewBg)
    public ImageView bgImage;

    /**
     * Request codes passed to requestRuntimePermissionInFragment; onRequestPermissionsResult
     * switches on them to tell the camera request from the gallery request.
     */
    private static final int CAMERA_PERM = 39;
    private static final int GALLERY_PERM = 47;

    /**
     * Parcels the helper into the arguments bundle so that onCreate can read it back, including
     * when the system recreates the fragment.
     */
    public static ProfileSetupPersonalDetailsFragment newInstance(ProfileObjectHelper profileObjectHelper)
    {
        ProfileSetupPersonalDetailsFragment fragment = new ProfileSetupPersonalDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE_OBJECT, profileObjectHelper);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Focuses the full name field when its form row is clicked
    public PersonalisationFormView.FormClickedListener formClickedListener = new PersonalisationFormView.FormClickedListener()
    {
        @Override
        public void onFormClicked(int formIndex)
        {

            // Only index 0 is handled; any other form index is ignored.
            if(formIndex == 0)
            {
                fullName.mFormEditText.setCursorVisible(true);
                fullName.mFormEditText.requestFocus();
            }
        }
    };

    @Override
    public String getFragmentId()
    {
        return FRAGMENT_ID;
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_personal_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        userPropertiesTrackers = new FragmentTrackerFactory(this).getUserPropertiesTrackers();
        if (getArguments() != null)
        {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
        }
    }

    @OnClick(R.id.personal_details_continue_button)
    public void onContinuePressed()
    {
        // The helper is handed over before navigating so the next step sees the latest details.
        onFragmentCompletedListener.updateUserProfile(profileObjectHelper);
        onFragmentCompletedListener.onCompletedFragment(ProfileSetupSelectInstructorFragment.FRAGMENT_ID);

        // Screen trackers are obtained fresh here, separately from userPropertiesTrackers, which
        // holds a different tracker type.
        for (IScreenTracker tracker : new FragmentTrackerFactory(this).getTrackers())
        {

            int age = profileObjectHelper.getProfileAge();
            String gender = profileObjectHelper.getProfileGender();
            // Collapses the stored gender to one letter: any value whose lowercase form starts
            // with "m" becomes "M", and everything else, null included, becomes "F". For example,
            // "MALE" gives "M" and "FEMALE" gives "F".
            gender = gender != null && gender.toLowerCase().startsWith("m") ? "M" : "F";

            tracker.trackSetupScreenProfile(getActivity(), age, gender);
        }
    }

    @OnClick({R.id.profile_age_plus_button, R.id.profile_age_minus_button})
    public void onAgeClicked(View view)
    {
        // The plus button gives +1 and the minus button gives -1. Going below 16 shows the
        // minimum-age popup instead of changing the age, and going above 50 is dropped silently by
        // setAge. For example, age 16 minus gives 15 and the popup, while age 50 plus gives 51 and
        // nothing changes.
        int increment = -1;
        if(view.getId() == R.id.profile_age_plus_button)
        {
            increment = 1;
        }
        int newAge = profileObjectHelper.getProfileAge() + increment;
        if (newAge < 16)
        {
            showMinimumAgePopup();
        }
        else
        {
            setAge(newAge);
        }
    }

    private void showMinimumAgePopup()
    {
        // Shown through the child fragment manager, so the popup belongs to this fragment rather
        // than the activity.
        PopupFragment.newInstance(getString(R.string.popup_minimum_age_title).toUpperCase(),
                getString(R.string.popup_minimum_age_description),
                getString(R.string.popup_minimum_age_button_text),
                null)
                .show(getChildFragmentManager(), null);
    }

    private void setAge(int newAge)
    {
        // Only ages 16 to 50 inclusive are stored and shown; any other value leaves both the
        // helper and the text untouched. The number is formatted with the default locale so its
        // digits follow the device language.
        if (newAge <= 50 && newAge >= 16)
        {
            profileObjectHelper.setProfileAge(newAge);
            ageText.setText(String.format(Locale.getDefault(),"%d", newAge));
        }
    }

    @OnClick({R.id.male_profile_button, R.id.female_profile_button})
    public void onGenderButtonClicked(View view)
    {
        // The tag supplies the gender string stored in the helper, while the tracker value comes
        // from the view id. Each button's tag must therefore be a string that setGender recognises
        // for the highlight to follow the click.
        String gender = view.getTag().toString();
        setGender(gender);
        boolean isMale = view.getId() == R.id.male_profile_button;

        for (IUserPropertiesTracker tracker : userPropertiesTrackers)
        {
            tracker.trackUserGender(isMale ? "M" : "F");
        }

        profileObjectHelper.setProfileGender(gender);
        // Re-evaluated after the helper changes so the button reflects the new gender.
        setContinueButtonState();
    }

    private void setGender(String gender)
    {
        // Only "MALE" and "FEMALE" change the highlight, and any other value leaves both buttons
        // as they are. Switching on a null String throws NullPointerException, so the value passed
        // in must not be null.
        switch (gender)
        {
            case "MALE":
                maleButton.setBackgroundResource(R.drawable.button_army_selector);
                femaleButton.setBackgroundColor(Color.TRANSPARENT);
                break;

            case "FEMALE":
                femaleButton.setBackgroundResource(R.drawable.button_army_selector);
                maleButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // setupLayout fills the views from the helper, so it needs the bound views and the helper
        // read in onCreate.
        setupLayout();
        showHighLightToolbar(true);
        showProgressBar(true);
    }

    private void setupLayout()
    {
        int backgroundResource = profileObjectHelper.isGeneralFitnessProfile() ? R.drawable.profile_general_fitness
                : R.drawable.profile_army_role;
        bgImage.setImageDrawable(ContextCompat.getDrawable(getContext(), backgroundResource));
        setContinueButtonState();
        fullName.setFormClickListener(formClickedListener);

        int imageResId;

        // When the army-role-default preference is set, the generic soldier image is shown.
        // Otherwise the regiment's image is used, falling back to the same default when no
        // regiment is set.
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
        regimentTitle.setText(R.string.your_personal_details);

        // Added before the stored name is put into the field further down, so that setText already
        // runs afterTextChanged. That copies the trimmed name back into the helper and sets the
        // button state.
        fullName.mFormEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Trimmed before storing, so a name made only of spaces is stored as empty.
                profileObjectHelper.setProfileFullName(editable.toString().trim());
                setContinueButtonState();
            }
        });

        fullName.mFormEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Rejects input that is contained in the blocked character set
        fullName.mFormEditText.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Checks whether the whole inserted text appears as a substring of
                    // BLOCK_CHAR_SET. A single typed "5" or "@" is dropped by returning "", while
                    // returning null keeps the input unchanged. Multi-character input passes
                    // unless it is a run found inside the set: "12" is dropped, but "1a" is kept.
                    if (source != null && BLOCK_CHAR_SET.contains("" + source))
                    {
                        return "";
                    }
                    return null;
                },
        });

        fullName.mFormEditText.setTag(0);
        // The stored age goes through setAge, so an age outside 16..50 is neither shown nor
        // corrected.
        setAge(profileObjectHelper.getProfileAge());
        fullName.mFormEditText.setText(profileObjectHelper.getProfileFullName());

        setGenderItemTitle();
        // The gender highlight is restored from the helper last, after the name and age.
        setGender(profileObjectHelper.getProfileGender());
    }

    private void setGenderItemTitle()
    {
        // Reads the current title, appends " *" and colours only the appended part with the error
        // colour. For "Gender" (6 characters), the span covers 6 to 8. Because it builds on the
        // existing text, every call adds another asterisk, so it runs once per view creation.
        String genderTitle = genderItemTitle.getText().toString();
        String genderTitleWithAsterisk = genderTitle + " *";

        Spannable wordToSpan = new SpannableString(genderTitleWithAsterisk);
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.error)), genderTitle.length(), genderTitleWithAsterisk.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        genderItemTitle.setText(wordToSpan);
    }

    private void setContinueButtonState()
    {
        // The helper decides validity; this method only applies the result to the button.
        boolean formValid = profileObjectHelper.validatePersonalDetails();
        setButtonState(continueButton, formValid);
    }

    @OnClick(R.id.profile_picture_view)
    public void onProfileImagePickerPressed()
    {
        // From API 23 on, the picker opens directly when both the storage and camera permissions
        // are granted. If either is missing, or the device is below API 23, the camera/gallery
        // prompt is shown first.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M))
        {
            boolean condition = isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    isPermissionGranted(Manifest.permission.CAMERA);
            if (!condition)
            {
                ArmyFitDialog.PROFILE_IMAGE_PROMPT(getContext(),
                        (dialog, itemView, position, text) ->
                                onImagePickerOptionSelected(dialog, itemView, position, text)).show();
            }
            else
            {
                showImagePicker();
            }
        }
        else
        {
            ArmyFitDialog.PROFILE_IMAGE_PROMPT(getContext(),
                    (dialog, itemView, position, text) ->
                            onImagePickerOptionSelected(dialog, itemView, position, text)).show();
        }
    }

    private void onImagePickerOptionSelected(MaterialDialog dialog, View itemView, int position, CharSequence text)
    {
        // Position 0 picks the gallery, and any other position picks the camera.
        if (position != 0)
        {
            pickFromCamera();
        }
        else
        {
            pickFromGallery();
        }
    }

    private void pickFromCamera()
    {
        // Each path asks only for the permission it needs, and the picker then opens from
        // onRequestPermissionsResult once granted. Below API 23, the picker opens straight away.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M) && !isPermissionGranted(Manifest.permission.CAMERA))
        {
            requestRuntimePermissionInFragment(Manifest.permission.CAMERA, CAMERA_PERM);
        }
        else
        {
            showImagePicker();
        }
    }

    private void pickFromGallery()
    {
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M) && !isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            requestRuntimePermissionInFragment(Manifest.permission.READ_EXTERNAL_STORAGE, GALLERY_PERM);
        }
        else
        {
            showImagePicker();
        }
    }

    private void showImagePicker()
    {
        ProfileImageUtils.showPicker(getContext(), getChildFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Request codes other than the two defined here pass through without any action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case CAMERA_PERM:
                // A denial shows a short toast and opens no picker.
                if (isPermissionGrantedFromResult(grantResults))
                {
                    showImagePicker();
                }
                else
                {
                    Toast.makeText(getContext(), "Please give app camera access", Toast.LENGTH_SHORT).show();
                }
                break;

            case GALLERY_PERM:
                if (isPermissionGrantedFromResult(grantResults))
                {
                    showImagePicker();
                }
                else
                {
                    Toast.makeText(getContext(), "Please give app file access", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onImagesSelected(List<? extends Uri> imageList, String tag)
    {
        // Only the first selected image is used, and a list with no items returns without changes.
        // The tag argument is not read.
        Uri selectedImageUri = null;
        if (Utils.isCollectionNotEmpty(imageList))
        {
            selectedImageUri = imageList.get(0);
        }

        if (selectedImageUri == null)
        {
            return;
        }

        // Stored as the URI's string form, then loaded into the profile image view.
        profileObjectHelper.setProfileThumbnail(selectedImageUri.toString());
        ProfileImageUtils.loadProfileImageFromUri(getContext(), profileImageView, selectedImageUri);
    }

    /**
     * Digits and punctuation barred from the full name. The filter matches by substring, so the
     * order of characters here decides which multi-character inputs are rejected.
     */
    private static final String BLOCK_CHAR_SET = "1234567890~#^|$%&*!\\/.,';\":;<>?!~@#$%^&*()_+=-";
}
