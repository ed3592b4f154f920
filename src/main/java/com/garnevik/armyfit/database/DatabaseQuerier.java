/*
 * Reads and writes the app's SQLite workout database and keeps video files in the external cache
 * in step with the video_manager table. It covers workout sessions, level progress, exercise and
 * challenge events, assessment results, assessment practice runs and video records. Most methods
 * open their own DatabaseOpenHelper, run one or two queries, close the cursor and the helper or
 * database, and return a plain value, a model object or null. Methods that take an SQLiteDatabase
 * parameter leave opening and closing to the caller. Preferences supplies the shared user state
 * that shapes the queries: gender, instructor, current level, initial-assessment flag, level reset
 * times and the last exercise event id.
 */
package com.garnevik.armyfit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.backend.AssessmentPracticeHistoryData;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class DatabaseQuerier {

    /**
     * Value -1, the same sentinel the practice-result queries below return when no row qualifies.
     */
    public static final long EMPTY_RESULT = -1;

    /**
     * Holder for a summed progress score and the maximum it could reach, filled by
     * getLevelPercentDone.
     */
    public static class PercentDone {

        public float mPercentSum;
        public float mPercentTotal;

        public PercentDone(float percentSum, float percentTotal) {
            mPercentSum = percentSum;
            mPercentTotal = percentTotal;
        }

        /**
         * Float division, then truncation by the int cast. Example: sum 150 and total 300 give 50.
         * When no exercise matched, both are 0; 0f/0f is NaN, and the int cast turns NaN into 0.
         */
        public int getPercentDone() {
            return (int) (100 * mPercentSum / mPercentTotal);
        }

    }

    /**
     * Builds the same cache path that setVideoExerciseDownloaded deletes from: type 2 and
     * "press_ups_male" give <externalCache>/Download/ArmyFit/2/press_ups_male.mp4. Returns the
     * absolute path only if that file exists, otherwise null.
     */
    public static String findFilePath(Context context, int exerciseType, String exerciseName) {
        String fileName = exerciseName + ".mp4";
        String filePath = "Download/ArmyFit/" + exerciseType + "/" + fileName;
        File file = new File(context.getExternalCacheDir(), filePath);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public static long getLatestAssessmentTimeStamp(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mCursor;
        // An aggregate with no GROUP BY returns exactly one row even on an empty table, so
        // moveToFirst succeeds; that row holds NULL when the table has no rows.
        mCursor = mainDatabase.rawQuery(String.format("SELECT MAX(%s) " +
                " FROM %s ", "assessment_start_timestamp", "assessment_result"), null);
        mCursor.moveToFirst();
        long searchResult = mCursor.getLong(0);
        mCursor.close();
        mainDatabaseOpenHelper.close();
        return searchResult;
    }

    /**
     * Moves every workout_session row to week index -1, so getWorkoutSessions with any real week
     * index no longer finds them. getNumberOfWeeksInSchedule still counts -1 as one distinct week.
     */
    public static void hidePastWorkoutSessions(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("session_week_index", -1);
        mainDatabase.update("workout_session", values, null, null);
        mainDatabase.close();
    }

    public static int getExercisesEventNumber(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        // Loads every row only to take the cursor count.
        Cursor mc = mainDatabase.rawQuery("SELECT * FROM exercise_events", null);
        int i = mc.getCount();
        mc.close();
        mainDatabaseOpenHelper.close();
        return i;
    }

    /**
     * Produces rows of (exercise id, exercise name, level quantity, exercise_levels id) for one
     * level, gender and category. getLevelPercentDone reads column 3, the exercise_levels id,
     * which is also the key used by exercise_events. Category and gender are inserted as quoted
     * text literals and level as a bare number.
     */
    private static String buildExerciseQuery(int level, String gender, String category) {
        String query = "SELECT e.id,e.name,el.quantity,el.id ";
        query += "FROM exercises e ";
        query += "INNER JOIN exercise_types et ";
        query += "ON e.type=et.id ";
        query += "INNER JOIN exercise_levels el ";
        query += "ON e.id=el.exercise_id ";
        query += "INNER JOIN genders g ";
        query += "ON g.id=el.gender_id ";
        query += "WHERE et.name='" + category + "' ";
        query += "AND el.level=" + level + " ";
        query += "AND g.name='" + gender + "' ";

        return query;
    }

    /**
     * Scores a level as the mean best completion over its exercises. Every CARDIO and MUSCULAR
     * exercise at this level for the user's gender adds 100 to the total and adds its best
     * percent_done since the level's reset time to the sum. Example: three exercises with best
     * results 100, 50 and none give sum 150 and total 300, so getPercentDone returns 50.
     */
    public static PercentDone getLevelPercentDone(Context context, int level) {
        PercentDone percentDone;

        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();

        // sum all cardio exercises
        float sum = 0;
        float total = 0;
        // Text must match genders.name exactly; any gender other than MALE maps to "FEMALE".
        String gender = Preferences.getGender() == Preferences.Gender.MALE ? "MALE" : "FEMALE";
        String query;
        query = buildExerciseQuery(level, gender, "CARDIO");
        Cursor mainCursor = mainDatabase.rawQuery(query, null);
        while (mainCursor.moveToNext()) {
            int exerciseLevelId = mainCursor.getInt(3);
            // The shared open database is passed down, so each nested query runs on this
            // connection before the helper is closed below.
            sum += getExercisePercentDone(mainDatabase, Preferences.getLevelResetTime(level), exerciseLevelId);
            total += 100;
        }
        mainCursor.close();

        // sum all muscular exercises
        query = buildExerciseQuery(level, gender, "MUSCULAR");
        mainCursor = mainDatabase.rawQuery(query, null);
        while (mainCursor.moveToNext()) {
            int exerciseLevelId = mainCursor.getInt(3);
            sum += getExercisePercentDone(mainDatabase, Preferences.getLevelResetTime(level), exerciseLevelId);
            total += 100;
        }
        mainCursor.close();

        // calculate percent done
        percentDone = new PercentDone(sum, total);
        mainDatabaseOpenHelper.close();

        return percentDone;
    }

    /**
     * Returns the earliest session dated at or after the calendar's instant (the comparison is
     * inclusive), or null when none exists. Locale.US keeps the millisecond value in plain ASCII
     * digits inside the SQL.
     */
    public static Session getNextSession(Context context, Calendar calendar) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Session s = null;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(Locale.US,
                        "SELECT * " +
                        " FROM workout_session " +
                        " WHERE  session_date >=%d " +
                        " ORDER BY session_date ASC " +
                        " LIMIT 1", calendar.getTimeInMillis()), null);

        if (mainCursor.moveToFirst()) {
             s = new Session(mainCursor);
        }

        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return s;
    }

    /**
     * Returns the session whose started date is the latest one strictly before the current time,
     * or null when no session has started yet. The cursor is read before the database is closed.
     */
    public static Session getClosestSessionToTodayDate(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Session s = null;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(Locale.US,
                        "SELECT * FROM workout_session " +
                        " WHERE session_started_date < %d " +
                        " ORDER BY session_started_date DESC " +
                        " LIMIT 1", System.currentTimeMillis()), null);

        if (mainCursor.moveToFirst()) {
            s = new Session(mainCursor);
        }

        mainCursor.close();
        mainDatabase.close();

        return s;
    }

    /**
     * Collects every session whose week index matches. The list is created on the first row only,
     * so a week with no sessions yields null, not an empty list; callers must check for null.
     */
    public static List<Session> getWorkoutSessions(Context context, int weekIndex) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        List<Session> sessions = null;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(Locale.US,
                        "SELECT * FROM workout_session WHERE session_week_index='%d'", weekIndex), null);


        while (mainCursor.moveToNext()) {
            if (sessions == null) {
                sessions = new ArrayList<>();
            }
            sessions.add(new Session(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return sessions;
    }

    public static int getNumberOfWeeksInSchedule(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        // COUNT(DISTINCT ...) skips NULLs but counts -1 as a value. Example: rows in weeks 0, 1
        // and -1 give 3.
        Cursor mainCursor = mainDatabase.rawQuery("SELECT COUNT(DISTINCT session_week_index) FROM workout_session", null);
        int numberOfWeeks = 0;
        if (mainCursor.moveToFirst()) {
            numberOfWeeks = mainCursor.getInt(0);
        }
        mainCursor.close();
        mainDatabase.close();
        return numberOfWeeks;
    }

    //returns true if the level has been completed
    public static boolean getLevelCompletionNewLogic(Context context, int level) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        int session1_percentage = 0;
        int session6_percentage = 0;
        int session7_percentage = 0;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(
                        Locale.US,
                        "SELECT session_name,session_percentage " +
                        " FROM workout_session" +
                        " WHERE session_name IN (%d,%d,%d) " +
                        " AND session_level = %d " +
                        " AND session_percentage >= 100" +
                        " AND session_started_date >=%d", 1, 6, 7, level, Preferences.getLevelResetTime(level)), null);

        // The SQL already keeps only rows at 100 or above. A session name therefore passes the
        // final check as soon as one such row exists, and repeated rows only raise the sum
        // further.
        while (mainCursor.moveToNext()) {
            int session_name = mainCursor.getInt(0);
            if (session_name == 1) {
                session1_percentage += mainCursor.getInt(1);
            } else if (session_name == 6) {
                session6_percentage += mainCursor.getInt(1);
            } else if (session_name == 7) {
                session7_percentage += mainCursor.getInt(1);
            }
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return session6_percentage >= 100 && session7_percentage >= 100 && session1_percentage >= 100;
    }

    /**
     * Takes the highest session_percentage since the level reset. categoryIndex 2 searches
     * sessions 6 and 7; any other index searches session 1. An empty match gives a single NULL
     * row.
     */
    public static int getLevelPercentNewLogicByExerciseType(Context context, int level, int categoryIndex) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        int total_percent_done = 0;

        Cursor mainCursor;

        if (categoryIndex != 2) {
            mainCursor = mainDatabase.rawQuery(
                    String.format(
                            Locale.US,
                            "SELECT MAX(session_percentage) " +
                            " FROM workout_session" +
                            " WHERE session_name = %d " +
                            " AND session_level = %d " +
                            " AND session_started_date >=%d", 1, level, Preferences.getLevelResetTime(level)), null);
        } else {
            mainCursor = mainDatabase.rawQuery(
                    String.format(
                            Locale.US,
                            "SELECT MAX(session_percentage) " +
                            " FROM workout_session" +
                            " WHERE session_name IN (%d,%d) " +
                            " AND session_level = %d " +
                            " AND session_started_date >=%d", 6, 7, level, Preferences.getLevelResetTime(level)), null);
        }

        if (mainCursor.moveToFirst()) {
            total_percent_done = mainCursor.getInt(0);
        }

        mainCursor.close();
        mainDatabaseOpenHelper.close();

        // Every index except 1 halves the maximum. Example: a maximum of 80 returns 80 for index 1
        // and 40 for index 0 or 2.
        return categoryIndex != 1 ? total_percent_done / 2 : total_percent_done;
    }

    /**
     * Returns the best percent_done logged for one exercise level after the reset time, or 0 when
     * none exists. The caller owns the database and closes it after all calls are done.
     */
    private static int getExercisePercentDone(SQLiteDatabase mainDatabase, long timestampLevelReset, int exerciseLevelId) {
        int percentDone = 0;

        String query;
        query = "SELECT ee.percent_done " +
                "FROM exercise_events ee ";
        query += "WHERE ee.exercise_level_id=" + exerciseLevelId + " ";
        // Strict greater-than, so an event stamped exactly at the reset instant does not count.
        query += "AND ee.timestamp>" + timestampLevelReset + " "; // completion must be within this level window
        query += "ORDER BY ee.percent_done " +
                "DESC LIMIT 1";
        Cursor secondNestedMainCursor = mainDatabase.rawQuery(query, null);
        if (secondNestedMainCursor.moveToFirst()) {
            percentDone = secondNestedMainCursor.getInt(0);
        }
        secondNestedMainCursor.close();

        return percentDone;
    }

    /**
     * Inserts one assessment_exercise_result row from the event's exercise id, result, timestamp
     * and assessment id. insertOrThrow lets an SQLException from a failed insert reach the caller.
     */
    public static void storeAssessmentExerciseResult(Context context, GraphLoadedEvent grapghResult) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("assessment_exercise_id", grapghResult.getExerciseId());
        values.put("assessment_exercise_results", grapghResult.getExerciseResult());
        values.put("assessment_exercise_timestamp", grapghResult.getExerciseTimestamp());
        values.put("assessment_id", grapghResult.getExerciseAssessmentId());
        mainDatabase.insertOrThrow("assessment_exercise_result", null, values);
        mainDatabase.close();
    }

    /**
     * Finds the best two results for the named exercise or challenge and checks whether the top
     * one is the event whose id Preferences stored as the last one. Zero results are excluded.
     * Only one result on record gives false, so a first attempt never counts as a personal best.
     */
    public static boolean wasLastExercisePersonalBest(Context context, String exerciseName) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        boolean wasBest = false;
        String mainQuery;
        String[] selectionArgs = null;

        // For this challenge the smallest units_done sorts first, so the lowest value counts as
        // best. The name literal sits in the SQL itself, so selectionArgs stays null.
        if (exerciseName.equalsIgnoreCase("1.2 Mile Run")) {
            mainQuery = "SELECT ce.units_done,ce.id ";
            mainQuery += " FROM challenges c ";
            mainQuery += " INNER JOIN exercise_types et ON et.id=c.type ";
            mainQuery += " LEFT JOIN challenge_events ce ON c.id=ce.challenge_id ";
            mainQuery += " WHERE UPPER(c.name) == '1.2 MILE RUN' ";
            mainQuery += " AND ce.units_done != 0 ";
            mainQuery += " ORDER BY ce.units_done ";
            mainQuery += " LIMIT 2 ";
        } else if (exerciseName.equalsIgnoreCase("Max Press Ups") || exerciseName.equalsIgnoreCase("Max Sit Ups") ) {
            mainQuery = "SELECT ce.units_done,ce.id ";
            mainQuery += " FROM challenges c ";
            mainQuery += " INNER JOIN exercise_types et ON et.id=c.type ";
            mainQuery += " LEFT JOIN challenge_events ce ON c.id=ce.challenge_id ";
            mainQuery += " WHERE UPPER(c.name) == ? ";
            mainQuery += " AND ce.units_done != 0 ";
            mainQuery += " ORDER BY ce.units_done DESC ";
            mainQuery += " LIMIT 2 ";
            selectionArgs = new String[]{exerciseName.toUpperCase(Locale.UK)};
        } else {
            mainQuery = "SELECT ee.units_done,ee.id ";
            mainQuery += " FROM exercise_levels el ";
            mainQuery += " INNER JOIN exercises e ON e.id=el.exercise_id ";
            mainQuery += " INNER JOIN exercise_types et ON et.id=e.type ";
            mainQuery += " LEFT JOIN exercise_events ee ON el.id=ee.exercise_level_id ";
            mainQuery += " WHERE UPPER(e.name) == ? ";
            mainQuery += " AND ee.units_done != 0 ";
            mainQuery += " ORDER BY ee.units_done DESC ";
            mainQuery += " LIMIT 2 ";
            selectionArgs = new String[]{exerciseName.toUpperCase(Locale.UK)};
        }

        Cursor mainCursor = mainDatabase.rawQuery(mainQuery, selectionArgs);

        if (mainCursor.moveToNext()) {
            wasBest = Preferences.getLastExerciseEventId() == mainCursor.getLong(1);
            // LIMIT 2 caps the count at 2, so this check only rejects the case where a single
            // result exists.
            if (mainCursor.getCount() <= 1) {
                wasBest = false;
            }
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return wasBest;
    }

    /**
     * Adds up units_done across every event at every level of the named exercise for the user's
     * gender. The name match ignores case, and the aggregate always returns one row.
     */
    public static int getUnitsDone(Context context, String exerciseName) {
        int unitsDone = 0;

        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();

        // construct query and exec
        String gender = Preferences.getGender() == Preferences.Gender.MALE ? "MALE" : "FEMALE";
        String query =
                "SELECT SUM(ee.units_done) " +
                        " FROM exercise_events ee " +
                        " INNER JOIN exercise_levels el ON el.id=ee.exercise_level_id " +
                        " INNER JOIN exercises e ON e.id=el.exercise_id " +
                        " INNER JOIN exercise_types et ON et.id=e.type " +
                        " INNER JOIN genders g ON g.id=el.gender_id " +
                        " WHERE UPPER(e.name)=? " +
                        " AND g.name=? ";

        Cursor mainCursor = mainDatabase.rawQuery(query, new String[]{exerciseName.toUpperCase(Locale.UK), gender});

        if (mainCursor.moveToNext()) {
            unitsDone = mainCursor.getInt(0);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return unitsDone;
    }

    /**
     * Adds up units_done over every logged event of the named challenge, matched by name without
     * regard to case.
     */
    public static int getChallengeUnitsDone(Context context, String challengeName) {
        int unitsDone = 0;

        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);

        String query =
                "SELECT SUM(ce.units_done) " +
                        " FROM challenge_events ce " +
                        " INNER JOIN challenges c ON c.id=ce.challenge_id " +
                        " WHERE UPPER(c.name)=? ";

        Cursor mainCursor = mainDatabaseOpenHelper.getReadableDatabase().rawQuery(query,
                new String[]{challengeName.toUpperCase(Locale.UK)});

        if (mainCursor.moveToNext()) {
            unitsDone = mainCursor.getInt(0);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return unitsDone;
    }

    /**
     * Builds a video title from an exercise name: spaces become underscores, the text is
     * lower-cased, and an instructor suffix is added. Instructor 1 gives "_male", any other value
     * gives "_female". Assessment videos also get a difficulty suffix. Example: "Press Ups",
     * instructor 1, level 4, not initial assessment gives "press_ups_male_intermediate".
     */
    private static String formatVideoName(String exerciseName, boolean isVideoForAssessment){
        String lowerCaseName = exerciseName.replaceAll(" ", "_").toLowerCase(Locale.UK);
        String gender = (Preferences.getInstructor() == 1 ? "_male" : "_female");
        lowerCaseName += gender;

        //Add Var name only if a video is used for assessment
        if (isVideoForAssessment){
            // The initial assessment always uses the intermediate variant, whatever the stored
            // level.
            if (Preferences.isInitialAssessment()) {
                lowerCaseName += "_intermediate";
            } else {
                int currentLevel = Preferences.getLevel();
                // Levels below 3 map to beginner, levels 3 to 6 to intermediate, and 7 and above
                // to elite.
                if (currentLevel < 3) {
                    lowerCaseName += "_beginner";
                } else if (currentLevel < 7) {
                    lowerCaseName += "_intermediate";
                } else {
                    lowerCaseName += "_elite";
                }
            }
        }
        return lowerCaseName;
    }

    /**
     * Same title scheme as formatVideoName, except that assessment videos always take the
     * intermediate suffix, whatever the level.
     */
    private static String formatVideoForChallenge(String exerciseName, boolean isVideoForAssessment){
        String lowerCaseName = exerciseName.replaceAll(" ", "_").toLowerCase(Locale.UK);
        String gender = (Preferences.getInstructor() == 1 ? "_male" : "_female");
        lowerCaseName += gender;

        //Add Var name only if a video is used for assessment
        if (isVideoForAssessment){
            lowerCaseName += "_intermediate";
        }
        return lowerCaseName;
    }

    /**
     * Looks up the first video_manager row whose exercise_title equals the derived title, with any
     * voice, and wraps it in an Exercise. Returns null when no row matches.
     */
    public static Exercise getVideoExercise(Context context, String exerciseName, boolean isVideoForAssessment) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Exercise e = null;

        // names containing '_' are already mapped to a video title
        String title = !exerciseName.contains("_") ? formatVideoName(exerciseName, isVideoForAssessment) : exerciseName;
        Cursor mainCursor = mainDatabase.rawQuery(
                "SELECT * " +
                " FROM video_manager " +
                " WHERE video_manager.exercise_title =? ", new String[]{title});

        if (mainCursor.moveToNext()) {
            e = new Exercise(mainCursor);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return e;
    }

    /**
     * Same lookup as getVideoExercise, but derives titles with the challenge naming rule.
     */
    public static Exercise getVideoExerciseForChallenge(Context context, String exerciseName, boolean isVideoForAssessment) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Exercise e = null;

        // names containing '_' are already mapped to a video title
        String title = !exerciseName.contains("_") ? formatVideoForChallenge(exerciseName, isVideoForAssessment) : exerciseName;
        Cursor mainCursor = mainDatabase.rawQuery(
                "SELECT * " +
                " FROM video_manager " +
                " WHERE video_manager.exercise_title =? ", new String[]{title});

        if (mainCursor.moveToNext()) {
            e = new Exercise(mainCursor);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return e;
    }

    /**
     * Returns the shortest practice duration, skipping rows whose duration is -1, or -1 when no
     * such row exists. try-with-resources closes the cursor, but the passed-in database stays
     * open.
     */
    public static long getAssessmentPracticePersonalBest(SQLiteDatabase database) {
        String practiceDurationColumn = "practice_duration";
        String query = "SELECT * " +
                "FROM assessment_practice_result " +
                "WHERE " + practiceDurationColumn + " != -1 " +
                "ORDER BY " + practiceDurationColumn + " ASC " +
                "LIMIT 1;";

        try (Cursor cursor = database.rawQuery(query, null)) {
            if (!cursor.moveToNext()) {
                return -1;
            }
            return cursor.getLong(cursor.getColumnIndex(practiceDurationColumn));
        }
    }

    /**
     * Averages practice_duration over the numberOfActivities most recently completed practices,
     * skipping rows whose completed date is -1. AVG of no rows is NULL, which IFNULL turns into
     * -1. The average is read back as a long.
     */
    public static long getAssessmentPracticeAverage(SQLiteDatabase database, int numberOfActivities) {
        String query = "SELECT IFNULL(AVG(practice_duration), -1) AS average FROM " +
                "(SELECT practice_duration FROM assessment_practice_result WHERE practice_completed_date != -1 " +
                "ORDER BY practice_completed_date DESC LIMIT " + numberOfActivities + ");";

        try (Cursor cursor = database.rawQuery(query, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Returns up to numberOfPractices practice results, newest completed first. Unlike the other
     * list methods, it gives an empty list, not null, when the table has no rows.
     */
    public static List<AssessmentPracticeHistoryData.Result> getLatestAssessmentPractices(SQLiteDatabase database, int numberOfPractices) {
        String query = "SELECT * FROM assessment_practice_result ORDER BY practice_completed_date DESC LIMIT " + numberOfPractices;
        List<AssessmentPracticeHistoryData.Result> results = new ArrayList<>();

        try (Cursor cursor = database.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                results.add(new AssessmentPracticeHistoryData.Result(
                        cursor.getLong(cursor.getColumnIndex("practice_started_date")),
                        cursor.getLong(cursor.getColumnIndex("practice_completed_date")),
                        cursor.getInt(cursor.getColumnIndex("practice_duration"))));
            }
        }
        return results;
    }

    /**
     * Returns the newest timestamp across exercise events and completed practices. Each side
     * returns one MAX row; an empty table gives NULL, which the outer MAX ignores. Example: 500
     * and 700 give 700. When both tables are empty, the result is -1.
     */
    public static long getLastActivityTimestamp(SQLiteDatabase database) {
        String lastActivity = "SELECT IFNULL(MAX(timestamp), -1) AS result FROM (" +
                "SELECT MAX(timestamp) AS timestamp FROM exercise_events " +
                "UNION " +
                "SELECT MAX(practice_completed_date) AS timestamp FROM assessment_practice_result" +
                ");";

        try (Cursor cursor = database.rawQuery(lastActivity, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Saves one practice run and reports whether the insert succeeded. The completed date is the
     * start plus the duration: start 1000 and duration 250 store 1250. A failed insert throws
     * SQLException, which is logged and turns into false. The database is closed by
     * try-with-resources in both cases.
     */
    public static boolean storePracticeAssessmentRun(Context context, long startedDate, long practiceDuration) {
        boolean wasSaved;
        try {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
            try (SQLiteDatabase database = helper.getReadableDatabase()) {
                ContentValues values = new ContentValues();
                values.put("practice_started_date", startedDate);
                values.put("practice_completed_date", startedDate + practiceDuration);
                values.put("practice_duration", practiceDuration);
                database.insertOrThrow("assessment_practice_result", null, values);
                wasSaved = true;
            }
        } catch (SQLException exception) {
            wasSaved = false;
            Timber.e(exception, "[DB] Failed to store practice assessment");
        }
        return wasSaved;
    }

    /**
     * Counts how many distinct exercise levels have at least one event in the given session. The
     * inner query makes one row per exercise_level_id, so its extra columns do not affect the
     * count.
     */
    public static int attemptedExerciseBySessionId(Context context, int sessionId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        String query = String.format(Locale.US, "SELECT count(DISTINCT exercise_level_id) " +
                "FROM (SELECT id,timestamp,exercise_level_id,units_done,MAX(percent_done) percentage_sum,session_id " +
                "FROM exercise_events " +
                "WHERE session_id = %d " +
                "GROUP BY exercise_level_id)"
                , sessionId);

        Cursor c = mainDatabase.rawQuery(query, null);
        int exerciseAttempted = 0;
        if (c.moveToFirst()) {
            exerciseAttempted = c.getInt(0);
        }
        c.close();
        mainDatabase.close();
        return exerciseAttempted;
    }

    /**
     * Like getVideoExercise, but also requires exercise_gender_voice to equal the current
     * instructor value, so only the matching voice's video is returned.
     */
    public static Exercise getVideoExerciseByInstructor(Context context, String name, boolean isVideoForAssessment) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Exercise e = null;

        // names containing '_' are already mapped to a video title
        String title = !name.contains("_") ? formatVideoName(name, isVideoForAssessment) : name;
        Cursor mainCursor = mainDatabase.rawQuery(
                "SELECT * " +
                        " FROM video_manager " +
                        " WHERE video_manager.exercise_title =? " +
                        " AND video_manager.exercise_gender_voice = ? ",
                new String[]{title, String.valueOf(Preferences.getInstructor())});

        if (mainCursor.moveToNext()) {
            e = new Exercise(mainCursor);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return e;
    }

    /**
     * Lists every video of one exercise type in the current instructor's voice. Returns null, not
     * an empty list, when no row matches.
     */
    public static List<Exercise> getVideosExerciseForType(Context context, int exerciseTypeId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        List<Exercise> e = null;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(
                        "SELECT * " +
                                " FROM video_manager " +
                                " WHERE video_manager.exercise_type ='%s' " +
                                " AND video_manager.exercise_gender_voice = '%s' ", exerciseTypeId,
                        Preferences.getInstructor()), null);

        while (mainCursor.moveToNext()) {
            if (e == null) {
                e = new ArrayList<>();
            }
            e.add(new Exercise(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return e;
    }

    /**
     * Lists every video of one exercise type marked as downloaded, for any voice. Returns null
     * when none are marked.
     */
    public static List<Exercise> getDownloadedVideos(Context context, int exerciseTypeId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        List<Exercise> e = null;

        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(
                        "SELECT * " +
                                " FROM video_manager " +
                                " WHERE video_manager.exercise_type ='%s' " +
                                " AND video_manager.exercise_downloaded = '%s' ", exerciseTypeId,
                        1), null);

        while (mainCursor.moveToNext()) {
            if (e == null) {
                e = new ArrayList<>();
            }
            e.add(new Exercise(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();

        return e;
    }

    /**
     * Sets the downloaded flag on every row with this title, whatever its voice. Only a value of 0
     * combined with a real type (not -1) also deletes the cached file, using the same path scheme
     * as findFilePath. A type of -1 updates the table without touching files.
     */
    public static void setVideoExerciseDownloaded(Context context, String exerciseTitle, int downloadedValue, int exerciseType) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("exercise_downloaded", downloadedValue);
        mainDatabase.update("video_manager", values, "exercise_title = ?", new String[]{exerciseTitle});
        mainDatabaseOpenHelper.close();
        if (downloadedValue == 0 && exerciseType != -1) {
            String fileName = exerciseTitle + ".mp4";
            String filePath = "Download/ArmyFit/" + exerciseType + "/" + fileName;
            File file = new File(context.getExternalCacheDir(), filePath);
            file.delete();
        }
    }

    public static void deleteAllVideoInCategories(Context context, int exerciseType, int downloadedValue) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("exercise_downloaded", downloadedValue);
        // The flag change covers only this type in the current instructor's voice, while the file
        // removal below clears the whole type directory.
        mainDatabase.update("video_manager", values, "exercise_type = ? AND "
                + "exercise_gender_voice = ? ", new String[]{String.valueOf(exerciseType), String.valueOf(Preferences.getInstructor())});
        mainDatabaseOpenHelper.close();

        File mediaStorageDir = new File(context.getExternalCacheDir(), "Download/ArmyFit/" + exerciseType);
        if (mediaStorageDir.isDirectory()) {
            String[] children = mediaStorageDir.list();
            // Files are deleted first because File.delete removes a directory only when it is
            // empty.
            for (String child : children) {
                new File(mediaStorageDir, child).delete();
            }
            mediaStorageDir.delete();
        }
    }

    /**
     * Deletes all rows of the given table
     *
     * @param table_name from the database
     */
    public static void clearTable(Context context, String table_name) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        mainDatabase.execSQL(String.format(Locale.getDefault(), "DELETE FROM %s", table_name));
        mainDatabase.close();
    }

    //check which exercise are present in the download dir and also from the active user set which are downloaded
    public static void checkInternalStorageAndUpdateVideoManager(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();

        File publicRootPath =
                new File(String.format(
                        Locale.getDefault(), "%s/Download/%s",
                        context.getExternalCacheDir(), "ArmyFit"));

        //Mark all exercises as undownloaded
        ContentValues values = new ContentValues();
        // The reset must come before the scan, so that videos whose files are gone end up at 0
        // instead of keeping a stale 1.
        values.put("exercise_downloaded", 0);
        mainDatabase.update("video_manager", values, null, null);

        //Loop through all downloaded files and mark mapped ones
        if (publicRootPath.exists() && publicRootPath.isDirectory()) {
            for (final String parentChild : safeStringArray(publicRootPath.list())) {
                final File categoryCheck = new File(publicRootPath, parentChild);
                if (categoryCheck.exists() && categoryCheck.isDirectory()) {
                    for (final String child : safeStringArray(categoryCheck.list())) {
                        final File childCheck = new File(categoryCheck, child);
                        values = new ContentValues();
                        values.put("exercise_downloaded", 1);
                        mainDatabase.update("video_manager", values,
                                "exercise_title = ? AND exercise_gender_voice = ? ",
                                new String[]{childCheck.getName().substring(0, childCheck.getName().lastIndexOf(".")), String.valueOf(Preferences.getInstructor())});
                    }
                }
            }
        }
        mainDatabaseOpenHelper.close();
    }

    /**
     * File.list returns null when the path is not a readable directory; this turns that into an
     * empty array so the loops above simply skip it.
     */
    private static String[] safeStringArray(String data[]) {
        if (data != null) {
            return data;
        }
        return new String[0];
    }

    /**
     * Returns units_done of the challenge's most recent event by timestamp, or 0 when the
     * challenge has no events.
     */
    public static int getLastChallengeUnitsDone(Context context, String challengeName) {
        int unitsDone = 0;

        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);

        String query =
                "SELECT ce.units_done " +
                        " FROM challenge_events ce " +
                        " INNER JOIN challenges c ON c.id=ce.challenge_id " +
                        " WHERE UPPER(c.name)=? " +
                        " ORDER BY ce.timestamp DESC ";

        Cursor mainCursor = mainDatabaseOpenHelper.getReadableDatabase().rawQuery(query,
                new String[]{challengeName.toUpperCase(Locale.UK)});

        if (mainCursor.moveToNext()) {
            unitsDone = mainCursor.getInt(0);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return unitsDone;
    }

    /**
     * Inserts a new assessment_result row holding only its start timestamp.
     * getLatestAssessmentTimeStamp and getLatestAssessmentId read the maximum of these columns.
     */
    public static void generateAssessmentResultRow(Context context, long startingTimeStamp) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("assessment_start_timestamp", startingTimeStamp);
        mainDatabase.insertOrThrow("assessment_result", null, values);
        mainDatabase.close();
    }

    public static int getLatestAssessmentId(Context context) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mCursor;
        // MAX(id) on an empty table yields a single NULL row, which the check below turns into 0.
        mCursor = mainDatabase.rawQuery(String.format("SELECT MAX(id) " +
                " FROM %s ", "assessment_result"), null);
        mCursor.moveToFirst();
        int maxId = 0;
        if (mCursor.getInt(0) > 0) {
            maxId = mCursor.getInt(0);
        }
        mCursor.close();
        mainDatabaseOpenHelper.close();
        return maxId;
    }

    /**
     * Returns every stored result for one exercise, ordered by assessment id in ascending order,
     * or null when there are none.
     */
    public static List<GraphLoadedEvent> getAssessmentResultByExerciseType(Context context, int exerciseId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mainCursor;
        List<GraphLoadedEvent> resultList = null;
        mainCursor = mainDatabase.rawQuery(
                String.format("SELECT * " +
                                " FROM %s " +
                                " WHERE assessment_exercise_result.assessment_exercise_id ='%s' " +
                                " ORDER BY assessment_exercise_result.assessment_id ASC",
                        "assessment_exercise_result", exerciseId), null);
        while (mainCursor.moveToNext()) {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            resultList.add(new GraphLoadedEvent(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return resultList;
    }

    public static GraphLoadedEvent getAssessmentResultByExerciseTypeAndAssessmentId(Context context, int exerciseId, int assessmentId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mainCursor;
        GraphLoadedEvent result = null;
        mainCursor = mainDatabase.rawQuery(
                String.format("SELECT * " +
                                " FROM %s " +
                                " WHERE assessment_exercise_result.assessment_exercise_id ='%s' " +
                                " AND assessment_exercise_result.assessment_id = '%s'"
                        , "assessment_exercise_result", exerciseId, assessmentId), null);
        // When several rows share the same exercise and assessment id, the loop leaves the last
        // row read in result.
        while (mainCursor.moveToNext()) {
            result = new GraphLoadedEvent(mainCursor);
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return result;
    }

    /**
     * Counts every result row stored for the assessment, with repeated exercises counted each
     * time.
     */
    public static int getCountOfCompletedExercisesByAssessmentId(Context context, int latestAssessmentId) {
        int sizeOfList;
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mainCursor;
        mainCursor = mainDatabase.rawQuery(String.format("SELECT * " +
                        " FROM %s " +
                        " WHERE assessment_exercise_result.assessment_id ='%s' "
                , "assessment_exercise_result", latestAssessmentId), null);
        sizeOfList = mainCursor.getCount();
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return sizeOfList;
    }

    /**
     * Same rows as getCountOfCompletedExercisesByAssessmentId, returned as GraphLoadedEvent
     * objects, or null when none exist.
     */
    public static List<GraphLoadedEvent> getCompletedListExercisesByAssessmentId(Context context, int latestAssessmentId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mainCursor;
        List<GraphLoadedEvent> resultList = null;
        mainCursor = mainDatabase.rawQuery(
                String.format("SELECT * " +
                                " FROM %s " +
                                " WHERE assessment_exercise_result.assessment_id ='%s' "
                        , "assessment_exercise_result", latestAssessmentId), null);
        while (mainCursor.moveToNext()) {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            resultList.add(new GraphLoadedEvent(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return resultList;
    }

    public static List<AssessmentExercise> getCompletedExercisesByAssessmentId(Context context, int latestAssessmentId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        Cursor mainCursor;
        List<AssessmentExercise> resultList = null;
        // The WHERE clause supplies the join condition, pairing each result row with its exercise
        // name, and AssessmentExercise is built from those two columns.
        String query = "SELECT aer.assessment_exercise_results,e.name "
                + " FROM assessment_exercise_result aer "
                + " INNER JOIN exercises e "
                + "WHERE e.id = aer.assessment_exercise_id AND aer.assessment_id = "
                + "'%s' ";
        query = String.format(query, latestAssessmentId);
        mainCursor = mainDatabase.rawQuery(query, null);
        while (mainCursor.moveToNext()) {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            resultList.add(new AssessmentExercise(mainCursor));
        }
        mainCursor.close();
        mainDatabaseOpenHelper.close();
        return resultList;
    }

    /**
     * Returns the name of the exercise with this id, or null when no exercise has that id.
     */
    public static String getExerciseNameById(Context context, int exerciseId) {
        DatabaseOpenHelper mainDatabaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase mainDatabase = mainDatabaseOpenHelper.getReadableDatabase();
        String exerciseName = null;
        Cursor mainCursor = mainDatabase.rawQuery(
                String.format(Locale.US, "SELECT name " +
                        " FROM %s " +
                        " WHERE exercises.id = %d", "exercises", exerciseId), null);
        if (mainCursor != null && mainCursor.getCount() != 0) {
            mainCursor.moveToFirst();
            exerciseName = mainCursor.getString(mainCursor.getColumnIndexOrThrow("name"));
        }
        if (mainCursor != null) {
            mainCursor.close();
        }
        mainDatabase.close();
        return exerciseName;
    }

}
