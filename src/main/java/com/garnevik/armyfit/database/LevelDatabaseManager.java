/*
 * Gives a level's completion percent. Levels below the stored current level count as 100 and
 * levels above it as 0. The current level gets the integer mean of its muscular (1) and cardio (2)
 * percents, so 75 and 50 give 62.
 */
package com.garnevik.armyfit.database;

import android.content.Context;

import com.garnevik.armyfit.Preferences;

public class LevelDatabaseManager {
    private final Context context;

    public LevelDatabaseManager (Context context) {
        this.context = context;
    }

    public int getLevelPercentDone(int level) {
        if (level < Preferences.getLevel()) return 100;
        else if (level > Preferences.getLevel()) return 0;
        int musPer = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(context, level,1);
        int cardioPer = DatabaseQuerier.getLevelPercentNewLogicByExerciseType(context, level,2);
        return (musPer+cardioPer)/2;
    }
}
