/*
 * Shows the exercises of one training session as a list and opens an exercise screen when one is
 * tapped. The launching intent supplies the session id, level, exercise type and an active flag;
 * onCreate reads them into fields before anything else uses them, logs the page view, then fills
 * the RecyclerView from ExerciseDatabaseManager. The active flag decides whether taps open
 * exercises and whether the warm-up panel or the status title is shown. onResume rebuilds the
 * database manager and the list each time the screen returns to the foreground.
 */
package com.garnevik.armyfit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;

import java.util.List;

/**
 * Train Now Activity - Handles Muscular and Cardio sessions
 */
public class TrainingSessionActivity extends BaseFragmentActivity implements ExerciseListAdapter.OnExerciseClickListener {

    /**
     * Extra keys shared by start() and getBundles(); SESSION_ID is also forwarded to the exercise
     * screens.
     */
    public static final String SESSION_ID = "SESSION_ID";
    public static final String SESSION_LEVEL = "SESSION_LEVEL";
    public static final String EXERCISE_TYPE = "EXERCISE_TYPE";
    public static final String IS_SESSION_ACTIVE = "IS_SESSION_ACTIVE";

    private int sessionId, sessionLevel, exerciseType;
    private boolean isSessionActive;
    private ExerciseDatabaseManager mExerciseDatabaseManager;

    @BindView(R.id.list_recycler)
    public RecyclerView mRecyclerView;

    @BindView(R.id.inc_how_to_warm)
    public RelativeLayout howToWarmUp;

    @BindView(R.id.exercise_status_title)
    public TextView exerciseStatus;

    /**
     * Send Google Analytics Tracking
     */
    private void analyticsTracking() {
        // update current panel
        Preferences.setPanelMuscular(exerciseType == 1);

        // update GA reporting pageName
        GA.logView(GA.correctName(exerciseType == 1 ? "TRAIN_NOW_LEVEL%s_MUSCULAR" : "TRAIN_NOW_LEVEL%s_CARDIO",
                Preferences.getLevel() + ""));
    }

    /**
     * Get the sessionId and exercise type from the bundle passed in
     */
    private void getBundles() {
        // Without any extras the fields keep Java defaults (exerciseType 0, isSessionActive
        // false), unlike the per-key defaults below (1 and true); a type of 0 is then treated as
        // cardio everywhere.
        if (getIntent().getExtras() != null) {
            final Bundle extras = getIntent().getExtras();
            sessionId = extras.getInt(SESSION_ID);
            sessionLevel = extras.getInt(SESSION_LEVEL);
            exerciseType = extras.getInt(EXERCISE_TYPE, 1);
            isSessionActive = extras.getBoolean(IS_SESSION_ACTIVE, true);
        }
    }

    /**
     * Add divider decorators between the list elements in the recycler view
     */
    private void setupDividers() {
        // The value 1 is the vertical orientation, so a divider is drawn between rows of a
        // vertical list.
        final DividerItemDecoration itemDecoration =
                new DividerItemDecoration(this, 1);
        itemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.exercise_list_seperator));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Setup the recycler view with the exercise data
     */
    private void setupExerciseList() {
        // Every call builds a fresh adapter, so onResume replaces the whole list rather than
        // updating it.
        List<ExerciseListAdapter.Exercise> exerciseList = mExerciseDatabaseManager.getExerciseLists(
                exerciseType, sessionId, sessionLevel);
        final ExerciseListAdapter myExerciseListAdapter = new ExerciseListAdapter(exerciseList, this);
        mRecyclerView.setAdapter(myExerciseListAdapter);
    }

    /**
     * Build an intent and start the activity
     */
    public static void start(Activity a, int sessionId, int sessionLevel, int exerciseType, boolean isSessionActive) {
        // Writes the same four keys getBundles() reads, so exerciseType and isSessionActive should
        // always be passed explicitly here.
        Intent intent = new Intent(a, TrainingSessionActivity.class);
        intent.putExtra(EXERCISE_TYPE, exerciseType);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(SESSION_LEVEL, sessionLevel);
        intent.putExtra(IS_SESSION_ACTIVE, isSessionActive);
        a.startActivity(intent);
    }

    @Override
    public void onClick(ExerciseListAdapter.Exercise exercise) {
        // Runs before the active check, so it happens even when the tap opens nothing.
        pauseEvents(20_000L);
        ClickSounds.play(0, this);
        if (isSessionActive) {
            Intent intent = null;
            // Only CARDIO opens the cardio screen; every other type falls to the muscular screen.
            // Only the exercise id and session id are passed on, not the level or type.
            if (ExerciseListAdapter.Exercise.Type.CARDIO == exercise.mType) {
                intent = new Intent(this, CardioExerciseActivity.class);
                intent.putExtra("EXERCISE_ID", exercise.mId);
            } else {
                intent = new Intent(this, MuscularExerciseActivity.class);
                intent.putExtra("EXERCISE_ID", exercise.mId);
            }
            intent.putExtra(SESSION_ID, sessionId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before setupCentreTitleToolbar reads it below.
        titleResource = R.string.train_title;

        androidx.databinding.DataBindingUtil.setContentView(this, R.layout.train_now);
        // Binding needs the layout inflated first, otherwise the annotated view fields stay null.
        butterknife.ButterKnife.bind(this);

        setupCentreTitleToolbar(getString(titleResource), true);

        mExerciseDatabaseManager = new ExerciseDatabaseManager(this);

        // getBundles has to run before analyticsTracking and setupExerciseList, both of which read
        // the fields it sets.
        getBundles();

        analyticsTracking();

        setupExerciseList();

        setupDividers();

        // Active session: warm-up panel visible, status title hidden; inactive session: the
        // reverse.
        exerciseStatus.setVisibility(isSessionActive ? View.GONE : View.VISIBLE);
        howToWarmUp.setVisibility(isSessionActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch, so the list is built twice then.
        mExerciseDatabaseManager = new ExerciseDatabaseManager(this);
        setupExerciseList();
    }

    @OnClick(R.id.buttonWarmUp)
    public void showWarmUpCoolDown() {
        ClickSounds.play(0, this);
        Intent intent = new Intent(this, WarmUpActivity.class);
        // The page name uses the level from Preferences, not sessionLevel from the intent; the
        // receiving activity gets it as the GA_PAGE_NAME extra.
        intent.putExtra("GA_PAGE_NAME",
                GA.correctName("TRAIN_NOW_LEVEL%s_WARMUP&COOLDOWN", "" + Preferences.getLevel()));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }
}
