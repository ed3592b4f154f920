/*
 * Shows the latest cardio assessment's result, which is its distance, average speed and duration,
 * and reports completion when the user taps the complete button. onViewCreated calls setupLayout,
 * which sets the centred title and the highlight toolbar. It then reads the stored result for
 * exercise type 1 of the latest assessment id through DatabaseQuerier. The same raw result value
 * feeds both the average-speed view and the duration view, and the distance view is initialised
 * with no value. Tapping complete passes FRAGMENT_ID to onFragmentCompletedListener.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

public class AssessmentCardioResultFragment extends PersonalisationBaseFragment {

    public static final String FRAGMENT_ID = "AssessmentCardioResultFragment";

    @BindView(R.id.assessment_cardio_distance)
    public ArmyFitTitleSubtitleView assessmentDistance;
    @BindView(R.id.assessment_cardio_duration)
    public ArmyFitTitleSubtitleView assessmentDuration;
    @BindView(R.id.assessment_cardio_avg)
    public ArmyFitTitleSubtitleView assessmentAvg;

    @Override
    public int getLayout() {
        return R.layout.assessment_cardio_result_fragment;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLayout();
    }

    @OnClick(R.id.assessment_exercise_result_complete)
    public void showWellDoneScreen() {
        // Passing FRAGMENT_ID tells the listener which screen finished.
        onFragmentCompletedListener.onCompletedFragment(FRAGMENT_ID);
    }


    private void setupLayout() {
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(getString((R.string.cardio_test)), false);
        // The title flag is false here, while the begin-strength screen passes true.
        showHighLightToolbar(true);

        // exercise type 1 is the cardio exercise
        GraphLoadedEvent currentExerciseResult = DatabaseQuerier.getAssessmentResultByExerciseTypeAndAssessmentId(getContext(), 1, DatabaseQuerier.getLatestAssessmentId(getContext()));

        assessmentDistance.initDistance();
        assessmentAvg.initAVG(currentExerciseResult.getAverageSpeed(currentExerciseResult.getExerciseResult()));
        // The result is cast to int before conversion, so any fraction is dropped. For example,
        // 125.7 becomes 125 before Utils.convertYValue is called with "CARDIO" and false, while
        // the average speed above gets the uncut value.
        assessmentDuration.initDuration(Utils.convertYValue((int)currentExerciseResult.getExerciseResult(),"CARDIO",false));
    }

}
