package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.adapters.StrengthExerciseAdapter;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment, files name reveals it all.
 * Minimal UI being shown to user along with some instructions and buttons.
 */
public class AssessmentCompletedStrengthFragment extends PersonalisationBaseFragment {

    /**
     * Tag returned by getFragmentId. Callers tell this screen apart by the string.
     */
    public static final String FRAGMENT_ID = "AssessmentCompletedStrengthFragment";
    @BindView(R.id.strength_exercise_recycler_view)
    public RecyclerView strengthExerciseRecyclerView;
    @BindView(R.id.cardio_begin_test_button)
    public Button cardioBeginAssessment;

    /**
     * Not final, because populateStrengthExerciseList replaces it with the list loaded from the
     * database instead of filling it.
     */
    private List<AssessmentExercise> strengthExerciseList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.assessment_completed_strength_fragment;
    }

    /**
     * Populate the strength exercise list ready to show to the user as completed.
     * no need to add the data to the database only to the recyclerview
     */
    private void populateStrengthExerciseList() {

        // Only the newest assessment id is queried, so exercises from earlier assessments are
        // never listed here.
        strengthExerciseList = DatabaseQuerier.getCompletedExercisesByAssessmentId(getContext(), DatabaseQuerier.getLatestAssessmentId(getContext()));//This will always be the latest one

        strengthExerciseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Same adapter as the begin-strength screen, which passes false where this one passes
        // true.
        strengthExerciseRecyclerView.setAdapter(new StrengthExerciseAdapter(strengthExerciseList, true));

    }

    @OnClick(R.id.cardio_begin_test_button)
    public void launchCardioExercise() {
        // Posts 5 on the shared bus. The begin-strength screen posts 1 from its button.
        ArmyFitRxBus.getInstance().setEvent(5);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * The casts below assume a PersonalisationBaseActivity host. Any other host throws
     * ClassCastException.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PersonalisationBaseActivity) getActivity()).showHideProgressBar(true);
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(getString(R.string.strength_results), false);
        ((PersonalisationBaseActivity) getActivity()).showHideHighlightBar(true);
        populateStrengthExerciseList();
    }


    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
