/*
 * Shows practice-run history from the local SQLite database: an average time, the personal best,
 * the latest result and a list of previous times. EXTRA_IS_POST_EXERCISE selects one of two modes.
 * After a run, the screen shows a centred title, a header with the latest time, a Done button, and
 * drops that run from the list. Otherwise it shows a back toolbar. onCreate binds views, sets the
 * toolbar and adapter, then calls loadData, which runs getHistoricData on the io scheduler and
 * passes the result to showData on the main thread. Share hides both buttons, captures
 * populatedView as an image through ShareUtils, and onScreenshotFinished restores them.
 */
package com.garnevik.armyfit.activities;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.adapters.AssessmentPracticeResultAdapter;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.backend.AssessmentPracticeHistoryData;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.utils.DateFormatterUtil;
import com.garnevik.armyfit.utils.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

import rx.schedulers.Schedulers;

public class AssessmentPracticeResultsActivity extends BaseFragmentActivity {
    /**
     * Intent extra key; when it is missing or there are no extras, the screen opens in history
     * mode.
     */
    public static final String EXTRA_IS_POST_EXERCISE = "AssessmentPracticeResultsActivity:EXTRA_IS_POST_EXERCISE";

    /**
     * File name handed to ShareUtils for the captured results image.
     */
    private static final String TEMP_FILE_NAME = "results-image.png";

