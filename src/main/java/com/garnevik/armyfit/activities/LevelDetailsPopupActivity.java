package com.garnevik.armyfit.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.Meter;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.database.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the cardio and muscular exercises of one level, each with its percentage done. It puts the
 * level's average percentage in the toolbar.
 */
public class LevelDetailsPopupActivity extends BaseFragmentActivity {
    // The number of the level whose details are shown.
    public int mLevelNumber;

    // The list of the exercises that are displayed in the expanded level popup.
    public LinearLayout mExerciseList;

    // Each of the exercises in the shown level.
    private final List<ExerciseListAdapter.Exercise> mExercises = new ArrayList<>();

    // Returns the exercise query for a list of specific exercises.
    private String buildExerciseQuery(int level, String gender, String type) {
        // Callers read columns by position: 0 exercise id, 1 name, 2 quantity, 3 exercise_levels
        // id. The type and gender values go inside quotes exactly as given.
        String subQuery = "SELECT e.id,e.name,el.quantity,el.id FROM exercises e" +
                " INNER JOIN exercise_types et ON e.type=et.id INNER JOIN " +
                "exercise_levels el ON e.id=el.exercise_id INNER JOIN genders g " +
                "ON g.id=el.gender_id WHERE et.name='%s' " +
                "AND el.level=%d AND g.name='%s' ";
        String query = String.format(Locale.US, subQuery, type, level, gender);
        return query;
    }

