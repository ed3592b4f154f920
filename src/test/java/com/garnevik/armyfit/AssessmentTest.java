/*
 * Drives the assessment flows end to end on a simulated phone. The tests build screens, click
 * views, advance the main looper's clock, feed GPS fixes and start the exercise service by hand,
 * then check screen text, stored results and preferences. The helpers need a fixed order: boot
 * first, then a profile through assessment, then a screen, with startExercise after the screen's
 * start button and run after the warm-up idle. The tests cover the first full assessment, the
 * results charts, a saved practice run with its history and sharing, and the one-hour cap with the
 * location-settings detour.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.activities.AssessmentPracticeResultsActivity;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.AssessmentVideoActivity;
import com.garnevik.armyfit.personalisation.activities.ExerciseGraphActivity;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;
import com.garnevik.armyfit.services.AssessmentExerciseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;


/** The app's own classes are instrumented so that their clock is the looper's. */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "com.garnevik.armyfit")
public class AssessmentTest {

    /**
     * The idle used after starting a cardio exercise and before any GPS fix is fed; the tests add
     * a little on top, 1000 or 1500 ms.
     */
    private static final int WARM_UP = 11000 + 4000 + 600000 + 200;
    /**
     * A fixed wall-clock time set at boot, so code that depends on the date sees the same time on
     * every run.
     */
    private static final long NOW = 1797000000000L;

    /** The phone, its clock set to a date as a phone's is. */
    private static Application boot() throws Exception {
        Application app = Phone.boot();
        SystemClock.setCurrentTimeMillis(NOW);
        return app;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given span and runs the tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int id) {
        // Fails the test on a disabled view rather than letting the click be ignored; the 100 ms
        // idle then lets posted work run.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void okDialog() {
        // Taps the positive button of the most recently shown dialog, so it must follow the step
        // that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        idle(100);
    }

    /** The user taps the wheel; the system starts and binds the exercise service. */
    private static void startExercise(Application app, Activity activity) {
        // The service instance is taken before the tap, so its onStartCommand can be called by
        // hand once the activity has asked for the service.
        AssessmentExerciseService service = Phone.serve(AssessmentExerciseService.class).get();
        click(activity, R.id.assessment_exercise_text_wheel);
        Intent started = null;
        // Drains every started-service intent and keeps the last, so the newest request is
        // delivered; if none was started, onStartCommand receives null.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        service.onStartCommand(started, 0, 1);
    }

    /** GPS fixes a given distance apart northwards, one every given number of seconds. */
    private static void run(LocationManager locations, int fixes, double metres, int seconds) {
        for (int fix = 0; fix < fixes; fix++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // Each fix moves metres / 111195 degrees north, about the length of one degree of
            // latitude, so with 500.5 m per fix five fixes span 2002 m from first to last.
            location.setLatitude(51.5 + fix * metres / 111195);
            location.setLongitude(-0.12);
            location.setAccuracy(5);
            // Fix times start at zero and step by the interval, while elapsed realtime comes from
            // the looper clock, which moves on by the same interval after each fix.
            location.setTime(fix * seconds * 1000L);
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
            idle(seconds * 1000L);
        }
    }

