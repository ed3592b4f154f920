/*
 * Runs the profile setup wizard. It loads the stored profile or starts an empty one, clears the
 * profile table, and pushes the aim-choice step. Each fragment reports by name through
 * onCompletedFragment; the name is mapped to a step, and that step pushes the matching fragment
 * with the shared profile helper, sets the progress bar and picks the toolbar style. GO_TO_HOME or
 * an unknown name stores personalisation status 6 and opens the home screen. Fragments return
 * edited profiles through updateUserProfile and report the chosen aim, which goes to analytics and
 * may clear regiment and role.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.analytics.FirebaseUserPropertiesTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;
import com.garnevik.armyfit.personalisation.fragments.ProfileAllSetFragment;
import com.garnevik.armyfit.personalisation.fragments.ProfileSetupChoiceAimFragment;
import com.garnevik.armyfit.personalisation.fragments.ProfileSetupPersonalDetailsFragment;
import com.garnevik.armyfit.personalisation.fragments.ProfileSetupSelectInstructorFragment;
import com.garnevik.armyfit.personalisation.fragments.ProfileSetupSetTestDateFragment;

public class ProfileSetupActivity extends PersonalisationBaseActivity {
    private static final String USER_TEMP_EMAIL = "ProfileSetupActivity:USER_TEMP_EMAIL";
    public static final String GO_TO_HOME = "GO_TO_HOME";
    /**
     * Progress runs from 0 on the aim step to 4 on the all-set step, so this maximum shows the
     * last step as a full bar.
     */
    private static final int PROGRESS_BAR_MAX = 4;

    private ProfileObjectHelper profileObjectHelper;

    private IUserPropertiesTracker trackUserProperties;

    /**
     * Kept across recreation: written in onSaveInstanceState and read back in onCreate under
     * USER_TEMP_EMAIL.
     */
    public String tempEmail;

    @Override
    public void setProgressBar(int progress) {
        // Only the maximum and the brand tint are set here. Each step sets the current value
        // directly through setProgress.
        personalisationProgressBar.setMax(PROGRESS_BAR_MAX);
        personalisationProgressBar.getProgressDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.brand), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getLayout() {
        return R.layout.personalisation_base_activity;
    }

    @Override
    public void setupToolbar() {
        setupBackToolbar(null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackUserProperties = new FirebaseUserPropertiesTracker(FirebaseAnalytics.getInstance(this));

        // Falls back to a fresh helper when getUserProfile returns null, so the first fragment
        // gets a helper to fill in.
        profileObjectHelper = ProfileObjectHelper.getUserProfile(this);

        if (profileObjectHelper == null) {
            profileObjectHelper = new ProfileObjectHelper();
        }

        if (savedInstanceState != null) {
            tempEmail = savedInstanceState.getString(USER_TEMP_EMAIL);
        }

        // Runs on every onCreate, including after recreation, so each time the table is cleared
        // and a new aim step is pushed.
        pushGoalSelectionFragment();

        setProgressBar(0);
        showHideProgressBar(true);
    }

    private void setupProfileToolbar() {
        setupCentreTitleToolbar(getString(R.string.profile), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call, together with the framework's own saved state.
        outState.putString(USER_TEMP_EMAIL, tempEmail);
        super.onSaveInstanceState(outState);
    }

    private void pushGoalSelectionFragment() {
        // Removes any stored profile rows before the first step, leaving only the in-memory helper
        // as the profile source.
        resetProfileTable();

        pushFragment(ProfileSetupChoiceAimFragment.newInstance(profileObjectHelper));
        personalisationProgressBar.setProgress(0);
    }

    @Override
    public void onBackStackChanged() {
        onBackPressed();
    }

    @Override
    public void onCompletedFragment(String fragmentName) {

        // Names not listed below keep -1 and land in the default branch, the same as GO_TO_HOME's
        // 5.
        int step = -1;

        // The name selects the fragment to show: "ProfileSetupSetTestDateFragment" gives step 1,
        // which pushes the test-date fragment and sets progress to 1.
        switch (fragmentName) {
            case "ProfileSetupChoiceAimFragment":
                step = 0;
                break;
            case "ProfileSetupSetTestDateFragment":
                step = 1;
                break;
            case "ProfileSetupPersonalDetailsFragment":
                step = 2;
                break;
            case "ProfileSetupSelectInstructorFragment":
                step = 3;
                break;
            case "ProfileAllSetFragment":
                step = 4;
                break;
            case GO_TO_HOME:
                step = 5;
                break;
        }

        switch (step) {
            case 0:
                pushFragment(ProfileSetupChoiceAimFragment.newInstance(profileObjectHelper));
                personalisationProgressBar.setProgress(0);

                // Only the first step uses the plain toolbar without an up arrow. Later steps use
                // the centred "profile" toolbar with up enabled.
                setupBackToolbar(null, false);

                break;
            case 1:
                pushFragment(ProfileSetupSetTestDateFragment.newInstance(profileObjectHelper));
                personalisationProgressBar.setProgress(1);

                // This step alone switches the toolbar after a 250 ms delay, posted after the
                // fragment push.
                Handler profileHandler = new Handler();
                profileHandler.postDelayed(() -> {
                    setupProfileToolbar();
                }, 250);

                break;
            case 2:
                pushFragment(ProfileSetupPersonalDetailsFragment.newInstance(profileObjectHelper));
                personalisationProgressBar.setProgress(2);
                setupCentreTitleToolbar(getString(R.string.profile), true);
                break;
            case 3:
                pushFragment(ProfileSetupSelectInstructorFragment.newInstance(profileObjectHelper));
                personalisationProgressBar.setProgress(3);
                setupCentreTitleToolbar(getString(R.string.profile), true);
                break;
            case 4:
                pushFragment(ProfileAllSetFragment.newInstance(profileObjectHelper));
                personalisationProgressBar.setProgress(4);
                setupCentreTitleToolbar(getString(R.string.profile), true);
                break;
            default:
                // GO_TO_HOME and any unrecognised name finish the setup
                Preferences.setPersonalisationStatus(6);
                HomeActivity.startWithClearTask(this);
                break;
        }
    }

    @Override
    public void onCompletedFragment(PersonalisationBaseFragment fragment, boolean isSkippable) {

    }

    @Override
    public void updateUserProfile(ProfileObjectHelper profileObjectHelper) {
        this.profileObjectHelper = profileObjectHelper;
    }

    @Override
    public void onUpdateUserProfileAim(int aim) {
        String aimString;

        // Aims 0 and 2 have their own labels. Any other value, such as 1, is tracked as "Want to
        // Join".
        switch (aim) {
            case 0:
                aimString = "Have Start Date";
                break;
            case 2:
                aimString = "Just for Fitness";
                break;
            default:
                aimString = "Want to Join";
                break;
        }

        trackUserProperties.trackUserGoal(aimString);

        // For aim 2, the regiment is cleared in analytics and in the profile. Role and test name
        // are cleared too, but only when a role was set.
        if (aim == 2) {
            trackUserProperties.trackUserRegiment(null);

            profileObjectHelper.setRegiment(null);

            if (profileObjectHelper.getRole() != null) {
                trackUserProperties.trackUserRole(null);

                profileObjectHelper.setRole(null);
                profileObjectHelper.setProfileTestName(null);
            }
        }

        // The aim is stored last, after any clearing above.
        profileObjectHelper.setProfileAims(aim);
    }

    public boolean isUserAPreviousArmyFitUser() {
        // True once at least one exercise event has been recorded in the database.
        return DatabaseQuerier.getExercisesEventNumber(this) > 0;
    }
}
