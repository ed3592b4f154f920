/*
 * Keeps at most one pending personal best in static fields shared by the whole process.
 * checkPersonalBest records the exercise name and units when DatabaseQuerier reports the last
 * exercise as a personal best, and a later record overwrites the earlier one.
 * clearPendingPersonalBest nulls only the name, so isPersonalBestPending turns false while
 * getPendingPersonalBestUnitsDone still returns the old units.
 */
package com.garnevik.armyfit.database;

import android.content.Context;

public class PersonalBestManager {
    private static String mPendingPersonalBestExerciseName;
    private static int mPendingPersonalBestUnitsDone;

    public static void checkPersonalBest(Context context, String exerciseName, int unitsDone) {
        if (DatabaseQuerier.wasLastExercisePersonalBest(context, exerciseName)) {
            mPendingPersonalBestExerciseName = exerciseName;
            mPendingPersonalBestUnitsDone = unitsDone;
        }
    }

    public static void clearPendingPersonalBest() {
        mPendingPersonalBestExerciseName = null;
    }

    public static String getPendingPersonalBestExerciseName() {
        return mPendingPersonalBestExerciseName;
    }

    public static int getPendingPersonalBestUnitsDone() {
        return mPendingPersonalBestUnitsDone;
    }

    public static boolean isPersonalBestPending() {
        return mPendingPersonalBestExerciseName != null;
    }
}
