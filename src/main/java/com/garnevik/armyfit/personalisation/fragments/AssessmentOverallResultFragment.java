/*
 * Shows the result of the latest assessment. When the view is created, it loads the completed
 * exercises of the latest assessment from the database and averages them into strength, cardio and
 * overall levels. It writes these levels and today's date into the title/subtitle views. Unless
 * this is the initial assessment, it compares the new overall level with the one stored in
 * Preferences and sets the copy, the button labels and levelResult to match. The continue button
 * later reads levelResult and assessmentLevel to decide whether to log and save the new level
 * before it tells the listener the fragment is done, so setupLayout must run before that click.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.model.LevelComparator;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.personalisation.views.ArmyFitTitleSubtitleView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

public class AssessmentOverallResultFragment extends PersonalisationBaseFragment {
    public static final String FRAGMENT_ID = "AssessmentOverallResultFragment";

    /**
     * Holds the three int outcomes that levelResult can take; LevelType is a source-only marker
     * annotation and carries no values or checks at runtime.
     */
    public abstract static class OverallResult {
        public static final int SAME_LEVEL = 0;
        public static final int LEVEL_UP = 1;
        public static final int LEVEL_DOWN = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LevelType {
        }

    }

    /**
     * Outcome chosen by updateLevelLayout and read by showGraphActivity; it stays SAME_LEVEL on
     * the initial assessment, so nothing is saved then.
     */
    private @OverallResult.LevelType
    int levelResult = 0;

    /**
     * Overall level reached in the latest assessment
     */
    private int assessmentLevel = 0;

    @BindView(R.id.overall_strength)
    public ArmyFitTitleSubtitleView overallStrength;

    @BindView(R.id.overall_cardio)
    public ArmyFitTitleSubtitleView overallCardio;

    @BindView(R.id.overall_level)
    public ArmyFitTitleSubtitleView overallLevel;

    @BindView(R.id.overall_your_results)
    public ArmyFitTitleSubtitleView overallYourResults;

    @BindView(R.id.overall_copy_container)
    public LinearLayout overallCopyContainer;

    @BindView(R.id.overall_copy_title)
    public TextView overallCopyTitle;

    @BindView(R.id.overall_copy_subtitle)
    public TextView overallCopySubtitle;

    @BindView(R.id.assessment_stay_on_level_button)
    public TextView overallStayOnSameLevel;

    @BindView(R.id.assessment_see_my_stats)
    public Button overallContinueButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayout();
        showToolbar(false);
    }

    private void setupLayout() {

        // Runs two queries: first the id of the latest assessment, then the completed exercises
        // stored under that id, which is the same id AssessmentStrengthResultFragment.nextExercise
        // stores its results under.
        List<GraphLoadedEvent> lastAssessment = DatabaseQuerier.getCompletedListExercisesByAssessmentId(getContext(),
                DatabaseQuerier.getLatestAssessmentId(getContext()));

        LevelComparator levelComparator = GraphLoadedEvent.calculateAverageLevel(getContext(), lastAssessment);

        // Strength
        overallStrength.setTextTwo(String.format(Locale.getDefault(), "LEVEL %d", levelComparator.getStrengthLevel()));

        // Cardio
        overallCardio.setTextTwo(String.format(Locale.getDefault(), "LEVEL %d", levelComparator.getCardioLevel()));

        // Overall
        overallLevel.setTextTwo(String.format(Locale.getDefault(), "LEVEL %d", levelComparator.getOverallLevel()));

        // Date of your results
        overallYourResults.setTextOne(Utils.formatTodayDate());

        updateLevelLayout(levelComparator);

    }

    private void updateLevelLayout(LevelComparator levelComparator) {
        // On the initial assessment there is no earlier level to compare against, so every view
        // keeps its layout defaults and assessmentLevel stays 0.
        if (!Preferences.isInitialAssessment()) {
            int previousLevel = Preferences.getLevel();

            // Cached in a field because showGraphActivity saves this value once the user chooses
            // to continue.
            assessmentLevel = levelComparator.getOverallLevel();


            // Example: a stored level of 2 and a new overall level of 3 takes the level-up branch
            // and shows the stay-on-level option; a stored 3 and a new 2 takes the level-down
            // branch.
            if (previousLevel == assessmentLevel) {
                // Your overall level is the same as your previous level
                overallCopyContainer.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                // With no change there is nothing to choose, so the stay-on-level option is hidden
                // and the title and subtitle keep their layout text.
                overallStayOnSameLevel.setVisibility(View.GONE);
                overallContinueButton.setText(getString(R.string.see_my_stats));
                levelResult = OverallResult.SAME_LEVEL;
            } else if (previousLevel < assessmentLevel) {
                // Your overall level has increased
                overallCopyContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_trans_10));
                overallStayOnSameLevel.setVisibility(View.VISIBLE);
                overallCopyTitle.setText(getString(R.string.level_up));
                overallCopySubtitle.setText(getString(R.string.level_up_copy, assessmentLevel));
                overallContinueButton.setText(getString(R.string.let_s_level_up));
                levelResult = OverallResult.LEVEL_UP;
            } else {
                // Your overall level has decreased
                overallCopyContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_trans_10));
                overallStayOnSameLevel.setVisibility(View.VISIBLE);
                overallCopyTitle.setText(getString(R.string.make_it_easy));
                overallCopySubtitle.setText(getString(R.string.level_down_copy, assessmentLevel));
                overallContinueButton.setText(getString(R.string.level_down));
                levelResult = OverallResult.LEVEL_DOWN;
            }
        }
    }

    /**
     * Sends the new level to every user-properties tracker. It then sends each event tracker a
     * level-up or level-down event, judged against the level still held in Preferences; equal
     * levels log no event.
     */
    private void logLevelChange(int level) {
        FragmentTrackerFactory trackerFactory = new FragmentTrackerFactory(this);

        for(IUserPropertiesTracker propertiesTracker: trackerFactory.getUserPropertiesTrackers()) {
            propertiesTracker.trackUserLevel(level);
        }

        for(IEventTracker eventTracker: trackerFactory.getEventTrackers()) {
            // This must be read before Preferences.setLevel runs, which is why callers log first
            // and save second; saving first would make the levels equal and suppress the event.
            int currentLevel = Preferences.getLevel();

            if(level > currentLevel) {
                eventTracker.logUserLevelUp(level, "Assessment");
            } else if(level < currentLevel) {
                eventTracker.logUserLevelDown(level, "Assessment");
            }
        }
    }

    @OnClick(R.id.assessment_stay_on_level_button)
    public void next() {
        // Choosing to stay leaves the stored level unchanged, since nothing is written here.
        onFragmentCompletedListener.onCompletedFragment(FRAGMENT_ID);
    }

    @OnClick(R.id.assessment_see_my_stats)
    public void showGraphActivity() {

        switch (levelResult) {

            case OverallResult.LEVEL_DOWN:
                logLevelChange(assessmentLevel);
                Preferences.setLevel(assessmentLevel);
                break;

            case OverallResult.LEVEL_UP:
                logLevelChange(assessmentLevel);
                Preferences.setLevel(assessmentLevel);

                // Example: reaching level 5 enables levels 3, 4 and 5; reaching level 3 or lower
                // enables nothing here.
                if (assessmentLevel >= 4) {
                    // Enable every level from 3 up to the level the user has reached.
                    for (int i = 3; i <= assessmentLevel; i++) {
                        Preferences.setLevelEnabled(i);
                    }
                }
                break;


            case OverallResult.SAME_LEVEL:
                break;

        }

        // Runs for every outcome, so the listener learns the fragment finished whether or not a
        // level was saved.
        onFragmentCompletedListener.onCompletedFragment(FRAGMENT_ID);
    }

    @Override
    public int getLayout() {
        return R.layout.assessment_overall_results;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

}
