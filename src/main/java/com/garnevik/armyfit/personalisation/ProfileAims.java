/*
 * Int codes 0 to 2 for the profile aim; ProfileObjectHelper treats any aim other than the first
 * two as general fitness.
 */
package com.garnevik.armyfit.personalisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ProfileAims {

    public static final int PREPARATION_FOR_START_DATE = 0;
    public static final int TRAINING_FOR_ARMY_ASSESSMENT = 1;
    public static final int GENERAL_FITNESS = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Aims{
    }

}
