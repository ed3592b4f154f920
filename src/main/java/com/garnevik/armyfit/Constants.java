package com.garnevik.armyfit;

/**
 == PRE-SELECT
 * 0 = Home
 * 1 = Muscular Page
 * 2 = Cardio Page
 * 3 = Challenge Started
 * 4 = Challenge New
 * 5 = Assessment Completed AND you started from schedule
 * 6 = Steady run
 * 7 = Cardio Intervals
 */

public class Constants {

    /**
     * Page selector codes 0 to 7 match the list above; each value must stay unique across the
     * whole set.
     */
    public static final int HOME = 0;
    public static final int MUSCULAR = 1;
    public static final int CARDIO = 2;
    public static final int CHALLENGE_STARTED = 3;
    public static final int CHALLENGE_NEW = 4;

    public final static int ASSESSMENT_WEEK_FREQ = 3;

    /**
     * Not final, so it is shared mutable state and starts at 0 until assigned.
     */
    public static int HOME_SETUP_DIALOG;

    public static final int ASSESSMENT_COMPLETED_STARTED_FROM_SCHEDULE = 5;

    public static final String INSTRUCTOR_DIALOG = "instructor dialog";

    public static final int CARDIO_STEADY_RUN = 6;
    public static final int CARDIO_INTERVALS = 7;
}
