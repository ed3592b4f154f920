/*
 * Shows the user's training history in three tabs, Recent, Total and Personal best, each backed by
 * its own list of HistoryItem rows that one HistoryListAdapter switches between. On every resume
 * refreshLists reads all three lists from the SQLite database in one pass, so changing tabs only
 * swaps which list the adapter shows and never queries again. Total and personal-best rows call
 * back into onShareClicked, which builds a share sentence from the item's name and value and opens
 * a single ShareFragment. The unit preference and GPS state are held in fields that the item
 * constructors receive, and each resume also asks ForceUpdateUtils to check the app version.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayout;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.HistoryListAdapter;
import com.garnevik.armyfit.HistoryListAdapter.HistoryItem;
import com.garnevik.armyfit.HistoryListAdapter.RecentEntryHistoryItem;
import com.garnevik.armyfit.HistoryListAdapter.RecentTitleHistoryItem;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.fragments.ShareFragment;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the share listener for every total and personal-best item it builds, and as the
 * force-update listener handed to ForceUpdateUtils on resume.
 */
public class HistoryFragment extends Fragment implements HistoryItem.ShareClickedListener, ForceUpdateListener
{
    /**
     * Created in onCreateView and shared by all three tabs; the list it currently holds is what
     * getGAViewName and the empty-history check inspect.
     */
    private HistoryListAdapter mListAdapter;
    private LinearLayout emptyHistoryInfo;

    /**
     * The three lists are final and are cleared and refilled in place on each refresh rather than
     * replaced with new lists.
     */
    private final List<HistoryItem> mRecentItems = new ArrayList<>();
    private final List<HistoryItem> mTotalItems = new ArrayList<>();
    private final List<HistoryItem> mPersonalBestItems = new ArrayList<>();

    /**
     * Read once in onCreateView from Utils.isGpsEnabled and passed into every Total and Personal
     * best item.
     */
    private boolean mIsGps;
    /**
     * Re-read on every resume before the lists are rebuilt, so a unit change made elsewhere shows
     * up when the user returns.
     */
    private boolean isUnitImperial;

    /**
     * Names the tab now on screen for analytics by asking the adapter which list it holds;
     * anything that is neither the Recent nor the Total list is reported as personal best.
     */
    private String getGAViewName()
    {
        if (mListAdapter.sameItemsAs(mRecentItems))
        {
            return "HISTORY_RECENT";
        }
        else if (mListAdapter.sameItemsAs(mTotalItems))
        {
            return "HISTORY_TOTAL";
        }
        else
        {
            return "HISTORY_PERSONALBEST";
        }
    }

    /**
     * Rebuilds all three lists from one readable database and then notifies the adapter once. The
     * empty-history panel is shown only when the Recent list is on screen and has no rows; the
     * other tabs hide it even when their own list is empty.
     */
    private void refreshLists()
    {
        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(getActivity());

        //
        // Do the long database reads here (once per load).
        //
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        refreshRecentList(db);
        refreshTotalList(db);
        refreshPersonalBestList(db);
        // The adapter already holds one of the three lists, so one notification after all refills
        // is enough to redraw whichever tab is shown.
        mListAdapter.notifyDataSetChanged();

        if (mListAdapter.sameItemsAs(mRecentItems) && mRecentItems.isEmpty()) {
            emptyHistoryInfo.setVisibility(View.VISIBLE);
        } else {
            emptyHistoryInfo.setVisibility(View.GONE);
        }

        // Closed only after every refresh method has closed its own cursor.
        databaseOpenHelper.close();
    }

