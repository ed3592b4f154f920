/*
 * Reports screen views to Firebase Analytics by calling setCurrentScreen with the given Activity
 * and a fixed IScreenTracker.ScreenName label. Firebase requires that call on the main thread, so
 * every track method must be called from it. Each method sends exactly one label, and several
 * methods share one.
 */
package com.garnevik.armyfit.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseScreenTracker implements IScreenTracker {

    /**
     * One instance serves every call; Firebase ties each screen name to the Activity passed with
     * it.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseScreenTracker(FirebaseAnalytics firebaseAnalytics) {
        mFirebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void trackAppStartUp(String currentLevel, String planDuration, String dailyTimeAvailability, int numberOfSessions, int practiceFrequency, String secondcurrentLevel, int daysBetweenAssessments) {

    }

    @Override
    public void trackCandidateAssessmentCenter(Activity activity) {
        // A null third argument means no screen-class override, so Firebase records the Activity's
        // own class as the screen class.
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.CANDIDATE_ASSESSMENT_CENTER_SCREEN, null);
    }

    @Override
    public void trackFullScheduleScreen(Activity activity, int testingMonth) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.FULL_SCHEDULE_SCREEN, null);
    }

    @Override
    public void trackLevelInformationScreen(Activity activity) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.LEVEL_INFO_SCREEN, null);
    }

    @Override
    public void trackLevelSelectionScreen(Activity activity, int level) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.LEVEL_SELECT_SCREEN, null);
    }

    @Override
    public void trackRecapScreen(Activity activity) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.RECAP_SCREEN, null);
    }

    @Override
    public void trackScheduleInformationScreen(Activity activity) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SCHEDULE_INFO_SCREEN, null);
    }

    @Override
    public void trackSettingsScreen(Activity activity, String term, String ageCategory, String frequency, int credit, int age, String dailyTime, int lapsed) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SETTING_SCREEN, null);
    }

    @Override
    public void trackSetupScreenOne(Activity activity, String screenName) {
        // trackSetupScreenOne, trackSetupScreenProfile, trackSetupScreenTwo and
        // trackSetupTrainingDays all report SETUP_SCREEN, so Firebase shows these steps as one
        // screen.
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SETUP_SCREEN, null);
    }

    @Override
    public void trackSetupScreenProfile(Activity activity, int timeAlloted, String practiceFreq) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SETUP_SCREEN, null);
    }

    @Override
    public void trackSetupScreenTwo(Activity activity, String screenName, String screenTitle) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SETUP_SCREEN, null);
    }

    @Override
    public void trackSetupTrainingDays(Activity activity, int d) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.SETUP_SCREEN, null);
    }

    @Override
    public void trackTrainScreen(Activity activity, int currentLevel, int currentWeek) {
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName.TRAIN_SCREEN, null);
    }
}
