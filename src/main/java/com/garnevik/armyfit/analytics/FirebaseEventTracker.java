/*
 * Sends the app's analytics events to Firebase Analytics. Each log method builds a new Bundle,
 * puts its arguments under parameter names from IEventTracker's field classes, and passes it to
 * logEvent with an IEventTracker.EventName constant. The nested classes resolve by simple name
 * because the class implements that interface. The only state is the FirebaseAnalytics instance
 * given at construction, and no method reads what another wrote, so calls may come in any order.
 */
package com.garnevik.armyfit.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventTracker implements IEventTracker {
    /**
     * Shared by every log method; the constructor does not check it, so a null instance makes each
     * later log call throw NullPointerException.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseEventTracker(FirebaseAnalytics firebaseAnalytics) {
        mFirebaseAnalytics = firebaseAnalytics;
    }

    /**
     * The destination goes through unchanged, so a constant such as
     * IEventTracker.ASSESSMENT_LINK_CONTACT reaches Firebase exactly as written.
     */
    public void logAssessmentLinkClicked(@AssessmentLinkType String destination) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.DESTINATION, destination);
        mFirebaseAnalytics.logEvent(EventName.ASSESSMENT_LINK_CLICKED, bundle);
    }

    public void logAssessmentPracticeCancelled(@AssessmentPracticeState String state) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.STATE, state);
        mFirebaseAnalytics.logEvent(EventName.ASSESSMENT_PRACTICE_CANCELLED, bundle);
    }

    /**
     * putInt stores time as a number rather than text; the unit is whatever the caller measures.
     */
    public void logAssessmentPracticeCompleted(int time) {
        Bundle bundle = new Bundle();
        bundle.putInt(AssessmentFields.TIME, time);
        mFirebaseAnalytics.logEvent(EventName.ASSESSMENT_PRACTICE_COMPLETED, bundle);
    }

    public void logAssessmentPracticeShared(@AssessmentPracticeScreen String shareScreen) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.SHARE_SCREEN, shareScreen);
        mFirebaseAnalytics.logEvent(EventName.ASSESSMENT_PRACTICE_SHARED, bundle);
    }

    /**
     * There are no parameters to attach, so null is passed in place of a Bundle.
     */
    public void logAssessmentPracticeStarted() {
        mFirebaseAnalytics.logEvent(EventName.ASSESSMENT_PRACTICE_STARTED, null);
    }

    /**
     * Run start and run completion both use the "type" key and differ only in event name.
     */
    public void logAssessmentRunCompleted(@AssessmentRunType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.TYPE, type);
        mFirebaseAnalytics.logEvent(EventName.USER_COMPLETED_ASSESSMENT_RUN, bundle);
    }

    public void logAssessmentRunStarted(@AssessmentRunType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.TYPE, type);
        mFirebaseAnalytics.logEvent(EventName.USER_STARTED_ASSESSMENT_RUN, bundle);
    }

    /**
     * AssessmentFields.TYPE is "type", so daily-activity events report their kind under the same
     * parameter name as run and session events.
     */
    public void logDailyActivity(@DailyActivityType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(AssessmentFields.TYPE, type);
        mFirebaseAnalytics.logEvent(EventName.USER_STARTED_ACTIVITY, bundle);
    }

    /**
     * The given string, for example IEventTracker.USER_EMAIL_STATE_ADDED ("added"), goes under the
     * "emailEvent" parameter of the user_add_email event.
     */
    public void logEmailStateChanged(@UserEmailState String emailEvent) {
        Bundle bundle = new Bundle();
        bundle.putString(UserEmailFields.EMAIL, emailEvent);
        mFirebaseAnalytics.logEvent(EventName.USER_EMAIL_CHANGED, bundle);
    }

    /**
     * logExerciseStarted builds the same four-parameter bundle, so a start and its completion can
     * be matched on level, name, type and week.
     */
    public void logExerciseCompleted(@UserLevel int level, String name, @ExerciseType String type, @TrainingDays int week) {
        Bundle bundle = new Bundle();
        bundle.putInt(ExerciseFields.LEVEL, level);
        bundle.putString(ExerciseFields.NAME, name);
        bundle.putString(ExerciseFields.TYPE, type);
        bundle.putInt(ExerciseFields.WEEK, week);
        mFirebaseAnalytics.logEvent(EventName.EXERCISE_COMPLETED, bundle);
    }

    public void logExerciseSessionCompleted(@ExerciseSessionType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(SessionFields.SESSION_TYPE, type);
        mFirebaseAnalytics.logEvent(EventName.USER_COMPLETED_SESSION, bundle);
    }

    public void logExerciseSessionStarted(@ExerciseSessionType String type) {
        Bundle bundle = new Bundle();
        bundle.putString(SessionFields.SESSION_TYPE, type);
        mFirebaseAnalytics.logEvent(EventName.USER_STARTED_SESSION, bundle);
    }

    public void logExerciseStarted(@UserLevel int level, String name, @ExerciseType String type, @TrainingDays int week) {
        Bundle bundle = new Bundle();
        bundle.putInt(ExerciseFields.LEVEL, level);
        bundle.putString(ExerciseFields.NAME, name);
        bundle.putString(ExerciseFields.TYPE, type);
        bundle.putInt(ExerciseFields.WEEK, week);
        mFirebaseAnalytics.logEvent(EventName.EXERCISE_STARTED, bundle);
    }

    public void logLocalPushTapped(@LocalPushType String pushType) {
        Bundle bundle = new Bundle();
        bundle.putString(PushFields.PUSH_TYPE, pushType);
        mFirebaseAnalytics.logEvent(EventName.LOCAL_PUSH_TAPPED, bundle);
    }

    public void logLocalPushTriggered(@LocalPushType String pushType) {
        Bundle bundle = new Bundle();
        bundle.putString(PushFields.PUSH_TYPE, pushType);
        mFirebaseAnalytics.logEvent(EventName.LOCAL_PUSH_TRIGGERED, bundle);
    }

    /**
     * The new level and the reason go under the same keys for both directions; only the event name
     * tells up from down.
     */
    public void logUserLevelDown(@UserLevel int level, @LevelChangeReason String reason) {
        Bundle bundle = new Bundle();
        bundle.putInt(UserLevelFields.LEVEL, level);
        bundle.putString(UserLevelFields.REASON, reason);
        mFirebaseAnalytics.logEvent(EventName.USER_LEVEL_DOWN, bundle);
    }

    public void logUserLevelUp(@UserLevel int level, @LevelChangeReason String reason) {
        Bundle bundle = new Bundle();
        bundle.putInt(UserLevelFields.LEVEL, level);
        bundle.putString(UserLevelFields.REASON, reason);
        mFirebaseAnalytics.logEvent(EventName.USER_LEVEL_UP, bundle);
    }

}