    /**
     * Builds one row per exercise holding its best units_done from any single event, for the
     * Personal best tab.
     */
    private void refreshPersonalBestList(SQLiteDatabase db)
    {
        //
        // Do the long database reads here (once per load).
        //
        mPersonalBestItems.clear();

        String[] params = null;
        // The LEFT JOIN keeps exercises that have no events, rows are grouped by exercise name,
        // and since group_key is always '1' the order is by exercise type name and then exercise
        // id.
        Cursor c = db.rawQuery("SELECT et.name,e.name,MAX(ee.units_done),e.id AS id," +
                "'1' AS group_key " +
                "   FROM exercise_levels el    INNER JOIN exercises e ON e.id=el.exercise_id    " +
                "INNER JOIN exercise_types et ON et.id=e.type    " +
                "LEFT JOIN exercise_events ee ON el.id=ee.exercise_level_id    " +
                "GROUP BY e.name  ORDER BY group_key, et.name, id ", params);
        while (c.moveToNext())
        {
            String exerciseType = c.getString(0);
            String exercise = c.getString(1);
            int unitsDone = c.getInt(2);

            String unit;
            // Unit label: run and interval distances in km or mi per the current preference,
            // exercises whose name starts with Dorsal in seconds, the 1.2 mile run as a time, and
            // everything else as repetitions.
            if (exercise.equalsIgnoreCase("Steady run") || exercise.equalsIgnoreCase("Intervals"))
            {
                if (Preferences.Unit.METRIC == Preferences.getUnit())
                {
                    unit = "km";
                }
                else
                {
                    unit = "mi";
                }
            }
            else if (exercise.startsWith("Dorsal"))
            {
                unit = "secs";
            }
            else if (exercise.equalsIgnoreCase("1.2 mile run"))
            {
                unit = "time";
            }
            else
            {
                unit = "reps";
            }
            // The false flag marks a personal-best item; onShareClicked reads it back through
            // isTotalItem to choose the wording.
            HistoryItem item = new HistoryItem(exerciseType, exercise, unitsDone,
                    unit,
                    R.color.dirty_yellow,
                    R.color.cardio_indicator_color, false, isUnitImperial, mIsGps);
            item.setShareClickedListener(this);
            mPersonalBestItems.add(item);
        }
        c.close();
    }