    // Goes through the list of exercises, instantiating a new instance of the
    // level details list item for each one of them and inserting it into the
    // exercise list view.
    private void fillListView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (ExerciseListAdapter.Exercise record : mExercises) {
            View v = inflater.inflate(R.layout.level_details_list_item, null, false);
            TextView tv = v.findViewById(R.id.train_now_exercise);
            String exerciseName = record.mName;
            // Exact, case-sensitive match. Only this name is shortened for display.
            if (exerciseName.equals("Dorsal hold")) {
                exerciseName = "Dorsal";
            }
            tv.setText(Utils.capitaliseWords(exerciseName));
            tv = v.findViewById(R.id.digitsOn);
            // These views may be absent from the inflated layout, hence the null checks.
            if (null != tv) {
                tv.setText(String.format(Locale.getDefault(), "%d", record.mPercentDone));
            }
            tv = v.findViewById(R.id.train_now_quantity);
            if (null != tv) {
                tv.setText(record.mQuantity);
            }
            Meter meter = v.findViewById(R.id.meter);
            if (ExerciseListAdapter.Exercise.Type.CARDIO == record.mType) {
                v.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(this, R.color.wheel_color1));
                if (null != meter) {
                    meter.setBarResource(R.drawable.cardio_progress_bar);
                    meter.setGlowResource(R.drawable.interval_meter_shadow);
                }
            } else {
                v.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(this, R.color.wheel_color2));
                if (null != meter) {
                    meter.setBarResource(R.drawable.muscular_progress_bar);
                    meter.setGlowResource(R.drawable.dorsal_meter_shadow);
                }
            }
            if (null != meter) {
                // Starts at 0, then animates after a 700 ms delay over 1000 ms. ObjectAnimator
                // drives the "value" property through Meter's setValue(int).
                meter.setValue(0);
                ObjectAnimator animation = ObjectAnimator.ofInt(meter, "value", 0, record.mPercentDone);
                animation.setDuration(1000);
                animation.setStartDelay(700);
                animation.setInterpolator(new DecelerateInterpolator(1f));
                animation.start();
            }
            mExerciseList.addView(v);
        }
    }

    // Obtains the maximum percentage achieved for the specified exercise (id),
    // starting from the most recent reset for the level in which it appears
    // (timestamp).
    private int getExercisePercentDone(SQLiteDatabase database,
                           long resetTime, int exerciseId) {
        // exerciseId receives the exercise_levels id from column 3. Only events strictly after the
        // reset time count. The highest percent is kept, or 0 if there are none.
        String subQuery = "SELECT ee.percent_done FROM exercise_events ee " +
                " WHERE ee.exercise_level_id=%d " +
                " AND ee.timestamp>%d " +
                " ORDER BY ee.percent_done DESC LIMIT 1";
        String query = String.format(Locale.US, subQuery, exerciseId, resetTime);
        Cursor cursor = database.rawQuery(query, null);
        int percentDone = 0;
        if (cursor.moveToFirst()) {
            percentDone = cursor.getInt(0);
        }
        cursor.close();
        return percentDone;
    }

    // Re-generates the list of cardio and muscular exercises, containing
    // the percentage completed since the most recent level reset date (and
    // time).
    private void refreshExerciseLists() {
        DatabaseOpenHelper openHelper = new DatabaseOpenHelper(this);
        SQLiteDatabase database = openHelper.getReadableDatabase();
        Cursor cursor;
        // Create a list of all of the exercise records for the selected level.
        int level = mLevelNumber;
        // Any gender other than MALE is queried as FEMALE.
        String gender = (Preferences.Gender.MALE == Preferences.getGender())
                ? "MALE" : "FEMALE";
        mExercises.clear();
        // Obtain the cardio exercises.
        cursor = database.rawQuery(buildExerciseQuery(level, gender,
                "CARDIO"), null);
        while (cursor.moveToNext()) {
            int percentDone = getExercisePercentDone(database,
                    Preferences.getLevelResetTime(level), cursor.getInt(3));
            // Only the current level uses recorded events. Levels already passed always show 100
            // and later levels always show 0, even though the query still runs.
            if (level < Preferences.getLevel()) {
                percentDone = 100;
            } else if (level > Preferences.getLevel()) {
                percentDone = 0;
            }
            mExercises.add(new ExerciseListAdapter.Exercise(cursor.getInt(0),
                    cursor.getString(1), cursor.getString(2),
                    percentDone, ExerciseListAdapter.Exercise.Type.CARDIO, R.drawable.bg_train_cardio, false));
        }
        cursor.close();
        // Obtain the muscular exercises.
        cursor = database.rawQuery(buildExerciseQuery(level, gender,
                "MUSCULAR"), null);
        while (cursor.moveToNext()) {
            int percentDone = getExercisePercentDone(database,
                    Preferences.getLevelResetTime(level), cursor.getInt(3));
            // Same override rule as the cardio loop.
            if (level < Preferences.getLevel()) {
                percentDone = 100;
            } else if (level > Preferences.getLevel()) {
                percentDone = 0;
            }
            mExercises.add(new ExerciseListAdapter.Exercise(cursor.getInt(0),
                    cursor.getString(1), cursor.getString(2),
                    percentDone, ExerciseListAdapter.Exercise.Type.MUSCULAR,
                    R.drawable.bg_train_pressup, false));
        }
        cursor.close();
        // Closed only after both result cursors are closed.
        openHelper.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout for the level details popup.
        setContentView(R.layout.level_details_popup);

        // Defaults to level 1 when the extra is missing.
        mLevelNumber = getIntent().getIntExtra("LEVEL_NUMBER", 1);

        // Re-generate the list of cardio and muscular exercises, containing
        // the percentage completed since the level reset date (and time).
        refreshExerciseLists();

        // Obtain the layout that will hold the exercise list and fill it.
        mExerciseList = findViewById(R.id.exerciseList);
        // mExercises must already be filled, since both the list and the sum below read it.
        fillListView();

        float sum = 0;
        for (ExerciseListAdapter.Exercise exercise : mExercises) {
            sum += (float) exercise.mPercentDone;
        }
        float total = 100f * mExercises.size();
        // This is the mean percentage. Exercises at 100, 50 and 0 give 150 * 100 / 300 = 50. An
        // empty list gives 0/0 = NaN, which the int cast turns into 0.
        int levelPercent = (int) ((100f * sum) / total);
        String title = String.format(Locale.getDefault(), "LEVEL %d - %d%% COMPLETE", mLevelNumber, levelPercent);

        setupBackToolbar(title, true);
    }
}
