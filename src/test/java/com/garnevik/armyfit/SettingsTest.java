/*
 * Robolectric tests of the settings screen and the level picker. The shared profile method seeds a
 * stored profile with two training days and status 6; NotificationsTest uses it too. Each test
 * changes values through the screen's views and confirms or cancels the PopupFragment through
 * answerPopup. It then checks the stored profile, Preferences and the database, and for the main
 * settings test restarts the screen to see the stored values shown again. pickLevel opens the
 * level screen with a given intent and taps a level by its 1-based number.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garnevik.armyfit.activities.SettingsActivity;
import com.garnevik.armyfit.activities.SettingsLevelActivity;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.exercise.Exercises;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    /** The profile as setup and the schedule screen leave it. */
    static void profile(Application app) {
        ProfileObjectHelper profile = new ProfileObjectHelper();
        profile.setProfileFullName("Sam");
        profile.setProfileGender(ProfileObjectHelper.MALE);
        profile.setProfileInstructor(1);
        profile.setProfileTestDate(ProfileObjectHelper.UNKNOWN_DATE);
        // The third arguments equal Calendar.MONDAY and Calendar.THURSDAY, the same day constants
        // ScheduleTest passes.
        profile.setProfileTrainingDays(List.of(new DaySelectEvent("MONDAY", true, 2), new DaySelectEvent("THURSDAY", true, 5)));
        profile.setProfileStartingSchedule(System.currentTimeMillis());
        profile.insertOrUpdate(app);
        Preferences.setPersonalisationStatus(6);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerPopup(FragmentActivity activity, boolean yes) {
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PopupFragment.class.getName());
        // Throws if no popup is showing, since findFragmentByTag then returns null.
        popup.getDialog().findViewById(yes ? R.id.buttonOk : R.id.buttonCancel).performClick();
        idle();
    }

    @Test
    public void nameAgeGenderUnitsAndDateChangesAreSavedAndShown() throws Exception {
        Application app = Phone.boot();
        profile(app);
        // Level 3 and one stored exercise event are seeded so the later checks, level 1 and an
        // empty exercise_events table, show that the confirmed changes reset them.
        Preferences.setLevel(3);
        Exercises.getExercise(app, 3).storeEvent(app, -1, null, 0);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        idle();
        activity.settingsName.mFormEditText.setText("Alex");
        // One tap of decrease lowers the age by one from the default, as checked below.
        activity.mAgeSetter.mAgeDecrease.performClick();
        activity.findViewById(R.id.button_setup_imperial).performClick();
        activity.findViewById(R.id.button_setup_female).performClick();
        idle();
        // Confirms the popup raised by the gender change.
        answerPopup(activity, true);
        activity.settingDateEvent.mFormContainer.performClick();
        idle();
        answerPopup(activity, true);
        // The date picker lives in the platform fragment manager under the tag "DatePicker", not
        // in the support one.
        DatePickerDialog picker = (DatePickerDialog) ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        Calendar date = Calendar.getInstance();
        // The new test date is two months ahead of today.
        date.add(Calendar.MONTH, 2);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ProfileObjectHelper saved = ProfileObjectHelper.getUserProfile(app);
        assertEquals("Alex", saved.getProfileFullName());
        assertEquals(ProfileObjectHelper.DEFAULT_AGE - 1, saved.getProfileAge());
        assertEquals(ProfileObjectHelper.FEMALE, saved.getProfileGender());
        assertEquals(Preferences.Gender.FEMALE, Preferences.getGender());
        assertEquals(1, Preferences.getLevel());
        assertEquals(0, DatabaseUtils.queryNumEntries(new DatabaseOpenHelper(app).getReadableDatabase(), "exercise_events"));
        assertEquals(Preferences.Unit.IMPERIAL, Preferences.getUnit());
        // The same activity instance is stopped and restarted, so the checks below show the screen
        // reloads the saved values into its views.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals("Alex", activity.settingsName.mFormEditText.getText().toString());
        assertEquals(ProfileObjectHelper.DEFAULT_AGE - 1, Preferences.getAge());
        assertTrue(((RadioButton) activity.findViewById(R.id.button_setup_female)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.button_setup_imperial)).isChecked());
        // The expected text is the day of month, the full month name in the default locale and the
        // year, separated by single spaces.
        assertEquals(String.format(Locale.getDefault(), "%d %s %d", date.get(Calendar.DAY_OF_MONTH),
                new DateFormatSymbols().getMonths()[date.get(Calendar.MONTH)], date.get(Calendar.YEAR)),
                activity.settingDateEvent.mFormDate.getText().toString());
    }

    @Test
    public void cancellingTheGenderChangeKeepsTheOldGender() throws Exception {
        Application app = Phone.boot();
        profile(app);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.button_setup_female).performClick();
        idle();
        // Cancelling should put the male radio back, remove the popup and leave the stored gender
        // unchanged.
        answerPopup(activity, false);
        assertTrue(((RadioButton) activity.findViewById(R.id.button_setup_male)).isChecked());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(PopupFragment.class.getName()));
        assertEquals(Preferences.Gender.MALE, Preferences.getGender());
        // Leaving the screen is expected to save, and the stored profile must still say male.
        activity.onBackPressed();
        assertEquals(ProfileObjectHelper.MALE, ProfileObjectHelper.getUserProfile(app).getProfileGender());
    }

    private static SettingsLevelActivity pickLevel(Intent intent, int level) {
        SettingsLevelActivity activity = Robolectric.buildActivity(SettingsLevelActivity.class, intent).setup().get();
        idle();
        // Levels are numbered from 1, so level n is the row at adapter position n − 1.
        activity.recyclerView.findViewHolderForAdapterPosition(level - 1).itemView.findViewById(R.id.ll_level_parent).performClick();
        idle();
        return activity;
    }

    @Test
    public void aLevelIsAppliedOrResetAndLowerLevelMedalsAwarded() throws Exception {
        Application app = Phone.boot();
        profile(app);
        Preferences.setLevel(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.settingLevel.performClick();
        // The started intent is kept and reused to open the level screen several times with the
        // same extras.
        Intent open = shadowOf(app).getNextStartedActivity();

        // Going from level 3 down to level 1 asks for confirmation; confirming sets level 1 as
        // manual, leaves its reset time at 0 and closes the screen.
        SettingsLevelActivity level = pickLevel(open, 1);
        answerPopup(level, true);
        assertEquals(1, Preferences.getLevel());
        assertTrue(Preferences.isCurrentLevelManual());
        assertEquals(0, Preferences.getLevelResetTime(1));
        assertTrue(level.isFinishing());

        // Going up to level 3 asks nothing and is expected to award the medals of levels 1 and 2,
        // counted by award date and bit 1 of gender_flags.
        pickLevel(open, 3);
        assertEquals(3, Preferences.getLevel());
        assertEquals(2, DatabaseUtils.longForQuery(new DatabaseOpenHelper(app).getReadableDatabase(),
                "SELECT count(*) FROM medals WHERE image_resource_name IN ('level1_medal','level2_medal') AND award_date > 0 AND gender_flags & 1", null));
        // Declining the popup when going down to level 2 still applies level 2, and is expected to
        // record a reset time for it.
        answerPopup(pickLevel(open, 2), false);
        assertEquals(2, Preferences.getLevel());
        assertNotEquals(0, Preferences.getLevelResetTime(2));

        // From the personal programme the level is reset without asking and the screen returns.
        level = pickLevel(new Intent(app, SettingsLevelActivity.class).putExtra(SettingsLevelActivity.EXTRA_IS_FROM_ONBOARDING, true), 1);
        // From onboarding, level 1 is applied with a reset time recorded and no popup, and the
        // screen finishes.
        assertEquals(1, Preferences.getLevel());
        assertNotEquals(0, Preferences.getLevelResetTime(1));
        assertTrue(level.isFinishing());
    }
}
