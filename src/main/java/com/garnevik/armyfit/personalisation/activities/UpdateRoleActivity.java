/*
 * Reuses the profile-setup flow to change the role on an existing profile. It reports the user as
 * not a previous user and leaves the profile table untouched. It keeps the toolbar, progress bar
 * and highlight bar shown. When the personal-details fragment completes, it hands the base class
 * the instructor-selection name instead, so the base handles it as that step.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.content.Context;
import android.content.Intent;

import com.garnevik.armyfit.personalisation.ProfileObjectHelper;

public class UpdateRoleActivity extends ProfileSetupActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, UpdateRoleActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean isUserAPreviousArmyFitUser() {
        return false;
    }

    @Override
    public void updateUserProfile(ProfileObjectHelper profileObjectHelper) {
        super.updateUserProfile(profileObjectHelper);
    }

    @Override
    public void resetProfileTable() {
        // DO NOTHING
    }

    @Override
    public void onCompletedFragment(String fragmentName) {
        // Only this one name is rewritten; every other name goes to the base class unchanged.
        if (fragmentName.equals("ProfileSetupPersonalDetailsFragment")) {
            super.onCompletedFragment("ProfileSetupSelectInstructorFragment");
        } else {
            super.onCompletedFragment(fragmentName);
        }
    }

    @Override
    public void setupToolbar() {
        setupBackToolbar(null, true);
    }

    @Override
    public void hideToolbar() {
        // DO NOTHING
    }

    @Override
    public void showHideProgressBar(boolean show) {
        // Passes true whatever the argument, so the bar stays visible.
        super.showHideProgressBar(true);
    }

    @Override
    public void showHideHighlightBar(boolean show) {
        // Likewise always true, so the highlight bar cannot be hidden here.
        super.showHideHighlightBar(true);
    }
}
