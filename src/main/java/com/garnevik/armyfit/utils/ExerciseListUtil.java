/*
 * Wraps a list of exercises to report how many are complete and how many exist, treating a null
 * list as empty.
 */
package com.garnevik.armyfit.utils;

import com.garnevik.armyfit.adapters.ExerciseListAdapter.Exercise;

import java.util.List;

public class ExerciseListUtil {
    private final List<Exercise> exercises;

    public ExerciseListUtil(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public int getCompleted() {

        if (exercises == null || exercises.size() == 0){
            return 0;
        }

        int completed = 0;

        for (Exercise e : exercises) {
            // Only exactly 100 counts, so 99 or any value above 100 is not completed.
            if (e.mPercentDone == 100){
                completed++;
            }
        }

        return completed;
    }

    public int getTotal() {

        if (exercises != null) {
            return exercises.size();
        }
        return 0;
    }
}
