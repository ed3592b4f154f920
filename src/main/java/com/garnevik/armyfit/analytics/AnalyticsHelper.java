package com.garnevik.armyfit.analytics;

import androidx.annotation.NonNull;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.exercise.Exercise;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * Utility methods for Analytics.
 */
public class AnalyticsHelper {

    private AnalyticsHelper() {
        // Throwing here also blocks creation through reflection.
        throw new AssertionError();
    }

    @NonNull
    public static String getExerciseSessionType(@NonNull Exercise.Type type) {
        // Any type other than CARDIO is reported as "muscular".
        switch (type) {
            case CARDIO:
                return "cardio";
            default:
                return "muscular";
        }
    }

    // True if the timestamp falls on an earlier day than today.
    private static boolean isTimestampInPast(long lastValidTimestamp) {
        return Instant.ofEpochMilli(lastValidTimestamp).atZone(ZoneId.systemDefault()).toLocalDate().isBefore(LocalDate.now());
    }

    /**
     * Tracks a daily activity if it hasn't already been tracked for the day.
     *
     * @param activityType The type of activity to be logged.
     */
    public static void trackDailyActivity(@NonNull String activityType) {
        long lastActivityTimestamp = Preferences.getLastTrackedActivityTime();

        // -1 means nothing has been tracked yet. Otherwise the activity is logged at most once per
        // day.
        if (lastActivityTimestamp == -1L || isTimestampInPast(lastActivityTimestamp)) {
            for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers()) {
                eventTracker.logDailyActivity(activityType);
            }
            // The time is saved only after every tracker has logged. If one throws, the time is
            // not stored and the next call tries again.
            Preferences.setLastTrackedActivityTime(System.currentTimeMillis());
        }
    }
}
