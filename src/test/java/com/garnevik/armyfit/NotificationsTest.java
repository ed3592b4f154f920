/*
 * Robolectric tests of the app's weekly reminder, its push messages and its forced-update prompt.
 * Each test boots a fresh application through Phone.boot and seeds a practice run or a profile. It
 * then starts WorkManager's enqueued work or the app's messaging service directly, instead of
 * waiting for the real trigger. posted polls the shadow NotificationManager until a notification
 * id appears, tap checks that the notification opens HomeActivity, and remind chains the seeding,
 * the start and the wait. The push tests open HomeActivity with the tapped intent and read the
 * fragment it shows. The update test writes the remote config file before SettingsActivity checks
 * it.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.work.impl.WorkManagerImpl;

import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.SettingsActivity;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.fragments.ShareFragment;
import com.garnevik.armyfit.notifications.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationsTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to backdate runs: two days ago is now
     * minus 172,800,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Runs every task already queued on the paused main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and WorkManager's threads run until the notification is posted. */
    private static Notification posted(Application app, int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The worker posts from WorkManager's background threads, which idling the main looper
        // doesn't drain, so each tick also sleeps 10 ms of real time. The loop stops after 1000
        // ticks, about ten seconds, and then returns null if nothing was posted.
        for (int tick = 0; tick < 1000 && shadowOf(manager).getNotification(id) == null; tick++) {
            idle();
            Thread.sleep(10);
        }
        return shadowOf(manager).getNotification(id);
    }

    private static Intent tap(Notification notification) {
        // getSavedIntent gives the Intent wrapped by the notification's PendingIntent, so the test
        // can inspect what a tap would launch without launching it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    /** Starts the weekly reminder the app enqueued, as WorkManager does once its initial delay is met. */
    private static String startReminder(Application app) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // get() blocks on the lookup's future, and get(0) requires that the app enqueued work
        // under this unique name; if none exists the index throws.
        String work = workManager.getWorkInfosForUniqueWork("WeeklyExerciseReminderTask:ID").get().get(0).getId().toString();
        // Starting the work through the processor skips the initial delay and any constraints, so
        // the worker runs now.
        workManager.getProcessor().startWork(work);
        return work;
    }

    private static Notification remind(Application app, int daysAgo, int id) throws Exception {
        // daysAgo is an int but DAY is a long, so the product is computed in long and can't
        // overflow.
        DatabaseQuerier.storePracticeAssessmentRun(app, System.currentTimeMillis() - daysAgo * DAY, 600000);
        startReminder(app);
        return posted(app, id);
    }

    @Test
    public void recentActivityGetsTheReinforcementReminder() throws Exception {
        Application app = Phone.boot();
        // A run two days old is expected to give the reinforcement reminder, posted under id 1.
        Notification notification = remind(app, 2, 1);
        assertEquals(NotificationUtil.ENGAGEMENT_NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals(app.getString(R.string.enforcement_push_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Schedule Reinforcement", tap(notification).getStringExtra(NotificationUtil.EXTRA_PUSH_TYPE));
    }

    @Test
    public void oldActivityGetsTheReengagementReminderEvenWithLastWeeksStillShown() throws Exception {
        Application app = Phone.boot();
        // Last week's reinforcement reminder, still in the shade.
        NotificationUtil.generateOpenHomePendingIntent(app, "Schedule Reinforcement");
        // A run ten days old is expected to give the re-engagement reminder under id 2. The
        // push-type check below shows that the tap intent carries this reminder's type and not the
        // one from the pending intent created above.
        Notification notification = remind(app, 10, 2);
        assertEquals(app.getString(R.string.engagement_push_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Schedule Re-engagement", tap(notification).getStringExtra(NotificationUtil.EXTRA_PUSH_TYPE));
    }

    @Test
    public void remindersTurnedOffInSettingsPostNothing() throws Exception {
        Application app = Phone.boot();
        SettingsTest.profile(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click flips the notification setting on the freshly opened settings screen; the test
        // expects that to switch reminders off.
        settings.settingsViewNotification.settingSwitchCompat.performClick();
        DatabaseQuerier.storePracticeAssessmentRun(app, System.currentTimeMillis() - DAY, 600000);
        String work = startReminder(app);
        // No notification should appear, so this waits for the worker to finish, seen as the
        // processor no longer holding the work, with the same 1000-tick bound.
        for (int tick = 0; tick < 1000 && WorkManagerImpl.getInstance(app).getProcessor().isEnqueued(work); tick++) {
            idle();
            Thread.sleep(10);
        }
        // size counts every posted notification, so this also fails if something arrives under an
        // unexpected id.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** A push as the messaging service is handed it, then the user's tap on its notification. */
    private static HomeActivity push(Application app, String type) throws Exception {
        // Builds the intent a messaging service receives for a data message; params carries the
        // JSON whose dialog_title and dialog_body the later checks read back.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("ll", "1").putExtra("type", type).putExtra("flag", "1").putExtra("message", "New week")
                .putExtra("params", "{\"dialog_title\":\"Well done\",\"dialog_body\":\"Keep going\",\"dialog_message\":\"I trained\"}");
        // Resolving by action finds whichever service the app's manifest registers for messaging
        // events, so the test doesn't hard-code its class; an unregistered action makes
        // resolveService return null and this line throw.
        String service = app.getPackageManager().resolveService(message, 0).serviceInfo.name;
        // startCommand(0, 1) delivers the message with no flags and start id 1, as the system
        // would start the service.
        Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class), message).create().startCommand(0, 1);
        Notification notification = posted(app, 0);
        assertEquals("New week", notification.extras.getString(Notification.EXTRA_TEXT));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap(notification)).setup().get();
        // Advances the main looper's clock by six seconds so any tasks HomeActivity posted with
        // delays up to that run before the caller looks for fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return home;
    }

    @Test
    public void pushesOpenHomeWithTheirDialogOrSharePrompt() throws Exception {
        Application app = Phone.boot();
        SettingsTest.profile(app);
        // Marks the app as past its first launch before HomeActivity opens.
        Preferences.setFirstLaunch(false);
        // Push type "0" is expected to open the popup dialog, titled with the params'
        // dialog_title.
        DialogFragment dialog = (DialogFragment) push(app, "0").getSupportFragmentManager().findFragmentByTag(PopupFragment.class.getName());
        assertEquals("Well done", ((TextView) dialog.getDialog().findViewById(R.id.popupTitle)).getText().toString());

        // This one arrives before the first is tapped.
        ShareFragment share = (ShareFragment) push(app, "1").getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        // The share prompt shows dialog_title and dialog_body joined by one blank line.
        assertEquals("Well done\n\nKeep going", ((TextView) share.getView().findViewById(R.id.instructorTipText)).getText().toString());
    }

    /** The minimum version as the remote config server would deliver it. */
    private static void serve(Application app, String minVersion) throws Exception {
        // Replaces the whole config file each call, so the second serve fully overrides the first.
        Files.writeString(new File(app.getFilesDir(), "remote_config.json").toPath(), "{\"android_min_app_version\":\"" + minVersion + "\"}");
    }

    @Test
    public void updateIsForcedOnlyWhenTheMinimumVersionIsAboveTheApps() throws Exception {
        Application app = Phone.boot();
        SettingsTest.profile(app);
        // The app is expected to treat 2.3.9 as not above its own version, so no dialog appears.
        serve(app, "2.3.9");
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // 2.10.0 is expected to count as above the app's version, which requires the check to read
        // the middle part as the number 10.
        serve(app, "2.10.0");
        // Pausing and resuming the same screen makes it read the config again, now with the higher
        // minimum.
        screen.pause().resume();
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, prompt.isShowing());
        // Accepting the prompt should start a store-listing view for the app's package, checked
        // from the next started activity's data.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.garnevik.armyfit", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