    /**
     * Builds the Recent tab: the ten newest events across the exercise and challenge tables, with
     * a date header item placed before the first entry of each new day.
     */
    private void refreshRecentList(SQLiteDatabase db)
    {
        //
        // Do the long database reads here (once per load).
        //
        mRecentItems.clear();

        Calendar previousCal1 = Calendar.getInstance();
        // Starting at epoch zero makes the first row's date differ from the previous one, so the
        // list normally opens with a header.
        previousCal1.setTimeInMillis(0);

        String[] params = null;
        // Exercise rows supply their level, percent_done and 0 for metres; challenge rows supply
        // an empty level, units_done in the percent column and meters_run last. UNION ALL keeps
        // every row, then the combined set is sorted newest first and cut to ten.
        Cursor c = db.rawQuery( "SELECT " +
                "ee.timestamp,et.name,e.name,el.level,ee.percent_done,0  " +
                "FROM exercise_events ee  " +
                "INNER JOIN exercise_levels el ON el.id=ee.exercise_level_id  " +
                "INNER JOIN exercises e ON e.id=el.exercise_id  " +
                "INNER JOIN exercise_types et ON et.id=e.type  " +
                "UNION ALL  " +
                "SELECT " +
                "ce.timestamp,et.name,c.name,'',ce.units_done,ce.meters_run  " +
                "FROM challenge_events ce  " +
                "INNER JOIN challenges c ON c.id=ce.challenge_id  " +
                "INNER JOIN exercise_types et ON et.id=c.type  " +
                "ORDER BY ee.timestamp DESC  LIMIT 10 ", params);
        while (c.moveToNext())
        {
            long timestamp = c.getLong(0);
            String exerciseType = c.getString(1);
            String exercise = c.getString(2);
            int levelNumber = c.getInt(3);
            int percentDone = c.getInt(4);
            int metresRun = c.getInt(5);

            if (exercise.equalsIgnoreCase("1.2 mile run"))
                percentDone = Math.round(Math.min(100f, metresRun / 2000f * 100f));

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);

            // A header is added only when Utils.datesAreEqual says this row's calendar differs
            // from the previous row's; rows arrive newest first, so each header sits above that
            // day's entries.
            if (!Utils.datesAreEqual(previousCal1, calendar))
            {
                mRecentItems.add(new RecentTitleHistoryItem(calendar, isUnitImperial));
            }

            mRecentItems.add(new RecentEntryHistoryItem(exerciseType, exercise, levelNumber,
                    percentDone, R.color.dirty_yellow, R.color.green, isUnitImperial));

            // Kept for the next row's header check.
            previousCal1 = calendar;
        }
        c.close();
    }

    /**
     * Builds one row per exercise holding the sum of units_done over all its events, with the same
     * joins, grouping and ordering as the personal-best query.
     */
    private void refreshTotalList(SQLiteDatabase db)
    {
        //
        // Do the long database reads here (once per load).
        //
        mTotalItems.clear();

        String[] params = null;
        Cursor c = db.rawQuery("SELECT et.name,e.name,SUM(ee.units_done),e.id AS id," +
                "'1' AS group_key " +
                " FROM exercise_levels el" +
                "  INNER JOIN exercises e ON e.id=el.exercise_id" +
                "  INNER JOIN exercise_types et ON et.id=e.type" +
                "  LEFT JOIN exercise_events ee ON el.id=ee.exercise_level_id" +
                "  GROUP BY e.name  ORDER BY group_key, et.name, id ", params);
        while (c.moveToNext())
        {
            String exerciseType = c.getString(0);
            String exercise = c.getString(1);
            int unitsDone = c.getInt(2);

            String unit;
            // Here the 1.2 mile run total is labelled with a distance unit, while the
            // personal-best list labels it as a time.
            if (exercise.equalsIgnoreCase("Steady run") || exercise.equalsIgnoreCase("Intervals") || exercise.equalsIgnoreCase("1.2 mile run"))
            {
                if (Preferences.Unit.METRIC == Preferences.getUnit())
                {
                    unit = "km";
                }
                else
                {
                    unit = "mi";
                }
            }
            else if (exercise.startsWith("Dorsal"))
            {
                unit = "secs";
            }
            else
            {
                unit = "reps";
            }

            // The true flag marks a total item, which onShareClicked reads through isTotalItem.
            HistoryItem item = new HistoryItem(exerciseType,
                    exercise,
                    unitsDone,
                    unit,
                    R.color.dirty_yellow,
                    R.color.cardio_indicator_color,
                    true,
                    isUnitImperial, mIsGps);
            item.setShareClickedListener(this);
            mTotalItems.add(item);
        }
        c.close();
    }

    /**
     * Sets the centred toolbar title and tabs, captures GPS state and unit preference, and
     * attaches an adapter showing the Recent list; the lists stay empty until onResume calls
     * refreshLists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.history, container, false);

        //
        // Toolbar.
        //
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.setupCentreTitleToolbar(getString(R.string.history_title), false);
        setupTabs(rootView);

        mIsGps = Utils.isGpsEnabled(getActivity());

        isUnitImperial = Preferences.Unit.IMPERIAL == Preferences.getUnit();

        //
        // The list of recent actions.
        //
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListAdapter = new HistoryListAdapter(inflater2);
        // Recent is the starting list, matching tab position 0 in setupTabs.
        mListAdapter.setItems(mRecentItems);
        listView.setAdapter(mListAdapter);

        emptyHistoryInfo = (LinearLayout) rootView.findViewById(R.id.emptyHistoryInfo);

        return rootView;
    }

    /**
     * Re-reads the unit preference, reloads the lists, logs the view for the tab on screen and
     * then checks the app version. The unit must be read before refreshLists so the rebuilt items
     * carry it.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        isUnitImperial = Preferences.Unit.IMPERIAL == Preferences.getUnit();

        refreshLists();

        // Logged after the refresh so getGAViewName sees the adapter's current list.
        GA.logView(getGAViewName());

        ForceUpdateUtils.checkAppVersion(this);
    }

    /**
     * Picks a share sentence by the item's name, matched case-insensitively, and by whether it is
     * a total or a personal best, fills in the item's value, and opens a ShareFragment unless one
     * is already showing. In the run templates %% prints a literal percent sign.
     */
    @Override
    public synchronized void onShareClicked(final HistoryItem item)
    {
        ((HomeActivity) getActivity()).clickSound();
        GA.logEvent(getGAViewName(), "SHARE");
        String message = null;
        if (item.isTotalItem())
        {
            if (0 == item.mName.compareToIgnoreCase("sit up"))
            {
                message = "I've reached a total of %d sit ups with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("press up"))
            {
                message = "I've reached a total of %d press ups with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("step up"))
            {
                message = "I've reached a total of %d step ups with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("split squat"))
            {
                message = "I've reached a total of %d split squats with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("squat"))
            {
                message = "I've reached a total of %d squats with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("tricep dip"))
            {
                message = "I've reached a total of %d tricep dips with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("dorsal hold"))
            {
                message = "I've held the dorsal hold position for a total of %d seconds with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("Intervals"))
            {
                message = "I've run a total of %.0f%s for my 100%% Army Fit interval training.";
            }
            else if (0 == item.mName.compareToIgnoreCase("Steady run"))
            {
                message = "I've completed a total of %.0f%s steady runs with 100%% Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("1.2 mile run"))
            {
                message = "I've completed a total of %d seconds in 1.2 Mile Run Challenge with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("max press ups"))
            {
                message = "I've completed a total of %d press ups in Max Press Ups Challenge with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("max sit ups"))
            {
                message = "I've completed a total of %d sit ups in Max Sit Ups Challenge with %s Army Fit.";
            }
        }
        else
        {
            if (0 == item.mName.compareToIgnoreCase("sit up"))
            {
                message = "My personal best for sit ups in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("press up"))
            {
                message = "My personal best for press ups in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("step up"))
            {
                message = "My personal best for step ups in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("tricep dip"))
            {
                message = "My personal best for tricep dips in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("squat"))
            {
                message = "My personal best for squats in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("split squat"))
            {
                message = "My personal best for split squats in one session is %d with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("dorsal hold"))
            {
                message = "My personal best for holding a dorsal hold is %d seconds, with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("Steady run"))
            {
                message = "My longest steady run with 100%% Army fit is %.1f%s.";
            }
            else if (0 == item.mName.compareToIgnoreCase("Intervals"))
            {
                message = "My personal best for my interval training in one session is %.1f%s with 100%% Army fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("1.2 mile run"))
            {
                message = "My personal best for 1.2 Mile Run Challenge is %d seconds, with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("max press ups"))
            {
                message = "My personal best for Max Press Ups Challenge is %d press ups, with %s Army Fit.";
            }
            else if (0 == item.mName.compareToIgnoreCase("max sit ups"))
            {
                message = "My personal best for Max Sit Ups Challenge is %d sit ups, with %s Army Fit.";
            }
        }

        String messageFilled;
        // Run distances are read from mUnitsDone as metres and divided by 1609.344 per mile or
        // 1000 per km. For example 8047 with the imperial setting gives about 5.0, so a personal
        // best reads 5.0mi and a total reads 5mi.
        if (item.mName.equalsIgnoreCase("steady run") || item.mName.equalsIgnoreCase("intervals"))
        {
            float metersToImperial = Preferences.Unit.IMPERIAL == Preferences.getUnit() ? 1609.344f : 1000f;
            String unit = Preferences.Unit.IMPERIAL == Preferences.getUnit() ? "mi" : "km";
            float unitsDone = item.mUnitsDone / metersToImperial;
            // Locale.UK keeps the decimal separator a point whatever the device locale.
            messageFilled = String.format(Locale.UK, message, unitsDone, unit);
        }
        else
        {
            // The other templates take the integer value and then the text 100%, so a total of 250
            // press ups fills to "a total of 250 press ups with 100% Army Fit".
            messageFilled = String.format(message, item.mUnitsDone, "100%");
        }

        final FragmentManager fm = getActivity().getSupportFragmentManager();

        // Prevent multiple dialogs on top of each other.
        if (fm.findFragmentByTag(ShareFragment.class.getName()) != null)
        {
            return;
        }

        final ShareFragment shareFragment = ShareFragment.newInstance(messageFilled, getGAViewName());

        shareFragment.show(fm, ShareFragment.class.getName());
        // Running the show transaction right away registers the dialog under its tag, so a quick
        // second tap finds it in the check above and returns.
        fm.executePendingTransactions();
    }

    /**
     * Adds three tabs that share one custom layout, titled Recent, Total and Personal best, and
     * maps tab positions 0, 1 and 2 to the matching list. Each selection plays the click sound,
     * swaps the adapter's list, logs the view and reapplies the empty-history rule from
     * refreshLists.
     */
    public void setupTabs(View rootView)
    {
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setCustomView(R.layout.tab_layout);
        TextView tabTitle1 = (TextView) tab1.getCustomView().findViewById(R.id.tab_title);
        tabTitle1.setText("Recent");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setCustomView(R.layout.tab_layout);
        TextView tabTitle2 = (TextView) tab2.getCustomView().findViewById(R.id.tab_title);
        tabTitle2.setText("Total");
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setCustomView(R.layout.tab_layout);
        TextView tabTitle3 = (TextView) tab3.getCustomView().findViewById(R.id.tab_title);
        tabTitle3.setText("Personal best");
        tabLayout.addTab(tab3);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((HomeActivity) getActivity()).clickSound();

                switch (tab.getPosition()){
                    case 0:
                        mListAdapter.setItems(mRecentItems);
                        GA.logView("HISTORY_RECENT");
                        break;
                    case 1:
                        mListAdapter.setItems(mTotalItems);
                        GA.logView("HISTORY_TOTAL");
                        break;
                    case 2:
                        mListAdapter.setItems(mPersonalBestItems);
                        GA.logView("HISTORY_PERSONALBEST");
                        break;
                }

                // Needed after setItems so the list view redraws with the newly chosen list.
                mListAdapter.notifyDataSetChanged();

                if (mListAdapter.sameItemsAs(mRecentItems) && mRecentItems.isEmpty()) {
                    // Looks the panel up through rootView rather than the emptyHistoryInfo field;
                    // the visibility rule is the same one refreshLists applies.
                    rootView.findViewById(R.id.emptyHistoryInfo).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.emptyHistoryInfo).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Passes whether this fragment is at least RESUMED to the dialog factory, and shows the dialog
     * only when one is returned.
     */
    @Override
    public void showForceUpdateDialog() {
        Dialog dialog = ForceUpdateDialog.createDialog(getContext(), getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (dialog != null) { dialog.show(); }
    }
}
