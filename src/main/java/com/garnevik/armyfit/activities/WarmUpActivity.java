/*
 * Shows a fixed list of three warm-up and cool-down video rows, and each row can stream its video
 * or download it for offline play. onResume rebuilds the rows from the database and sets a fresh
 * LevelListAdapter, which wires each row's play and download buttons to listener objects. A
 * download tap checks the network and storage permission, records the row position in the static
 * downloadingPositions set and starts DownloadService with the position and exercise. Progress
 * returns through the static updateUI, which finds the row view by position and moves its
 * DonutProgress. That is why the list view, inflater, snackbar and position set are static and
 * shared between instance and static code.
 */
package com.garnevik.armyfit.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.greysonparrelli.permiso.Permiso;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.videomanager.Download;
import com.garnevik.armyfit.backend.videomanager.DownloadService;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.DatabaseQuerier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WarmUpActivity extends BaseFragmentActivity {

    public static final String GA_PAGE_NAME_BASE = "GA_PAGE_NAME";
    private static final String DEFAULT_GA_PAGE_NAME = "PREP_WARMUP&COOLDOWN";
    public static LayoutInflater mInflaterActivity;
    private static Snackbar downloadCompletedSnackBar;
    private static ListView listView;
    /**
     * Holds the row positions whose download is in flight. It is static so it outlives the adapter
     * rebuilds in onResume and can be reached from updateUI. getView reads it to choose between
     * the progress ring and the download button, and onCreate empties it.
     */
    private static final Set<Integer> downloadingPositions = new HashSet<Integer>();
    private String gaPageName;
    /**
     * Rows in display order; their indexes are the positions used as download keys.
     */
    private List<WarmUpExercise> mExercises = new ArrayList<WarmUpExercise>();

    /**
     * Returns the on-screen row for pos when it is visible, and otherwise a freshly built view
     * from the adapter that is not attached to the list. Example: first visible 2 with 4 children
     * gives last 5, so pos 3 maps to child 1. Pos 7 gets a new view, and changes made to it don't
     * show until the row is bound again.
     */
    public static View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Resets the download button to its icon and makes it visible. A downloaded row gets a
     * half-transparent, disabled button so it can't be downloaded twice. Any caller that hides the
     * button must do so after this call, as getView does.
     */
    private static void setDownloadButtonLayout(View view, boolean isDownloaded) {
        ImageButton downloadButton = (ImageButton) view.findViewById(R.id.buttonDownload);
        downloadButton.setImageResource(R.drawable.ic_download_circle);
        view.findViewById(R.id.buttonDownload).setAlpha(isDownloaded ? .5f : 1.0f);
        view.findViewById(R.id.buttonDownload).setVisibility(View.VISIBLE);
        view.findViewById(R.id.buttonDownload).setEnabled(!isDownloaded);
    }

    /**
     * Page name for analytics: the intent extra when one was given, else the warm-up default.
     */
    private String getGAPageNameBase() {
        String pageName;
        if (gaPageName == null) {
            pageName = DEFAULT_GA_PAGE_NAME;
        } else {
            pageName = gaPageName;
        }
        return pageName;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so it replaces the closing animation of the finishing activity.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // home-as-up | show-home
        displayOptions |= 6;
        icon = R.drawable.hollow_icon;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warm_up);
        setupBackToolbar(getString(R.string.warm_up_title), true);
        gaPageName = getIntent().getStringExtra(GA_PAGE_NAME_BASE);
        // Kept in static fields so the static updateUI can build the completion snackbar; each
        // onCreate replaces them.
        mInflaterActivity = LayoutInflater.from(this);
        downloadCompletedSnackBar = Snackbar.make(findViewById(R.id.LinearLayout), "", Snackbar.LENGTH_SHORT);
        registerReceiver();
        listView = (ListView) findViewById(R.id.listView);
        // Drops any positions left over from an earlier instance of this screen.
        downloadingPositions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        GA.logView(getGAPageNameBase());
        // Rebuilt on every resume so the download flags and files are read again.
        setUpExercises();
    }

    /**
     * isOffline 1 means path is a local file and 2 means a stream URL, as chosen by
     * OnPlayClickListener.
     */
    private void playVideo(String url, int isOffline) {
        Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("media", isOffline);
        startActivity(intent);
    }

    private void setUpExercises() {
        // Replaced rather than cleared, so the adapter currently on the list keeps its own list
        // until a new adapter is set below.
        if (mExercises.size() > 0) {
            mExercises = new ArrayList<WarmUpExercise>();
        }

        // The order of these rows fixes positions 0, 1 and 2, which downloadingPositions and
        // updateUI use as keys. Each row's video Exercise is looked up by the row name.
        mExercises.add(new WarmUpExercise(
                "MUSCULAR WARM UP",
                "",
                "10 mins",
                R.drawable.level_not_complete_yet,
                R.color.yellow,
                DatabaseQuerier.getVideoExerciseByInstructor(getApplicationContext(), "MUSCULAR WARM UP", false),
                R.drawable.bg_warm_muscular));


        mExercises.add(new WarmUpExercise(
                "MUSCULAR COOL DOWN",
                "",
                "10 mins",
                R.drawable.level_not_complete_yet,
                R.color.yellow,
                DatabaseQuerier.getVideoExerciseByInstructor(getApplicationContext(), "MUSCULAR COOL DOWN", false),
                R.drawable.bg_cool_muscular));

        mExercises.add(new WarmUpExercise(
                "CARDIO STRETCHES",
                "",
                "2 mins",
                R.drawable.level_complete,
                R.color.green,
                DatabaseQuerier.getVideoExerciseByInstructor(getApplicationContext(), "CARDIO STRETCHES", false),
                R.drawable.bg_warm_cardio));

        LevelListAdapter levelListAdapter = new LevelListAdapter(mExercises);
        listView.setAdapter(levelListAdapter);
    }

    private void startDownload(Exercise mainVideoExercise, int position) {
        // Marked before the service starts, so a rebind before the first progress report still
        // shows the ring.
        downloadingPositions.add(position);
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        intent.putExtra("position", position);
        intent.putExtra(DownloadService.EXERCISE, mainVideoExercise);
        startService(intent);
    }

    /**
     * Handles a progress report for the row at index. Negative progress frees the row, 100 fades
     * in the ring over 500 ms and then finishes the row, and any other value only moves the ring.
     */
    public static void updateUI(final Download download, final int index) {
        // A failed download reports -1, so its row offers the download button again.
        if (download.getProgress() < 0) {
            downloadingPositions.remove(index);
        }
        final View view = getViewByPosition(index, listView);
        final DonutProgress progressBar = (DonutProgress) view.findViewById(R.id.progress_bar_warmup);
        progressBar.setProgress(download.getProgress());

        // On completion the row swaps the ring for a disabled button. The Exercise held in the
        // ring's tag is marked downloaded so a later play tap uses the local file, and then the
        // snackbar is shown.
        if (download.getProgress() == 100) {
            progressBar.animate()
                    .alpha(1.0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removed only after the fade ends, so a rebind during the animation
                            // still shows the ring.
                            downloadingPositions.remove(index);
                            progressBar.setVisibility(View.GONE);
                            setDownloadButtonLayout(view, true);
                            ((Exercise) progressBar.getTag()).setExerciseDownloaded(true);
                            customiseSnackBar(mInflaterActivity, downloadCompletedSnackBar, (Exercise) progressBar.getTag());
                            downloadCompletedSnackBar.show();
                        }
                    });
        }

    }

    /**
     * Display data for one row, plus the video Exercise that the row plays and downloads.
     */
    public static class WarmUpExercise {
        public String mName;
        public String mCategory;
        public String mDuration;
        public int mBarId;
        public int mColor;
        public Exercise mExercise;
        public int mImage;

        public WarmUpExercise(String mName, String mCategory, String mDuration, int mBarId, int mColor, Exercise mExercise, int mImage) {
            this.mName = mName;
            this.mCategory = mCategory;
            this.mDuration = mDuration;
            this.mBarId = mBarId;
            this.mColor = mColor;
            this.mExercise = mExercise;
            this.mImage = mImage;
        }
    }

    /**
     * Binds WarmUpExercise rows into warm_up_list_item views, reusing convertView when one is
     * given.
     */
    public class LevelListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final List<WarmUpExercise> mItems;

        public LevelListAdapter(List<WarmUpExercise> items) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mItems = items;
        }

        /**
         * True only when the database gives a non-empty path for the exercise and a file exists at
         * that path.
         */
        private boolean isVideoFileExists(Exercise exercise) {
            String path = DatabaseQuerier.findFilePath(WarmUpActivity.this, exercise.getExerciseType(), exercise.ExerciseTitle);
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public WarmUpExercise getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.warm_up_list_item, parent, false);
            }
            final WarmUpExercise warmUpExercise = getItem(position);
            Exercise mVideoExercise = warmUpExercise.mExercise;

            // A row flagged as downloaded whose file is gone is reset both in the database and in
            // memory, so it offers the download button again.
            if (mVideoExercise.isExerciseDownloaded() && !isVideoFileExists(mVideoExercise)) {
                DatabaseQuerier.setVideoExerciseDownloaded(convertView.getContext(), mVideoExercise.ExerciseTitle, 0, mVideoExercise.ExerciseType);
                mVideoExercise.setExerciseDownloaded(false);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(warmUpExercise.mName);
            ((TextView) convertView.findViewById(R.id.duration)).setText(warmUpExercise.mDuration);
            ((ImageView) convertView.findViewById(R.id.iv_warm_panel)).setImageResource(warmUpExercise.mImage);

            final DonutProgress progressBar = (DonutProgress) convertView.findViewById(R.id.progress_bar_warmup);

            // The tag lets updateUI reach this row's Exercise from the view alone.
            progressBar.setTag(mVideoExercise);

            setDownloadButtonLayout(convertView, mVideoExercise.isExerciseDownloaded());
            // Visibility is set after setDownloadButtonLayout, which shows the button, so a row
            // that is still downloading shows only its ring.
            boolean downloading = downloadingPositions.contains(position);
            progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.buttonDownload).setVisibility(downloading ? View.GONE : View.VISIBLE);

            // New listeners are set on every bind, because a reused convertView may have belonged
            // to another row.
            convertView.findViewById(R.id.buttonPlay).setOnClickListener(new OnPlayClickListener(mVideoExercise));
            ((ImageButton) convertView.findViewById(R.id.buttonDownload)).setOnClickListener(new OnDownloadClickListener(mVideoExercise, position, progressBar));

            return convertView;
        }
    }

    /**
     * Handles a download tap. With no network it shows a toast and stops. Otherwise it asks for
     * storage write permission and starts the download only if that permission is granted.
     */
    public class OnDownloadClickListener implements View.OnClickListener {
        private final Exercise mVideoExercise;
        private final int mPosition;
        private final DonutProgress mDonutProgress;

        public OnDownloadClickListener(Exercise exercise, int position, DonutProgress progressBar) {
            mVideoExercise = exercise;
            mPosition = position;
            mDonutProgress = progressBar;
        }

        @Override
        public void onClick(final View view) {
            clickSound();
            if (!Utils.isNetworkConnected(view.getContext())) {
                Toast.makeText(view.getContext(), R.string.general_no_internet, Toast.LENGTH_LONG).show();
                return;
            }

            Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                @Override
                public void onPermissionResult(Permiso.ResultSet resultSet) {
                    if (resultSet.areAllPermissionsGranted()) {
                        mDonutProgress.setVisibility(View.VISIBLE);
                        // view is the tapped download button, hidden while the ring shows
                        // progress.
                        view.setVisibility(View.GONE);
                        startDownload(mVideoExercise, mPosition);
                    }
                }

                @Override
                public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                    // Continues the request at once, without showing a rationale.
                    callback.onRationaleProvided();
                }

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Plays a row's video from its local file when it is downloaded, and otherwise from its stream
     * URL.
     */
    public class OnPlayClickListener implements View.OnClickListener {
        private final Exercise mVideoExercise;

        public OnPlayClickListener(Exercise exercise) {
            this.mVideoExercise = exercise;
        }

        @Override
        public void onClick(View v) {
            clickSound();
            // The downloaded state is read at tap time, so a download finished since the row was
            // bound plays from the file.
            String path = mVideoExercise.isExerciseDownloaded() ? DatabaseQuerier.findFilePath(WarmUpActivity.this, mVideoExercise.getExerciseType(), mVideoExercise.ExerciseTitle) : mVideoExercise.ExerciseSDUrl;
            playVideo(path, mVideoExercise.isExerciseDownloaded() ? 1 : 2);
        }
    }

}
