/*
 * Runs a multi-screen fitness assessment inside one activity by swapping fragments in response to
 * two signals: objects posted on the shared rx bus and completion tags reported by fragments.
 * onCreate reads the intent extras first, because the practice flag decides whether the flow opens
 * straight on one exercise screen or on the fitness intro; it then subscribes to the bus. Bus
 * objects are either AssessmentExercise instances, routed by their show code, or Integer section
 * codes. Which exercise comes next is worked out again each time from the database count of
 * completed exercises in the latest assessment row, and that count also sets the progress bar.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.fragments.AssessmentBeginStrengthFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentCardioResultFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentCompletedStrengthFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentExerciseFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentExerciseInstructionFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentFitnessIntroFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentOverallResultFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentStrengthResultFragment;
import com.garnevik.armyfit.personalisation.fragments.AssessmentWellDoneScreen;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.utils.ActivityLifeCycleCallback;

import rx.Subscription;

public class AssessmentActivity extends PersonalisationBaseActivity {
    /**
     * Progress uses a 0–100 scale. Each completed exercise is worth PROGRESS, so 3 completions
     * give 69, and INITIAL_PROGRESS is the value used before any exercise is done.
     */
    private static final int PROGRESS_BAR_MAX = 100;
    public static final int INITIAL_PROGRESS = 8;
    public static final int PROGRESS = 23;

    /**
     * Intent keys read in getBundle. The outside-assessment flag is also passed on to the chart
     * activity and to the strength result fragment.
     */
    public static final String EXTRA_IS_FROM_OUTSIDE_ASSESSMENT = "AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT";
    public static final String EXTRA_IS_PRACTICE = "AssessmentActivity:EXTRA_IS_PRACTICE";
    /**
     * Registered on the Application in onCreate and removed in onDestroy. The two calls must stay
     * paired, or the callback stays registered on the application after this activity is gone.
     */
    private final ActivityLifeCycleCallback lifeCycleCallback = new ActivityLifeCycleCallback();
    /**
     * Created in registerForEvents and kept so that onDestroy can cancel it, which stops
     * handleEvent from running for a destroyed activity.
     */
    private Subscription eventSubscription;
    private ProfileObjectHelper profileObjectHelper;
    private boolean isStartedFromOutsideAssessment = false;
    private boolean isPracticeAssessment = false;

    @Override
    public int getLayout() {
        return R.layout.personalisation_base_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds INITIAL_PROGRESS to whatever the bar already holds instead of setting it outright.
        setProgressBar(INITIAL_PROGRESS);
        // Must run before the flow is chosen, because both the practice flag and the profile given
        // to the intro fragment come from the extras.
        getBundle();
        if (isPracticeAssessment) {
            startPracticeAssessment();
        } else {
            startRegularAssessment();
        }
        registerForEvents();

        getApplication().registerActivityLifecycleCallbacks(lifeCycleCallback);
    }

    @Override
    public void onDestroy() {
        // Checks for a null or already cancelled subscription before cancelling it.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(lifeCycleCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void updateUserProfile(ProfileObjectHelper profileObject) {

    }

    @Override
    public void onUpdateUserProfileAim(int aim) {

    }

    @Override
    public void onCompletedFragment(PersonalisationBaseFragment fragment, boolean commitAllowingStateLoss) {

    }

    /**
     * Moves the end of the flow forward by fragment tag. Cardio result leads to well done, well
     * done leads to overall result with the progress bar shown again, and overall result hands
     * over to the chart activity. Any other tag is ignored.
     */
    @Override
    public void onCompletedFragment(String tag) {
        switch (tag) {
            case "AssessmentWellDoneScreen":
                popFragments();
                pushFragment(new AssessmentOverallResultFragment());
                showHideProgressBar(true);
                break;
            case "AssessmentCardioResultFragment":
                popFragments();
                pushFragment(new AssessmentWellDoneScreen());
                break;
            case "AssessmentOverallResultFragment":
                // The outside-assessment flag is passed on so the chart screen can choose between
                // its close and plan wording. finish drops this activity so that back does not
                // return to a completed assessment.
                Intent graph = new Intent(this, ExerciseGraphActivity.class);
                graph.putExtra(EXTRA_IS_FROM_OUTSIDE_ASSESSMENT, isStartedFromOutsideAssessment);
                startActivity(graph);
                finish();
                break;
        }
    }

    /**
     * Treats its argument as an increment: with the bar at 8, a call with 23 leaves it at 31. The
     * maximum is reset to 100 on every call.
     */
    @Override
    public void setProgressBar(int increase) {
        personalisationProgressBar.setMax(PROGRESS_BAR_MAX);
        personalisationProgressBar.setProgress(personalisationProgressBar.getProgress() + increase);
    }

    /**
     * If there are no extras, both flags stay false and profileObjectHelper stays null, so the
     * regular flow starts with a null profile.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            profileObjectHelper = bundle.getParcelable(PROFILE_OBJECT);
            isPracticeAssessment = bundle.getBoolean(EXTRA_IS_PRACTICE, false);
            isStartedFromOutsideAssessment = bundle.getBoolean(EXTRA_IS_FROM_OUTSIDE_ASSESSMENT, false);
        }
    }

    /**
     * Practice mode skips the intro and shows the exercise screen for exercise id 1 directly, with
     * the progress bar hidden. The final constructor argument true sits in the same slot that
     * receives isPracticeAssessment in showExerciseByLatestCompleted.
     */
    private void startPracticeAssessment() {
        AssessmentExercise plankExercise = new AssessmentExercise(1,
                DatabaseQuerier.getExerciseNameById(ArmyFitApplication.getContext(), 1), false, 0, true);
        showHideProgressBar(false);
        AssessmentExerciseFragment fragment = AssessmentExerciseFragment.newInstance(plankExercise);
        pushFragment(fragment);
    }

    /**
     * Regular mode opens on the intro fragment, which receives the profile and the
     * outside-assessment flag.
     */
    private void startRegularAssessment() {
        AssessmentFitnessIntroFragment assessmentFitnessIntroFragment = AssessmentFitnessIntroFragment
                .newInstance(profileObjectHelper, isStartedFromOutsideAssessment);
        pushFragment(assessmentFitnessIntroFragment);
    }

    private void registerForEvents() {
        eventSubscription = ArmyFitRxBus.getInstance().getEvents().subscribe(o -> handleEvent(o));
    }

    /**
     * Events that arrive while the activity is below RESUMED, for example while another activity
     * covers it, are dropped rather than queued. This method therefore never changes fragments
     * while paused.
     */
    private void handleEvent(Object obj) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (obj instanceof AssessmentExercise) {
                AssessmentExercise assessmentExercise = (AssessmentExercise) obj;
                // The show code picks the screen. A value of 2 opens the exercise itself, 3 opens
                // the strength result, and any other value clears the stack and shows that
                // exercise's instructions.
                switch (assessmentExercise.getAssessmentExerciseShow()) {
                    case 2:
                        // Runs before the exercise screen is pushed. It only does anything for
                        // exercise id 3 when the latest assessment is not valid.
                        createAssessmentInDB(assessmentExercise.getAssessmentExerciseId());
                        pushFragment(AssessmentExerciseFragment.newInstance(assessmentExercise));
                        showHideProgressBar(true);
                        break;
                    case 3:
                        pushFragment(AssessmentStrengthResultFragment.
                                newInstance(assessmentExercise, isStartedFromOutsideAssessment));
                        showHideProgressBar(true);
                        break;
                    default:
                        popFragments();
                        pushFragment(AssessmentExerciseInstructionFragment.newInstance(assessmentExercise));
                        showHideProgressBar(true);
                }
            } else {
                // Integer section codes: 6 pushes the strength start screen on top of the current
                // stack, while 4, 7 and 5 clear the stack first. A code of 1 resumes at the next
                // unfinished exercise, and any other value is ignored.
                if (obj instanceof Integer) {
                    int mainSection = (int) obj;
                    switch (mainSection) {
                        case 6:
                            pushFragment(new AssessmentBeginStrengthFragment());
                            break;
                        case 4:
                            popFragments();
                            pushFragment(new AssessmentCompletedStrengthFragment());
                            break;
                        case 7:
                            popFragments();
                            pushFragment(new AssessmentCardioResultFragment());
                            break;
                        case 5:
                            popFragments();
                            // Built with no arguments, unlike in startRegularAssessment, so this
                            // intro gets neither the profile nor the outside-assessment flag.
                            pushFragment(new AssessmentFitnessIntroFragment());
                            break;
                        case 1:
                            showExerciseByLatestCompleted();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Resumes the assessment. If the latest assessment row is not valid, a new one is stamped with
     * the current time. The number of completed exercises in the latest row then picks the next
     * exercise and sets the progress bar.
     */
    private void showExerciseByLatestCompleted() {
        if (!Utils.isLatestAssessmentValid(ArmyFitApplication.getContext())) {
            DatabaseQuerier.generateAssessmentResultRow(this, System.currentTimeMillis());
        }
        int assessmentId = DatabaseQuerier.getLatestAssessmentId(ArmyFitApplication.getContext());
        int countOfCompletedExercises = DatabaseQuerier.getCountOfCompletedExercisesByAssessmentId(ArmyFitApplication
                .getContext(), assessmentId);
        AssessmentExercise exercise = null;
        // The next exercise to show depends on how many have been completed so far
        switch (countOfCompletedExercises) {
            // Exercise order is 3, 5, 4, 1. A count of 0 falls to default and shows id 3, 1 shows
            // id 5, 2 shows id 4 and 3 shows id 1. A count of 4 or more also falls to default and
            // shows id 3 again.
            case 1:
                exercise = new AssessmentExercise(5,
                        DatabaseQuerier.getExerciseNameById(ArmyFitApplication.getContext(), 5),
                        false, 0, isPracticeAssessment);
                break;
            case 2:
                exercise = new AssessmentExercise(4, DatabaseQuerier.
                        getExerciseNameById(ArmyFitApplication.getContext(), 4),
                        false, 0, isPracticeAssessment);
                break;
            case 3:
                exercise = new AssessmentExercise(1, DatabaseQuerier.
                        getExerciseNameById(ArmyFitApplication.getContext(), 1),
                        false, 0, isPracticeAssessment);
                break;
            default:
                exercise = new AssessmentExercise(3,
                        DatabaseQuerier.getExerciseNameById(ArmyFitApplication.getContext(), 3),
                        false, 0, isPracticeAssessment);
                break;
        }
        pushFragment(AssessmentExerciseInstructionFragment.newInstance(exercise));
        // Here progress is set outright, not added: 2 completed gives 2 × 23 = 46, and 0 completed
        // gives 8.
        personalisationProgressBar.setProgress(countOfCompletedExercises > 0
                ? countOfCompletedExercises * PROGRESS : INITIAL_PROGRESS);
        showHideProgressBar(true);

    }

    /**
     * Maps assessment state to a status code. An invalid latest assessment or 0–2 completed
     * exercises give 1, exactly 3 give 2, and 4 or more give 5; for example, a valid row with 3
     * completed returns 2.
     */
    public int getAssessmentStatusStarted() {
        if (!Utils.isLatestAssessmentValid(ArmyFitApplication.getContext())) {
            return 1;
        }
        int assessmentId = DatabaseQuerier.getLatestAssessmentId(ArmyFitApplication.getContext());
        int countOfCompletedExercises = DatabaseQuerier.getCountOfCompletedExercisesByAssessmentId(ArmyFitApplication
                .getContext(), assessmentId);

        if (countOfCompletedExercises < 4) {
            if (countOfCompletedExercises != 3) {
                return 1;
            }
            return 2;
        }
        return 5;
    }

    /**
     * Generates a new assessment row stamped with the current time only when exercise id 3 is
     * starting and the latest assessment is not valid. Any other exercise id leaves the database
     * untouched in this method.
     */
    private void createAssessmentInDB(int exerciseId) {
        if (exerciseId == 3 &&
                !Utils.isLatestAssessmentValid(ArmyFitApplication.getContext())) {
            DatabaseQuerier.generateAssessmentResultRow(AssessmentActivity.this,
                    System.currentTimeMillis());
        }
    }

    @Override
    public void setupToolbar() {
        setupBackToolbar(null, false);
    }
}
