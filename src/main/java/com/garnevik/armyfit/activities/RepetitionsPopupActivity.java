/*
 * Popup where the user enters how many sets and repetitions of an exercise they completed, then
 * confirms or closes. onCreate loads the exercise, reads starting values and limits from the
 * Intent, and wires plus and minus buttons that keep sets within 1..MAX_SETS and reps within
 * 0..MAX_REPS. For the dorsal hold the reps counter shows time as mm:ss and the labels change to
 * match. onConfirm combines sets and reps into one total, stores it through the exercise, and
 * returns the stored value with sets and reps as the result. Closing returns RESULT_CANCELED.
 */
package com.garnevik.armyfit.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnevik.armyfit.Clicker;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.exercise.Exercises;

import java.util.Locale;

public class RepetitionsPopupActivity extends BaseFragmentActivity
{
    /**
     * Set in onCreate from the exercise name; setTextValue uses it to pick the reps format.
     */
    public boolean isDorsalExercise = false;
    private int mSets;
    /**
     * Upper limit from MAX_SETS, default 3.
     */
    private int mMaxSets;
    private int mReps;
    /**
     * Upper limit from MAX_REPS, default 120; onConfirm also counts it as the size of each full
     * set.
     */
    private int mMaxReps;
    private TextView mDigitsSets;
    private TextView mDigitsReps;
    private Exercise mExercise;
    /**
     * Passed on to storeEvent; 0 when the Intent has no SESSION_ID.
     */
    private int sessionId;

    private void incrementReps(View v)
    {
        // Clamped at mMaxReps, so plus at the limit leaves the value unchanged.
        mReps = Math.min(mReps + 1, mMaxReps);
        setTextValue(mDigitsReps, mReps);
    }

    private void decrementReps(View v)
    {
        // Never goes below 0.
        mReps = Math.max(mReps - 1, 0);
        setTextValue(mDigitsReps, mReps);
    }

    /**
     * True only for DORSAL HOLD, ignoring case.
     */
    private boolean checkExerciseType()
    {
        return mExercise.getName().equalsIgnoreCase("DORSAL HOLD");
    }

    // Reps set up to be digits, time set up to be mm ss
    private void setTextValue(TextView digits, int offset)
    {
        // For dorsal hold the value is seconds shown as minutes and seconds, so 7 shows as "00:07"
        // and 75 as "01:15"; other exercises show "7".
        if (isDorsalExercise)
            digits.setText(String.format(Locale.getDefault(), "%02d:%02d", offset / 60, offset % 60));
        else
            digits.setText(String.format(Locale.getDefault(), "%d", offset));
    }

    private void onConfirm(View v)
    {
        clickSound();

        // Each set before the current one counts as a full mMaxReps, plus the current set's reps:
        // sets 3, max 120, reps 10 gives 2 * 120 + 10 = 250, doubled to 500 for step ups.
        int amountDone = ((mSets - 1) * mMaxReps) + mReps;

        // Step ups are counted double
        if (mExercise.getName().equalsIgnoreCase("STEP UP"))
            amountDone *= 2;

        // Log the event into the database
        amountDone = mExercise.storeEvent(this, amountDone, "RepetitionsPopupActivity confirm on click", sessionId);

        // Indicate that results have been received
        Intent data = new Intent();
        // Carries the value storeEvent returned, not the raw total computed above.
        data.putExtra("PERCENT_DONE", amountDone);
        data.putExtra("SETS_DONE", mSets);
        data.putExtra("REPS_DONE", mReps);
        setResult(RESULT_OK, data);

        finish();
        // Called after finish, so this slide becomes the exit animation.
        this.overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

        // The event name holds the level and exercise; the label holds sets and reps, for example
        // "3 10".
        GA.logEvent(GA.correctName("TRAIN_NOW_LEVEL%s_%s_LOG_RESULTS", "" + Preferences.getLevel(), mExercise.getName()), GA.correctName("CONFIRM_%s", "" + mSets + " " + mReps));
    }

