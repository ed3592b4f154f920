/*
 * Int codes for the personalisation stages, numbered 0 to 6: TC, onboarding, profile settings,
 * muscular test, cardio test, training-day setup and home, with a source-only marker annotation.
 */
package com.garnevik.armyfit.personalisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PersonalisationStatusHelper {

    public static final int TC = 0;
    public static final int HOME = 6;
    public static final int ON_BOARDING = 1;
    public static final int PROFILE_SETTINGS = 2;
    public static final int MUSCULAR_TEST = 3;
    public static final int CARDIO_TEST = 4;
    public static final int TRAINING_DAYS_SETUP = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PersonalisationStatus {
    }

}
