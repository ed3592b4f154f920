/*
 * Defines the logging calls every event tracker must offer, plus the names and values those events
 * use. FirebaseEventTracker sends each call as an EventName event with parameters keyed by the
 * nested *Fields constants. The interface-level strings are ready-made argument values. The
 * source-retained annotations label which kind of value a parameter takes. Nested classes and
 * fields in an interface are implicitly public and static, so implementors reach them by simple
 * name.
 */
package com.garnevik.armyfit.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IEventTracker {

    /**
     * Dotted keys such as "app.assessment.type" in the IAdobeProperties naming scheme; the
     * Firebase tracker uses the short *Fields names instead.
     */
    class AppEvents {
        public static final String DAILY_ACTIVITY_TYPE = "app.activity.type";

        public static final String ASSESSMENT_TYPE = "app.assessment.type";
        public static final String ASSESSMENT_STATE = "app.practice.state";
        public static final String ASSESSMENT_TIME = "app.practice.time";
        public static final String ASSESSMENT_SHARE_SCREEN = "app.practice.shareScreen";
        public static final String ASSESSMENT_DESTINATION = "app.assessment.destination";

        public static final String EXERCISE_TYPE = "app.event.exerciseType";
        public static final String EXERCISE_NAME = "app.event.exerciseName";
        public static final String EXERCISE_WEEK = "app.event.exerciseWeek";

        public static final String USER_LEVEL_CHANGE_REASON = "app.event.userLevelChangeReason";
        public static final String USER_LEVEL = "app.event.userLevel";

        public static final String EMAIL_EVENT = "app.event.emailEvent";

        public static final String LOCAL_PUSH_TYPE = "app.push.type";

        public static final String SESSION_TYPE = "app.session.type";

    }

    /**
     * LEVEL and WEEK are written with putInt and NAME and TYPE with putString, so each key keeps
     * one value type across events.
     */
    class ExerciseFields {
        public static final String LEVEL = "level";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String WEEK = "week";
    }

    /**
     * Plain-word keys used by the practice and run events; TYPE is also used for daily activity.
     */
    class AssessmentFields {
        public static final String STATE = "state";
        public static final String TIME = "time";
        public static final String TYPE = "type";
        public static final String DESTINATION = "destination";
        public static final String SHARE_SCREEN = "shareScreen";
    }

    class PushFields {
        public static final String PUSH_TYPE = "pushType";
    }

    /**
     * "type" equals AssessmentFields.TYPE and ExerciseFields.TYPE, so all these events report
     * their kind under one parameter name.
     */
    class SessionFields {
        public static final String SESSION_TYPE = "type";
    }

    class UserEmailFields {
        public static final String EMAIL = "emailEvent";
    }

    /**
     * LEVEL is "level", as in ExerciseFields, so level-change and exercise events share that
     * parameter name.
     */
    class UserLevelFields {
        public static final String REASON = "reason";
        public static final String LEVEL = "level";
    }

    /**
     * Firebase accepts only letters, digits and underscores in event names, starting with a
     * letter; every name here keeps to that.
     */
    class EventName {
        public static final String USER_COMPLETED_ASSESSMENT_RUN = "user_completed_test";
        public static final String USER_STARTED_ASSESSMENT_RUN = "user_started_test";
        public static final String ASSESSMENT_PRACTICE_COMPLETED = "practice_assessment_completed";
        public static final String ASSESSMENT_PRACTICE_CANCELLED = "practice_assessment_cancelled";
        public static final String ASSESSMENT_PRACTICE_STARTED = "practice_assessment_started";
        public static final String ASSESSMENT_PRACTICE_SHARED = "practice_assessment_shared";
        public static final String EXERCISE_STARTED = "exercise_started";
        public static final String EXERCISE_COMPLETED = "exercise_completed";
        public static final String ASSESSMENT_LINK_CLICKED = "assessment_link_clicked";
        public static final String USER_STARTED_ACTIVITY = "user_start_activity";
        public static final String USER_EMAIL_CHANGED = "user_add_email";
        public static final String USER_STARTED_SESSION = "user_started_session";
        public static final String USER_COMPLETED_SESSION = "user_completed_session";
        public static final String LOCAL_PUSH_TRIGGERED = "local_push_triggered";
        public static final String LOCAL_PUSH_TAPPED = "local_push_tapped";
        public static final String USER_LEVEL_UP = "user_levelled_up";
        public static final String USER_LEVEL_DOWN = "user_levelled_down";
    }

    /**
     * Implicitly public static final, so these labels are compile-time constants visible to
     * implementors by simple name.
     */
    String ASSESSMENT_LINK_1 = "Link 1";
    String ASSESSMENT_LINK_2 = "Link 2";
    String ASSESSMENT_LINK_3 = "Link 3";
    String ASSESSMENT_LINK_4 = "Link 4";
    String ASSESSMENT_LINK_CONTACT = "Contact Recruiter";

    String PRACTICE_STATE_WARMUP = "Warmup";
    String PRACTICE_STATE_DURING_RUN = "During Run";

    String PRACTICE_SCREEN_POST_RUN = "Post Run";
    String PRACTICE_SCREEN_HISTORY = "History Screen";

    String EXERCISE_TYPE_CARDIO = "Cardio";
    String EXERCISE_TYPE_MUSCULAR = "Muscular";

    String LOCAL_PUSH_ENFORCEMENT = "Schedule Reinforcement";
    String LOCAL_PUSH_ENGAGEMENT = "Schedule Re-engagement";

    /**
     * The log methods copy string arguments straight into the Bundle, so these labels reach
     * Firebase exactly as spelled.
     */
    String CHANGE_REASON_MANUAL = "Manual";
    String CHANGE_REASON_ASSESSMENT = "Assessment";
    String CHANGE_REASON_EXERCISE = "Exercise";

    /**
     * Lowercase, unlike the capitalised labels above: "cardio" here but "Cardio" in
     * EXERCISE_TYPE_CARDIO, so the two groups never produce equal strings.
     */
    String DAILY_ACTIVITY_ASSESSMENT = "assessment";
    String DAILY_ACTIVITY_PRACTICE = "practice";
    String DAILY_ACTIVITY_CARDIO = "cardio";
    String DAILY_ACTIVITY_MUSCULAR = "muscular";

    String USER_EMAIL_STATE_ADDED = "added";
    String USER_EMAIL_STATE_UPDATED = "updated";
    String USER_EMAIL_STATE_DELETED = "deleted";

    /**
     * No arguments, so the Firebase implementation sends this event with a null bundle.
     */
    void logAssessmentPracticeStarted();

    /**
     * time is an int and the interface fixes no unit.
     */
    void logAssessmentPracticeCompleted(int time);

    void logAssessmentPracticeCancelled(@AssessmentPracticeState String state);

    /**
     * Takes the same four arguments as logExerciseCompleted, so a start and its completion can be
     * matched on level, name, type and week.
     */
    void logExerciseStarted(@UserLevel int level, String name, @ExerciseType String type, @TrainingDays int week);

    void logExerciseCompleted(@UserLevel int level, String name, @ExerciseType String type, @TrainingDays int week);

    void logExerciseSessionStarted(@ExerciseSessionType String sessionType);

    void logExerciseSessionCompleted(@ExerciseSessionType String sessionType);

    void logAssessmentRunStarted(@AssessmentRunType String assessmentRunType);

    void logAssessmentRunCompleted(@AssessmentRunType String assessmentRunType);

    void logAssessmentPracticeShared(@AssessmentPracticeScreen String screen);

    void logLocalPushTriggered(@LocalPushType String pushType);

    void logLocalPushTapped(@LocalPushType String pushType);

    void logUserLevelDown(@UserLevel int newUserLevel, @LevelChangeReason String reason);

    void logUserLevelUp(@UserLevel int newUserLevel, @LevelChangeReason String reason);

    void logAssessmentLinkClicked(@AssessmentLinkType String type);

    void logDailyActivity(@DailyActivityType String dailyActivityType);

    void logEmailStateChanged(@UserEmailState String email);

    /**
     * Source-retained marker annotations are dropped by the compiler and list no allowed values,
     * so they label parameters but check nothing at compile or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrainingDays {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface UserLevel {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LevelChangeReason {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ExerciseType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AssessmentLinkType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AssessmentPracticeScreen {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AssessmentPracticeState {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LocalPushType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface DailyActivityType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface UserEmailState {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ExerciseSessionType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AssessmentRunType {

    }

}
