/*
 * Lazily creates one static holder. Each getExercise call builds a new DatabaseExercise for the id
 * and stores it in the map under that id, replacing any earlier entry, then returns the new
 * object.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Exercises {

    private static Exercises mInstance;
    private final Map<Integer, Exercise> mExercises = new HashMap<>();

    private Exercises() {
    }

    public static Exercise getExercise(Context context, int id) {
        if (mInstance == null) mInstance = new Exercises();
        return mInstance.getExerciseInner(context, id);
    }

    private Exercise getExerciseInner(Context context, int id) {
        Exercise exercise = new DatabaseExercise(context, id);
        mExercises.put(id, exercise);
        return exercise;
    }

}
