/*
 * Lets the user enter the rep count for one strength exercise of the assessment and stores it.
 * newInstance packs the exercise and an outside-assessment flag into the arguments, and onCreate
 * unpacks them. onViewCreated shows the exercise name, background and current reps. The plus and
 * minus buttons change the reps in the exercise object one at a time. The complete button saves
 * the result under the latest assessment id and posts the next step on ArmyFitRxBus.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;

import java.util.Locale;

public class AssessmentStrengthResultFragment extends PersonalisationBaseFragment {
    private static final String FRAGMENT_ID = "AssessmentRegisterResultFragment";

    /**
     * Read from the arguments in onCreate; decides which personalisation status is stored after
     * the last exercise.
     */
    public boolean isStartedFromOutsideAssessment = false;

    /**
     * Parcelled into the arguments by newInstance and changed in place by the plus and minus
     * buttons, so its rep count is what nextExercise saves.
     */
    public AssessmentExercise assessmentExercise;

    @BindView(R.id.assessment_exercise_result_bg)
    public ImageView assessmentExerciseBG;

    @BindView(R.id.rep_set_number)
    public TextView reps;

    @BindView(R.id.buttonMinus)
    public Button buttonMinus;

    @BindView(R.id.buttonPlus)
    public Button buttonPlus;

    public AssessmentStrengthResultFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create an instance of this fragment.
     * @param assessmentExercise assessment exercise
     * @return A new instance of fragment {@link AssessmentStrengthResultFragment}.
     */
    public static AssessmentStrengthResultFragment newInstance(AssessmentExercise assessmentExercise, boolean isStartedFromOutsideAssessment) {
        AssessmentStrengthResultFragment fragment = new AssessmentStrengthResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("ASSESSMENT_EXERCISE", assessmentExercise);
        args.putBoolean("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", isStartedFromOutsideAssessment);
        fragment.setArguments(args);
        fragment.setEnableBackButton(false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are restored only when the exercise key is present; otherwise the fields
        // keep their defaults.
        if (getArguments() != null && getArguments().containsKey("ASSESSMENT_EXERCISE")) {
            assessmentExercise = getArguments().getParcelable("ASSESSMENT_EXERCISE");
            isStartedFromOutsideAssessment = getArguments().getBoolean("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayout();
    }

    private void setupLayout() {
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar(assessmentExercise.getAssessmentExerciseName(), false);
        showHighLightToolbar(true);

        assessmentExerciseBG.setImageResource(AssessmentExerciseFragment.getBackgroundResource(assessmentExercise.getAssessmentExerciseName()));

        reps.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        reps.setText(String.format(Locale.getDefault(), "%d", assessmentExercise.getAssessmentExerciseReps()));
    }

    @OnClick({R.id.buttonMinus, R.id.buttonPlus})
    public void onMinusPlusClicked(View view) {
        // Each button carries an integer tag that tells them apart: a tag of 1 means plus and any
        // other number means minus, and a tag that is not a number makes parseInt throw. Example:
        // reps of 10 with the plus button become 11, and the label shows 11.
        boolean isPlusButton = Integer.parseInt(view.getTag().toString()) == 1;
        int copyType = isPlusButton ? +1 : -1;

        assessmentExercise.setAssessmentExerciseReps(assessmentExercise.getAssessmentExerciseReps() + copyType);
        reps.setText(String.format(Locale.getDefault(), "%d", assessmentExercise.getAssessmentExerciseReps()));
    }

    @OnClick(R.id.assessment_exercise_result_complete)
    public void nextExercise() {
        // The result pairs the exercise id and the entered reps with the current time and the
        // latest assessment id, so it lands in the same assessment that the overall result screen
        // later reads.
        GraphLoadedEvent graphLoadedEvent = new GraphLoadedEvent(
                assessmentExercise.getAssessmentExerciseId(),
                assessmentExercise.getAssessmentExerciseReps(),
                System.currentTimeMillis(),
                DatabaseQuerier.getLatestAssessmentId(getContext()));

        DatabaseQuerier.storeAssessmentExerciseResult(getContext(), graphLoadedEvent);

        ((PersonalisationBaseActivity) getActivity())
                .setProgressBar(23);

        // Example: finishing exercise 3 posts exercise 5, with its name looked up by id; ids other
        // than 3, 4 and 5 store the result but post nothing.
        int currentExerciseId = assessmentExercise.getAssessmentExerciseId();

        // Exercise order: 3, then 5, then 4, after which the overall result is shown
        AssessmentExercise nextAssessmentExercise;
        switch (currentExerciseId) {
            case 3:
                // The next exercise inherits this one's completed timestamp.
                nextAssessmentExercise = new AssessmentExercise(5, DatabaseQuerier.getExerciseNameById(getContext(), 5), true, assessmentExercise.getAssessmentExerciseCompletedTimestamp(), false);
                ArmyFitRxBus.getInstance().setEvent(nextAssessmentExercise);
                break;

            case 5:
                nextAssessmentExercise = new AssessmentExercise(4, DatabaseQuerier.getExerciseNameById(getContext(), 4), true, assessmentExercise.getAssessmentExerciseCompletedTimestamp(), false);
                ArmyFitRxBus.getInstance().setEvent(nextAssessmentExercise);
                break;

            case 4:
                // After the last exercise, an integer is posted on the bus instead of an exercise,
                // and the stored status depends on whether the flow started outside the
                // assessment.
                ArmyFitRxBus.getInstance().setEvent(4);
                Preferences.setPersonalisationStatus(isStartedFromOutsideAssessment ?
                        6 : 4);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.assessment_strength_result_fragment;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
