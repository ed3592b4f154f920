/*
 * Hosts a schedule-setup flow of fragments that starts with the screen for choosing the number of
 * training days, and decides where to go when the flow ends. An intent extra records whether the
 * screen was opened from settings. That flag is passed to the first fragment and later chooses
 * between returning a result to the caller and restarting the home screen with a cleared task.
 * Fragments report progress through the two onCompletedFragment callbacks: the one taking a name
 * ends the flow, and the other pushes the next fragment, popping first if asked. The other
 * base-class hooks are left empty.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.content.Intent;
import android.os.Bundle;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;
import com.garnevik.armyfit.personalisation.fragments.ScheduleSelectTrainingNumberDaysFragment;

public class ScheduleActivity extends PersonalisationBaseActivity {

    /**
     * Intent extra key read in onCreate; a caller sets it to true so the flow finishes back to it
     * with RESULT_OK instead of opening home.
     */
    public static final String IS_LAUNCHED_FROM_SETTINGS = "IS_LAUNCHED_FROM_SETTINGS";
    private boolean isLaunchedFromSettings = false;

    @Override
    public void updateUserProfile(ProfileObjectHelper profileObjectHelper) {
    }

    @Override
    public void onUpdateUserProfileAim(int aim) {
    }

    @Override
    public int getLayout() {
        return R.layout.personalisation_base_activity;
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void setProgressBar(int progress) {
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onCompletedFragment(String fragmentName) {
        // Only "PersonalProgramFragment" ends the flow; any other name falls through and nothing
        // happens.
        switch (fragmentName) {
            case "PersonalProgramFragment":
                // return to settings if launched from there, otherwise go home
                if (isLaunchedFromSettings) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    HomeActivity.startWithClearTask(ScheduleActivity.this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded so that an intent with no extras keeps the default of false.
        if (getIntent().getExtras() != null) {
            isLaunchedFromSettings = getIntent().getBooleanExtra(IS_LAUNCHED_FROM_SETTINGS, false);
        }

        // Pushes only on first creation, so a recreated activity does not add a second copy of the
        // first screen on top of its saved state.
        if (savedInstanceState == null) {
            pushFragment(ScheduleSelectTrainingNumberDaysFragment.newInstance(isLaunchedFromSettings));
        }
    }

    @Override
    public void onCompletedFragment(PersonalisationBaseFragment fragment, boolean shouldRemoveLastFragmentFromStack) {
        // remove the last fragment from the stack if required
        if (shouldRemoveLastFragmentFromStack) {
            // Popping runs before the push, so the new fragment goes onto the stack left after the
            // pop.
            popFragments();
        }

        pushFragment(fragment);
    }
}
