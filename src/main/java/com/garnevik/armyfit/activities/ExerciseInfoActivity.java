/*
 * Shows how to perform one exercise: a three-page ViewPager of step fragments, a step image and
 * counter, and a video that can be played or downloaded. onCreate looks the exercise up by its
 * TITLE extra, corrects a stale downloaded flag when the file is gone, and sets up the download
 * button from whether the file exists. A download starts DownloadService, and progress comes back
 * through the static updateUI(Download). For that reason the download widgets are static fields
 * shared with whichever screen was created last. Playing uses the local file when the exercise is
 * marked downloaded and the SD URL otherwise.
 */
package com.garnevik.armyfit.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.videomanager.Download;
import com.garnevik.armyfit.backend.videomanager.DownloadService;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.fragments.ExerciseInfoPageFragment;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.File;
import java.util.Locale;

public class ExerciseInfoActivity extends BaseFragmentActivity {

    /**
     * Intent extra key, read in onCreate and passed on to every page fragment.
     */
    public static final String IS_FROM_TRAIN_NOW        = "IS_FTN";

    // -------------------------------------------
    // Views
    // -------------------------------------------
    @BindView(R.id.demo_exercise_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.demo_exercise_title)
    public TextView demoExerciseTitle;
    @BindView(R.id.demo_exercise_image)
    public ImageView imageExercise;
    @BindView(R.id.demo_exercise_page_indicator)
    public InkPageIndicator inkPageIndicator;
    @BindView(R.id.demo_exercise_steps_indicator)
    public TextView demoExerciseStepIndicator;

    // -------------------------------------------
    // Download State Widgets
    // -------------------------------------------
    private static DonutProgress downloadProgressBar;
    /**
     * Static so static updateUI(Download) can reach them. onCreate points them at the newest
     * instance's views and onDestroy nulls them, so the asynchronous callbacks check them for null
     * first.
     */
    private static ImageView demoExerciseDownloadIcon;
    private static FrameLayout demoExerciseDownload;
    private static Snackbar downloadCompletedSnackBar;

    // -------------------------------------------
    // Model
    // -------------------------------------------
    public PageAdapter mAdapter;
    public Exercise exercise;
    private boolean isFromTrainNow;


    // Exercise
    private Exercise findExerciseByName(String exerciseName) {

        // STEADY RUN and INTERVALS are looked up as non-standard exercises, and every other name
        // as standard.
        boolean isStandard = !(exerciseName.equalsIgnoreCase("STEADY RUN") || exerciseName.equalsIgnoreCase("INTERVALS"));

        return DatabaseQuerier.getVideoExercise(getApplicationContext(), exerciseName, isStandard);

    }

    private Exercise getExercise() {

        // INTERVALS is fetched as STEADY RUN, so both titles resolve to the same video entry.
        String exerciseName = titleString.equalsIgnoreCase("INTERVALS") ? "STEADY RUN" : titleString;

        return findExerciseByName(exerciseName);

    }

    private boolean isVideoFileExists() {

        String filePath = DatabaseQuerier.findFilePath(this, exercise.getExerciseType(), exercise.ExerciseTitle);
        // An empty or null path counts as no file.
        if(!TextUtils.isEmpty(filePath)) {

            File localFile = new File(filePath);

            return localFile.exists();

        }

        return false;

    }


    // Downloads & Video Playing
    private static void setDownloadButtonLayout(boolean isDownloaded) {

        // A downloaded video shows the done icon on slate and disables the button so it cannot be
        // downloaded again. Otherwise the brand colour is used and the button stays clickable.
        demoExerciseDownloadIcon.setImageResource(isDownloaded ? R.drawable.ic_file_downloaded : R.drawable.ic_file_download);
        demoExerciseDownload.setBackgroundColor(ContextCompat.getColor(demoExerciseDownload.getContext(), isDownloaded ? R.color.slate : R.color.brand));
        demoExerciseDownloadIcon.setVisibility(View.VISIBLE);
        demoExerciseDownload.setEnabled(!isDownloaded);

    }

    private void startDownload(Exercise exercise) {

        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(DownloadService.EXERCISE, exercise);
        startService(intent);

    }

    @OnClick(R.id.demo_exercise_close_button)
    public void close() {

        onBackPressed();

    }