    @BindView(R.id.results_scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.populated_view)
    public ConstraintLayout populatedView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_practice_history)
    public Group emptyView;

    @BindView(R.id.post_run_header)
    public Group headerView;

    @BindView(R.id.recycler_view_group)
    public Group recyclerViewGroup;

    @BindView(R.id.post_run_header_date)
    public TextView headerDate;

    @BindView(R.id.post_run_header_time)
    public TextView headerTime;

    @BindView(R.id.avg_run_time_value)
    public TextView averageRunTime;

    @BindView(R.id.recycler_view_title)
    public TextView recyclerViewTitle;

    @BindView(R.id.avg_run_time)
    public TextView averageRuntimeTitle;

    @BindView(R.id.personal_best_time_value)
    public TextView personalBestRunTime;

    @BindView(R.id.assessment_practice_role_advice)
    public TextView adviceText;

    @BindView(R.id.empty_practice_history_desc)
    public TextView emptyViewDescription;

    @BindView(R.id.assessment_practice_instructor)
    public CircleImageView instructorView;

    @BindView(R.id.share_button)
    public MaterialButton shareButton;

    @BindView(R.id.done_button)
    public Button doneButton;

    /**
     * Read once in onCreate; it drives the toolbar, how many rows are fetched, the average-title
     * threshold, the header, the Done button and the analytics label.
     */
    private boolean isPostExercise;
    private AssessmentPracticeResultAdapter adapter;

    /**
     * Picks the distance string by the user's unit preference; used in the toolbar title and the
     * empty-view text.
     */
    private String getAssessmentDistance() {
        return getString(isUserUnitMetric()
                ? R.string.assessment_distance_metric
                : R.string.assessment_distance_imperial);
    }

    /**
     * Runs on the io thread; try-with-resources closes the database even when a query throws, and
     * the exception then reaches onError in loadData.
     */
    private AssessmentPracticeHistoryData getHistoricData() {
        try (SQLiteDatabase db = new DatabaseOpenHelper(this).getReadableDatabase()) {
            // Post-exercise fetches one extra row because the newest run is removed below, leaving
            // up to 10 previous times; e.g. with 7 stored runs, 7 are returned, 1 becomes the
            // latest and 6 are listed.
            final int numRequiredAssessmentPractice = isPostExercise ? 11 : 10;
            // Passes 5 to the average query, matching the 5 shown in the average title in
            // showData.
            final long averageTime = DatabaseQuerier.getAssessmentPracticeAverage(db, 5);
            final long personalBestTime = DatabaseQuerier.getAssessmentPracticePersonalBest(db);
            final List<AssessmentPracticeHistoryData.Result> latestResults = DatabaseQuerier.getLatestAssessmentPractices(db, numRequiredAssessmentPractice);
            // Index 0 is taken as the latest result; an empty list makes get(0) throw, which
            // onError turns into showData(null) and the empty view.
            final AssessmentPracticeHistoryData.Result latestResult = latestResults.get(0);
            if (isPostExercise) {
                // Remove the first result if this is the post exercise screen.
                // This adjusts the list so that it shows the previous times from when the users
                // last run it.
                latestResults.remove(0);
            }

            return new AssessmentPracticeHistoryData(averageTime, personalBestTime, latestResult, latestResults);
        }
    }

    private boolean isUserUnitMetric() {
        return Preferences.getUnit() == Preferences.Unit.METRIC;
    }

    private void loadData() {
        Single.fromCallable(this::getHistoricData)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<AssessmentPracticeHistoryData>() {
                    @Override
                    public void onSuccess(AssessmentPracticeHistoryData results) {
                        // Results that arrive after the activity drops below STARTED are dropped
                        // and not retried, so views are never touched off-screen.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            showData(results);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            timber.log.Timber.w(error, "[DB] Failed to load historic data");
                            // A load failure shows the same empty view as having no history.
                            showData(null);
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        // Created before loadData, so showData can always call adapter.setData.
        adapter = new AssessmentPracticeResultAdapter();

        recyclerView.setAdapter(adapter);

        // Vertical list divider
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.gray_divider));
        recyclerView.addItemDecoration(divider);
    }

    private void setupToolbar(boolean isPostExercise) {
        // Assigns the shared titleString, which is then handed to the matching toolbar setup.
        titleString = (isPostExercise
                ? getString(R.string.activity_post_practice_run_stats)
                : getString(R.string.activity_practice_run_stats, getAssessmentDistance()));

        if (isPostExercise) {
            setupCentreTitleToolbar(titleString, false);
        } else {
            setupBackToolbar(titleString, true);
        }
    }

    private void showData(AssessmentPracticeHistoryData data) {
        // An empty view is shown both when loading failed (null) and when the data reports itself
        // empty.
        final boolean isEmpty = (data == null || data.isEmpty());

        emptyViewDescription.setText(getString(R.string.empty_practice_history_desc, getAssessmentDistance()));
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        if (isEmpty) {
            // Nothing to show, only the empty view stays visible
            return;
        } else {
            // At this point the data must exist, lets show it
            scrollView.setVisibility(View.VISIBLE);
        }

        // The list group hides when there are no past results, e.g. post-exercise with only the
        // run just finished stored.
        recyclerViewGroup.setVisibility(data.getPastResults() != null && !data.getPastResults().isEmpty()
                ? View.VISIBLE : View.GONE);

        doneButton.setVisibility(isPostExercise ? View.VISIBLE : View.GONE);

        final List<AssessmentPracticeHistoryData.Result> historicData = data.getPastResults();

        adapter.setData(historicData);

        // Exactly 10 rows means the full window was filled, so the count is named; any smaller
        // list uses the below-threshold wording.
        if (historicData.size() == 10) {
            recyclerViewTitle.setText(getString(R.string.previous_times, 10));
        } else {
            recyclerViewTitle.setText(R.string.previous_times_below_threshold);
        }

        // Post-exercise uses 4 because the latest run was removed from the list, so 4 listed runs
        // plus the latest make the 5 named in the average title.
        final int threshold = isPostExercise ? 4 : 5;

        if (historicData.size() >= threshold) {
            averageRuntimeTitle.setText(getString(R.string.average_run_time, 5));
        } else {
            averageRuntimeTitle.setText(R.string.average_run_time_below_threshold);
        }

        final AssessmentPracticeHistoryData.Result latestResult = data.getLatestResult();
        final String latestRunTimeText = Utils.toTime(latestResult.getTime());

        // The header with the latest time and its completion date appears only on the
        // post-exercise screen.
        if (isPostExercise && historicData != null) {
            headerView.setVisibility(View.VISIBLE);
            headerTime.setText(latestRunTimeText);
            headerDate.setText(DateFormatterUtil.formatPracticeAssessmentDate(new Date(latestResult.getCompletedTimestamp())));
        } else {
            headerView.setVisibility(View.GONE);
        }


        // Instructor preference 1 selects one drawable; any other value selects the other.
        @DrawableRes final int instructorId = (Preferences.getInstructor() == 1)
                ? R.drawable.matt_instructor
                : R.drawable.pamela_instructor;

        instructorView.setImageResource(instructorId);
        averageRunTime.setText(Utils.toTime(data.getAverageTime()));
        String personalBest = Utils.toTime(data.getPersonalBest());
        personalBestRunTime.setText(personalBest);
        // The advice variant depends on isArmyThreshold, and both are formatted with the latest
        // run time.
        adviceText.setText(getString(data.isArmyThreshold() ? R.string.army_threshold_met : R.string.army_threshold_not_met, latestRunTimeText));
    }

    private void trackShare() {
        // Every registered tracker logs the share, labelled by where the screen was opened from.
        for (IEventTracker tracker : getEventTrackers()) {
            tracker.logAssessmentPracticeShared(isPostExercise ? "Post Run" : "History Screen");
        }
    }

    /**
     * Callback from ShareUtils after the capture; it restores the buttons hidden in onShareClicked
     * and logs the share even when the capture failed, but only while the activity is still
     * started.
     */
    private void onScreenshotFinished(boolean wasSuccessful) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            doneButton.setVisibility(isPostExercise ? View.VISIBLE : View.GONE);
            shareButton.setVisibility(View.VISIBLE);

            trackShare();

            if (!wasSuccessful) {
                Toast.makeText(this, "Failed to generate screenshot. Please try manually", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assessment_practice_results);

        ButterKnife.bind(this);

        final Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the null check defaults
        // to history mode.
        this.isPostExercise = extras != null && extras.getBoolean(EXTRA_IS_POST_EXERCISE, false);

        setupToolbar(isPostExercise);
        setupRecyclerView();
        loadData();
    }

    @OnClick(R.id.done_button)
    public void onDoneClicked() {
        finish();
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        // Hiding both buttons first keeps them out of the captured image; onScreenshotFinished
        // brings them back.
        doneButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        ShareUtils.shareViewAsImage(this,
                populatedView,
                TEMP_FILE_NAME,
                androidx.core.content.ContextCompat.getColor(this, R.color.warm_grey),
                this::onScreenshotFinished);
    }
}
