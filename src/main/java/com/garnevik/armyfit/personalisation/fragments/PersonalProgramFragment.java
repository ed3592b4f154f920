/*
 * Shows the user's training plan in a RecyclerView under a fixed British Army badge and title. The
 * user can either continue or open SettingsLevelActivity to change level. The profile comes from
 * the arguments bundle, with the stored user profile as a fallback, and is handed to
 * TrainingPlanAdapter. When the level screen returns with this fragment's request code, the
 * adapter reloads its data; the continue button reports completion to the host.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.SettingsLevelActivity;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.adapters.TrainingPlanAdapter;

public class PersonalProgramFragment extends PersonalisationBaseFragment {

    public final static String FRAGMENT_ID = "PersonalProgramFragment";
    /**
     * Request code that ties the level screen's result back to this fragment's onActivityResult.
     */
    private final static int LEVEL_CHANGED_CALLBACK = 348;

    @BindView(R.id.recycler_view_training_plan)
    public RecyclerView trainingRecyclerView;

    @BindView(R.id.regiment_image_training_plan)
    public ImageView regimentImage;

    @BindView(R.id.regiment_name_training_plan)
    public TextView regimentTitle;

    private ProfileObjectHelper profileObjectHelper;
    private TrainingPlanAdapter adapter;

    /**
     * The profile travels as a Parcelable, so it is restored along with the fragment's arguments.
     */
    public static PersonalProgramFragment newInstance(ProfileObjectHelper profileObjectHelper) {

        Bundle args = new Bundle();
        PersonalProgramFragment fragment = new PersonalProgramFragment();
        args.putParcelable(PersonalisationBaseFragment.PROFILE_OBJECT, profileObjectHelper);
        fragment.setArguments(args);
        return fragment;
    }

    private void populateRegimentInfo() {
        // Fallback for a fragment created without a profile argument.
        if(profileObjectHelper == null){
            profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());
        }
        // The badge and title are fixed here, whatever the profile's regiment is.
        regimentImage.setImageResource(R.drawable.soldier_default);
        regimentTitle.setText(getString(R.string.british_army));
    }

    private void populateTrainingPlan() {
        // A new adapter is built each time the view is created, so onActivityResult refreshes the
        // one currently attached.
        adapter = new TrainingPlanAdapter(getContext(), profileObjectHelper);
        trainingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        trainingRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.continue_starting_level_button)
    public void goToHomeScreen() {
        onFragmentCompletedListener.onCompletedFragment(FRAGMENT_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from the level screen triggers a refresh;
        // other request codes go to the superclass.
        if (requestCode == LEVEL_CHANGED_CALLBACK) {
            adapter.refreshData(getContext());
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.schedule_change_level)
    public void goToChangeLevel() {
        Intent levelsActivity = new Intent(getContext(), SettingsLevelActivity.class);
        // Marks the launch as coming from onboarding; the key string must match what
        // SettingsLevelActivity reads.
        levelsActivity.putExtra("SettingsLevelActivity:EXTRA_IS_FROM_ONBOARDING", true);
        startActivityForResult(levelsActivity, LEVEL_CHANGED_CALLBACK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            profileObjectHelper = getArguments().getParcelable(PersonalisationBaseFragment.PROFILE_OBJECT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar("Your training plan", true);

        // Order matters: populateRegimentInfo may fill profileObjectHelper, which
        // populateTrainingPlan then passes to the adapter.
        populateRegimentInfo();
        populateTrainingPlan();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personal_program;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
