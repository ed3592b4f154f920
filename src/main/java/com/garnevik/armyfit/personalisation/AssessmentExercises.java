/*
 * Int codes for the assessment exercises, with a marker annotation kept only in source and dropped
 * from compiled classes.
 */
package com.garnevik.armyfit.personalisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AssessmentExercises {

    public static final int CARDIO = 1;
    public static final int PRESS_UP = 3;
    public static final int SIT_UP = 4;
    public static final int SQUAT = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Exercises {
    }
}