    private static LocationManager gps(Application app, boolean on) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(on);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return locations;
    }

    /** The profile that setup stores, with the assessment screen opened as the app opens it. */
    private static Intent assessment(Application app, int status) {
        ProfileObjectHelper profile = new ProfileObjectHelper();
        profile.setProfileFullName("Sam Hill");
        profile.setProfileGender(ProfileObjectHelper.MALE);
        profile.setProfileTestDate(ProfileObjectHelper.UNKNOWN_DATE);
        profile.setProfileInstructor(1);
        profile.insertOrUpdate(app);
        // Status values below 6 mark the initial assessment; the tests use 3 and 4 for that and 6
        // for a practice run.
        Preferences.setIsInitialAssessment(status < 6);
        Preferences.setPersonalisationStatus(status);
        return new Intent(app, AssessmentActivity.class).putExtra(PersonalisationBaseActivity.PROFILE_OBJECT, profile);
    }

    /** A practice run from the Train tab, the location prompt allowed, run to its end and saved. */
    private static Activity practice(Application app, LocationManager locations, int fixes, int seconds, int end) throws Exception {
        // Location permission is granted up front, so the practice flow needs no prompt answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent open = assessment(app, 6).putExtra(AssessmentActivity.EXTRA_IS_PRACTICE, true);
        AssessmentActivity activity = Robolectric.buildActivity(AssessmentActivity.class, open).setup().get();
        idle(100);
        startExercise(app, activity);
        // The test idles a little beyond the warm-up and then feeds the fixes; with 5 fixes at 150
        // s, run adds 750 s of looper time before the final idle.
        idle(WARM_UP + 1500);
        run(locations, fixes, 500.5, seconds);
        idle(end);
        click(activity, R.id.assessment_exercise_button_finish);
        // Finishing must close the screen and start the results screen, whose intent is then built
        // into a new activity.
        Intent next = Phone.runUntilNextActivity(activity, 5);
        assertTrue(activity.isFinishing());
        Activity results = Robolectric.buildActivity(AssessmentPracticeResultsActivity.class, next).setup().get();
        // Thread.sleep gives other threads real time while idle advances the looper; the loop
        // stops once the average shows or after 100 rounds, about a second of real time.
        for (int i = 0; i < 100 && text(results, R.id.avg_run_time_value).isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        return results;
    }

    private static String level(Activity activity, int id) {
        // Reads the second text of the title-subtitle view, where the level label is shown.
        return ((ArmyFitTitleSubtitleView) activity.findViewById(id)).textTwo.getText().toString();
    }

    @Test
    public void initialAssessmentCountsRepsRunsOnGpsFixesSavesResultsAndSetsTheLevel() throws Exception {
        Application app = boot();
        // With status 3 and no watched video, continue starts disabled until the video returns its
        // result.
        AssessmentActivity activity = Robolectric.buildActivity(AssessmentActivity.class, assessment(app, 3)).setup().get();
        assertFalse(activity.findViewById(R.id.assessment_continue_button).isEnabled());
        click(activity, R.id.assessment_begin_test_video_cta);
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The fake media reports a 1000 ms duration with no preparation delay, so the player can
        // finish within two steps.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AssessmentVideoActivity player = Robolectric.buildActivity(AssessmentVideoActivity.class, video).setup().get();
        // Takes one entry off the application's started-activity queue, so the later check reads a
        // newer start.
        shadowOf(app).getNextStartedActivity();
        Phone.runUntilNextActivity(player, 2);
        assertTrue(player.isFinishing());
        // Hands the player's result back to the assessment screen as the system would after the
        // player finishes; the next click then requires continue to be enabled.
        shadowOf(activity).receiveResult(video, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        click(activity, R.id.assessment_continue_button);
        okDialog();
        click(activity, R.id.strength_begin_test_button);

        // The wait for each exercise is 13000 + cadence × 13000 + 1500 ms: 53.5 s for press ups
        // and squats and 66.5 s for sit ups, and each must leave the counter at 14.
        int[] cadence = {3, 3, 4};
        String[] names = {"Press up", "Squat", "Sit up"};
        for (int exercise = 0; exercise < 3; exercise++) {
            assertEquals(names[exercise], text(activity, R.id.assessment_exercise_title));
            // Between exercises the start button stays disabled through 59 s and must be enabled
            // by 60 s, which click asserts.
            if (exercise > 0) {
                assertFalse(activity.findViewById(R.id.assessment_exercise_start).isEnabled());
                idle(59000);
                assertFalse(activity.findViewById(R.id.assessment_exercise_start).isEnabled());
                idle(1000);
            }
            click(activity, R.id.assessment_exercise_start);
            startExercise(app, activity);
            idle(13000 + cadence[exercise] * 13000 + 1500);
            click(activity, R.id.assessment_exercise_button_finish);
            assertEquals("14", text(activity, R.id.rep_set_number));
            // Plus raises the count to 15, the press-up result checked in the database below.
            click(activity, R.id.buttonPlus);
            click(activity, R.id.assessment_exercise_result_complete);
        }
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.strength_exercise_recycler_view)).getAdapter().getItemCount());
        click(activity, R.id.cardio_begin_test_button);
        assertEquals(app.getString(R.string.cardio_fitness_test), text(activity, R.id.assessment_begin_test_type));

        LocationManager locations = gps(app, true);
        click(activity, R.id.assessment_continue_button);
        okDialog();
        Phone.allowPermissions(activity);
        idle(100);
        assertEquals("Steady run", text(activity, R.id.assessment_exercise_title));
        click(activity, R.id.assessment_exercise_start);
        startExercise(app, activity);
        idle(WARM_UP + 1000);
        // Five fixes 160 s apart add 800 s of looper time; the shown duration must start with
        // 10:4, and the stored run result checked below is 641 ± 1 s.
        run(locations, 5, 500.5, 160);
        idle(15000);
        click(activity, R.id.assessment_exercise_button_finish);
        assertTrue(((ArmyFitTitleSubtitleView) activity.findViewById(R.id.assessment_cardio_duration)).textTwo.getText().toString().startsWith("10:4"));
        click(activity, R.id.assessment_exercise_result_complete);
        assertEquals(app.getString(R.string.well_done_name, "Sam Hill"), text(activity, R.id.assessment_done_title));
        click(activity, R.id.assessment_well_done_complete);
        // With these results strength shows level 3, cardio level 5 and overall level 3, which is
        // also the stored level.
        assertEquals("LEVEL 3", level(activity, R.id.overall_strength));
        assertEquals("LEVEL 5", level(activity, R.id.overall_cardio));
        assertEquals("LEVEL 3", level(activity, R.id.overall_level));
        click(activity, R.id.assessment_see_my_stats);

        assertEquals(ExerciseGraphActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<GraphLoadedEvent> saved = DatabaseQuerier.getCompletedListExercisesByAssessmentId(app, DatabaseQuerier.getLatestAssessmentId(app));
        // Four results for the latest assessment, in the order press up (3), squat (5), sit up (4)
        // and then the run (1); 15 is the press-up count after the plus tap.
        assertEquals(4, saved.size());
        int[] ids = {3, 5, 4, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], saved.get(i).getExerciseId());
        }
        assertEquals(15f, saved.get(0).getExerciseResult(), 0);
        assertEquals(641f, saved.get(3).getExerciseResult(), 1);
        assertEquals(3, Preferences.getLevel());
        // Status 5 and a cleared initial flag mark the first assessment as done.
        assertEquals(5, Preferences.getPersonalisationStatus());
        assertFalse(Preferences.isInitialAssessment());
    }

    @Test
    public void chartsShowTheLatestResultOfEachTabAndContinueGoesToTheSchedule() throws Exception {
        Application app = boot();
        int[] ids = {1, 3, 5, 4};
        // Two assessments are stored for each exercise id; the second is the latest, so the charts
        // must show its numbers.
        float[][] results = {{600, 12, 15, 20}, {540, 20, 22, 25}};
        for (float[] assessment : results) {
            DatabaseQuerier.generateAssessmentResultRow(app, 1000);
            for (int i = 0; i < 4; i++) {
                DatabaseQuerier.storeAssessmentExerciseResult(app, new GraphLoadedEvent(ids[i], assessment[i], 1000, DatabaseQuerier.getLatestAssessmentId(app)));
            }
        }
        Intent open = new Intent(app, ExerciseGraphActivity.class).putExtra(AssessmentActivity.EXTRA_IS_FROM_OUTSIDE_ASSESSMENT, false);
        ExerciseGraphActivity graph = Robolectric.buildActivity(ExerciseGraphActivity.class, open).setup().get();
        idle(100);
        // 540 s is 09:00, and 13.33 kph equals 2000 m in 540 s (2000 / 540 × 3.6).
        assertEquals(" YOUR RUN TIME : 09:00", text(graph, R.id.chart_text_results_by_tab));
        assertEquals("13.33 kph", text(graph, R.id.chart_average_cardio_speed));
        String[] shown = {"20 PRESS UPS", "22 SQUATS", "25 SIT UPS"};
        // Tabs 1 to 3 must show the latest press-up, squat and sit-up counts, ids 3, 5 and 4.
        for (int tab = 1; tab < 4; tab++) {
            graph.chartTabsLayout.getTabAt(tab).select();
            idle(100);
            assertEquals(shown[tab - 1], text(graph, R.id.chart_text_results_by_tab));
        }
        // Opened with the from-outside flag false, the button offers plan creation and leads on to
        // the schedule.
        assertEquals(app.getString(R.string.create_training_plan), text(graph, R.id.chart_continue_button));
        click(graph, R.id.chart_continue_button);
        assertEquals(ScheduleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(graph.isFinishing());
    }

    @Test
    public void practiceRunIsSavedAndItsHistoryShowsAverageOfFiveAndBestAndSharesAnImage() throws Exception {
        Application app = boot();
        // Five earlier runs of 700 to 740 s, in 10 s steps.
        for (int i = 0; i < 5; i++) {
            DatabaseQuerier.storePracticeAssessmentRun(app, i * 1000000L, (700 + i * 10) * 1000L);
        }
        Activity results = practice(app, gps(app, true), 5, 150, 15000);
        // The new run is 601 s (10:01) and becomes the best; 11:40 is 700 s, which matches the
        // five latest runs: (601 + 710 + 720 + 730 + 740) / 5 = 700.2.
        assertEquals("10:01", text(results, R.id.post_run_header_time));
        assertEquals("11:40", text(results, R.id.avg_run_time_value));
        assertEquals("10:01", text(results, R.id.personal_best_time_value));
        assertEquals(app.getString(R.string.army_threshold_met, "10:01"), text(results, R.id.assessment_practice_role_advice));

        click(results, R.id.share_button);
        Intent chooser = null;
        // The chooser can start only after work off the looper, so the polling allows up to 500
        // rounds.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(10);
            idle(10);
            chooser = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(View.VISIBLE, results.findViewById(R.id.share_button).getVisibility());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI on the app's provider authority.
        assertEquals("com.garnevik.armyfit.provider", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void runWithoutAnyFixEndsAfterAnHourAndGpsOffSendsTheUserToLocationSettings() throws Exception {
        Application app = boot();
        // No fixes and an idle of an hour plus 15 s; the header must stop at 59:59.
        Activity results = practice(app, gps(app, true), 0, 0, 3600000 + 15000);
        assertEquals("59:59", text(results, R.id.post_run_header_time));
        assertEquals(app.getString(R.string.army_threshold_not_met, "59:59"), text(results, R.id.assessment_practice_role_advice));

        // Strength results for ids 3, 5 and 4 are stored and the video is marked watched, so
        // continue on the status 4 screen heads for the cardio run.
        DatabaseQuerier.generateAssessmentResultRow(app, NOW);
        for (int id : new int[] {3, 5, 4}) {
            DatabaseQuerier.storeAssessmentExerciseResult(app, new GraphLoadedEvent(id, 20, NOW, DatabaseQuerier.getLatestAssessmentId(app)));
        }
        Preferences.setAssessmentVideoWatched(true);
        gps(app, false);
        AssessmentActivity activity = Robolectric.buildActivity(AssessmentActivity.class, assessment(app, 4)).setup().get();
        click(activity, R.id.assessment_continue_button);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // After a cancel with GPS still off, the next activity started for result must not be the
        // settings screen again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        click(activity, R.id.assessment_continue_button);
        settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // With GPS now on, even a cancelled result from settings must lead to the steady run
        // screen.
        gps(app, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("Steady run", text(activity, R.id.assessment_exercise_title));
    }
}
