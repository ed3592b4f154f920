/*
 * Shows the app's exercise videos, two tabs deep, and lets the user download them or remove
 * downloaded copies. After storage permission is confirmed, setupItems builds one flat list where
 * each type's group header is followed by that type's exercises. One adapter draws that list and
 * asks the storage for each exercise's state, so only rows that match the current tab get real
 * views; every other row gets a blank, untagged view. Downloads report back through this
 * activity's DownloadListener callbacks, and each one refreshes the rows. Deletes take two taps
 * and a slide, then wait three seconds before anything is deleted, and the user can cancel during
 * that wait.
 */
package com.garnevik.armyfit.activities;

import android.animation.Animator;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.tabs.TabLayout;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.service.DownloadService;
import com.garnevik.armyfit.service.DownloaderInterface;
import com.garnevik.armyfit.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the exercise videos, grouped by type, and lets the user download or
 * delete them
 */
public class VideoManagerActivity extends BaseFragmentActivity implements DownloadService.DownloadListener {
    /**
     * Mixed list of ExerciseGroup headers, each followed by that group's Exercise entries. Adapter
     * positions index straight into it. For example, a type with three exercises adds four
     * entries: the header, then the three exercises.
     */
    public ArrayList<Object> flat;
    /**
     * True when the "All" tab (position 1) is showing, false for the "Downloaded" tab. getView and
     * setButtonOption read it on every bind to decide which rows and icons to show.
     */
    public boolean isAll;
    /**
     * Row deletes waiting on the handler, keyed by exercise, so that tapping the revealed delete
     * container can take the runnable out and cancel it before the timeout.
     */
    public HashMap<Exercise, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Section deletes waiting on the handler. ExerciseGroup is an ArrayList, so lookups here use
     * content-based equals and hashCode: two groups holding equal exercises count as the same key.
     */
    public HashMap<ExerciseGroup, Runnable> pendingSectionRunnables = new HashMap<>();
    /**
     * Message view shown by shouldShowEmptyVideoMessage when no visible row carries a tag.
     */
    public View emptyVideoContainer;
    /**
     * Exercise type whose videos should start downloading as soon as the list is built. It is -1
     * when the START_DOWNLOAD_LEVEL extra is missing, and since setupItems only walks types 1 to
     * 7, -1 never matches any of them.
     */
    public int downloadLevel;
    /**
     * Set when the user refuses storage permission, so the next onResume does not ask again right
     * away. onResume clears it afterwards.
     */
    public boolean permissionRejected;

