/*
 * Robolectric tests that drive the home screen from a seeded user and check what it shows and
 * launches. Each test calls profile to boot the app with a user past onboarding at a chosen level,
 * may store events with doExercises, then calls home to start HomeActivity and run its main
 * looper. The app and controller fields carry state between these helpers within one test, so
 * profile must run before home, first or doExercises. Assertions read views, database rows and the
 * next intent recorded by the application shadow.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.LevelDetailsPopupActivity;
import com.garnevik.armyfit.activities.VideoActivity;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.exercise.DatabaseExercise;
import com.garnevik.armyfit.fragments.InstructorFragment;
import com.garnevik.armyfit.fragments.ProgressFragment;
import com.garnevik.armyfit.personalisation.ProfileAims;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {

    /**
     * Set by profile. home, first and doExercises all read it, so they fail with a null app if
     * profile has not run in the same test.
     */
    private Application app;
    /**
     * Kept so a test can replay lifecycle steps such as pause then resume, or deliver a new intent
     * to the activity that is already running.
     */
    private ActivityController<HomeActivity> controller;

    /** A user past onboarding at the given level, with the profile and schedule the app writes. */
    private void profile(int level) throws Exception {
        app = Phone.boot();
        // Preferences are initialized on the booted app before the setters below write the level
        // and onboarding flag.
        Preferences.initialize(app);
        Preferences.setLevel(level);
        Preferences.setFirstLaunch(false);
        new ProfileObjectHelper().createProfileTableForExistingUser(app);
    }

    private HomeActivity home() {
        // Starting through the activity's own launcher means the test builds from the exact intent
        // the app sends; the shadow records that intent and the next line takes it back.
        HomeActivity.startWithClearTask(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity activity = controller.get();
        // Advances the looper clock six seconds so posts delayed during setup run before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    /**
     * Returns the first column of the first row as a long, and try-with-resources closes the
     * cursor. On an empty result moveToFirst returns false and getLong throws, so every caller's
     * query must yield a row.
     */
    private long first(String sql) {
        try (Cursor cursor = new DatabaseOpenHelper(app).getReadableDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Muscular exercises done in full in the first muscular session, as the exercise screen stores them. */
    private void doExercises(String... names) {
        // Takes the id of the first row that has session_type 1; each stored event below is tied
        // to that session.
        int session = (int) first("SELECT id FROM workout_session WHERE session_type=1");
        for (String name : names) {
            // Looks up each name's exercises row id and stores one event with -1, null and the
            // session id.
            new DatabaseExercise(app, (int) first("SELECT id FROM exercises WHERE name='" + name + "'")).storeEvent(app, -1, null, session);
        }
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheLevelFromStoredEvents() throws Exception {
        profile(1);
        doExercises("Press up", "Sit up", "Squat");
        HomeActivity activity = home();
        View root = activity.getWindow().getDecorView();
        // Three exercises at level 1 give 42 muscular, 0 cardio and 21 on the total counter.
        assertEquals("42", text(root, R.id.muscular_percent));
        assertEquals("0", text(root, R.id.cardio_percent));
        assertEquals("21", text(root, R.id.totalCounter));
        assertEquals(activity.getHomeFragment(), activity.getSupportFragmentManager().findFragmentById(R.id.content));
        Preferences.setLevel(2);
        // After the level changes to 2, a pause and resume makes the screen recount, and muscular
        // drops to 0 because the three events were stored at level 1.
        controller.pause().resume();
        assertEquals("0", text(root, R.id.muscular_percent));
    }

    @Test
    public void aLinkReceivedByTheRunningHomeOpensTheTrainTabItNames() throws Exception {
        profile(1);
        HomeActivity activity = home();
        // newIntent delivers the extras to the running activity instead of starting a new one. The
        // looper must then idle before the tab selection is visible.
        controller.newIntent(new Intent(app, HomeActivity.class).putExtra(HomeActivity.EXTRA_SELECTED_MENU_ID, R.id.action_train)
                .putExtra(HomeActivity.EXTRA_SELECTED_TAB_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void instructorButtonOpensThePanelWithTheEarnedMedal() throws Exception {
        profile(1);
        doExercises("Press up");
        String medal = AwardManager.getPendingAward(app).getTitle();
        HomeActivity activity = home();
        activity.findViewById(R.id.toolbar_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InstructorFragment panel = (InstructorFragment) activity.getSupportFragmentManager().findFragmentByTag("instructor dialog");
        assertEquals(medal, text(panel.getView(), R.id.awardTitle));
        assertNotEquals(medal, AwardManager.getPendingAward(app).getTitle());
    }

    @Test
    public void passedGoalDateOffersStayFitAndKeepsTheSchedule() throws Exception {
        profile(1);
        ProfileObjectHelper profile = ProfileObjectHelper.getUserProfile(app);
        ContentValues values = new ContentValues();
        values.put("profile_aim", ProfileAims.PREPARATION_FOR_START_DATE);
        // Sets the test date three days in the past: 3 × 86,400,000 ms = 259,200,000 ms before
        // now.
        values.put("profile_test_date", System.currentTimeMillis() - 3 * 86400000L);
        profile.updateValue(app, values, Integer.toString(profile.getProfileId()));
        home();
        // The negative button of the dialog shown on launch is the stay-fit choice. The asserts
        // below check that the aim becomes general fitness, the date becomes unknown and scheduled
        // sessions remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();
        assertEquals(ProfileAims.GENERAL_FITNESS, ProfileObjectHelper.getUserProfile(app).getProfileAims());
        assertEquals(ProfileObjectHelper.UNKNOWN_DATE, ProfileObjectHelper.getUserProfile(app).getProfileTestDate());
        assertTrue(first("SELECT COUNT(*) FROM workout_session WHERE session_week_index >= 0") > 0);
    }

    @Test
    public void progressOpensOnTheEliteLevelsAndShowsALevelsDetails() throws Exception {
        profile(7);
        HomeActivity activity = home();
        activity.findViewById(R.id.toolbar_overall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) ((ProgressFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getView();
        // At level 7 the progress pager opens on page 1, not page 0.
        assertEquals(1, pager.getCurrentItem());
        View slices = null;
        // The visible page is the child whose left edge equals the pager's scroll offset. slices
        // stays null if no child matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) slices = pager.getChildAt(i);
        }
        // The page is drawn into a bitmap before the touch, so any geometry computed during
        // drawing exists when the touch is handled.
        slices.draw(new Canvas(Bitmap.createBitmap(slices.getWidth(), slices.getHeight(), Bitmap.Config.ARGB_8888)));
        // The tap point is 20 px right of centre. For a 400 × 400 page it lands at (220, 200), and
        // the down and up at the same instant make a tap that must open level 7's details.
        float x = slices.getWidth() / 2f + 20, y = slices.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slices.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slices.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(7, details.getIntExtra("LEVEL_NUMBER", 0));
        LevelDetailsPopupActivity level = Robolectric.buildActivity(LevelDetailsPopupActivity.class, details).setup().get();
        assertTrue(level.mExerciseList.getChildCount() > 0);
    }

    @Test
    public void panelsRunningVideoPlaysFromTheExpansionFile() throws Exception {
        profile(1);
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.garnevik.armyfit/main.20030005.com.garnevik.armyfit.obb");
        obb.getParentFile().mkdirs();
        byte[] video = {1, 2, 3, 4, 5};
        ZipEntry entry = new ZipEntry("video/hd/Alex/cardio excercise running male-H.264.mp4");
        CRC32 crc = new CRC32();
        crc.update(video);
        // A STORED entry must have its size and CRC set before putNextEntry. The five bytes then
        // sit uncompressed in the archive, and the last assertion checks that the returned
        // descriptor's length is 5.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(video.length);
        entry.setCrc(crc.getValue());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(entry);
            zip.write(video);
        }
        // Gender is set to male before home is built. The archive entry written above has a male
        // video path.
        Preferences.setGender(Preferences.Gender.MALE);
        HomeActivity activity = home();
        // Calls the fragment's listener directly instead of clicking a view.
        activity.getHomeFragment().mEventsListener.onTrainingDemoButtonClicked();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra(VideoActivity.MEDIA, 0));
        assertEquals(video.length, app.getContentResolver().openAssetFileDescriptor(Uri.parse(play.getStringExtra(VideoActivity.PATH)), "r").getLength());
    }
}
