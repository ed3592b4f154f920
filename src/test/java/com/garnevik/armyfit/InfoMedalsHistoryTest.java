/*
 * Robolectric tests for the prep, medals and history tabs and the screens they open. user saves a
 * named profile and sets the onboarding flags. home builds HomeActivity and switches its bottom
 * navigation to one tab. next takes the next started intent, asserts its target class and builds
 * that activity, so a test follows a chain of screens by repeated next calls. Events are stored
 * through exercise or DatabaseChallenge before home is built, so the lists read them during setup.
 * rows and openMedal read list and grid items by inflating or scrolling to each position.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnevik.armyfit.activities.AssessmentPracticeResultsActivity;
import com.garnevik.armyfit.activities.AssessmentPrepActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.MedalDetailsActivity;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.exercise.DatabaseChallenge;
import com.garnevik.armyfit.exercise.DatabaseExercise;
import com.garnevik.armyfit.fragments.ShareFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InfoMedalsHistoryTest {

    /** The state profile setup leaves: a saved profile and the home stage. */
    private static Application user(String gender) throws Exception {
        Application app = Phone.boot();
        ProfileObjectHelper profile = new ProfileObjectHelper();
        profile.setProfileFullName("Sam");
        profile.setProfileGender(gender);
        profile.setProfileInstructor(1);
        profile.insertOrUpdate(app);
        Preferences.setPersonalisationStatus(6);
        Preferences.setFirstLaunch(false);
        return app;
    }

    private static HomeActivity home(int tab) {
        // Built without an intent, so it opens on its default tab. The chosen tab is then selected
        // and the looper idled so the fragment switch completes before the views are queried.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        // Asserting the class name first makes a wrong launch fail with both names shown, rather
        // than with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void prepEntriesOpenInformationPagesWithCollapsibleSections() throws Exception {
        user("MALE");
        HomeActivity home = home(R.id.action_prep);
        int[] entries = {R.id.griditem_prep_info, R.id.griditem_prep_nutrition, R.id.griditem_prep_injury};
        // Expected starts of each page's first section title, matched with startsWith. The first
        // one keeps its trailing space.
        String[] firstSections = {"About ", "Healthy Lifestyle", "Get your rest"};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Activity info = next(home, com.garnevik.armyfit.activities.InformationActivity.class);
            LinearLayout content = info.findViewById(R.id.content);
            assertTrue(((TextView) content.getChildAt(0).findViewById(R.id.title)).getText().toString().startsWith(firstSections[i]));
            // Child 1 is the body that belongs to the header at child 0. Clicking that header
            // switches the body from VISIBLE to GONE.
            ViewGroup section = (ViewGroup) content.getChildAt(1);
            assertEquals(View.VISIBLE, section.getVisibility());
            content.getChildAt(0).performClick();
            assertEquals(View.GONE, section.getVisibility());
        }
    }

    @Test
    public void prepGuideCardsOpenTrainTabsOrTheBrowser() throws Exception {
        user("MALE");
        HomeActivity home = home(R.id.action_prep);
        home.findViewById(R.id.view_guide_button).performClick();
        AssessmentPrepActivity guide = next(home, AssessmentPrepActivity.class);
        RecyclerView cards = guide.findViewById(R.id.prep_recycler_view);
        assertEquals(4, cards.getAdapter().getItemCount());
        // A value of -1 means the card opens an https VIEW intent. Any other value is the train
        // tab the card must select, so cards 0 and 2 open tabs 0 and 1, and cards 1 and 3 open
        // links.
        int[] trainTabs = {0, -1, 1, -1};
        for (int i = 0; i < 4; i++) {
            // findViewHolderForAdapterPosition returns null for a position that has not been
            // bound, so the list is scrolled and idled first.
            cards.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.assessment_prep_button).performClick();
            Intent link = shadowOf(guide).getNextStartedActivity();
            if (trainTabs[i] < 0) {
                assertEquals(Intent.ACTION_VIEW, link.getAction());
                assertEquals("https", link.getData().getScheme());
                continue;
            }
            // The card's intent is replayed into a new HomeActivity to check that it lands on the
            // train item and the expected tab.
            HomeActivity train = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.action_train, ((BottomNavigationView) train.findViewById(R.id.bottom_navigation)).getSelectedItemId());
            assertEquals(trainTabs[i], ((TabLayout) train.findViewById(R.id.tabs)).getSelectedTabPosition());
        }
        guide.findViewById(R.id.prep_contact_btn).performClick();
        // The contact button must open exactly the URL held in the prep_contact_url string
        // resource.
        assertEquals(guide.getString(R.string.prep_contact_url), shadowOf(guide).getNextStartedActivity().getDataString());
    }

    /** A whole exercise done at the current level, stored the way the exercise screens store it. */
    private static void exercise(Application app, String name, int units) {
        Cursor c = new DatabaseOpenHelper(app).getReadableDatabase().rawQuery("SELECT id FROM exercises WHERE name=?", new String[]{name});
        c.moveToFirst();
        DatabaseExercise exercise = new DatabaseExercise(app, c.getInt(0));
        c.close();
        // The amount is passed both as the run distance and as the storeEvent argument, with
        // session 1. Afterwards the looper idles a minute so work posted by the store can run.
        exercise.setDistanceRunForNextStoreEvent(units);
        exercise.storeEvent(app, units, null, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    private static MedalDetailsActivity openMedal(HomeActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.rv_medals_list);
        // Scrolls to each medal in turn and compares its label with the title. It clicks the first
        // match and builds the detail screen. If no label matches, it throws AssertionError naming
        // the title.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_medal_text)).getText())) {
                item.performClick();
                return next(home, MedalDetailsActivity.class);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void medalAwardedByAStoredExerciseShowsItsDetailsAndShares() throws Exception {
        Application app = user("FEMALE");
        // Storing a whole press up event with -1 is what earns Feel The Burn here.
        exercise(app, "Press up", -1);
        MedalDetailsActivity medal = openMedal(home(R.id.action_medals), "Feel The Burn");
        assertEquals("FEEL THE BURN", ((TextView) medal.findViewById(R.id.awardTitle)).getText().toString());
        // %1$td/%1$tm/%1$ty formats today's two-digit day, month and year from the same Calendar
        // argument, so the test passes on any run date.
        assertEquals(String.format("Awarded on %1$td/%1$tm/%1$ty for completing a whole muscular session.", Calendar.getInstance()),
                ((TextView) medal.findViewById(R.id.awardedFor)).getText().toString());
        medal.findViewById(R.id.button_facebook).performClick();
        Intent chooser = shadowOf(medal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text uses the mixed-case name Feel the Burn, while the title on the screen is
        // in capitals.
        assertEquals("I have earned Feel the Burn.", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        medal.findViewById(R.id.button_twitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The twitter button is expected to end in the something_went_wrong toast, not a chooser.
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runningMilestonesShowInTheChosenUnit() throws Exception {
        user("MALE");
        Preferences.setUnit(Preferences.Unit.IMPERIAL);
        MedalDetailsActivity medal = openMedal(home(R.id.action_medals), "Running");
        // Imperial shows the bronze milestone as 10 miles. The metric check below expects 16 km,
        // which matches 10 × 1.609 rounded.
        assertEquals("Bronze: 10 miles", ((TextView) medal.findViewById(R.id.bronze)).getText().toString());
        assertEquals("Gold: 50 miles", ((TextView) medal.findViewById(R.id.gold)).getText().toString());
        Preferences.setUnit(Preferences.Unit.METRIC);
        medal = openMedal(home(R.id.action_medals), "Running");
        assertEquals("Bronze: 16 km", ((TextView) medal.findViewById(R.id.bronze)).getText().toString());
    }

    /**
     * For each adapter position, this inflates a fresh row with no convertView. It joins the texts
     * of whichever of the five ids that row has, separated by spaces and trimmed. Headers and
     * events use different layouts, so missing ids are skipped: a header gives Today, and a
     * challenge event gives Max Press Ups 30 reps.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.historyRecentTitle, R.id.historyRecentExerciseName, R.id.historyExerciseName, R.id.history_completion_value, R.id.percentSign}) {
                TextView view = row.findViewById(id);
                if (view != null) text.append(' ').append(view.getText());
            }
            rows.add(text.toString().trim());
        }
        return rows;
    }

    @Test
    public void historyListsRecentEventsTotalsAndBestsAndSharesALine() throws Exception {
        Application app = user("MALE");
        // Two press up events of 10 and 7 and a 5000 m run. The totals tab should show 17 reps and
        // 5.0 km, and the bests tab should show 10 reps.
        exercise(app, "Press up", 10);
        exercise(app, "Press up", 7);
        exercise(app, "Steady run", 5000);
        DatabaseChallenge.storeMaxEvent(app, "Max press ups", 30);
        HomeActivity home = home(R.id.action_history);
        ListView list = home.findViewById(R.id.listView);
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> recent = rows(list);
        // The recent tab starts with the Today header and then the events, newest first. That
        // gives five rows: the header, the max challenge, the run and the two press up events,
        // with the earliest press up last.
        assertEquals(Arrays.asList("Today", "Max Press Ups 30 reps"), recent.subList(0, 2));
        assertTrue(recent.get(2), recent.get(2).matches("Steady Run \\d+ %"));
        assertEquals(5, recent.size());
        assertTrue(recent.get(4), recent.get(4).matches("Press Up \\d+ %"));
        tabs.getTabAt(1).select();
        assertTrue(rows(list).containsAll(Arrays.asList("Press Up 17 reps", "Steady Run 5.0 km")));
        tabs.getTabAt(2).select();
        assertTrue(rows(list).containsAll(Arrays.asList("Press Up 10 reps", "Steady Run 5.0 km")));
        tabs.getTabAt(1).select();
        // Shares from the row for the 17-rep total. The dialog it opens is found under the
        // ShareFragment class name, and its text must mention that total.
        list.getAdapter().getView(rows(list).indexOf("Press Up 17 reps"), null, list).findViewById(R.id.buttonShare).performClick();
        ShareFragment share = (ShareFragment) home.getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        String message = ((TextView) share.getDialog().findViewById(R.id.instructorTipText)).getText().toString();
        assertTrue(message.startsWith("I've reached a total of 17 press ups with "));
        share.getDialog().findViewById(R.id.button_facebook).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Preferences.setUnit(Preferences.Unit.IMPERIAL);
        // The activity is rebuilt after switching to imperial, so the rows reformat: 5000 m /
        // 1609.344 ≈ 3.107, shown as 3.1 mi.
        home = home(R.id.action_history);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(rows(home.findViewById(R.id.listView)).contains("Steady Run 3.1 mi"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void practiceResultsShareTheirImageThroughTheFileProvider() throws Exception {
        Application app = user("MALE");
        // Stores a practice run finished one hour ago (3,600,000 ms) that took 600,000 ms, ten
        // minutes.
        DatabaseQuerier.storePracticeAssessmentRun(app, System.currentTimeMillis() - 3600000, 600000);
        HomeActivity home = home(R.id.action_train);
        // The practice run leaves level 1 at 0%.
        assertEquals("LEVEL 1: 0% COMPLETE", ((TextView) home.findViewById(R.id.level_content)).getText().toString());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.prep_view_history_btn).performClick();
        Activity results = next(home, AssessmentPracticeResultsActivity.class);
        Intent chooser = null;
        for (int tick = 0; tick < 1000 && chooser == null; tick++) {
            if (tick == 10) results.findViewById(R.id.share_button).performClick();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(results).getNextStartedActivity();
        }
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The image must come from the app's FileProvider authority, and the test opens it through
        // the content resolver.
        assertEquals("com.garnevik.armyfit.provider", image.getAuthority());
        Bitmap shared = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image));
        int[] pixels = new int[shared.getWidth() * shared.getHeight()];
        shared.getPixels(pixels, 0, shared.getWidth(), 0, 0, shared.getWidth(), shared.getHeight());
        // NATIVE graphics mode renders real pixels, so more than two distinct colours shows that
        // the shared image has drawn content.
        assertTrue(Arrays.stream(pixels).distinct().count() > 2);
    }
}
