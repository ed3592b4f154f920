/*
 * First setup screen, on which the user picks one of three aims. All three aim views share
 * onAimClicked, which parses the clicked view's tag as the aim number and reports it to the host.
 * It then tells the host this step is done and sends an analytics label for the choice to every
 * tracker. onResume hides the toolbar, the highlight bar and the progress bar.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;

public class ProfileSetupChoiceAimFragment extends PersonalisationBaseFragment {
    public static final String FRAGMENT_ID = "ProfileSetupChoiceAimFragment";


    private ProfileObjectHelper profileObjectHelper;
    private int aim;

    public static ProfileSetupChoiceAimFragment newInstance(ProfileObjectHelper profile) {
        ProfileSetupChoiceAimFragment fragment = new ProfileSetupChoiceAimFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE_OBJECT, profile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.profile_aim_preparing, R.id.profile_aim_assessment, R.id.profile_aim_general_fitness})
    public void onAimClicked(View view) {
        // Any aim choice sets the army-role-default flag to true.
        Preferences.setArmyRoleDefault(true);
        // The tag must hold an integer string, such as "2" giving aim 2; a null tag or non-numeric
        // text throws.
        aim = Integer.parseInt(view.getTag().toString());
        onFragmentCompletedListener.onUpdateUserProfileAim(aim);
        // Passes the id of the fragment to show next, not this fragment's FRAGMENT_ID.
        onFragmentCompletedListener.onCompletedFragment("ProfileSetupSetTestDateFragment");
        String assessTab;
        // Maps 0 to "Have Start Date" and 2 to "Just for Fitness", and sends any other value, such
        // as 1, to "Want to Join"; case 2 comes last, so it needs no break.
        switch (aim) {
            case 0:
                assessTab = "Have Start Date";
                break;
            default:
                assessTab = "Want to Join";
                break;
            case 2:
                assessTab = "Just for Fitness";
        }
        FragmentTrackerFactory factory = new FragmentTrackerFactory(this);
        // Each tracker the factory returns gets one call with the same label.
        for (IScreenTracker tracker : factory.getTrackers()) {
            tracker.trackSetupScreenOne(getActivity(), assessTab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonalisationBaseActivity)getActivity()).hideToolbar();
        showHighLightToolbar(false);
        showProgressBar(false);
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    public int getLayout() {
        return R.layout.profile_setup_aims_fragment;
    }
}
