/*
 * Tests the app's video screens under Robolectric against a local MockWebServer. boot must come
 * first in each test: it sets app, which the other helpers read, and points the stored video URLs
 * at the server. A test clicks through a screen, then runStartedServices plays the system's part
 * for any service the app asked to start. await then polls until the database flags or the views
 * show the result, and saved files are checked under the external cache folder that file builds.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garnevik.armyfit.activities.ExerciseInfoActivity;
import com.garnevik.armyfit.activities.VideoActivity;
import com.garnevik.armyfit.activities.VideoManagerActivity;
import com.garnevik.armyfit.activities.WarmUpActivity;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.service.DownloadService;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    /**
     * Raised before each onStartCommand call, so the bound service sees a new, increasing start id
     * each time.
     */
    private int startId;

    /** Boots the app and points the stored video URLs (http://localhost/...) at a server on this machine. */
    private Application boot() throws Exception {
        app = Phone.boot();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For /videos/muscular_warm_up_male.mp4 the body is "video
                // /videos/muscular_warm_up_male.mp4", which the warm-up test compares with the
                // saved file; any sit_up path gets a 500 for the level test's error case.
                return request.getPath().contains("sit_up") ? new MockResponse().setResponseCode(500) : new MockResponse().setBody("video " + request.getPath());
            }
        });
        new DatabaseOpenHelper(app).getWritableDatabase().execSQL("UPDATE video_manager SET exercise_sd_url = replace(exercise_sd_url, 'http://localhost/', ?)", new Object[]{server.url("/").toString()});
        return app;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The system's part: runs the services the app started (the bound one by onStartCommand, the intent service by its worker). */
    private void runStartedServices() {
        // getNextStartedService removes the intent it returns, so the loop drains the queue and
        // also picks up services started while an earlier one ran.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // The bound service is not rebuilt; its start goes to the instance held in
            // ArmyFitApplication's storage. Any other class name is run as the backend
            // videomanager DownloadService.
            if (intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
                ArmyFitApplication.getStorage().downloadService.onStartCommand(intent, 0, ++startId);
            } else {
                // handleIntent runs onHandleIntent on the test thread, so that service's work is
                // done when the call returns.
                Robolectric.buildIntentService(com.garnevik.armyfit.backend.videomanager.DownloadService.class, intent).create().handleIntent();
            }
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms of real time, for work on other threads such as server downloads,
        // then moves the main looper 100 ms on so posted UI updates run. After 300 passes (about 3
        // s real, 30 s looper time) the final check fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean downloaded(String title) {
        return DatabaseQuerier.getVideoExercise(app, title, false).isExerciseDownloaded();
    }

    private File file(int type, String title) {
        // For example, file(5, "muscular_warm_up_male") gives <external
        // cache>/Download/ArmyFit/5/muscular_warm_up_male.mp4; each test passes the folder number
        // it expects.
        return new File(app.getExternalCacheDir(), "Download/ArmyFit/" + type + "/" + title + ".mp4");
    }

    private Intent click(View view) {
        view.performClick();
        // 600 ms of looper time lets delayed work after the click run first. The result is null
        // when no activity was started, and reading it removes it from the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void exerciseInfoShowsStepPagesPlaysTheDemoAndPlaysTheDownloadedFileNext() throws Exception {
        boot();
        Intent open = new Intent(app, ExerciseInfoActivity.class).putExtra("TITLE", "PRESS UP").putExtra("SHOW_LEVEL_BUTTONS", false);
        ExerciseInfoActivity info = Robolectric.buildActivity(ExerciseInfoActivity.class, open).setup().get();
        assertEquals("STEP 1/3", info.demoExerciseStepIndicator.getText().toString());
        info.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STEP 2/3", info.demoExerciseStepIndicator.getText().toString());
        assertEquals(app.getString(R.string.pressup_beginner_02), ((TextView) info.mAdapter.getItem(1).getView().findViewById(R.id.instructionText)).getText().toString());

        // Before any download, the play button streams from the server URL set in boot.
        Intent stream = click(info.findViewById(R.id.demo_exercise_buttonPlay));
        assertEquals(server.url("/videos/press_up_male_beginner.mp4").toString(), stream.getStringExtra(VideoActivity.PATH));
        // Gives every source a 1000 ms media with no preparation delay, so the player can prepare
        // the stream; since it starts itself once prepared, it is playing after the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, stream).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EasyVideoPlayer) video.findViewById(R.id.player)).isPlaying());

        click(info.findViewById(R.id.demo_exercise_download_container));
        runStartedServices();
        // Waits for both the stored flag and the disabled download button, so the snackbar check
        // sees the finished state.
        await(() -> downloaded("press_up_male_beginner") && !info.findViewById(R.id.demo_exercise_download_container).isEnabled());
        assertEquals(DatabaseQuerier.getVideoExercise(app, "press_up_male_beginner", false).ExerciseName + " " + app.getString(R.string.downloaded),
                ((TextView) info.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // After the download the same button hands VideoActivity the local file; the MEDIA default
        // of 0 makes a missing extra fail the check.
        Intent local = click(info.findViewById(R.id.demo_exercise_buttonPlay));
        assertEquals(file(1, "press_up_male_beginner").getAbsolutePath(), local.getStringExtra(VideoActivity.PATH));
        assertEquals(1, local.getIntExtra(VideoActivity.MEDIA, 0));
    }

    @Test
    public void warmUpVideoIsDownloadedFromTheServerAndMarked() throws Exception {
        boot();
        WarmUpActivity warmUp = Robolectric.buildActivity(WarmUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ListView) warmUp.findViewById(R.id.listView)).getChildAt(0);
        row.findViewById(R.id.buttonDownload).performClick();
        Phone.runUntilNextActivity(warmUp, 1);
        runStartedServices();
        await(() -> !row.findViewById(R.id.buttonDownload).isEnabled() && row.findViewById(R.id.buttonDownload).getVisibility() == View.VISIBLE);
        assertTrue(downloaded("muscular_warm_up_male"));
        // The file holds exactly the dispatcher's body for that path, which shows it came from the
        // local server.
        assertEquals("video /videos/muscular_warm_up_male.mp4", new String(Files.readAllBytes(file(5, "muscular_warm_up_male").toPath())));
        Intent play = click(row.findViewById(R.id.buttonPlay));
        assertEquals(file(5, "muscular_warm_up_male").getAbsolutePath(), play.getStringExtra(VideoActivity.PATH));
    }

    private View row(VideoManagerActivity manager, String title) {
        ListView list = manager.findViewById(R.id.listView);
        // indexOf compares with equals against the object the database returns for the title; a
        // title not in flat gives -1, and the child lookup below then fails.
        int position = manager.flat.indexOf(DatabaseQuerier.getVideoExercise(app, title, false));
        // ListView keeps children only for rows on screen, so the row is scrolled into view first.
        // Its child index is its position minus the first visible position: for example, position
        // 12 with row 9 at the top is child 3.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.exercise_download_delete_block);
    }

    @Test
    public void videoManagerDownloadsTwoVideosDeletesOneAndKeepsTheFlagsAfterAReturn() throws Exception {
        boot();
        ActivityController<VideoManagerActivity> controller = Robolectric.buildActivity(VideoManagerActivity.class).setup();
        VideoManagerActivity manager = controller.get();
        Phone.runUntilNextActivity(manager, 1);
        ((TabLayout) manager.findViewById(R.id.tabs)).getTabAt(1).select();
        String pressUp = "press_up_male_beginner", squat = "squat_male_beginner";
        row(manager, pressUp).performClick();
        row(manager, squat).performClick();
        runStartedServices();
        await(() -> downloaded("press_up_male_beginner") && downloaded("squat_male_beginner"));
        assertTrue(file(1, "press_up_male_beginner").exists() && file(1, "squat_male_beginner").exists());

        ((TabLayout) manager.findViewById(R.id.tabs)).getTabAt(0).select();
        View squatIcon = row(manager, squat);
        click(squatIcon);
        // After the first tap, the row view three levels above the icon is still at translation 0;
        // it is the second tap that deletes the file.
        assertEquals(0f, ((View) squatIcon.getParent().getParent().getParent()).getTranslationX(), 0f);
        click(squatIcon);
        await(() -> !downloaded("squat_male_beginner"));
        assertFalse(file(1, "squat_male_beginner").exists());

        // Pausing and resuming must leave the stored state alone: the kept video stays marked and
        // on disk, and the deleted one stays unmarked.
        controller.pause().resume();
        assertTrue(downloaded("press_up_male_beginner") && file(1, "press_up_male_beginner").exists());
        assertFalse(downloaded("squat_male_beginner"));
    }

    @Test
    public void levelDownloadStartsTheLevelAndAServerErrorIsReported() throws Exception {
        boot();
        Intent open = new Intent(app, VideoManagerActivity.class).putExtra(VideoManagerActivity.START_DOWNLOAD_LEVEL, 2);
        VideoManagerActivity manager = Robolectric.buildActivity(VideoManagerActivity.class, open).setup().get();
        Phone.runUntilNextActivity(manager, 1);
        runStartedServices();
        // Waits for seven requests, the finished press-up video and a toast with the general
        // download error, which is caused by the 500 sent for the sit-up path.
        await(() -> server.getRequestCount() == 7 && downloaded("press_up_male_intermediate") && app.getString(R.string.general_download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded("sit_up_male_intermediate") || file(2, "sit_up_male_intermediate").exists());
        assertFalse(new File(app.getExternalCacheDir(), "Download/ArmyFit/2/sit_up_male_intermediate.tmp_mp4").exists());
    }
}
