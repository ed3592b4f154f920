/*
 * Final profile-setup screen: it shows the chosen regiment and a background for the profile type,
 * then offers two exits. The fitness-test button leads to AssessmentActivity, and the no-test
 * option leads to ScheduleActivity. Both exits save the email held by a ProfileSetupActivity host
 * and wipe the assessment tables when hosted by UpdateRoleActivity. Both also persist the profile,
 * pass it in the Intent, set a personalisation status and finish the host. The profile arrives
 * through newInstance arguments and is read in onCreate, before onViewCreated uses it.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.ProfileSetupActivity;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.activities.UpdateRoleActivity;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.utils.UserEmailManager;

import timber.log.Timber;

public class ProfileAllSetFragment extends PersonalisationBaseFragment {
    public static final String FRAGMENT_ID = "ProfileAllSetFragment";
    @BindView(R.id.profile_regiment_image)
    public ImageView regimentImage;
    @BindView(R.id.profile_regiment_name)
    public TextView regimentName;
    @BindView(R.id.imageViewBg)
    public ImageView bgImage;

    /**
     * Set in onCreate from the arguments and used below without null checks, so instances should
     * come from newInstance.
     */
    private ProfileObjectHelper profileObjectHelper;

    private void clearPreviousAssessmentForNewSetup() {
        // Only the role-update flow wipes both assessment tables, so a new test or schedule starts
        // with no stored results; first-time setup leaves them untouched.
        if (getActivity() instanceof UpdateRoleActivity) {
            // Clear previous assessment for new setup
            DatabaseQuerier.clearTable(getContext(), "assessment_exercise_result");
            DatabaseQuerier.clearTable(getContext(), "assessment_result");
        }
    }

    private void navigateToSchedule() {
        // The profile is written to the database before it is also sent to the next activity as a
        // parcelable.
        storeProfileObjectInTable();
        Intent intent = new Intent(getActivity(), ScheduleActivity.class);
        intent.putExtra(PROFILE_OBJECT, profileObjectHelper);
        // Status 5 marks this skip-the-test path, versus 3 on the fitness-test path, and the skip
        // time is recorded as now.
        Preferences.setPersonalisationStatus(5);
        Preferences.setSkipAssessmentTimestamp(System.currentTimeMillis());
        Preferences.setLevel(Preferences.getLevel());

        startActivity(intent);
        // Finishing the host removes the setup screens, so back does not return to them.
        getActivity().finish();
    }

    /**
     * Putting the profile in the arguments lets it survive fragment recreation.
     */
    public static ProfileAllSetFragment newInstance(ProfileObjectHelper profile){
        ProfileAllSetFragment fragment = new ProfileAllSetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE_OBJECT, profile);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setUserEmail() {
        if (getActivity() instanceof ProfileSetupActivity) {
            String userEmail = ((ProfileSetupActivity) getActivity()).tempEmail;
            // A null or empty tempEmail leaves the stored email unchanged.
            if (userEmail != null && !TextUtils.isEmpty(userEmail)) {
                UserEmailManager manager = UserEmailManager.getInstance(requireContext());
                manager.setUserEmail(userEmail);
            }
        } else {
            // Other hosts, such as UpdateRoleActivity, only log this and save no email.
            Timber.w("[EMAIL] Parent not instance of ProfileSetupActivity");
        }
    }

    private void storeProfileObjectInTable(){
        profileObjectHelper.insertOrUpdate(getContext());
    }

    @OnClick(R.id.profile_setup_fitness_test_continue_button)
    public void navigateToFitnessTest(){
        setUserEmail();
        clearPreviousAssessmentForNewSetup();

        storeProfileObjectInTable();
        Intent intent = new Intent(getActivity(), AssessmentActivity.class);
        intent.putExtra(PROFILE_OBJECT, profileObjectHelper);
        Preferences.setIsInitialAssessment(true);
        Preferences.setPersonalisationStatus(3);

        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
        }
    }

    @OnClick(R.id.profile_setup_no_fitness_test)
    public void onNoFitnessTestSelected(){
        setUserEmail();
        clearPreviousAssessmentForNewSetup();

        navigateToSchedule();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The regiment may be null; the non-default branch falls back to soldier_default and the
        // aim_3 string.
        ArmyRegiment chosenArmyRegiment = profileObjectHelper.getRegiment();
        // With the default role, only the large default image is set and the name keeps its layout
        // text.
        if (Preferences.isArmyRoleDefault()) {
            regimentImage.setImageResource(R.drawable.soldier_default_large);
        } else {
            regimentImage.setImageResource(chosenArmyRegiment != null ? chosenArmyRegiment.getImageResourceId(getContext()) : R.drawable.soldier_default);
            regimentName.setText(chosenArmyRegiment != null ? chosenArmyRegiment.getTitle() : getString(R.string.aim_3));
        }
        // General-fitness profiles get their own background, and every other profile gets the
        // army-role one.
        Drawable bgImageResource = ContextCompat.getDrawable(getContext(), profileObjectHelper.isGeneralFitnessProfile() ? R.drawable.profile_general_fitness : R.drawable.profile_army_role);
        bgImage.setImageDrawable(bgImageResource);
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_profile_all_set;
    }

}
