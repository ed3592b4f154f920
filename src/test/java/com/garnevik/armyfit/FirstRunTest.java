/*
 * Walks the first-run path screen by screen. It covers the splash screen offline and online, the
 * router that sends each onboarding stage to its screen, the welcome and walkthrough screens, the
 * multi-step profile setup with its validation, and the role update that edits a stored profile.
 * Each test boots the app, builds activities with Robolectric, clicks views by id and drains the
 * main looper. It then checks the next activity started, the personalisation stage kept in
 * Preferences and the row written to profile_object. The stage rises as screens hand over: 1 after
 * welcome, 2 after the walkthrough, 3 after profile setup.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garnevik.armyfit.activities.AppIntroActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.RouterActivity;
import com.garnevik.armyfit.activities.SplashActivity;
import com.garnevik.armyfit.activities.TermsAndConditionsActivity;
import com.garnevik.armyfit.activities.WelcomeActivity;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.OnBoardWalkthroughActivity;
import com.garnevik.armyfit.personalisation.activities.ProfileSetupActivity;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.activities.UpdateRoleActivity;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;
import com.garnevik.armyfit.services.ExpansionFileDownloaderService;
import com.garnevik.armyfit.utils.UserEmailManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FirstRunTest {

    /**
     * Draining the main looper after the click runs whatever the click posted there before the
     * test inspects the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next activity start recorded for the application and returns its class name, or
     * null when nothing was started.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startOfflineShowsNoInternetThenIntroOnlineStartsTheDownloaderAndRouterRoutesByStage() throws Exception {
        Application app = Phone.boot();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // While offline, nothing starts on its own, and the no-internet dialog must be the latest
        // one shown.
        assertNull(Phone.runUntilNextActivity(splash, 3));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_no_internet_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppIntroActivity.class.getName(), next(splash));
        // The exercises table is seeded even though the app started without a network.
        assertEquals(1, new DatabaseOpenHelper(app).getReadableDatabase().rawQuery("SELECT * FROM exercises WHERE id = 1", null).getCount());
        splash = Robolectric.setupActivity(SplashActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(AppIntroActivity.class.getName(), Phone.runUntilNextActivity(splash, 3).getComponent().getClassName());
        // The second null shows the intro is started only once per splash.
        assertNull(Phone.runUntilNextActivity(splash, 2));

        // A connected Wi-Fi network sends the splash down its online path.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        splash = Robolectric.setupActivity(SplashActivity.class);
        String service = null;
        // The downloader start is polled with real sleeps, up to 500 ticks of 10 ms or about five
        // seconds, instead of advancing the looper. Each tick consumes one recorded service start,
        // and the loop stops at the first that names the downloader.
        for (int tick = 0; tick < 500 && !ExpansionFileDownloaderService.class.getName().equals(service); tick++) {
            Thread.sleep(10);
            Intent started = shadowOf(app).getNextStartedService();
            service = started == null ? null : started.getComponent().getClassName();
        }
        assertEquals(ExpansionFileDownloaderService.class.getName(), service);
        assertEquals(AppIntroActivity.class.getName(), Phone.runUntilNextActivity(splash, 3).getComponent().getClassName());

        // Storage access is granted before routing. The table pairs each stage value with the
        // screen the router must open; stages 3 and 4 both lead to the assessment.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Class<?>[] route = {WelcomeActivity.class, OnBoardWalkthroughActivity.class, ProfileSetupActivity.class,
                AssessmentActivity.class, AssessmentActivity.class, ScheduleActivity.class, HomeActivity.class};
        for (int stage = 0; stage < route.length; stage++) {
            Preferences.setPersonalisationStatus(stage);
            Activity router = Robolectric.setupActivity(RouterActivity.class);
            assertEquals(route[stage].getName(), next(router));
            // The router starts its target and finishes itself, so it does not stay behind on the
            // back stack.
            assertTrue(router.isFinishing());
        }
    }

    @Test
    public void welcomeOpensTermsAsksBeforeExitAndAcceptMovesToTheWalkthrough() throws Exception {
        Phone.boot();
        FragmentActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        click(welcome, R.id.welcome_tc);
        Intent terms = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        // Building the terms screen from the recorded intent checks that it sets up without error.
        Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup();

        // Back on the welcome screen shows a PopupFragment, found by its class-name tag, that asks
        // before leaving.
        welcome.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        PopupFragment exit = (PopupFragment) welcome.getSupportFragmentManager().findFragmentByTag(PopupFragment.class.getName());
        assertEquals("Exit the app?", ((TextView) exit.getDialog().findViewById(R.id.popupTitle)).getText().toString());
        exit.getDialog().findViewById(R.id.buttonCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel removes the popup and leaves the welcome screen running.
        assertFalse(exit.isAdded());
        assertFalse(welcome.isFinishing());

        click(welcome, R.id.welcome_continue);
        assertEquals(OnBoardWalkthroughActivity.class.getName(), next(welcome));
        assertEquals(1, Preferences.getPersonalisationStatus());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void walkthroughShowsContinueOnTheLastOfFourPagesAndOpensProfileSetup() throws Exception {
        Phone.boot();
        Activity walkthrough = Robolectric.setupActivity(OnBoardWalkthroughActivity.class);
        ViewPager pager = walkthrough.findViewById(R.id.pagerWalkThrough);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the fourth page without smooth scrolling; 300 ms of looper time lets
        // the screen swap the page indicator for the continue button.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.on_board_continue_button).getVisibility());
        assertEquals(View.GONE, walkthrough.findViewById(R.id.indicator).getVisibility());
        View lastPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(walkthrough.getString(R.string.on_board_title_four), ((TextView) lastPage.findViewById(R.id.on_board_title_centre)).getText().toString());
        click(walkthrough, R.id.on_board_continue_button);
        assertEquals(ProfileSetupActivity.class.getName(), next(walkthrough));
        assertEquals(2, Preferences.getPersonalisationStatus());
    }

    @Test
    public void profileSetupSavesTheProfileEnteredAndOpensTheAssessment() throws Exception {
        Application app = Phone.boot();
        // Storage access is granted up front and the stage set to 2, the value the walkthrough
        // leaves, so setup opens as it would in sequence.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Preferences.setPersonalisationStatus(2);
        ProfileSetupActivity setup = Robolectric.setupActivity(ProfileSetupActivity.class);
        click(setup, R.id.profile_aim_assessment);

        ((PersonalisationFormView) setup.findViewById(R.id.personalisation_event_date)).mFormContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event date form opens a framework DialogFragment tagged DatePicker, so it is found
        // through getFragmentManager, not the support manager.
        DatePickerDialog picker = (DatePickerDialog) ((android.app.DialogFragment) setup.getFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        Calendar date = new GregorianCalendar();
        // Two months from today keeps the picked date in the future, whenever the test runs.
        date.add(Calendar.MONTH, 2);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((UserEmailFormView) setup.findViewById(R.id.personalisation_email)).setText(" sam@example.com ");
        // The address typed just before, with spaces around it, must come back trimmed in the
        // stored email checked at the end.
        click(setup, R.id.profile_setup_date_event_button);

        ((PersonalisationFormView) setup.findViewById(R.id.personal_details_full_name)).mFormEditText.setText("Sam Hill");
        click(setup, R.id.profile_picture_view);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first prompt item opens the image picker sheet, held by the personal details
        // fragment's child fragment manager. Its last child view starts the gallery request, and
        // the content URI returned is what must be stored as the thumbnail.
        prompt.getRecyclerView().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = setup.getSupportFragmentManager().findFragmentByTag("ProfileSetupPersonalDetailsFragment");
        ViewGroup sheet = (ViewGroup) details.getChildFragmentManager().findFragmentByTag("BottomSheetImagePicker").getView();
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();
        Intent gallery = shadowOf(setup).getNextStartedActivityForResult().intent;
        shadowOf(setup).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        // One press of age plus leads to the age 26 that must reach both the row and Preferences.
        click(setup, R.id.profile_age_plus_button);
        click(setup, R.id.female_profile_button);
        click(setup, R.id.personal_details_continue_button);

        click(setup, R.id.female_instructor_audio_button);
        click(setup, R.id.instructor_female_panel);
        click(setup, R.id.select_instructor_continue_button);
        ProgressBar steps = setup.findViewById(R.id.personalisationProgressBar);
        // A full progress bar shows every step has been passed before the last continue.
        assertEquals(steps.getMax(), steps.getProgress());
        click(setup, R.id.profile_setup_fitness_test_continue_button);

        assertEquals(AssessmentActivity.class.getName(), next(setup));
        assertEquals(3, Preferences.getPersonalisationStatus());
        Cursor row = new DatabaseOpenHelper(app).getReadableDatabase().rawQuery(
                "SELECT profile_aim, profile_full_name, profile_gender, profile_age, profile_instructor, profile_test_date, profile_thumbnail FROM profile_object", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The row is joined into one string, so a single assertion covers aim, name, gender, age,
        // instructor and test date. %tF formats both the picked Calendar and the stored
        // millisecond value as year-month-day, so only the day has to match, e.g. aim 1 for the
        // assessment choice, FEMALE, 26 and instructor 2, followed by that date.
        assertEquals(String.format("1 Sam Hill FEMALE 26 2 %tF", date),
                row.getInt(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getInt(3) + " " + row.getInt(4) + String.format(" %tF", row.getLong(5)));
        assertEquals("content://media/external/images/media/7", row.getString(6));
        assertEquals(Preferences.Gender.FEMALE, Preferences.getGender());
        assertEquals(26, Preferences.getAge());
        assertEquals(2, Preferences.getInstructor());
        // The email manager must hold the address without its surrounding spaces.
        assertEquals("sam@example.com", UserEmailManager.getInstance(app).getUserEmail());
    }

    @Test
    public void profileSetupRefusesAnEmptyEventNameABadEmailAndABlankName() throws Exception {
        Phone.boot();
        ProfileSetupActivity setup = Robolectric.setupActivity(ProfileSetupActivity.class);
        click(setup, R.id.profile_aim_general_fitness);
        // With the general fitness aim, the email is hidden, the event date shows a tooltip
        // button, and continue stays disabled until an event name is typed.
        assertEquals(View.GONE, setup.findViewById(R.id.personalisation_email).getVisibility());
        assertEquals(View.VISIBLE, ((PersonalisationFormView) setup.findViewById(R.id.personalisation_event_date)).mTooltipImageButton.getVisibility());
        assertFalse(setup.findViewById(R.id.profile_setup_date_event_button).isEnabled());
        ((PersonalisationFormView) setup.findViewById(R.id.personalisation_event_name)).mFormEditText.setText("Marathon");
        assertTrue(setup.findViewById(R.id.profile_setup_date_event_button).isEnabled());

        // Back returns to the aim step, so the assessment aim, which shows the email field, can be
        // chosen.
        setup.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(setup, R.id.profile_aim_assessment);
        UserEmailFormView email = setup.findViewById(R.id.personalisation_email);
        email.setText("sam@example");
        click(setup, R.id.profile_setup_date_event_button);
        // That address is refused: the field turns to its error state, continue disables, and the
        // personal details button is not yet in the view tree, so the screen did not advance.
        assertTrue(email.isErrorState());
        assertFalse(setup.findViewById(R.id.profile_setup_date_event_button).isEnabled());
        assertNull(setup.findViewById(R.id.personal_details_continue_button));

        // An empty email is accepted and moves the screen on; a name of only spaces then keeps
        // personal details continue disabled even once a gender is picked.
        email.setText("");
        click(setup, R.id.profile_setup_date_event_button);
        ((PersonalisationFormView) setup.findViewById(R.id.personal_details_full_name)).mFormEditText.setText("  ");
        click(setup, R.id.male_profile_button);
        assertFalse(setup.findViewById(R.id.personal_details_continue_button).isEnabled());
    }

    @Test
    public void updateRoleOpensOnTheAimStepAndKeepsTheStoredProfile() throws Exception {
        Application app = Phone.boot();
        // A profile stored beforehand gives the update screen one to edit; the row count shows
        // that opening it neither adds nor removes a row.
        ProfileObjectHelper profile = new ProfileObjectHelper();
        profile.setProfileGender(ProfileObjectHelper.MALE);
        profile.setProfileNumberOfTrainingDays(5);
        profile.insertOrUpdate(app);
        Activity update = Robolectric.setupActivity(UpdateRoleActivity.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.profile_aim_assessment).getVisibility());
        assertEquals(1, new DatabaseOpenHelper(app).getReadableDatabase().rawQuery("SELECT * FROM profile_object", null).getCount());

        // After the event step, the update goes straight to the instructor choice, with no
        // personal details step between.
        click(update, R.id.profile_aim_general_fitness);
        ((PersonalisationFormView) update.findViewById(R.id.personalisation_event_name)).mFormEditText.setText("Brecon 10 miler");
        click(update, R.id.profile_setup_date_event_button);
        click(update, R.id.instructor_female_panel);
        click(update, R.id.select_instructor_continue_button);
        click(update, R.id.profile_setup_fitness_test_continue_button);
        // Re-reading the profile shows the new event name was saved while the training day count
        // set before the update was kept.
        ProfileObjectHelper saved = ProfileObjectHelper.getUserProfile(app);
        assertEquals("Brecon 10 miler", saved.getProfileTestName());
        assertEquals(5, saved.getProfileNumberOfTrainingDays());
    }
}
