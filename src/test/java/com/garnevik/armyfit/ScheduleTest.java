/*
 * Robolectric tests of the training schedule: ScheduleHelper's list of weeks, the schedule picker
 * screen, and the home train tab with its session and more-info screens. profile and scheduled
 * seed the stored profile and personalisation status that the screens read. open builds each
 * screen through setup and records its controller, so closeScreens tears every screen down after
 * the test. Every click helper then runs the main looper for 100 ms so posted work and fragment
 * transactions settle before asserting. Where a tap starts another screen, the test reads the
 * started intent from the shadow application and opens that screen itself only when it needs to
 * look inside.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.activities.CardioExerciseActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.MuscularExerciseActivity;
import com.garnevik.armyfit.activities.SettingsActivity;
import com.garnevik.armyfit.activities.TrainingSessionActivity;
import com.garnevik.armyfit.activities.WarmUpActivity;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.exercise.DatabaseExercise;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.fragments.TrainingInformationDialog;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScheduleTest {

    /** The profile as setup leaves it, with the stage the router sends to the schedule. */
    private static ProfileObjectHelper profile(Application app, int days) {
        // insertOrUpdate must run before updateValue, so the profile has the row id that the
        // update then targets.
        ProfileObjectHelper profile = new ProfileObjectHelper();
        profile.setProfileGender(ProfileObjectHelper.MALE);
        profile.setProfileTestDate(ProfileObjectHelper.UNKNOWN_DATE);
        profile.insertOrUpdate(app);
        ContentValues values = new ContentValues();
        values.put("profile_number_training", days);
        profile.updateValue(app, values, Integer.toString(profile.getProfileId()));
        // Status 5 is the stage that, as the comment above says, sends the user to the schedule
        // screen.
        Preferences.setPersonalisationStatus(5);
        return profile;
    }

    /** Monday and Thursday since last week, saved as the schedule screen saves them. */
    private static void scheduled(Application app) {
        // Builds on profile with two days, then stores the days and a start seven days back, so
        // week 0 is past and the current week is week 1.
        ProfileObjectHelper profile = profile(app, 2);
        profile.setProfileNumberOfTrainingDays(2);
        profile.setProfileTrainingDays(List.of(new DaySelectEvent("MONDAY", true, Calendar.MONDAY), new DaySelectEvent("THURSDAY", true, Calendar.THURSDAY)));
        profile.setProfileStartingSchedule(System.currentTimeMillis() - 7 * DateUtils.DAY_IN_MILLIS);
        ContentValues values = new ContentValues();
        // The value returned by setProfileTrainingDaysInDB is the serialised day list stored in
        // profile_days_week.
        values.put("profile_days_week", profile.setProfileTrainingDaysInDB());
        values.put("profile_starting_schedule", profile.getProfileStartingSchedule());
        profile.updateValue(app, values, Integer.toString(profile.getProfileId()));
        // Called for its side effect of storing the weeks' sessions, which the tests later read
        // with getWorkoutSessions; the returned list is unused.
        ScheduleHelper.getInstance().createWeeks(profile);
        Preferences.setPersonalisationStatus(6);
    }

    @Test
    public void aScheduleStartedTenWeeksAgoRunsOnToTheCurrentWeek() throws Exception {
        Application app = Phone.boot();
        ProfileObjectHelper profile = profile(app, 2);
        profile.setProfileTrainingDays(List.of(new DaySelectEvent("MONDAY", true, Calendar.MONDAY), new DaySelectEvent("THURSDAY", true, Calendar.THURSDAY)));
        // Seventy days is exactly ten weeks before now.
        profile.setProfileStartingSchedule(System.currentTimeMillis() - 70 * DateUtils.DAY_IN_MILLIS);
        List<Week> weeks = ScheduleHelper.getInstance().createWeeks(profile);
        // Ten past weeks, the present week and one future week give twelve. By index, 0 to 9 are
        // past, 10 (week 11) is present and 11 (week 12) is future, and weeks are numbered from 1.
        assertEquals(12, weeks.size());
        for (int i = 0; i < weeks.size(); i++) {
            assertEquals(i + 1, weeks.get(i).getNumber());
            assertEquals(i < 10 ? Week.WEEK_PAST : i == 10 ? Week.WEEK_PRESENT : Week.WEEK_FUTURE, weeks.get(i).getType());
        }
    }

    /** Screens left open would keep listening on the app's event bus in later tests. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each screen is left resumed by open, so the controllers can step through pause, stop and
        // destroy in that order.
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    private HomeActivity trainTab(Application app) {
        // The menu-id extra makes HomeActivity open on the train tab.
        return open(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra(HomeActivity.EXTRA_SELECTED_MENU_ID, R.id.action_train));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this throws
     * if the list is too short or not yet drawn.
     */
    private static void tapRow(Activity activity, int list, int position) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        // Unlike a plain idle, idleFor moves the looper clock forward, so tasks delayed up to 100
        // ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the day buttons at the given picker positions. */
    private static void pickDays(Activity activity, int... positions) {
        // positions are adapter positions in the day picker list, and each tap is followed by an
        // idle so the picker state updates before the next tap.
        RecyclerView picker = activity.findViewById(R.id.recycler_view_day_picker);
        for (int position : positions) {
            picker.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.schedule_day_picker).performClick();
            idle();
        }
    }

    @Test
    public void chosenDaysAreSavedAsWeeksAndTheFirstRunEndsHome() throws Exception {
        Application app = Phone.boot();
        // The stored profile starts with three days a week.
        profile(app, 3);
        Activity activity = open(ScheduleActivity.class, new Intent(app, ScheduleActivity.class));
        assertEquals(app.getString(R.string.schedule_days_title), ((TextView) activity.findViewById(R.id.on_board_title)).getText().toString());
        // One tap of plus raises the count from three to four, which the label should then show.
        click(activity, R.id.buttonPlus);
        assertEquals(app.getString(R.string.n_days_a_week, 4), ((TextView) activity.findViewById(R.id.rep_set_number)).getText().toString());
        click(activity, R.id.schedule_days_selected);
        // Four taps at alternate positions pick four days, matching the count.
        pickDays(activity, 0, 2, 4, 6);
        click(activity, R.id.schedule_day_picker_button);

        ProfileObjectHelper saved = ProfileObjectHelper.getUserProfile(app);
        assertEquals(4, saved.getProfileNumberOfTrainingDays());
        assertEquals(4, saved.getProfileTrainingDays().size());
        assertEquals(6, Preferences.getPersonalisationStatus());
        List<Integer> weeks = new ArrayList<>();
        // Reads the stored sessions of weeks 0, 1 and 2; with four days chosen, each week should
        // hold four sessions.
        for (int week = 0; week < 3; week++) {
            weeks.add(DatabaseQuerier.getWorkoutSessions(app, week).size());
        }
        assertEquals(List.of(4, 4, 4), weeks);

        assertTrue(((RecyclerView) activity.findViewById(R.id.recycler_view_training_plan)).getAdapter().getItemCount() > 0);
        // Outside settings, continuing from the plan ends the first run by starting HomeActivity.
        click(activity, R.id.continue_starting_level_button);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromSettingsTheShownCountIsTheOneToPickAndFewerDaysKeepContinueOff() throws Exception {
        Application app = Phone.boot();
        profile(app, 2);
        // Launched from settings, the screen starts from the stored count, here two, rather than
        // the setup default.
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra(ScheduleActivity.IS_LAUNCHED_FROM_SETTINGS, true);
        Activity activity = open(ScheduleActivity.class, intent);
        assertEquals(app.getString(R.string.n_days_a_week, 2), ((TextView) activity.findViewById(R.id.rep_set_number)).getText().toString());
        click(activity, R.id.schedule_days_selected);
        View next = activity.findViewById(R.id.schedule_day_picker_button);
        // The confirm button stays off until as many days are picked as the count: off at zero and
        // at one, on at two.
        assertFalse(next.isEnabled());
        pickDays(activity, 1);
        assertFalse(next.isEnabled());
        pickDays(activity, 3);
        assertTrue(next.isEnabled());
        click(activity, R.id.schedule_day_picker_button);
        assertEquals(2, ProfileObjectHelper.getUserProfile(app).getProfileNumberOfTrainingDays());
        // From settings the screen returns RESULT_OK and finishes instead of opening home.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTrainTabShowsThisWeekAndTheFullScheduleRecapsAPastSession() throws Exception {
        Application app = Phone.boot();
        scheduled(app);
        // With the flag false the train tab shows its information dialog, which must be dismissed
        // before the tab can be inspected.
        Preferences.setSeenTrainingDialog(false);
        Session past = DatabaseQuerier.getWorkoutSessions(app, 0).get(0);
        // Takes the first exercise of the first session of week 0, the past week set up by
        // scheduled.
        ExerciseListAdapter.Exercise done = new ExerciseDatabaseManager(app).getExerciseLists(past.getType(), past.getSessionId(), null).get(0);
        // Stores an event for that exercise under the past session's id, which the recap later
        // reports as 100 percent.
        new DatabaseExercise(app, done.mId).storeEvent(app, -1, "", past.getSessionId());
        HomeActivity home = trainTab(app);
        DialogFragment info = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(TrainingInformationDialog.class.getName());
        info.getDialog().findViewById(R.id.dialog_positive_button).performClick();
        idle();
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycler_view_weekly_training)).getAdapter().getItemCount());
        // The schedule text is expected to include the number of training days, two.
        assertTrue(((TextView) home.findViewById(R.id.schedule_content)).getText().toString().contains("2"));

        click(home, R.id.view_schedule_button);
        // The full-schedule row at position 1 is expected to be the past session, so tapping it
        // opens its recap and not the session screen.
        tapRow(home, R.id.weekly_training_recycler_view, 1);
        Intent recap = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionRecapActivity.class.getName(), recap.getComponent().getClassName());
        Activity screen = open(SessionRecapActivity.class, recap);
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(done.mName, ((TextView) row.findViewById(R.id.exercise_title)).getText().toString());
        assertEquals(app.getString(R.string.percentage_format, 100), ((TextView) row.findViewById(R.id.percentage_text)).getText().toString());
    }

    @Test
    public void aSessionOfThisWeekListsItsExercisesAndOpensTheirScreens() throws Exception {
        Application app = Phone.boot();
        scheduled(app);
        Preferences.setSeenTrainingDialog(true);
        tapRow(trainTab(app), R.id.recycler_view_weekly_training, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity session = open(TrainingSessionActivity.class, intent);
        assertTrue(((RecyclerView) session.findViewById(R.id.list_recycler)).getAdapter().getItemCount() > 0);
        tapRow(session, R.id.list_recycler, 0);
        // Which exercise screen should open depends on the session type carried by the session
        // intent.
        boolean muscular = intent.getIntExtra(TrainingSessionActivity.EXERCISE_TYPE, 0) == Session.SESSION_TYPE_MUSCULAR;
        Intent exercise = shadowOf(app).getNextStartedActivity();
        assertEquals((muscular ? MuscularExerciseActivity.class : CardioExerciseActivity.class).getName(), exercise.getComponent().getClassName());
        // The two defaults differ (-1 and 0), so the check can't pass merely because both intents
        // lack the session id.
        assertEquals(intent.getIntExtra(TrainingSessionActivity.SESSION_ID, -1), exercise.getIntExtra(TrainingSessionActivity.SESSION_ID, 0));
        click(session, R.id.buttonWarmUp);
        assertEquals(WarmUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoreInfoDialogsLeadToTheAssessmentTheLevelsAndTheSchedule() throws Exception {
        Application app = Phone.boot();
        scheduled(app);
        Preferences.setSeenTrainingDialog(true);
        HomeActivity home = trainTab(app);
        // Each pair is the button that opens a more-info dialog and the dialog button then
        // pressed.
        int[][] taps = {{R.id.level_more_info, R.id.dialog_positive_button}, {R.id.level_more_info, R.id.dialog_negative_button}, {R.id.schedule_more_info, R.id.dialog_positive_button}};
        List<String> opened = new ArrayList<>();
        for (int[] tap : taps) {
            click(home, tap[0]);
            // The dialog is a child fragment of the train tab held in R.id.content. get(0) relies
            // on the previous dialog having been dismissed by its button, so only one child is
            // present.
            Fragment train = home.getSupportFragmentManager().findFragmentById(R.id.content);
            ((DialogFragment) train.getChildFragmentManager().getFragments().get(0)).getDialog().findViewById(tap[1]).performClick();
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Joins the short class name and the schedule flag into one string, so the single list
            // comparison checks both the screen and whether settings were asked to open the
            // schedule.
            opened.add(next.getComponent().getShortClassName() + next.getBooleanExtra(SettingsActivity.OPEN_SCHEDULE_EXTRA, false));
        }
        assertEquals(List.of(".personalisation.activities.AssessmentActivityfalse", ".activities.SettingsLevelActivityfalse", ".activities.SettingsActivitytrue"), opened);
    }
}
