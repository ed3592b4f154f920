/*
 * Runs a periodic WorkManager job that nudges the user to train, based on how long ago their last
 * activity was. setup enqueues the job once under a unique name, taking its period and first delay
 * from a TaskScheduler. Each run checks the preference switch, reads the last activity timestamp
 * from the database and posts at most one of two engagement notifications. It then logs that
 * campaign name to every event tracker. Every skip case returns success, so WorkManager does not
 * retry a run that has nothing to do.
 */
package com.garnevik.armyfit.notifications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

public class WeeklyExerciseReminderTask extends Worker {

    private static final String PERIODIC_NOTIFICATION_ID = "WeeklyExerciseReminderTask:ID";
    private static final String PERIODIC_NOTIFICATION_TAG = "WeeklyExerciseReminderTask:TAG";
    private static final String DATA_INITIAL_TIME = "WeeklyExerciseReminderTask:DATA_INITIAL_TIME";

    private final DatabaseOpenHelper databaseOpenHelper;

    public WeeklyExerciseReminderTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // doWork reads Preferences, so they are set up here in case nothing else has initialized
        // them before WorkManager builds the worker.
        if (!Preferences.areInitialized()) {
            Preferences.initialize(context);
        }

        databaseOpenHelper = new DatabaseOpenHelper(context);
    }

    public static void setup(Context context, TaskScheduler scheduler) {
        Timber.d("[WORKER] Setting up worker %s", PERIODIC_NOTIFICATION_ID);
        Pair<Long, TimeUnit> interval = scheduler.getInterval();
        Pair<Long, TimeUnit> initialDelay = scheduler.getInitialDelay();

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WeeklyExerciseReminderTask.class, interval.first,
                interval.second)
                .setInitialDelay(initialDelay.first, initialDelay.second)
                .addTag(PERIODIC_NOTIFICATION_TAG)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS);

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong(DATA_INITIAL_TIME, System.currentTimeMillis());

        PeriodicWorkRequest periodicWork = builder
                .setInputData(dataBuilder.build())
                .build();

        // KEEP leaves an already enqueued job with this name untouched, so calling setup on each
        // start does not reset the schedule, and a new interval or delay only applies once the old
        // job is gone.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(PERIODIC_NOTIFICATION_ID, ExistingPeriodicWorkPolicy.KEEP, periodicWork);
    }

    private void trackNotification(String pushCampaign) {
        ArmyFitApplication app = ArmyFitApplication.getInstance();
        for (IEventTracker tracker : app.getEventTrackers()) {
            // The campaign name is the same string used as the push type in the tap intent.
            tracker.logLocalPushTriggered(pushCampaign);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Preferences.isLocalNotificationsEnabled()) {
            Timber.d("[WORKER] User has disabled local pushes - skipping");
            return Result.success(); // Don't retry, user has disabled the setting
        }

        // try-with-resources closes the database after every run, including the early return
        // below.
        try (SQLiteDatabase db = databaseOpenHelper.getReadableDatabase()) {
            long lastActivityTimestamp = DatabaseQuerier.getLastActivityTimestamp(db);
            if (lastActivityTimestamp == -1) {
                return Result.success(); // Don't retry, no exercise has started yet
            }

            // Work out days since last activity
            Instant instant = Instant.ofEpochMilli(lastActivityTimestamp);
            ZonedDateTime now = ZonedDateTime.now();
            ZonedDateTime lastActivity = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
            Duration durationBetweenPastActivity = Duration.between(lastActivity, now);
            // toDays truncates: 7 days 23 hours counts as 7 and gets the reinforcement push, 8 to
            // 14 whole days get the re-engagement push, and 15 or more get none. A timestamp later
            // than now gives a negative count, which also falls into the first branch.
            long daysFromLastActivity = durationBetweenPastActivity.toDays();

            if (daysFromLastActivity <= 7) {
                Timber.d("[WORKER] Re-enforcement push triggered - %d day(s) since last activity", daysFromLastActivity);
                // Each campaign has its own notification id, 1 or 2, so a new push replaces only
                // an earlier one of the same kind.
                NotificationUtil.showNotification(getApplicationContext(), NotificationUtil.ENGAGEMENT_NOTIFICATION_CHANNEL_ID, R.string.enforcement_push_title, R.string.enforcement_push_content,
                        NotificationUtil.generateOpenHomePendingIntent(getApplicationContext(), "Schedule Reinforcement"), 1);
                trackNotification("Schedule Reinforcement");
            } else if (daysFromLastActivity <= 14) {
                Timber.d("[WORKER] Re-engagement push triggered - %d day(s) since last activity", daysFromLastActivity);
                NotificationUtil.showNotification(getApplicationContext(), NotificationUtil.ENGAGEMENT_NOTIFICATION_CHANNEL_ID, R.string.engagement_push_title, R.string.engagement_push_content,
                        NotificationUtil.generateOpenHomePendingIntent(getApplicationContext(), "Schedule Re-engagement"), 2);
                trackNotification("Schedule Re-engagement");
            } else {
                Timber.d("[WORKER] No push triggered - %d day(s) since last activity - skipping", daysFromLastActivity);
            }
        } catch (Exception e) {
            // Any exception, from opening the database to posting the notification, ends the run
            // as failure, so WorkManager does not retry it.
            Timber.e(e, "[WORKER] WeeklyExerciseReminderTask failed due to exception");
            return Result.failure();
        }

        return Result.success();
    }

}
