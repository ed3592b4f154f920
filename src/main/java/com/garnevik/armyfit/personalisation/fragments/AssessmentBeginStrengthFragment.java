/*
 * Shows the strength exercises of the assessment before the test starts and lets the user begin
 * it. When the view is created, the fragment asks its hosting PersonalisationBaseActivity to set
 * the progress bar and the centred toolbar title. It then builds one AssessmentExercise row per
 * fixed exercise id, reading each name from the database, and shows the rows in a vertical
 * RecyclerView through a StrengthExerciseAdapter. Pressing the begin button only posts event 1 on
 * the ArmyFitRxBus singleton, and the fragment takes no other action.
 */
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
public class AssessmentBeginStrengthFragment extends PersonalisationBaseFragment {

    public static final String FRAGMENT_ID = "AssessmentBeginStrengthFragment";
    @BindView(R.id.strength_exercise_recycler_view)
    public RecyclerView strengthExerciseRecyclerView;
    @BindView(R.id.strength_begin_test_button)
    public Button strengthBeginAssessment;

    /**
     * The same list instance is passed to every adapter this fragment creates, so it is cleared
     * and refilled in place rather than replaced.
     */
    private final List<AssessmentExercise> strengthExerciseList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.assessment_begin_strength_fragment;
    }


    /**
     * The name is looked up through getContext, which is null while the fragment is detached, so
     * this should only run while attached. The other constructor arguments are the same fixed
     * values for every row.
     */
    private AssessmentExercise getAssessmentExercise(int exerciseId) {
        return (new AssessmentExercise(exerciseId, DatabaseQuerier.getExerciseNameById(getContext(), exerciseId), false, 0, false));
    }

    /**
     * Populate the strength exercise list ready to show to the user.
     * no need to add the data to the database only to the recyclerview
     */
    private void populateStrengthExerciseList() {

        // Clearing first means a second call, for example when the view is recreated on the same
        // fragment instance, still gives three rows rather than six.
        strengthExerciseList.clear();

        // exercise ids of the strength tests, in display order
        strengthExerciseList.add(getAssessmentExercise(3));
        strengthExerciseList.add(getAssessmentExercise(5));
        strengthExerciseList.add(getAssessmentExercise(4));

        strengthExerciseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter flag is false here, while AssessmentCompletedStrengthFragment passes true
        // for its list of completed results.
        strengthExerciseRecyclerView.setAdapter(new StrengthExerciseAdapter(strengthExerciseList, false));

    }

    /**
     * The binding class routes the begin button's clicks here through a debouncing listener. This
     * method only sets event 1 on the bus, and nothing is stored or navigated from this class.
     */
    @OnClick(R.id.strength_begin_test_button)
    public void launchStrengthExercise() {
        ArmyFitRxBus.getInstance().setEvent(1);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The casts below assume the host is a PersonalisationBaseActivity, and any other host
        // throws ClassCastException. populateStrengthExerciseList runs last because it needs the
        // bound RecyclerView.
        super.onViewCreated(view, savedInstanceState);
        ((PersonalisationBaseActivity) getActivity()).showHideProgressBar(true);
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(getString(R.string.strength_test), true);
        populateStrengthExerciseList();
    }


    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