    private void onClose(View v)
    {
        // On close the caller gets no extras.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void incrementSets(View v)
    {
        mSets = Math.min(mSets + 1, mMaxSets);
        mDigitsSets.setText(String.format(Locale.getDefault(), "%d", mSets));
    }

    private void decrementSets(View v)
    {
        // Sets never drop below 1, which keeps mSets - 1 in onConfirm from going negative.
        mSets = Math.max(mSets - 1, 1);
        mDigitsSets.setText(String.format(Locale.getDefault(), "%d", mSets));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The exercise comes from the Intent; saved state is used only when that lookup returns
        // null.
        mExercise = Exercises.getExercise(this, getIntent().getIntExtra("EXERCISE_ID", 0));
        sessionId = getIntent().getIntExtra("SESSION_ID", 0);
        if (mExercise == null && savedInstanceState != null)
            mExercise = Exercises.getExercise(this, savedInstanceState.getInt("EXERCISE_ID", 0));

        // mExercise is dereferenced here, so one of the lookups above has to find an exercise. The
        // title and options are set before super.onCreate, as the base class's onCreate runs next.
        titleString = mExercise.getName().toUpperCase();
        displayOptions |= ActionBar.DISPLAY_SHOW_HOME;
        icon = R.drawable.hollow_icon;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.repetitions_popup);

        Intent intent = getIntent();

        mSets = intent.getIntExtra("SETS", 1);
        mMaxSets = intent.getIntExtra("MAX_SETS", 3);

        mReps = intent.getIntExtra("REPS", 0);
        mMaxReps = intent.getIntExtra("MAX_REPS", 120);

        String planMessage = intent.getStringExtra("TITLE");
        // Has to be set before setTextValue runs below, because it decides the reps format.
        isDorsalExercise = checkExerciseType();

        ((TextView) findViewById(R.id.title)).setText(planMessage);

        ((TextView) findViewById(R.id.exercise_type)).setText(intent.getStringExtra("exercise_type"));
        ((TextView) findViewById(R.id.tv_title_reps)).setText(getString(isDorsalExercise ? R.string.title_time : R.string.title_reps));
        ((TextView) findViewById(R.id.tv_title_sets)).setText(getString(isDorsalExercise ? R.string.title_reps : R.string.title_sets));
        ((TextView) findViewById(R.id.tv_reps_sets_divider)).setText(getString(isDorsalExercise ? R.string.reps_time_divider : R.string.reps_sets_divider));

        findViewById(R.id.buttonConfirm).setOnClickListener(this::onConfirm);
        findViewById(R.id.closeView).setOnClickListener(this::onClose);

        // Both selectors use the same child ids, so each lookup starts from its own panel.
        View setsPanel = findViewById(R.id.selector_sets);
        View repsPanel = findViewById(R.id.selector_reps);

        mDigitsSets = setsPanel.findViewById(R.id.rep_set_number);
        mDigitsReps = repsPanel.findViewById(R.id.rep_set_number);

        // Init the values
        mDigitsSets.setText(String.format(Locale.getDefault(), "%d", mSets));
        setTextValue(mDigitsReps, mReps);

        // Each plus or minus button gets its click handler and also its own Clicker touch
        // listener.
        findViewById(R.id.selector_sets).findViewById(R.id.buttonPlus).setOnClickListener(this::incrementSets);
        findViewById(R.id.selector_sets).findViewById(R.id.buttonPlus).setOnTouchListener(new Clicker());
        findViewById(R.id.selector_sets).findViewById(R.id.buttonMinus).setOnClickListener(this::decrementSets);
        findViewById(R.id.selector_sets).findViewById(R.id.buttonMinus).setOnTouchListener(new Clicker());
        findViewById(R.id.selector_reps).findViewById(R.id.buttonPlus).setOnClickListener(this::incrementReps);
        findViewById(R.id.selector_reps).findViewById(R.id.buttonPlus).setOnTouchListener(new Clicker());
        findViewById(R.id.selector_reps).findViewById(R.id.buttonMinus).setOnClickListener(this::decrementReps);
        findViewById(R.id.selector_reps).findViewById(R.id.buttonMinus).setOnTouchListener(new Clicker());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Uses the same screen name as the confirm event, built from the current level and
        // exercise.
        GA.logView(GA.correctName("TRAIN_NOW_LEVEL%s_%s_LOG_RESULTS", "" + Preferences.getLevel(), mExercise.getName()));
    }

    @Override
    public void onBackPressed()
    {
        // Back button is disabled
    }
}
