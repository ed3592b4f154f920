/*
 * Shows assessment results as four chart tabs (cardio, press up, squat, sit up) in a non-swiping
 * pager. A summary text, background and cardio speed line follow the selected tab. Selecting a tab
 * stores its text in selectedTabName and refreshes that tab's chart. Result details arrive later
 * as GraphLoadedEvent objects on the shared rx bus and are applied only when their exercise id
 * matches the selected tab. Intent flags decide whether the continue button is shown, what it
 * says, and whether pressing it opens the schedule screen before this activity finishes.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.BaseFragmentActivity;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.adapters.ChartPagerAdapter;
import com.garnevik.armyfit.personalisation.fragments.ChartFragment;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;
import com.garnevik.armyfit.personalisation.model.AssessmentTabs;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.views.ArmyFitTabLayout;
import com.garnevik.armyfit.personalisation.views.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ExerciseGraphActivity extends BaseFragmentActivity implements PersonalisationBaseFragment
        .OnFragmentCompletedListener {

    /**
     * Intent key. When true, the continue button is hidden and the flag is also passed to the
     * toolbar setup.
     */
    public static final String IS_STARTED_FROM_PREPARATION = "IS_STARTED_FROM_PREPARATION";
    @BindView(R.id.chart_tab_layout)
    public ArmyFitTabLayout chartTabsLayout;
    @BindView(R.id.chart_pager)
    public NonSwipeableViewPager chartTabsPager;
    @BindView(R.id.chart_text_results_by_tab)
    public TextView chartTextResult;
    @BindView(R.id.chart_continue_button)
    public Button continueButton;
    @BindView(R.id.chart_background)
    public ImageView chartBackground;
    @BindView(R.id.chart_average_cardio_speed)
    public TextView chartAverageCardioSpeed;
    /**
     * Starts as CARDIO to match the first page, so events for the cardio chart are accepted before
     * any tab is tapped.
     */
    public String selectedTabName = "CARDIO";
    /**
     * Only isStartedFromPreparation has an explicit initializer, though both fields default to
     * false. getBundle sets them only when extras exist.
     */
    private boolean isStartedFromOutsideAssessment, isStartedFromPreparation = false;
    /**
     * Cancelled in onDestroy so that graph events stop reaching this activity's views.
     */
    private Subscription eventSubscription;

    @Override
    public void onCompletedFragment(PersonalisationBaseFragment fragment, boolean commitAllowingStateLoss) {

    }

    @Override
    public void onCompletedFragment(String tag) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.result_chart_activity);
        ButterKnife.bind(this);

        // Must run before setupLayout, which uses both flags for the toolbar and the continue
        // button.
        getBundle();

        setupLayout();
    }

    @Override
    public void onDestroy() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void updateUserProfile(ProfileObjectHelper profileObject) {

    }

    @Override
    public void onUpdateUserProfileAim(int aim) {

    }

    private void getBundle() {
        if (getIntent().getExtras() != null) {
            isStartedFromOutsideAssessment = getIntent().getBooleanExtra
                    (AssessmentActivity.EXTRA_IS_FROM_OUTSIDE_ASSESSMENT, false);
            isStartedFromPreparation = getIntent().getBooleanExtra
                    (IS_STARTED_FROM_PREPARATION, false);
        }
    }

    private void registerForEvents() {
        eventSubscription = ArmyFitRxBus.getInstance().getEvents().subscribe(o -> handleGraphEvent(o));
    }

    private void setupLayout() {
        setupCentreTitleToolbar(getString(R.string.results), isStartedFromPreparation);
        // The order here fixes tab positions. The selection listener uses tab.getPosition() to
        // index this list, so it must match the page order of the adapter built from it.
        final List<ChartFragment> chartList = new ArrayList<>();
        chartList.add(ChartFragment.newInstance("CARDIO"));
        chartList.add(ChartFragment.newInstance("PRESS UP"));
        chartList.add(ChartFragment.newInstance("SQUAT"));
        chartList.add(ChartFragment.newInstance("SIT UP"));

        ChartPagerAdapter resultPagerAdapter = new ChartPagerAdapter(this,
                getSupportFragmentManager(), chartList);

        chartTabsPager.setAdapter(resultPagerAdapter);
        chartTabsLayout.setupWithViewPager(chartTabsPager);
        chartTabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast needs the tab text to be a String. The text then filters
                // handleGraphEvent, so it must be a name AssessmentTabs.getExerciseTypeFromName
                // recognises.
                selectedTabName = (String) tab.getText();
                // Refreshes the chart at the same index as the tab, which depends on the tab order
                // and the list order matching.
                chartList.get(tab.getPosition()).refreshLayout(-1);
                chartTabsPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        continueButton.setVisibility(isStartedFromPreparation ? View.GONE : View.VISIBLE);
        // From outside the assessment the button reads close and only finishes. Otherwise it
        // offers to create a training plan and opens the schedule screen.
        continueButton.setText(isStartedFromOutsideAssessment ? R.string.button_close : R.string
                .create_training_plan);

        // Subscribed last, once the views and selectedTabName are ready for handleGraphEvent.
        registerForEvents();
    }

    /**
     * Objects other than GraphLoadedEvent are ignored. A matching event sets the result text and
     * background; the average speed line is shown and filled only for cardio results and hidden
     * otherwise.
     */
    private void handleGraphEvent(Object obj) {
        if (obj instanceof GraphLoadedEvent) {
            GraphLoadedEvent event = (GraphLoadedEvent) obj;

            // Events for charts other than the selected tab are dropped, so only the selected
            // tab's result fills the shared summary views.
            if (event.getExerciseId() == AssessmentTabs.getExerciseTypeFromName
                    (selectedTabName)) {

                chartTextResult.setText(event.composeResultText());
                chartBackground.setImageDrawable(ContextCompat.getDrawable(this, event.getBg()));
                chartAverageCardioSpeed.setVisibility(event.isCardioResult() ? View.VISIBLE :
                        View.GONE);
                if (chartAverageCardioSpeed.getVisibility() == View.VISIBLE) {
                    chartAverageCardioSpeed.setText(event.calculateAverageSpeed());
                }
            }
        }
    }

    @OnClick(R.id.chart_continue_button)
    public void onContinueClicked() {
        // ScheduleActivity opens only inside the assessment flow; either way this screen finishes.
        if (!isStartedFromOutsideAssessment) {
            Intent intent = new Intent(this, ScheduleActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
