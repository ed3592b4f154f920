/*
 * Builds the preparation hub, a grid of text tiles that each play the host's click sound and start
 * another screen. onCreateView binds the views, sets the toolbar title and attaches one listener
 * per tile. The information, nutrition and injury tiles all open InformationActivity and differ
 * only in the TITLE extra. The assessment-result tile is enabled only when the latest assessment
 * id is positive. The guide button is wired through the binding class, and each resume logs the
 * view and re-checks the app version.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.AssessmentPrepActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.InformationActivity;
import com.garnevik.armyfit.activities.VideoManagerActivity;
import com.garnevik.armyfit.activities.WarmUpActivity;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.personalisation.activities.ExerciseGraphActivity;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;

public class PreparationFragment extends Fragment implements ForceUpdateListener
{

    @BindView(R.id.griditem_prep_info)
    public TextView mInformation;

    @BindView(R.id.griditem_prep_video)
    public TextView mVideoManager;

    @BindView(R.id.griditem_prep_warm)
    public TextView mWarmUp;

    @BindView(R.id.griditem_assessment_result)
    public TextView mAssessmentResult;

    @BindView(R.id.griditem_prep_nutrition)
    public TextView mNutrition;

    @BindView(R.id.griditem_prep_injury)
    public TextView mInjury;

    public PreparationFragment()
    {
        // Required empty constructor
    }

    /**
     * Each open method casts the host to HomeActivity for the click sound, so this fragment must
     * live inside that activity.
     */
    private void openInformation(View view)
    {
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        Intent informationActivity = new Intent (getActivity(), InformationActivity.class);
        informationActivity.putExtra("TITLE", "INFORMATION");
        startActivity(informationActivity);
    }


    private void openVideoManager(View view){
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        startActivity(new Intent (getActivity(), VideoManagerActivity.class));
    }

    private void openWarmUp(View view){
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        startActivity(new Intent (getActivity(), WarmUpActivity.class));
    }

    private void openExerciseGraph(View view){
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        Intent exerciseGraphActivity = new Intent(getActivity(), ExerciseGraphActivity.class);
        // The boolean extra marks that the graph screen was launched from this hub.
        exerciseGraphActivity.putExtra("IS_STARTED_FROM_PREPARATION", true);
        startActivity(exerciseGraphActivity);
    }

    private void openNutritionInfo(View view){
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        Intent informationActivity = new Intent (getActivity(), InformationActivity.class);
        informationActivity.putExtra("TITLE", "NUTRITION");
        startActivity(informationActivity);
    }

    private void openInjuryInfo(View view){
        // add click sound
        ((HomeActivity)getActivity()).clickSound();

        Intent informationActivity = new Intent (getActivity(), InformationActivity.class);
        informationActivity.putExtra("TITLE", "INJURY PREVENTION");
        startActivity(informationActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.preparation, container, false);
        // The tile fields stay null until this bind runs, so it must come before the listeners are
        // set.
        ButterKnife.bind(this, view);

        ((HomeActivity) getActivity()).setupCentreTitleToolbar(getString(R.string.preparation_title), false);

        mInformation.setOnClickListener(view1 -> openInformation(view1));

        mVideoManager.setOnClickListener(view12 -> openVideoManager(view12));

        mWarmUp.setOnClickListener(view13 -> openWarmUp(view13));

        // An id above zero enables the tile and shows it white. Zero or less disables it and greys
        // it, for example id 0. The listener is attached either way, but a disabled view does not
        // deliver clicks.
        int latestAssessmentId = DatabaseQuerier.getLatestAssessmentId(getContext());
        mAssessmentResult.setEnabled(latestAssessmentId > 0);
        mAssessmentResult.setTextColor(ContextCompat.getColor(getContext(), latestAssessmentId > 0 ? R.color.white : R.color.gray));
        mAssessmentResult.setOnClickListener(view14 -> openExerciseGraph(view14));

        mNutrition.setOnClickListener(nutritionView -> openNutritionInfo(nutritionView));
        mInjury.setOnClickListener(injuryView -> openInjuryInfo(injuryView));

        return view;
    }

    /**
     * Reached through the binding class's debounced listener rather than a lambda set here, and
     * unlike the tiles it plays no click sound.
     */
    @OnClick(R.id.view_guide_button)
    public void onGuideButtonClicked() {
        startActivity(new Intent(getContext(), AssessmentPrepActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not only on first creation.
        GA.logView("PREP");

        // check if version is allowed
        ForceUpdateUtils.checkAppVersion(this);
    }

    @Override
    public void showForceUpdateDialog() {
        // createDialog is told whether the fragment is at least RESUMED and may return null, in
        // which case nothing is shown.
        Dialog forceUpdateDialog = ForceUpdateDialog.createDialog(getContext(), getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (forceUpdateDialog != null) {
            forceUpdateDialog.show();
        }
    }
}