    @OnClick(R.id.demo_exercise_download_container)
    public void downloadVideo() {

        clickSound();

        if (Utils.isNetworkConnected(this)) {

            // The alpha animation to full opacity serves as a 500 ms pause before the icon is
            // swapped for the progress bar. The receiver is registered before the service starts.
            demoExerciseDownloadIcon.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {

                @Override public void onAnimationEnd(Animator animator) {

                    // onDestroy may clear the static views while the animation runs.
                    if (null == demoExerciseDownloadIcon || null == downloadProgressBar) {
                        return;
                    }

                    demoExerciseDownloadIcon.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.VISIBLE);

                    registerReceiver();

                    startDownload(exercise);

                }

                @Override public void onAnimationCancel(Animator animator) {}

                @Override public void onAnimationRepeat(Animator animator) {}

                @Override public void onAnimationStart(Animator animator) {}

            }).start();

        } else {

            showError(getString(R.string.general_no_internet));

        }

    }

    public String getExerciseName() {

        return titleString;

    }

    public String getLevelName() {

        // Levels below 3 are BEGINNER, 3 to 6 are INTERMEDIATE and 7 or more are ELITE; for
        // example, level 5 gives INTERMEDIATE.
        int levelCode = Preferences.getLevel();

        String levelName = "BEGINNER";
        if(levelCode < 3) {

            levelName = "BEGINNER";

        }
        else {

            levelName = (levelCode < 7) ? "INTERMEDIATE" : "ELITE";

        }

        return levelName;

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        titleString     = getIntent().getStringExtra("TITLE");
        // A missing TITLE becomes an empty string, so the later string calls on titleString do not
        // throw.
        if(null == titleString) {
            titleString = "";
        }

        // show home + home as up
        displayOptions  = displayOptions | 6;
        icon            = R.drawable.hollow_icon;
        super.onCreate(savedInstanceState);
        // ButterKnife binds only after the layout is set, because it looks the annotated views up
        // in it.
        DataBindingUtil.setContentView(this, R.layout.exercise_info);
        ButterKnife.bind(this);

        this.isFromTrainNow = getIntent().getBooleanExtra(IS_FROM_TRAIN_NOW, false);

        boolean isStandard = !(titleString.equalsIgnoreCase("STEADY RUN") || titleString.equalsIgnoreCase("INTERVALS"));

        // These overwrite any static views left by an earlier instance, so download progress goes
        // to this screen from now on.
        demoExerciseDownload            = (FrameLayout) findViewById(R.id.demo_exercise_download_container);
        demoExerciseDownloadIcon        = (ImageView) findViewById(R.id.demo_exercise_download_image);
        downloadProgressBar             = (DonutProgress) findViewById(R.id.demo_exercise_progress_bar_video_download);
        demoExerciseTitle.setText(titleString);

        exercise                        = getExercise();

        // Check File Exists
        if (exercise.isExerciseDownloaded() && !isVideoFileExists()) {

            // Missing file, so mark as not downloaded.
            DatabaseQuerier.setVideoExerciseDownloaded(this, exercise.ExerciseTitle, 0, exercise.ExerciseType);
            // Re-read so the local copy reflects the downloaded flag just reset to 0.
            exercise                    = getExercise();

        }

        downloadCompletedSnackBar       = Snackbar.make(findViewById(R.id.demo_exercise_main_container), "", Snackbar.LENGTH_SHORT);
        BaseFragmentActivity.customiseSnackBar(LayoutInflater.from(this), downloadCompletedSnackBar, exercise);

        // Based on the file on disk, not the stored flag.
        setDownloadButtonLayout(isVideoFileExists());

        // The standard flag is passed to each page as showPageImages. mAdapter must exist before
        // updateUI runs, because updateUI reads its page count.
        mAdapter = new PageAdapter(getSupportFragmentManager(), 3, isFromTrainNow, isStandard);

        updateUI(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int pageState) {}

            @Override public void onPageScrolled(int pageNumber, float positionOffset, int positionOffsetPixels) {}

            @Override public void onPageSelected(int pageNumber) {
                updateUI(pageNumber);
            }

        });

        viewPager.setAdapter(mAdapter);
        inkPageIndicator.setViewPager(viewPager);

    }

    @Override
    public void onDestroy() {

        // Drop the static references only if they still point at this instance's views.
        if (demoExerciseDownload == findViewById(R.id.demo_exercise_download_container)) {
            demoExerciseDownload        = null;
            demoExerciseDownloadIcon    = null;
            downloadProgressBar         = null;
            downloadCompletedSnackBar   = null;
        }

        super.onDestroy();

    }

    @OnClick(R.id.demo_exercise_play_button)
    public void playVideo() {

        clickSound();
        // Fetched again so a download finished since onCreate is picked up.
        exercise = getExercise();

        // Despite the variable's name, this is the local file path when the exercise is marked
        // downloaded. The media type passed along is 1 for that path and 2 for the SD URL.
        String videoURLForOnlinePlayback = exercise.isExerciseDownloaded() ? DatabaseQuerier.findFilePath(this, exercise.getExerciseType(), exercise.ExerciseTitle) : exercise.ExerciseSDUrl;

        playVideo(videoURLForOnlinePlayback, exercise.isExerciseDownloaded() ? 1 : 2);

    }

    public void updateUI(int stepNumber) {

        String exercise = getExerciseName();
        // Example: STEADY RUN at level 5, step 0 builds steadyrun_intermediate_01. A result of 0
        // is taken as no such drawable and falls back to cardio.
        exercise        = exercise.toLowerCase(Locale.ROOT).replaceAll("\\s", "");


        String level    = getLevelName();
        level           = level.toLowerCase(Locale.ROOT).replaceAll("\\s", "");

        int resId = Utils.getResId(String.format(Locale.ROOT,"%s_%s_%02d", exercise, level, (stepNumber+1)), R.drawable.class);
        if(0 == resId) {

            resId = R.drawable.cardio;

        }

        imageExercise.setImageResource(resId);

        // Shown one-based, e.g. STEP 1/3 for the first page.
        demoExerciseStepIndicator.setText("STEP " + (stepNumber+1) + "/" + mAdapter.getCount());

    }


    private void playVideo(String mediaUri, int mediaType) {

        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("path", mediaUri);
        intent.putExtra("media", mediaType);

        startActivity(intent);

    }

    /**
     * Called with download progress; it returns at once when the static views have been cleared.
     * At 100 the bar animates to full opacity over 500 ms, then is hidden, the button switches to
     * its downloaded look and the snackbar shows.
     */
    public static void updateUI(Download download) {

        if (null == downloadProgressBar) {
            return;
        }

        downloadProgressBar.setProgress(download.getProgress());

        if (download.getProgress() == 100) {

            downloadProgressBar.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {

                @Override public void onAnimationEnd(Animator animator) {

                    // The views may be cleared during the 500 ms animation.
                    if (null == downloadProgressBar || null == downloadCompletedSnackBar) {
                        return;
                    }

                    downloadProgressBar.setVisibility(View.INVISIBLE);
                    setDownloadButtonLayout(true);
                    downloadCompletedSnackBar.show();

                }

                @Override public void onAnimationCancel(Animator animator) {}

                @Override public void onAnimationRepeat(Animator animator) {}

                @Override public void onAnimationStart(Animator animator) {}

            });

        }

    }


    // Page Adapter
    public class PageAdapter extends FragmentPagerAdapter {

        public int mPageCount;
        /**
         * One cached fragment per page; the page count must not exceed these three slots.
         */
        public ExerciseInfoPageFragment[] mPageFragments    = {null, null, null};
        public boolean mShowPageImages;
        public boolean isFromTrainNow;


        public PageAdapter(FragmentManager fragmentManager, int pageCount, boolean isFromTrainNow, boolean showPageImages) {

            super(fragmentManager);

            mPageCount      = pageCount;
            this.isFromTrainNow = isFromTrainNow;
            mShowPageImages = showPageImages;

        }


        @Override public int getCount() {

            return mPageCount;

        }

        @Override public ExerciseInfoPageFragment getItem(int pageNumber) {

            // Each page fragment is built once and reused, and the title shows only when there is
            // more than one page.
            if (null == mPageFragments[pageNumber]) {

                demoExerciseTitle.setVisibility(mPageCount > 1 ? View.VISIBLE : View.GONE);

                mPageFragments[pageNumber] = ExerciseInfoPageFragment.newInstance(pageNumber, mPageCount, isFromTrainNow, mShowPageImages, getExerciseName(), getLevelName());


            }

            return mPageFragments[pageNumber];

        }

    }

}
