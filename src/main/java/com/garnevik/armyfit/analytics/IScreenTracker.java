/*
 * Declares one screen-tracking call per screen and the labels those screens are reported under.
 * Most methods take the current Activity, and some add screen context such as a level, week or
 * settings values. trackAppStartUp instead takes plan and level details and no Activity.
 */
package com.garnevik.armyfit.analytics;

import android.app.Activity;

public interface IScreenTracker {

    /**
     * Display labels with spaces and capitals; FirebaseScreenTracker maps each track method to one
     * of them, and all setup steps share SETUP_SCREEN.
     */
    public static class ScreenName {
        public static final String APP_STARTUP = "App Start";
        public static final String CANDIDATE_ASSESSMENT_CENTER_SCREEN = "Candidate Assessment Center";
        public static final String FULL_SCHEDULE_SCREEN = "Full Schedule Screen";
        public static final String LEVEL_INFO_SCREEN = "Level Info Screen";
        public static final String LEVEL_SELECT_SCREEN = "Level Select Screen";
        public static final String RECAP_SCREEN = "Recap Screen";
        public static final String SCHEDULE_INFO_SCREEN = "Schedule Info Screen";
        public static final String SETTING_SCREEN = "Settings Screen";
        public static final String TRAIN_SCREEN = "Train Screen";
        public static final String SETUP_SCREEN = "Setup Screen";
    }

    /**
     * The only method without an Activity, so an implementation cannot tie this call to a screen.
     */
    void trackAppStartUp(String currentLevel,
                         String planDuration,
                         String dailyTimeAvailability,
                         int numberOfSessions,
                         int practiceFrequency,
                         String secondcurrentLevel,
                         int daysBetweenAssessments);

    void trackCandidateAssessmentCenter(Activity activity);

    void trackFullScheduleScreen(Activity activity, int testingMonth);

    void trackLevelInformationScreen(Activity activity);

    void trackLevelSelectionScreen(Activity activity, int level);

    void trackRecapScreen(Activity activity);

    void trackScheduleInformationScreen(Activity activity);

    /**
     * Each settings value is a separate argument, so adding one changes this signature and every
     * implementation.
     */
    void trackSettingsScreen(Activity activity,
                             String term,
                             String ageCategory,
                             String frequency,
                             int credit,
                             int age,
                             String dailyTime,
                             int lapsed);

    void trackSetupScreenOne(Activity activity, String screenName);

    void trackSetupScreenProfile(Activity activity, int timeAlloted, String practiceFreq);

    void trackSetupScreenTwo(Activity activity, String screenName, String screenTitle);

    void trackSetupTrainingDays(Activity activity, int d);

    void trackTrainScreen(Activity activity, int currentLevel, int currentWeek);
}
