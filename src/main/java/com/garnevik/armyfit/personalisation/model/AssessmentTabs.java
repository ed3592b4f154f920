/*
 * Defines the assessment tab labels and maps each one to the numeric exercise type id used
 * elsewhere: squat 5, sit-up 4, press-up 3 and cardio 1. GraphLoadedEvent performs the reverse
 * mapping from id to label.
 */
package com.garnevik.armyfit.personalisation.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AssessmentTabs {

    public final static String UNKNOWN = "UNKNOWN";

    public final static String SQUATS = "SQUAT";
    public final static String SIT_UP = "SIT UP";
    public final static String PRESS_UP = "PRESS UP";
    public final static String CARDIO = "CARDIO";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabName{}

    /**
     * A switch on a String throws NullPointerException for a null label. UNKNOWN and any unmatched
     * label map to 0.
     */
    public static int getExerciseTypeFromName(@TabName String tabSelected) {
        switch (tabSelected) {
            case SQUATS:
                return 5;
            case SIT_UP:
                return 4;
            case PRESS_UP:
                return 3;
            case CARDIO:
                return 1;
            default:
                return 0;
        }
    }
}
