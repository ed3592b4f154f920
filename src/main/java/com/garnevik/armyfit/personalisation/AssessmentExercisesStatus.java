/*
 * Int codes for the screens an assessment exercise can be showing, plus a marker annotation kept
 * only in source and an abstract getter through which a subclass reports its current screen code.
 */
package com.garnevik.armyfit.personalisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AssessmentExercisesStatus {

    public static final int SHOW_INSTRUCTIONS = 1;
    public static final int SHOW_EXERCISE = 2;
    public static final int SHOW_STRENGTH_RESULT_SCREEN = 3;
    public static final int SHOW_STRENGTH_COMPLETED_RESULT_SCREEN = 4;
    public static final int SHOW_CARDIO_INTRO_WITH_VIDEO = 5;
    public static final int SHOW_STRENGTH_INTRO_SCREEN = 6;
    public static final int SHOW_CARDIO_RESULT_SCREEN = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExerciseStatus {
    }

    public abstract int getExerciseStatus();

}
