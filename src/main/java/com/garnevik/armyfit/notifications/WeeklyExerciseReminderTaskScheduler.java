/*
 * Schedules the reminder every seven days, starting at the next Monday 19:00 in the device's time
 * zone.
 */
package com.garnevik.armyfit.notifications;

import androidx.core.util.Pair;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.TemporalAdjusters;

import timber.log.Timber;

public class WeeklyExerciseReminderTaskScheduler implements TaskScheduler {

    public WeeklyExerciseReminderTaskScheduler() {
        Timber.d("[WORKER] Using RELEASE WeeklyExerciseReminderTaskScheduler");
    }

    @Override
    public Pair<Long, TimeUnit> getInitialDelay() {
        ZonedDateTime now = ZonedDateTime.now();
        // Only the hour and minute are set, so the current seconds carry over.
        ZonedDateTime nextMonday = now.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).withHour(19).withMinute(0);
        // Past 19:00 on a Monday, the next one is a week on.
        if (nextMonday.isBefore(now)) nextMonday = nextMonday.plusWeeks(1);
        // The delay is truncated to whole minutes: from Wednesday 10:00 it is 7740, and from
        // Monday 20:00 it is 10020.
        Duration duration = Duration.between(now, nextMonday);
        return new Pair<>(duration.toMinutes(), TimeUnit.MINUTES);
    }

    @Override
    public Pair<Long, TimeUnit> getInterval() {
        return new Pair<>(7L, TimeUnit.DAYS);
    }
}
