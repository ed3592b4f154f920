/*
 * Holds two lists of exercises, one for the male voice and one for the female voice, each null
 * until assigned.
 */
package com.garnevik.armyfit.backend.videomanager;

import java.util.ArrayList;

public class GenderExercise {
    public ArrayList<Exercise> male;
    public ArrayList<Exercise> female;

    public GenderExercise() {
    }

    @Override
    public String toString() {
        return "GenderExercise{" +
                "male=" + male +
                ", female=" + female +
                '}';
    }
}
