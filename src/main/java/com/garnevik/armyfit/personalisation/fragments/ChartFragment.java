/*
 * Shows one assessment exercise's history as a bar chart and publishes the selected result on a
 * shared Rx bus. The tab name arrives in the arguments bundle. onCreate reads it and loads one
 * BarEntry per stored result, onResume draws the chart, and bar taps go through refreshLayout.
 * refreshLayout builds a GraphLoadedEvent with the exercise type, converted value, background
 * drawable and index. The tab name also picks the y-axis label and the background image, so it
 * must match the names used by AssessmentTabs and the switch in getImageBackground.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.model.AssessmentTabs;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.personalisation.views.ArmyFitBarChart;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends PersonalisationBaseFragment implements OnChartValueSelectedListener {

    public final static String FRAGMENT_ID = "ChartFragment";

    /**
     * Argument key for the tab name set by newInstance.
     */
    public static final String TAB_NAME = "TAB_NAME";

    @BindView(R.id.bar_chart)
    public ArmyFitBarChart barChart;

    @BindView(R.id.bar_chart_y_axis_label)
    public TextView YaxisLabel;


    /**
     * Starts empty so refreshLayout can check its size even when no data was loaded; getData
     * replaces it.
     */
    private List<BarEntry> entries;
    private String tabName;
    /**
     * Sentinel passed to refreshLayout, meaning no bar is picked.
     */
    public static final int UNSELECTED_BAR = -1;

    public ChartFragment() {
        entries = new ArrayList<>();
    }

    private void drawBarChart() {
        // Cardio results are labelled in minutes; every other tab uses the tab name itself as the
        // axis label.
        YaxisLabel.setText(tabName.equalsIgnoreCase("CARDIO") ? "Minutes" : tabName);
        barChart.init(entries, tabName);
        barChart.invalidate();
        // Only the cardio tab publishes an event and animates on each draw. It passes -1, the same
        // value as UNSELECTED_BAR, so the latest result is chosen.
        if (tabName.equalsIgnoreCase("CARDIO")) {
            int lastIndex = -1;
            refreshLayout(lastIndex);
        }

    }

    private void getBundle() {
        if (getArguments() != null) {
            tabName = getArguments().getString(TAB_NAME);
        }
    }

    private void getData() {

        // Each result becomes a bar at x equal to its list position; for example, three results
        // give bars at x 0, 1 and 2.
        List<GraphLoadedEvent> results = DatabaseQuerier.getAssessmentResultByExerciseType(getContext(), AssessmentTabs.getExerciseTypeFromName(tabName));

        entries = new ArrayList<>();
        // A null result list leaves an empty chart instead of failing.
        if (results == null) {
            return;
        }
        for (int i = 0; i < results.size(); i++) {
            entries.add(new BarEntry(i, results.get(i).getExerciseResult()));
        }
    }

    private int getImageBackground() {
        // The match is exact and case-sensitive, unlike the equalsIgnoreCase checks in
        // drawBarChart; any other name gets the default background.
        switch (tabName) {
            case "SQUAT":
                return R.drawable.bg_train_squat_fullscreen;
            case "SIT UP":
                return R.drawable.bg_train_situp_fullscreen;
            case "PRESS UP":
                return R.drawable.bg_train_pressup_fullscreen;
            case "CARDIO":
                return R.drawable.bg_train_cardio_fullscreen;

            default:
                return R.drawable.bg_default;
        }
    }

    /**
     * Creating the fragment through this factory keeps the tab name in the arguments bundle, so it
     * survives fragment re-creation.
     */
    public static ChartFragment newInstance(String title) {

        ChartFragment mf = new ChartFragment();

        Bundle args = new Bundle();
        args.putString(TAB_NAME, title);
        mf.setArguments(args);

        return mf;
    }

    private void setupLayout() {
        getData();
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public int getLayout() {
        return R.layout.chart_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tab name must be read before getData, which looks up the exercise type from it.
        getBundle();
        setupLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the chart is rebuilt from entries each time the fragment comes
        // back.
        drawBarChart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        barChart.setOnChartValueSelectedListener(this);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The tapped bar's y value, cast to int, becomes selectedIndex.
        refreshLayout((int) e.getY());
    }

    public void refreshLayout(int selectedIndex) {
        // With the sentinel, the last entry's y value is used, or 0 when there are no entries; for
        // example, entries with y values 12, 15 and 18 give 18.
        boolean noBarChosen = selectedIndex == UNSELECTED_BAR;
        if (noBarChosen) {
            if (entries.size() > 0) {
                selectedIndex = (int) entries.get(entries.size() - 1).getY();
            } else {
                selectedIndex = 0;
            }
        }
        // The same selectedIndex is sent both raw and after conversion through Utils.convertYValue
        // for this tab.
        ArmyFitRxBus.getInstance().setEvent(new GraphLoadedEvent(AssessmentTabs.getExerciseTypeFromName(tabName), Utils.convertYValue(selectedIndex, tabName, false), getImageBackground(), selectedIndex));
        // Only the default selection replays the 1000 ms bar animation, so tapping a bar does not
        // animate the chart again.
        if (noBarChosen) barChart.animateY(1000, Easing.Linear);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
