/*
 * Builds SQL for the exercises of one type, level and gender, and turns each result row into an
 * ExerciseListAdapter.Exercise with a background picture and a percent-done value. The percent
 * comes from a list of exercise events loaded from the database on first use and kept in
 * exerciseEvents until clearEvents() drops it. Because the list is only loaded while it is null,
 * events recorded after that first load are not seen until clearEvents() is called. The
 * isSessionActive flag set through setSessionActive is copied into every entry that later
 * getExerciseLists calls build.
 */
package com.garnevik.armyfit.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExerciseDatabaseManager {
    private final Context mContext;
    private List<ExerciseEvent> exerciseEvents;
    private boolean isSessionActive = true;

    public ExerciseDatabaseManager(Context context) {
        mContext = context;
        exerciseEvents = null;
    }

    /**
     * Builds the string query to extract from the database an exercise. Receives the level number, gender, exercise type
     * and an optional mask to filter the title.
     * @param currentLevel The level to filter
     * @param currentGender The gender
     * @param exerciseType The type of exercise
     * @param title An optional filter to the title
     * @return The string query
     */
    public static String buildExerciseQuery(int currentLevel, String currentGender, String exerciseType, String title) {
        // Result columns are, in order, exercise id, exercise name, level quantity and level id;
        // getExerciseLists reads columns 0, 1 and 2 by position. For example, (3, "MALE",
        // "CARDIO", "Intervals") gives a WHERE clause of et.name='CARDIO' AND el.level=3 AND
        // g.name='MALE' AND e.name LIKE '%Intervals%'.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT e.id,e.name,el.quantity,el.id FROM exercises e ");
        sb.append("INNER JOIN exercise_types et ON e.type=et.id ");
        sb.append("INNER JOIN exercise_levels el ON e.id=el.exercise_id ");
        sb.append("INNER JOIN genders g ON g.id=el.gender_id ");
        sb.append("WHERE et.name='");
        sb.append(exerciseType);
        sb.append("' ");
        sb.append("AND el.level=");
        sb.append(currentLevel);
        sb.append(" ");
        sb.append("AND g.name='");
        sb.append(currentGender);
        sb.append("' ");
        // A null title adds no name filter. Any other title is wrapped in % on both sides, so it
        // matches names that contain it anywhere.
        if (title != null) {
            sb.append("AND e.name LIKE '%");
            sb.append(title);
            sb.append("%'");
        }
        return sb.toString();
    }

    /**
     * Builds the string query to extract from the database an exercise. Receives the level number, gender, exercise type.
     * @param currentLevel The level to filter
     * @param currentGender The gender
     * @param exerciseType The type of exercise
     * @return The string query
     */
    public static String buildExerciseQuery(int currentLevel, String currentGender, String exerciseType) {
        return buildExerciseQuery(currentLevel, currentGender, exerciseType, null);
    }

    /**
     * Scans the cached events for the given exercise and session and returns its percent_done, or
     * 0 when no event matches. levelResetTime only shapes the query that fills the cache. Later
     * calls reuse the cached list whatever reset time they pass, until clearEvents() is called.
     */
    private int getExercisePercentDone(SQLiteDatabase db, long levelResetTime, int id, int sessionId) {
        /*
            Loads and caches the events on first use; the cache is dropped by clearEvents()
         */
        if (exerciseEvents == null) {
            exerciseEvents = new ArrayList<>();

            String queryInitial = "SELECT el.exercise_id, ee.session_id, ee.percent_done FROM exercise_events ee " +
                    " INNER JOIN exercise_levels el ON ee.exercise_level_id = el.id " +
                    " AND ee.timestamp > %d ORDER BY ee.percent_done DESC";
            // Locale.US makes %d always format the timestamp with plain ASCII digits, whatever the
            // device locale.
            @SuppressLint("DefaultLocale") String queryString = String.format(Locale.US, queryInitial, levelResetTime);

            Cursor cursor = db.rawQuery(queryString, null);

            while (cursor.moveToNext())
                exerciseEvents.add(new ExerciseEvent(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
            cursor.close();
        }

        // The first match is returned, and because of the ORDER BY it is the highest percent_done
        // for that exercise and session.
        for (ExerciseEvent event : exerciseEvents)
            if (event.getExerciseId() == id && event.getSessionId() == sessionId)
                return event.getPercentageDone();

        return 0;
    }

    public void clearEvents () {
        this.exerciseEvents = null;
    }

    /**
     * Each call opens its own DatabaseOpenHelper and closes it before returning. Entries come back
     * in the order of the query's rows.
     */
    public List<ExerciseListAdapter.Exercise> getExerciseLists(int exerciseType, int sessionId, Integer levelOverride)
    {
        List<ExerciseListAdapter.Exercise> exerciseLists = new ArrayList<>();

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(mContext);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        int currentLevel;
        String currentGender;
        // A null, zero or negative override falls back to the level stored in Preferences.
        if (levelOverride != null && levelOverride > 0)
            currentLevel = levelOverride;
        else
            currentLevel = Preferences.getLevel();

        if (Preferences.getGender() == Preferences.Gender.MALE)
            currentGender = "MALE";
        else
            currentGender = "FEMALE";

        exerciseLists.clear();

        Cursor cursor;
        // 1 selects MUSCULAR and 2 selects CARDIO. 3 and 4 select CARDIO exercises whose names
        // contain "Steady run" or "Intervals". Any other value runs the MUSCULAR query.
        switch (exerciseType) {
            case 1:
                cursor = db.rawQuery(buildExerciseQuery(currentLevel, currentGender, "MUSCULAR"), null);
                break;
            case 2:
                cursor = db.rawQuery(buildExerciseQuery(currentLevel, currentGender, "CARDIO"), null);
                break;
            case 3:
                cursor = db.rawQuery(buildExerciseQuery(currentLevel, currentGender, "CARDIO", "Steady run"), null);
                break;
            case 4:
                cursor = db.rawQuery(buildExerciseQuery(currentLevel, currentGender, "CARDIO", "Intervals"), null);
                break;
            default:
                cursor = db.rawQuery(buildExerciseQuery(currentLevel, currentGender, "MUSCULAR"), null);
                break;
        }

        while (cursor.moveToNext()) {
            long levelResetTime = Preferences.getLevelResetTime(currentLevel);
            int percentDone = getExercisePercentDone(db, levelResetTime, cursor.getInt(0), sessionId);

            int picture;
            // Names are matched in lower case, so "Press Up" picks bg_train_pressup. Any name not
            // listed, such as every cardio exercise, gets bg_train_cardio.
            switch (cursor.getString(1).toLowerCase()) {
                case "squat":
                    picture = R.drawable.bg_train_squat;
                    break;
                case "split squat":
                    picture = R.drawable.bg_train_split_squat;
                    break;
                case "press up":
                    picture = R.drawable.bg_train_pressup;
                    break;
                case "dorsal hold":
                    picture = R.drawable.bg_train_dorsalhold;
                    break;
                case "step up":
                    picture = R.drawable.bg_train_stepup;
                    break;
                case "sit up":
                    picture = R.drawable.bg_train_situp;
                    break;
                case "tricep dip":
                    picture = R.drawable.bg_train_tricepdip;
                    break;
                default:
                    picture = R.drawable.bg_train_cardio;
                    break;
            }

            // The entry type is MUSCULAR only when exerciseType is 1. For 2, 3 and 4 it is CARDIO.
            exerciseLists.add(new ExerciseListAdapter.Exercise(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    percentDone, exerciseType == 1 ? ExerciseListAdapter.Exercise.Type.MUSCULAR : ExerciseListAdapter.Exercise.Type.CARDIO,
                    picture, isSessionActive));
        }

        cursor.close();
        databaseOpenHelper.close();
        return exerciseLists;
    }

    /**
     * Affects only entries built by later getExerciseLists calls. Entries already returned keep
     * the flag they were built with.
     */
    public void setSessionActive (boolean active) {
        this.isSessionActive= active;
    }

    /**
     * One row of exercise_events, with the exercise id taken from its joined exercise_levels row.
     */
    public static class ExerciseEvent {

        private final int exerciseId;
        private final int sessionId;
        private final int percentageDone;

        public ExerciseEvent(int exerciseId, int sessionId, int percentageDone) {
            this.exerciseId = exerciseId;
            this.sessionId = sessionId;
            this.percentageDone = percentageDone;
        }

        public int getExerciseId() {
            return exerciseId;
        }

        public int getPercentageDone() {
            return percentageDone;
        }

        public int getSessionId() {
            return sessionId;
        }
    }
}