    /**
     * Delay in milliseconds between the delete slide and the actual removal. Taps on the delete
     * container during this window cancel the removal.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec
    private ListView listView;
    /**
     * Intent extra key holding the type to auto-download. setupItems removes it once it has been
     * used, so later list rebuilds do not start the downloads again.
     */
    public static String START_DOWNLOAD_LEVEL = "START_DOWNLOAD_LEVEL";
    /**
     * Created once by setupLayout. Later rebuilds only call notifyDataSetChanged, because the
     * adapter reads the current flat field on every call.
     */
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the title, home-as-up flags and icon before super.onCreate runs.
        titleResource = R.string.video_manager_title;
        displayOptions |= ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
        icon = R.drawable.hollow_icon;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_manager);

        setupBackToolbar(getString(R.string.video_manager_title), true);

        listView = findViewById(R.id.listView);

        // Keeps the requested type in a field, because the extra itself is removed after the first
        // list build.
        downloadLevel = getIntent().getIntExtra(START_DOWNLOAD_LEVEL, -1);

        emptyVideoContainer = findViewById(R.id.empty_download_container);

        // The list itself is not built here. onResume starts the permission check, and that check
        // leads to setupItems.
        setupTabs();
    }

    /**
     * Checks for permission to ensure that the user can save videos on their
     * internal storage
     */
    private void checkPermission() {
        // If access is already granted the list is built at once. Otherwise the dialog's callbacks
        // decide what happens.
        if (PermissionChecker.hasFilePermissions(this)) {
            continueWithPermissionsGranted();
        } else {
            PermissionChecker.askForPermissions(VideoManagerActivity.this, PermissionChecker.getFilePermissions(),
                    "Storage Permission",
                    "Working out on the go? Allow 100% Army Fit to access photos, media and files on your device to view workouts offline",
                    new PermissionChecker.PermissionsGrantedInterface() {
                        @Override
                        public void onGranted() {
                            continueWithPermissionsGranted();
                        }

                        @Override
                        public void onRejected() {
                            // Marks the refusal so the onResume that follows the return from
                            // system settings skips checkPermission once.
                            permissionRejected = true;

                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);

                            // Closes this screen once the app details settings page has been
                            // opened.
                            onBackPressed();
                        }
                    });
        }
    }

    public void continueWithPermissionsGranted() {
        // Runs the storage check before building the list, so the rows below can reflect the
        // updated state.
        DatabaseQuerier.checkInternalStorageAndUpdateVideoManager(this);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // A pending auto-download always needs the "All" tab. If that tab is not already selected,
        // selecting it fires onTabSelected, which calls setupItems(true), so the list is not built
        // twice.
        if (getIntent().hasExtra(START_DOWNLOAD_LEVEL) && tabLayout.getSelectedTabPosition() != 1) {
            // Selecting the "All" tab builds the list through onTabSelected.
            tabLayout.getTabAt(1).select();
        } else {
            // Builds the list directly for the tab that is already selected. That selection
            // happened when the tabs were added, before the listener existed, so it never called
            // setupItems.
            setupItems(tabLayout.getSelectedTabPosition() == 1);
        }

        registerReceiver();
    }

    /**
     * Adds the "Downloaded" tab at position 0 and the "All" tab at position 1. Adding the first
     * tab selects it, and no listener is attached yet at that point.
     */
    public void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tabs);
        // 1 - First Position
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.tab_layout);
        TextView tabTitle = tab.getCustomView().findViewById(R.id.tab_title);
        tabTitle.setText(R.string.downloaded);
        tabLayout.addTab(tab);

        // 2 - Second Position
        tab = tabLayout.newTab();
        tab.setCustomView(R.layout.tab_layout);
        tabTitle = tab.getCustomView().findViewById(R.id.tab_title);
        tabTitle.setText(R.string.all);
        tabLayout.addTab(tab);

        // Only new selections rebuild the list. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        setupItems(false);
                        break;
                    case 1:
                        setupItems(true);
                        break;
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays a left-to-right slide for leaving this screen.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list is rebuilt and the receiver registered again each time
        // the screen comes back, except straight after a refusal.
        if (!permissionRejected)
            checkPermission();

        permissionRejected = false;
    }

    /**
     * Sets up the list of available videos
     */
    private void setupItems(boolean isAll) {
        // Replaces flat with a new list rather than clearing it, and the adapter reads the field
        // on every call. The expand flag lets at most one type trigger the auto-download.
        this.isAll = isAll;
        boolean expand = false;
        this.flat = new ArrayList<>();

        // Exercise types 1 through 7. A type returning null or an empty list adds nothing to the
        // list, not even a header.
        for (int type = 1; type <= 7; type++) {
            List<Exercise> exercises = DatabaseQuerier.getVideosExerciseForType(this, type);

            if (exercises != null && exercises.size() > 0) {
                if (expand == false) {
                    // Only while the extra is still on the intent: a match starts a download for
                    // every exercise of that type. For example, with downloadLevel 2, all type-2
                    // videos start downloading and expand stops any later type from matching.
                    if (type == downloadLevel && getIntent().hasExtra(START_DOWNLOAD_LEVEL)) {
                        expand = true;
                        for (Exercise exercise : exercises) startDownload(exercise, false);
                    }
                    exercises.size();
                }
                // Appends the header entry, then each of its exercises, so each header directly
                // precedes its own rows in flat.
                ExerciseGroup group = new ExerciseGroup(Exercise.getTypeName(type), exercises);
                flat.add(group);
                flat.addAll(group);
            }
        }

        // Clears the intent data and the auto-download extra, so tab switches and later resumes
        // only rebuild the list without starting the downloads again.
        getIntent().setData(null);
        getIntent().removeExtra(START_DOWNLOAD_LEVEL);

        setupLayout();
    }

    /**
     * Header entry for one exercise type. It is also the list of that type's exercises, and
     * toString returns its display name, which is used both as the header text and by
     * deleteGroupDownloads to recover the type number.
     */
    public static class ExerciseGroup extends ArrayList<Exercise> {
        public String name;

        public ExerciseGroup(String name, List<Exercise> exercises) {
            this.name = name;
            addAll(exercises);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Sets up the layout for this activity
     */
    private void setupLayout() {
        // The first call creates the adapter and attaches it. Later calls only refresh, and the
        // adapter always reads the current flat list.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return flat.size();
                }

                public Object getItem(int position) {
                    return flat.get(position);
                }

                public long getItemId(int position) {
                    // The row id is just the position, so ids change whenever flat is rebuilt.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View r;
                    Object item = getItem(position);

                    // Header rows and exercise rows share one adapter, told apart by the runtime
                    // type of the flat entry.
                    if (item instanceof ExerciseGroup) {
                        ExerciseGroup eg = ((ExerciseGroup) item);

                        // The header is drawn only if at least one of its exercises belongs on the
                        // current tab: DOWNLOADED on the Downloaded tab, or NOT_STARTED or
                        // DOWNLOADING on the All tab. The continue statements inside the switch
                        // move on to the next exercise of the loop.
                        boolean hasFound = false;
                        // we need to check if the items have been downloaded
                        for (Exercise exercise : eg) {
                            DownloaderInterface.StateAndProgress stateAndProgress = ArmyFitApplication.getStorage()
                                    .getState(exercise);

                            switch (stateAndProgress.state) {
                                case NOT_STARTED:
                                case DOWNLOADING:
                                    if (!isAll)
                                        continue;
                                    hasFound = true;
                                    break;
                                case DOWNLOADED:
                                    if (isAll)
                                        continue;
                                    hasFound = true;
                                    break;
                            }
                        }

                        // A blank, untagged view hides the header. shouldShowEmptyVideoMessage
                        // relies on such rows having no tag.
                        if (!hasFound) {
                            View empty = new View(parent.getContext());
                            return empty;
                        }

                        // A recycled view tagged with this exact entry already shows it, so
                        // inflating and wiring again is skipped. Tags are compared by identity,
                        // not equals.
                        if (convertView != null && convertView.getTag() == item) {
                            r = convertView;
                        } else {
                            String text = item.toString();
                            r = getLayoutInflater().inflate(R.layout.exercise_list_header, parent, false);

                            final View headerContainer = r.findViewById(R.id.section_header_container);

                            View delete_container = r.findViewById(R.id.delete_container);
                            delete_container.setVisibility(View.VISIBLE);
                            ((TextView) delete_container.findViewById(R.id.video_name)).setText(text);
                            // Tapping the revealed area under a slid header cancels the pending
                            // section delete and slides the header back into place.
                            delete_container.setOnClickListener((v) -> {
                                final Runnable runnable = pendingSectionRunnables.get(eg);

                                if (runnable != null) {
                                    handler.removeCallbacks(runnable);
                                }

                                if (headerContainer.getTranslationX() < 0) {
                                    headerContainer.animate().translationX(0).setDuration(500).setListener(null)
                                            .start();
                                }
                            });

                            ((TextView) r.findViewById(R.id.section_header)).setText(text);

                            final ImageView sectionButton = r.findViewById(R.id.section_button);

                            View redDeleteButton = r.findViewById(R.id.redDeleteBackground);

                            // Headers for types 4 to 7 get no section button at all.
                            if (text.equalsIgnoreCase(Exercise.getTypeName(4))
                                    || text.equalsIgnoreCase(Exercise.getTypeName(5))
                                    || text.equalsIgnoreCase(Exercise.getTypeName(6))
                                    || text.equalsIgnoreCase(Exercise.getTypeName(7))) {
                                sectionButton.setVisibility(View.GONE);
                            } else {
                                // For types 1 to 3 the icon and enabled state come from
                                // setButtonOption. The result is captured once, when the view is
                                // inflated.
                                final boolean enabled = setButtonOption(sectionButton, null, text);

                                // On the All tab an enabled button downloads the whole section,
                                // but only when a network is available. Otherwise the two-tap
                                // section delete animation runs.
                                sectionButton.setOnClickListener((v) -> {
                                    if (enabled && isAll) {
                                        if (!Utils.isNetworkConnected(VideoManagerActivity.this)) {
                                            showNoNetworkMessage(VideoManagerActivity.this);
                                            return;
                                        }

                                        for (Exercise exercise : eg) {
                                            startDownload(exercise, false);
                                        }
                                    } else {
                                        deleteSectionAnimation(eg, redDeleteButton, headerContainer);
                                    }
                                });
                            }
                        }
                    } else {
                        // Everything except an ExerciseGroup is an Exercise entry.
                        Exercise exercise = (Exercise) item;
                        if (convertView != null && convertView.getTag() == item) {
                            r = convertView;
                        } else {
                            r = getLayoutInflater().inflate(R.layout.exercises_list_item, parent, false);

                            ImageView iv = r.findViewById(R.id.exercise_thumbnail);

                            // Sometimes there is no exercise thumbnail name, so we
                            // need to handle it
                            if (exercise.ExerciseThumbnail != null) {
                                // Looks up the thumbnail as a drawable by name. A result of 0
                                // means no such drawable exists, and the soldier default image is
                                // loaded instead. When the thumbnail name is null, the image view
                                // keeps whatever the layout gives it.
                                int thumb = getResources().getIdentifier(exercise.ExerciseThumbnail, "drawable",
                                        getPackageName());

                                // Check if the thumbnail found exists
                                if (thumb != 0) {
                                    com.bumptech.glide.Glide.with(VideoManagerActivity.this).load(thumb).dontAnimate()
                                            .placeholder(R.drawable.soldier_default).into(iv);
                                } else {
                                    com.bumptech.glide.Glide.with(VideoManagerActivity.this).load(R.drawable.soldier_default).dontAnimate().into(iv);
                                }
                            }

                            ((TextView) r.findViewById(R.id.exercise_title))
                                    .setText(Utils.capitaliseWords(exercise.ExerciseName));

                            ((TextView) r.findViewById(R.id.exercise_level))
                                    .setText(exercise.getLevel(exercise.ExerciseType));
                        }

                        // The parts below are bound on every call, including for reused views,
                        // because the download state can change between binds.
                        final View exerciseContainer = r.findViewById(R.id.exercise_container);
                        ImageView downloadIcon = r.findViewById(R.id.exercise_download_delete_block);
                        View separator = r.findViewById(R.id.exercise_separator);
                        separator.setVisibility(View.GONE);
                        LinearLayout delete_container = r.findViewById(R.id.delete_container);
                        delete_container.setVisibility(View.VISIBLE);
                        ((TextView) delete_container.findViewById(R.id.video_name)).setText(exercise.ExerciseName);
                        DonutProgress downloadProgress = r.findViewById(R.id.progress_bar_video);
                        final View orangeDeleteButton = r.findViewById(R.id.orangeDeleteBackground);

                        // The row's contents depend on the storage state of this exercise. A row
                        // whose state does not match the current tab returns a blank, untagged
                        // view and is not counted as shown.
                        DownloaderInterface.StateAndProgress stateAndProgress = ArmyFitApplication.getStorage()
                                .getState(exercise);

                        switch (stateAndProgress.state) {
                            case NOT_STARTED:
                                if (isAll) {
                                    downloadProgress.setVisibility(View.GONE);

                                    // Types 4 to 7 are never locked and always show the download
                                    // icon. The icon's tag is set to the type number.
                                    if (exercise.ExerciseType == 4 || exercise.ExerciseType == 5
                                            || exercise.ExerciseType == 6 || exercise.ExerciseType == 7) {
                                        downloadIcon.setTag(exercise.ExerciseType);
                                        downloadIcon.setImageResource(R.drawable.ic_video_download);
                                    } else {
                                        // Types 1 to 3 may be locked by level. A locked row gets a
                                        // padlock icon that is disabled, and its title is grayed
                                        // out.
                                        boolean unlocked = setButtonOption(downloadIcon, exercise, null);
                                        ((TextView) (r.findViewById(R.id.exercise_title)))
                                                .setTextColor(androidx.core.content.ContextCompat.getColor(VideoManagerActivity.this,
                                                        unlocked ? R.color.almost_black : R.color.gray));
                                    }

                                    downloadIcon.setVisibility(View.VISIBLE);

                                    // A tap starts the download at once. When setButtonOption has
                                    // disabled the icon, the view does not deliver the click.
                                    downloadIcon.setOnClickListener((v) -> {
                                        startDownload(exercise, false);
                                    });

                                } else {
                                    return new View(parent.getContext());
                                }
                                break;
                            case DOWNLOADING:
                                if (isAll) {
                                    downloadProgress.setVisibility(View.VISIBLE);
                                    downloadIcon.setVisibility(View.GONE);

                                    DownloaderInterface.Progress dProgress = stateAndProgress.progress;
                                    // Shows progress as a whole percentage, for example 30 of 120
                                    // gives 25. A total of 0 shows 0 instead of dividing by zero.
                                    downloadProgress.setProgress(dProgress.total > 0 ? (int) (100f * dProgress.current / (float) dProgress.total) : 0);

                                } else {
                                    return new View(parent.getContext());
                                }
                                break;
                            case DOWNLOADED:
                                if (!isAll) {
                                    downloadProgress.setVisibility(View.GONE);
                                    downloadIcon.setVisibility(View.VISIBLE);

                                    downloadIcon.setImageResource(R.drawable.ic_video_delete);

                                    // The first tap reveals the orange delete background. A second
                                    // tap while it is still visible slides the row away and
                                    // schedules the removal.
                                    downloadIcon.setOnClickListener((v) -> {
                                        deleteItemAnimation(orangeDeleteButton, exerciseContainer, exercise);
                                    });

                                    // Tapping the area uncovered by the slid row cancels the
                                    // scheduled removal and slides the row back.
                                    delete_container.setOnClickListener((v) -> {
                                        final Runnable runnable = pendingRunnables.remove(exercise);

                                        if (runnable != null) {
                                            handler.removeCallbacks(runnable);
                                        }

                                        if (exerciseContainer.getTranslationX() < 0) {
                                            exerciseContainer.animate().translationX(0).setDuration(500)
                                                    .setListener(null).start();
                                        }
                                    });
                                } else {
                                    View empty = new View(parent.getContext());
                                    return empty;
                                }
                                break;
                        }
                    }
                    // Only real rows reach this line and get tagged with their entry. The tag is
                    // used both for view reuse and by the empty-message check.
                    r.setTag(item);
                    return r;
                }
            };

            listView.setAdapter(adapter);
            // Every layout pass of the list rechecks whether the empty-downloads message should
            // show, because which rows end up blank is only known after getView has run.
            listView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                onListLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void onListLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        shouldShowEmptyVideoMessage();
    }

    /**
     * Checks to see if the message for "emptydownloads" needs to be shown. This
     * happens that if there are only deactivated headers or there isn't any
     */
    private void shouldShowEmptyVideoMessage() {
        // Before the layout exists there is nothing to check.
        if (emptyVideoContainer == null || listView == null) {
            return;
        }

        // Looks only at the currently attached children, not the whole adapter. A single tagged
        // child counts as real content and hides the message.
        int childs = listView.getChildCount();
        boolean empty = true;
        for (int j = 0; j < childs; j++) {
            View c = listView.getChildAt(j);
            final Object tag = c.getTag();
            if (tag != null) {
                empty = false;
                break;
            }
        }

        emptyVideoContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the button look for modifing videos in the list
     *
     * @param btn_download button to update
     * @return is button enabled
     */
    private boolean setButtonOption(ImageView btn_download, Exercise exercise, String exerciseTypeName) {

        // The stored level drives the lock rule for types 1 to 3 and is read fresh on each call.
        int level = Preferences.getLevel();

        boolean isEnabled = false;

        // Exercise rows pass an exercise and header rows pass a type name. When both are null the
        // button is left untouched and false is returned.
        if (exercise != null) {
            // Types 1 and 2 are unlocked only while the level is below 9, and type 3 only while
            // level 7 is enabled. For example, at level 9 with level 7 enabled, types 1 and 2 are
            // locked and type 3 is unlocked.
            if ((level < 9 && exercise.ExerciseType == 1) || (level < 9 && exercise.ExerciseType == 2)
                    || (Preferences.isLevelEnabled(7) && exercise.ExerciseType == 3))
                isEnabled = true;

            btn_download.setImageResource(isEnabled ? R.drawable.ic_video_download : R.drawable.ic_padlock_grey);
            btn_download.setEnabled(isEnabled);
        } else if (exerciseTypeName != null) {
            // Same rule as above, matched against the header's display name, ignoring case.
            if ((level < 9 && exerciseTypeName.equalsIgnoreCase(Exercise.getTypeName(1)))
                    || (level < 9 && exerciseTypeName.equalsIgnoreCase(Exercise.getTypeName(2)))
                    || (Preferences.isLevelEnabled(7) && exerciseTypeName.equalsIgnoreCase(Exercise.getTypeName(3))))
                isEnabled = true;

            // An unlocked header shows a download icon on the All tab and a delete icon on the
            // Downloaded tab. A locked header always shows the grey padlock.
            btn_download.setImageResource(
                    isEnabled ? (isAll ? R.drawable.ic_video_download : R.drawable.ic_video_delete)
                            : R.drawable.ic_padlock_grey);
            btn_download.setEnabled(isEnabled);
        }

        return isEnabled;
    }

    private void showNoNetworkMessage(Context context) {
        Toast.makeText(context, R.string.general_no_internet, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the download process
     *
     * @param exercise they want to download
     */
    private void startDownload(Exercise exercise, boolean isRetry) {
        // Shows the row's progress ring at 0 right away, before the storage reports anything.
        updateViewsProgress(exercise, 0);

        // Registers this activity for the exercise's progress, completion and error callbacks,
        // then asks the storage to act on that exercise.
        ArmyFitApplication.getStorage().addListener(exercise, this);
        ArmyFitApplication.getStorage().action(exercise);
    }

    private void deleteGroupDownloads(ExerciseGroup group) {
        // Turns the group's display name back into its type number, then clears the downloaded
        // flag in the database for that type.
        int level = Exercise.covertStringToInt(group.toString());
        DatabaseQuerier.deleteAllVideoInCategories(this, level, 0);

        // Deletes only the files the storage reports as present.
        for (Exercise eg : group) {
            if (ArmyFitApplication.getStorage().has(eg)) {
                ArmyFitApplication.getStorage().delete(eg);
            }
        }

        // Rebinding the list hides the rows that no longer match the Downloaded tab.
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the correct listview, to update the progress spinner for that
     * item
     *
     * @param exercise that needs an update
     */
    private void updateViewsProgress(Exercise exercise, int progress) {
        // Converts a position in flat into a child of the list by subtracting the first visible
        // position. For example, entry 5 with first visible 3 is child 2. A row that is off
        // screen, or an exercise missing from flat, gives an out-of-range index, and getChildAt
        // returns null for it.
        int index = flat.indexOf(exercise);
        View item = listView.getChildAt(index - listView.getFirstVisiblePosition());

        if (item == null) {
            return;
        }

        // Header rows and blank placeholder views have no progress ring, so the method returns
        // without doing anything.
        DonutProgress donutProgress = item.findViewById(R.id.progress_bar_video);
        if (donutProgress == null) {
            return;
        }

        donutProgress.setVisibility(View.VISIBLE);

        View iv = item.findViewById(R.id.exercise_download_delete_block);
        if (iv == null) {
            return;
        }

        iv.setVisibility(View.GONE);

        donutProgress.setProgress(progress);
    }

    @Override
    public void onUpdate(Exercise exercise, DownloaderInterface.Progress progress) {
        // Converts the raw progress to a percentage, guarding against a total of 0, and updates
        // only the row that is currently visible.
        updateViewsProgress(exercise, progress.total > 0 ? (int) (100 * progress.current / progress.total) : 0);
    }

    // Delete an exercise
    public void pendingRemoval(Exercise exercise) {
        // The removal runs after PENDING_REMOVAL_TIMEOUT unless the delete container tap takes
        // this runnable out of pendingRunnables and cancels it first.
        final Runnable pendingRemovalRunnable = () -> {
            removeExerciseDownload(exercise);
        };

        // A second call for the same exercise replaces the map entry but leaves the earlier
        // runnable posted.
        handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
        pendingRunnables.put(exercise, pendingRemovalRunnable);
    }

    /**
     * Section version of pendingRemoval. The delayed runnable clears the whole group through
     * deleteGroupDownloads.
     */
    public void pendingRemoval(ExerciseGroup group) {
        final Runnable pendingRemovalRunnable = () -> {
            deleteGroupDownloads(group);
        };

        handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
        pendingSectionRunnables.put(group, pendingRemovalRunnable);
    }

    /**
     * A two-tap delete, told apart by the orange background's alpha. At 0, the background fades in
     * over 500 ms and fades out again 3 seconds after that. When it is still visible, the row
     * slides left by its full width, and the removal is scheduled at the end of the slide.
     */
    private void deleteItemAnimation(final View orangeDeleteButton, final View exerciseContainer,
                                     final Exercise exercise) {
        if (orangeDeleteButton.getAlpha() == 0) {

            Animator.AnimatorListener aa = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Handler h = new Handler();
                    // Hides the delete background again if no second tap came within 3 seconds, so
                    // the next tap starts over at step one.
                    h.postDelayed(() -> orangeDeleteButton.animate().alpha(0).setDuration(500), 3000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            orangeDeleteButton.animate().alpha(1).setDuration(500).setListener(aa);
        } else {
            Animator.AnimatorListener aa = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Fades the orange background out while the row slides off.
                    orangeDeleteButton.animate().alpha(0).setDuration(500);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The removal is only scheduled here. The data is not touched until the
                    // timeout.
                    pendingRemoval(exercise);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            exerciseContainer.animate().translationX(-exerciseContainer.getWidth()).setDuration(500).setListener(aa);
        }
    }

    /**
     * Same two-tap pattern as deleteItemAnimation, for a section header, using the red background.
     */
    private void deleteSectionAnimation(final ExerciseGroup eg, final View redDeleteButton,
                                        final View sectionContainer) {
        if (redDeleteButton.getAlpha() == 0) {

            Animator.AnimatorListener aa = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Handler h = new Handler();
                    // Here the 3-second fade-out timer starts when the fade-in begins, not when it
                    // ends, so the background fully hides about 3.5 seconds after the first tap.
                    h.postDelayed(() -> redDeleteButton.animate().alpha(0).setDuration(500), 3000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            redDeleteButton.animate().alpha(1).setDuration(500).setListener(aa);
        } else {
            Animator.AnimatorListener aa = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    redDeleteButton.animate().alpha(0).setDuration(500);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    pendingRemoval(eg);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            // Slides the header off to the left. When the slide ends, the group's delayed delete
            // is queued.
            sectionContainer.animate().translationX(-sectionContainer.getWidth()).setDuration(500).setListener(aa);
        }
    }

    // Delete an exercise
    private void removeExerciseDownload(Exercise exercise) {
        // Clears the downloaded flag for this exercise in the database, deletes the stored file,
        // then rebinds so the row disappears from the Downloaded tab.
        DatabaseQuerier.setVideoExerciseDownloaded(this, exercise.ExerciseTitle, 0, exercise.getExerciseType());
        ArmyFitApplication.getStorage().delete(exercise);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted(Exercise exercise) {
        // Marks the video as downloaded in the database. The rebind then moves the row from the
        // All tab to the Downloaded tab.
        DatabaseQuerier.setVideoExerciseDownloaded(this, exercise.ExerciseTitle, 1, -1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exercise exercise) {
        // Rebinds the rows so the one that failed is drawn again from whatever state the storage
        // now reports, then shows a long toast.
        adapter.notifyDataSetChanged();
        Toast.makeText(this, R.string.general_download_error, Toast.LENGTH_LONG).show();
    }

}
