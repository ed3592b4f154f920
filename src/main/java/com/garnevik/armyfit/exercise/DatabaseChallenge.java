package com.garnevik.armyfit.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.database.AfterExerciseTipManager;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.PersonalBestManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Database methods related to performed challenge events
 */
public class DatabaseChallenge {

    /**
     * Sets the pending after-challenge tip when neither a gold nor a silver
     * medal was awarded for the challenge.
     *
     * @param context             the context
     * @param challengeLesser     challenge name, e.g. 1.2 mile run
     * @param result              the challenge result
     */
    private static void checkAfterExerciseTipConditions(Context context,
                                                        String challengeLesser,
                                                        int result) {
        // A tip is set only when neither gold nor silver was awarded. Whether bronze was awarded
        // decides which tip kind is used.
        if (!AwardManager.wasChallengeGoldMedalAwarded(context, challengeLesser) &&
            !AwardManager.wasChallengeSilverMedalAwarded(context, challengeLesser)) {
            if (!AwardManager.wasChallengeBronzeMedalAwarded(context,
                    challengeLesser)) {
                // shown is true when the preference reports the tip as not yet shown.
                boolean shown = !Preferences.wasAfterChallengeBeforeBronzeTipShowed();
                AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.CHALLENGE_BELOW_BRONZE,
                        shown, result);
            } else {
                boolean shown = !Preferences.wasAfterChallengeBeforeSilverTipShowed();
                AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.CHALLENGE_BELOW_SILVER,
                        shown, result);
            }
        }
    }

    /**
     * Stores event information in the database
     *
     * @param context       the context
     * @param challengeType type of challenge
     * @param unitsDone     units done, e.g. number of reps
     * @param metersRun     meters run, applicable to run challenge
     * @param challengeName name of challenge, e.g. 1.2 mile run
     */
    private static void storeEvent(Context context, int challengeType, int unitsDone, int metersRun, String challengeName) {
        // The timestamp is stored in milliseconds since the epoch.
        long currentTime = Calendar.getInstance().getTimeInMillis();

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        ContentValues newValues = new ContentValues();
        newValues.put("timestamp", currentTime);
        newValues.put("challenge_id", challengeType);
        newValues.put("units_done", unitsDone);
        newValues.put("meters_run", metersRun);

        // On failure this throws, so the helper is not closed and none of the later steps run.
        long id = db.insertOrThrow("challenge_events", null, newValues);
        databaseOpenHelper.close();
        Preferences.setLastExerciseEventId(id);

        // The personal best is checked against unitsDone, which holds seconds for the run and reps
        // for the other challenges.
        PersonalBestManager.checkPersonalBest(context, challengeName, unitsDone);
        tagEventChallengeCompleted(context, challengeName, challengeType);
    }

    private static void tagEventChallengeCompleted(Context context, String challengeName, int challengeType) {
    }

    /**
     * Stores information about performed max rep-based challenge
     *
     * @param context       the context
     * @param challengeName name of challenge
     * @param reps          number of reps done
     */
    public static void storeMaxEvent(Context context, String challengeName, int reps) {
        // Names containing "PRESS" in any case get challenge id 2, and all others get 3; the run
        // uses 1. Upper-casing with a fixed locale keeps the match independent of the device
        // language.
        int challengeType = challengeName.toUpperCase(Locale.UK).contains("PRESS") ? 2 : 3;
        storeEvent(context, challengeType, reps, 0, challengeName);

        AwardManager.checkAwardConditions(context, challengeName, Exercise.Type.MUSCULAR, 0, reps);

        checkAfterExerciseTipConditions(context, challengeName, reps);
    }

    /**
     * Stores information about performed 1.2 mile run
     *
     * @param context        the context
     * @param timeInSeconds  time in seconds
     * @param metersRun      number of meters runned
     */
    public static void storeRunEvent(Context context, int timeInSeconds, int metersRun) {
        final String runName = "1.2 mile run";
        // For the run, the time in seconds is stored in the units_done column.
        storeEvent(context, 1 /* run */, timeInSeconds, metersRun, runName);

        // The event is always stored, but awards and tips are checked only when at least 2000
        // meters were run.
        if (metersRun >= 2000.0) {
            AwardManager.checkAwardConditions(context, runName, Exercise.Type.CARDIO, 0, timeInSeconds);

            checkAfterExerciseTipConditions(context, runName, timeInSeconds);
        }
    }
}
