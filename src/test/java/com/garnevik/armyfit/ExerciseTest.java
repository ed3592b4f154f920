/*
 * Drives whole exercise and challenge flows under Robolectric for a user already past onboarding.
 * user() writes a fake audio expansion file whose clips name themselves, so every clip the media
 * player opens is noted in played. pick() opens an exercise from the session list. Each test then
 * taps the start wheel, replays the recorded start command to ExerciseService or ChallengeService
 * through run(), and moves the main looper forward in one-second steps with idle() so timers, cues
 * and GPS fixes play out. row() then reads back what the flow stored.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garnevik.armyfit.activities.CardioExerciseActivity;
import com.garnevik.armyfit.activities.ChallengeActivity;
import com.garnevik.armyfit.activities.ChallengesActivity;
import com.garnevik.armyfit.activities.DistancePopupActivity;
import com.garnevik.armyfit.activities.MuscularExerciseActivity;
import com.garnevik.armyfit.activities.RepetitionsPopupActivity;
import com.garnevik.armyfit.activities.RepsChallengePopupActivity;
import com.garnevik.armyfit.activities.TrainingSessionActivity;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.database.PersonalBestManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.services.ChallengeService;
import com.garnevik.armyfit.services.ExerciseService;
import com.garnevik.armyfit.utils.PermissionChecker;
import com.google.android.vending.expansion.downloader.Helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "com.garnevik.armyfit.services")
public class ExerciseTest {

    /**
     * The descriptor transform set in installAudio fills this list; it is checked with
     * containsAll, so extra or repeated cues never fail a test.
     */
    private final List<String> played = new ArrayList<>();

    /** The main expansion file, one clip per catalogue entry; each clip played is noted by name. */
    private void installAudio(Application app) throws Exception {
        // The downloader library's helpers turn the main-file flag and version code into the
        // expansion file's full save path; its folders may not exist yet in a fresh sandbox.
        File obb = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 20030005)));
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            for (AudioEngine.SoundFileId id : AudioEngine.SoundFileId.values()) {
                // A clip's bytes are just its enum name and a newline, so whatever the player
                // reads at an entry's offset tells which cue was asked for.
                byte[] clip = (id.name() + "\n").getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry("audio/" + id.name() + ".mp3");
                CRC32 crc = new CRC32();
                crc.update(clip);
                // STORED leaves the bytes uncompressed, so they sit in the file as written;
                // ZipOutputStream needs size and CRC set before a stored entry is put.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(clip.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(clip);
            }
        }
        // Robolectric maps a descriptor and offset to a data source key through this transform.
        // Reading up to 80 bytes at the offset and keeping the text before the first newline
        // recovers the clip name, e.g. the bytes PressUp_M1_1 plus a newline give PressUp_M1_1,
        // which is recorded as played.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            ByteBuffer clip = ByteBuffer.allocate(80);
            try {
                new FileInputStream(fd).getChannel().read(clip, offset);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            String name = new String(clip.array(), StandardCharsets.UTF_8).split("\n")[0];
            played.add(name);
            // Adding the offset keeps each entry's key distinct.
            return name + offset;
        });
        // Every source reports 500 ms of duration and no preparation delay, so a clip ends half a
        // second of looper time after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** A user past onboarding (profile and schedule as the app writes them), with the audio installed. */
    private Application user() throws Exception {
        Application app = Phone.boot();
        // Clearing the first-launch flag and writing the existing-user profile gives the
        // returning-user state the flows below start from.
        Preferences.setFirstLaunch(false);
        new ProfileObjectHelper().createProfileTableForExistingUser(app);
        installAudio(app);
        return app;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; only an ACTION_DOWN at the view's centre is
        // dispatched, with no ACTION_UP after it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** The system runs the start command the screen sent to the service (binding is no start). */
    private static void run(Application app, ServiceController<?> service) {
        Intent start;
        // getNextStartedService consumes recorded starts, so starts without extras or aimed at
        // another service are skipped and lost; if the queue runs dry, start is null and the loop
        // throws, failing the test.
        do start = shadowOf(app).getNextStartedService();
        while (start.getExtras() == null || !start.getComponent().getClassName().equals(service.get().getClass().getName()));
        // Robolectric only records started services, so the matching intent is handed to
        // onStartCommand directly, with start id 1.
        service.get().onStartCommand(start, 0, 1);
    }

    private static void idle(int seconds) {
        // idle(125), for example, moves the clock 125 seconds as 125 separate one-second advances.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Every argument is bound as its string form. The query runs on a fresh readable database and
     * the last row returned is read column by column as longs. No matching row fails the assertion
     * with the SQL as its message.
     */
    private static long[] row(Application app, String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        try (Cursor cursor = new DatabaseOpenHelper(app).getReadableDatabase().rawQuery(sql, values)) {
            assertTrue(sql, cursor.moveToLast());
            long[] row = new long[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) row[i] = cursor.getLong(i);
            return row;
        }
    }

    /** Opens the session's exercise list and picks the named exercise, as the user does. */
    private static Intent pick(Application app, int sessionId, int type, String name) {
        // The list screen is built at session level 1 for the given exercise type. onClick is
        // called for each entry whose name matches, ignoring case, and the activity that click
        // records is returned, so the exercise screen is built from exactly that intent.
        Intent list = new Intent(app, TrainingSessionActivity.class).putExtra(TrainingSessionActivity.SESSION_ID, sessionId)
                .putExtra(TrainingSessionActivity.SESSION_LEVEL, 1).putExtra(TrainingSessionActivity.EXERCISE_TYPE, type);
        TrainingSessionActivity screen = Robolectric.buildActivity(TrainingSessionActivity.class, list).setup().get();
        for (ExerciseListAdapter.Exercise exercise : new ExerciseDatabaseManager(app).getExerciseLists(type, sessionId, 1)) {
            if (exercise.mName.equalsIgnoreCase(name)) screen.onClick(exercise);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void muscularExerciseRunsWithCuesAndLogsTheRepsUnderItsSession() throws Exception {
        Application app = user();
        // The last workout_session row of the muscular type supplies the session id that the event
        // must be stored under.
        int session = (int) row(app, "SELECT id FROM workout_session WHERE session_type = ?", Session.SESSION_TYPE_MUSCULAR)[0];
        ServiceController<ExerciseService> service = Phone.serve(ExerciseService.class);
        MuscularExerciseActivity screen = Robolectric.buildActivity(MuscularExerciseActivity.class, pick(app, session, 1, "Press up")).setup().get();
        idle(5);
        tap(screen.findViewById(R.id.wheel_exercise));
        // run() can only find a start command with extras once the tap and this permission step
        // have made the screen send one.
        Phone.allowPermissions(screen);
        run(app, service);
        // 125 seconds cover the whole timed exercise; the reps log opened at its end must then be
        // the next activity started.
        idle(125);
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(RepetitionsPopupActivity.class.getName(), log.getComponent().getClassName());
        assertTrue(played.toString(), played.containsAll(List.of("PressUp_M1_1", "MuscularCountdown_1", "CadenceDown234Up2_1", "MuscularCompleted_1")));

        RepetitionsPopupActivity popup = Robolectric.buildActivity(RepetitionsPopupActivity.class, log).setup().get();
        // One minus on sets and three on reps, from the popup's own starting values, must leave
        // the figures stored: 3 units at 25 percent.
        popup.findViewById(R.id.selector_sets).findViewById(R.id.buttonMinus).performClick();
        for (int i = 0; i < 3; i++) popup.findViewById(R.id.selector_reps).findViewById(R.id.buttonMinus).performClick();
        popup.findViewById(R.id.buttonConfirm).performClick();
        // The popup's result is handed back to the exercise screen by hand, since Robolectric
        // passes nothing between the two activities.
        shadowOf(screen).receiveResult(log, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        long[] event = row(app, "SELECT units_done, percent_done, session_id FROM exercise_events");
        assertEquals(session, event[2]);
        assertEquals(3, event[0]);
        assertEquals(25, event[1]);
        // The expected session figure is Java integer division, 25 / 7 = 3.
        assertEquals(25 / 7, row(app, "SELECT session_percentage FROM workout_session WHERE id = ?", session)[0]);
    }

    @Test
    public void muscularExerciseAsksForStorageWhenTheFullExpansionFileIsThereWithoutIt() throws Exception {
        Application app = user();
        // Opening in rw mode keeps the zip written by user(), and setLength pads it with zeros to
        // the full expected size; with no storage permission granted, the tap must ask for read
        // access alone.
        try (RandomAccessFile obb = new RandomAccessFile(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 20030005)), "rw")) {
            obb.setLength(BuildConfig.EXPANSION_FILE_SIZE);
        }
        int session = (int) row(app, "SELECT id FROM workout_session WHERE session_type = ?", Session.SESSION_TYPE_MUSCULAR)[0];
        Phone.serve(ExerciseService.class);
        MuscularExerciseActivity screen = Robolectric.buildActivity(MuscularExerciseActivity.class, pick(app, session, 1, "Press up")).setup().get();
        idle(5);
        tap(screen.findViewById(R.id.wheel_exercise));
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void steadyRunAddsUpGpsFixesAndStoresTheDistanceUnderItsSession() throws Exception {
        Application app = user();
        int session = (int) row(app, "SELECT id FROM workout_session WHERE session_type = ?", Session.SESSION_TYPE_CARDIO_STEADY_RUN)[0];
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled and no manual mode chosen, the run is measured from location fixes.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<ExerciseService> service = Phone.serve(ExerciseService.class);
        CardioExerciseActivity screen = Robolectric.buildActivity(CardioExerciseActivity.class, pick(app, session, 3, "Steady run")).setup().get();
        idle(5);
        tap(screen.findViewById(R.id.wheel_exercise));
        Phone.allowPermissions(screen);
        run(app, service);
        idle(660);
        // Six fixes, each 0.001 degrees of latitude further on, with 5 m accuracy and 10 s apart
        // in both fix time and looper time, give five legs of about 111.2 m; 5 × 111.2 ≈ 556 m,
        // checked within 2.
        for (int i = 0; i < 6; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.5 + i * 0.001);
            fix.setAccuracy(5);
            fix.setTime(1_000_000L + i * 10_000L);
            // Stamping the fix with the current elapsed realtime keeps it from reading as old.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            idle(10);
        }
        // 1500 more seconds run the session to its end, so the event is stored as 100 percent
        // done.
        idle(1500);
        long[] event = row(app, "SELECT units_done, percent_done, session_id FROM exercise_events");
        assertEquals(session, event[2]);
        assertEquals(100, event[1]);
        assertEquals(556, event[0], 2);
        assertTrue(played.toString(), played.containsAll(List.of("SteadyRunWarmUp_1_1", "SteadyRunRun_M1_1", "RunCompleteIn321_1", "FinishWithStretches_1")));
    }

    @Test
    public void maxPressUpsChallengeStoresTheRepsAndAwardsTheMedal() throws Exception {
        Application app = user();
        // An earlier result of 20 for challenge 2 is stored first, giving the 35 entered below a
        // lower score to beat; row() must then return the new row, not this one.
        new DatabaseOpenHelper(app).getWritableDatabase().execSQL("INSERT INTO challenge_events (id, timestamp, challenge_id, units_done) VALUES (10, 0, 2, 20)");
        ChallengesActivity list = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        list.findViewById(R.id.rl_chall_pressup).performClick();
        ServiceController<ChallengeService> service = Phone.serve(ChallengeService.class);
        ChallengeActivity screen = Robolectric.buildActivity(ChallengeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle(5);
        screen.findViewById(R.id.exerciseWheel).performClick();
        run(app, service);
        idle(140);
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(RepsChallengePopupActivity.class.getName(), log.getComponent().getClassName());
        assertTrue(played.toString(), played.containsAll(List.of("TwoMinMaxPressUpsChallenge_1", "OneMinGone_1")));

        RepsChallengePopupActivity popup = Robolectric.buildActivity(RepsChallengePopupActivity.class, log).setup().get();
        for (int i = 0; i < 35; i++) popup.findViewById(R.id.buttonPlus).performClick();
        // Unlike the exercise popups, no result is passed back here: confirming alone must store
        // the event, stamp the medal and set the personal-best flag.
        popup.findViewById(R.id.buttonConfirm).performClick();
        long[] event = row(app, "SELECT challenge_id, units_done FROM challenge_events");
        assertEquals(2, event[0]);
        assertEquals(35, event[1]);
        // award_date is read as a long, so any nonzero value shows the bronze medal was stamped.
        assertTrue(row(app, "SELECT award_date FROM medals WHERE image_resource_name = ?", "push_it_bronze_medal")[0] != 0);
        assertTrue(PersonalBestManager.isPersonalBestPending());
    }

    @Test
    public void intervalsOnATreadmillStoreTheTypedDistanceUnderTheSession() throws Exception {
        Application app = user();
        int session = (int) row(app, "SELECT id FROM workout_session WHERE session_type = ?", Session.SESSION_TYPE_CARDIO_INTERVALS)[0];
        ServiceController<ExerciseService> service = Phone.serve(ExerciseService.class);
        CardioExerciseActivity screen = Robolectric.buildActivity(CardioExerciseActivity.class, pick(app, session, 4, "Intervals")).setup().get();
        idle(5);
        // Manual mode is chosen before the start, so no location setup is needed and the distance
        // is typed at the end.
        screen.findViewById(R.id.button_manual).performClick();
        tap(screen.findViewById(R.id.wheel_exercise));
        Phone.allowPermissions(screen);
        run(app, service);
        idle(1800);
        // The distance popup is started for a result, so it is found on the screen's shadow and
        // answered there.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DistancePopupActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(played.toString(), played.containsAll(List.of("IntervalsWarmUp_1_1", "WarmUpCompleteIntervals_1", "IntervalsFast_M1_1", "IntervalsSlow_1_1", "CooldownWalk_1")));

        DistancePopupActivity popup = Robolectric.buildActivity(DistancePopupActivity.class, ask).setup().get();
        // One increase on the large value and 25 on the small one must add up to the 1250 stored.
        popup.findViewById(R.id.largeValue).findViewById(R.id.distance_increase).performClick();
        for (int i = 0; i < 25; i++) popup.findViewById(R.id.smallValue).findViewById(R.id.distance_increase).performClick();
        popup.findViewById(R.id.buttonConfirm).performClick();
        shadowOf(screen).receiveResult(ask, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        long[] event = row(app, "SELECT units_done, percent_done, session_id FROM exercise_events");
        assertEquals(session, event[2]);
        assertEquals(1250, event[0]);
        assertEquals(100, event[1]);
    }

    @Test
    public void everyCueTheServicesAskForIsInTheExpansionFile() throws Exception {
        Application app = user();
        AudioEngine audio = AudioEngine.getInstance();
        String[] types = {"Press up", "Sit up", "Squat", "Split squat", "Step up", "Dorsal hold", "Tricep dip", "Steady run", "Intervals"};
        // Instructor, gender and level are set before the engine is asked, so every getter runs
        // for each of the 2 × genders × 8 combinations.
        for (int instructor = 1; instructor <= 2; instructor++) {
            Preferences.setInstructor(instructor);
            for (Preferences.Gender gender : Preferences.Gender.values()) {
                Preferences.setGender(gender);
                for (int level = 1; level <= 8; level++) {
                    Preferences.setLevel(level);
                    List<AudioEngine.SoundFileId> cues = new ArrayList<>(List.of(audio.getIntervalsSlowRunInstruction(), audio.getIntervalsFastRunInstruction(0),
                            audio.getIntervalsFastRunInstruction(1), audio.getIntervalsFastRunInstruction(2), audio.getRunInstruction("Steady run"),
                            audio.getChallengeWarmUpInstruction(), audio.getChallengeStoppedInstruction(), audio.getChallengeCooldownInstruction(), audio.getAssessmentWarmUpInstruction()));
                    for (String type : types) {
                        cues.addAll(List.of(audio.getExerciseInstruction(type), audio.getCooldownInstruction(type), audio.getStoppedCooldownInstruction(type)));
                    }
                    // The first seven types are the muscular exercises, each given one
                    // encouragement, FIRST at even and LAST at odd index. The last two are the
                    // runs, which add a warm-up and two cardio encouragements instead.
                    for (int i = 0; i < 7; i++) cues.add(audio.getRandomEncouragement(types[i], i % 2 == 0 ? "FIRST" : "LAST"));
                    for (int i = 7; i < 9; i++) {
                        cues.addAll(List.of(audio.getWarmUpInstruction(types[i]), audio.getRandomCardioEncouragement(types[i]), audio.getRandomCardioAfterEncouragement(types[i])));
                    }
                    for (AudioEngine.SoundId id : AudioEngine.SoundId.values()) cues.add(audio.getSoundFileId(id));
                    // Timed encouragements are taken for the steady run only.
                    audio.getCardioTimeEncouragements("Steady run").forEach(timed -> cues.add(timed.mSoundFileId));
                    for (AudioEngine.SoundFileId cue : cues) {
                        assertTrue(cue.name(), audio.play(cue, app) != null);
                        // One second outlasts the 500 ms every clip reports, so each clip ends
                        // before the next is played.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    }
                }
            }
        }
    }

    @Test
    public void runDoesNotStartInGpsModeWhenLocationIsRefused() throws Exception {
        Application app = user();
        // Granting only the file permissions leaves location as what the tap must ask for.
        shadowOf(app).grantPermissions(PermissionChecker.getFilePermissions());
        int session = (int) row(app, "SELECT id FROM workout_session WHERE session_type = ?", Session.SESSION_TYPE_CARDIO_STEADY_RUN)[0];
        Phone.serve(ExerciseService.class);
        CardioExerciseActivity screen = Robolectric.buildActivity(CardioExerciseActivity.class, pick(app, session, 3, "Steady run")).setup().get();
        idle(5);
        tap(screen.findViewById(R.id.wheel_exercise));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Every permission in that request is refused, and the result goes straight to the
        // screen's callback, as the system would deliver it.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle(1);
        assertEquals("Cannot start exercise", ShadowToast.getTextOfLatestToast());
        // All recorded service starts are drained; one carrying extras would be a start command of
        // the kind run() replays, so none may have any.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) assertEquals(null, start.getExtras());
    }
}
