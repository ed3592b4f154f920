/*
 * Sends user events to Adobe Analytics as named actions with string context data. Each public
 * method builds a fresh map, adds its own keys, and numbers are turned into decimal strings. It
 * then merges in the app-wide data from AnalyticsGlobalState and hands the map to trackAction.
 * trackAction optionally logs the event through Timber before passing it to MobileCore. The global
 * data is merged after the event's own keys, so a global key with the same name would replace the
 * event's value.
 */
package com.garnevik.armyfit.analytics;

import androidx.annotation.NonNull;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * {@link IEventTracker} that logs to Adobe Analytics.
 */
public class AdobeEventTracker implements IEventTracker {

    /**
     * Controls only the Timber log line; events reach MobileCore whatever its value.
     */
    private final boolean isDebug;

    /**
     * The no-argument form turns debug logging off.
     */
    public AdobeEventTracker() {
        this(false);
    }

    public AdobeEventTracker(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Logging comes before sending, so a debug log appears even if the MobileCore call then
     * throws.
     */
    private void trackAction(@NonNull String action, @NonNull Map<String, String> data) {
        if (isDebug) {
            Timber.d("[ANALYTICS] [ADB] Action: %s, %s", action, data);
        }
        MobileCore.trackAction(action, data);
    }

    @Override
    public void logAssessmentLinkClicked(@NonNull String assessmentDestination) {
        // A new map per call keeps event keys out of the shared global map, which is only read
        // from here.
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.assessment.destination", assessmentDestination);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("assessment-link-clicked", contextData);
    }

    @Override
    public void logAssessmentPracticeCancelled(@NonNull String state) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.practice.state", state);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("practice-assessment-cancelled", contextData);
    }

    @Override
    public void logAssessmentPracticeCompleted(int timeInSeconds) {
        Map<String, String> contextData = new HashMap<>();
        // The duration goes out as a plain decimal string, for example 95 seconds becomes "95".
        contextData.put("app.practice.time", Integer.toString(timeInSeconds));
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("practice-assessment-completed", contextData);
    }

    @Override
    public void logAssessmentPracticeShared(@NonNull String assessmentDestination) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.practice.shareScreen", assessmentDestination);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("practice-assessment-shared", contextData);
    }

    @Override
    public void logAssessmentPracticeStarted() {
        // The only event with no keys of its own, so it copies the global data into a new map
        // rather than adding to one.
        trackAction("practice-assessment-started",
                new HashMap<>(AnalyticsGlobalState.getInstance().getData()));
    }

    @Override
    public void logAssessmentRunCompleted(@NonNull String type) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.assessment.type", type);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        // The same type key and value shape as the run-started event; only the action name tells
        // them apart.
        trackAction("user-completed-test", contextData);
    }

    @Override
    public void logAssessmentRunStarted(@NonNull String type) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.assessment.type", type);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-started-test", contextData);
    }

    @Override
    public void logDailyActivity(@NonNull String activityType) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.activity.type", activityType);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        // Sends on every call; any once-per-day limit has to come from the caller.
        trackAction("user-start-activity", contextData);
    }

    @Override
    public void logEmailStateChanged(@NonNull String emailEvent) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.event.emailEvent", emailEvent);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-add-email", contextData);
    }

    @Override
    public void logExerciseCompleted(int level,
            @NonNull String exerciseName,
            @NonNull String exerciseType,
            int exerciseWeek) {

        Map<String, String> contextData = new HashMap<>();
        // Level and week go out as decimal strings, for example level 2, week 4 becomes "2" and
        // "4".
        contextData.put("app.event.userLevel", Integer.toString(level));
        contextData.put("app.event.exerciseName", exerciseName);
        contextData.put("app.event.exerciseType", exerciseType);
        contextData.put("app.event.exerciseWeek", Integer.toString(exerciseWeek));
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-completed-exercise", contextData);
    }

    @Override
    public void logExerciseSessionCompleted(@NonNull String type) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.session.type", type);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-completed-session", contextData);
    }

    @Override
    public void logExerciseSessionStarted(@NonNull String type) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.session.type", type);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-started-session", contextData);
    }

    @Override
    public void logExerciseStarted(int level,
            @NonNull String exerciseName,
            @NonNull String exerciseType,
            int exerciseWeek) {

        Map<String, String> contextData = new HashMap<>();
        // Uses the same four keys as the completed-exercise event, so reports can pair a start
        // with its completion.
        contextData.put("app.event.userLevel", Integer.toString(level));
        contextData.put("app.event.exerciseName", exerciseName);
        contextData.put("app.event.exerciseType", exerciseType);
        contextData.put("app.event.exerciseWeek", Integer.toString(exerciseWeek));
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-start-exercise", contextData);
    }

    @Override
    public void logLocalPushTapped(@NonNull String notificationType) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.push.type", notificationType);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("local-push-tapped", contextData);
    }

    @Override
    public void logLocalPushTriggered(@NonNull String notificationType) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.push.type", notificationType);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("local-push-triggered", contextData);
    }

    @Override
    public void logUserLevelDown(int level, @NonNull String reason) {
        // Level-down and level-up send identical keys; only the action name differs.
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.event.userLevel", Integer.toString(level));
        contextData.put("app.event.userLevelChangeReason", reason);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-level-down", contextData);
    }

    @Override
    public void logUserLevelUp(int level, @NonNull String reason) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("app.event.userLevel", Integer.toString(level));
        contextData.put("app.event.userLevelChangeReason", reason);
        contextData.putAll(AnalyticsGlobalState.getInstance().getData());

        trackAction("user-level-up", contextData);
    }
}
