/*
 * Bar chart view that turns a list of entries into a styled chart that cannot be zoomed and shows
 * seven bars at a time. init must be called with the entries and a tab name; it builds the data
 * set and then configures the chart, the axes and the labels. The tab name reaches the inner
 * formatters, which show values as minutes and seconds on the cardio tab and as plain integers
 * otherwise. The last entry's value decides which bars take the second colour.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.utils.Utils;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArmyFitBarChart extends BarChart {

    /**
     * One-based x-axis labels, one per entry, so that index i reads as "i+1" in BarXAxisFormatter.
     */
    public final ArrayList<String> xLabel = new ArrayList<>();
    /**
     * Both the minimum and the maximum visible x range are set to this, which fixes the window at
     * seven bars.
     */
    private static final Float HORIZONTAL_BAR_TO_FIT = 7F;
    private BarData barData;
    private List<BarEntry> entries = new ArrayList<>();

    private String tabName;

    public ArmyFitBarChart(Context context) {

        super(context);
    }

    public ArmyFitBarChart(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ArmyFitBarChart(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    /**
     * Builds the labels, asks for one x label per entry with granularity enabled so labels fall on
     * whole steps, and installs the value formatters on both axes.
     */
    private void customiseLabels() {

        for (int i = 0; i < entries.size(); i++) {

            xLabel.add(String.format(Locale.getDefault(), "%d", i + 1));
        }

        XAxis xl = getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setValueFormatter(new BarXAxisFormatter());
        // Writes the axis minimum field directly so the x axis starts at 0.
        xl.mAxisMinimum = 0;

        xl.setLabelCount(entries.size());
        xl.setGranularityEnabled(true);

        AxisBase yl = getAxisLeft();
        yl.setGranularityEnabled(true);
        yl.setValueFormatter(new BarYAxisFormatter());
    }

    /**
     * Must run after init has built barData, since setData and the formatter call both use it.
     */
    private void setupBarChart() {

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        setData(barData);
        barData.setValueFormatter(new BarValuesFormatter());

        setVisibleXRangeMaximum(HORIZONTAL_BAR_TO_FIT);
        setVisibleXRangeMinimum(HORIZONTAL_BAR_TO_FIT);

        setDescription(null);

        getLegend().setEnabled(false);

        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);

        getAxisRight().setEnabled(false);

        getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        getLegend().setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        customiseLabels();

        // setFitBars pads the x range by half a bar width on each side so the edge bars are not
        // cut off.
        setFitBars(true);
    }

    /**
     * Stores the tab name for the formatters and builds a two-colour data set: the first colour is
     * the brand colour for "CARDIO" and the blue one otherwise, and the second is white. tabName
     * must not be null, as equalsIgnoreCase is called on it.
     */
    public void init(List<BarEntry> entries, String tabName) {

        this.tabName = tabName;
        this.entries = entries;

        MyBarDataSet barSet = new MyBarDataSet(entries, "BarDataSet");
        barSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.black));

        barSet.setColors(new int[]{
                ContextCompat.getColor(getContext(), this.tabName.equalsIgnoreCase("CARDIO") ?
                        R.color.brand : R.color.muscular_assessment_blue),
                ContextCompat.getColor(getContext(), R.color.white)
        });

        barData = new BarData(barSet);
        // A width of 0.9 leaves a 0.1 gap between bars placed one x unit apart.
        barData.setBarWidth(0.9f); // set custom bar width

        setupBarChart();
    }

    /**
     * Maps an axis position to its label by truncating it to an int index into xLabel; e.g. 2.0
     * gives "3".
     */
    public class BarXAxisFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return xLabel.get((int) value);
        }

    }

    /**
     * Y-axis labels drop the seconds, so a cardio tick at 90 reads "01".
     */
    public class BarYAxisFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {

            return Utils.convertYValue((int) value, tabName, true);
        }

    }

    /**
     * Bar value labels keep the seconds, so 90 reads "01:30" on the cardio tab.
     */
    public class BarValuesFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return Utils.convertYValue((int) value, tabName, false);
        }

    }

    /**
     * Colours bars by comparing each entry's y with the last entry's y instead of cycling through
     * the colour list.
     */
    public static class MyBarDataSet extends BarDataSet {

        public List<BarEntry> yVals;

        public MyBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);

            this.yVals = yVals;
        }

        /**
         * E.g. values 30, 45, 30: bars 0 and 2 equal the last value and take the last colour
         * (white as set in init), while bar 1 takes the first.
         */
        @Override
        public int getColor(int index) {

            // Bars with the same value as the last bar get the last colour
            return getEntryForIndex(index).getY() == yVals.get(yVals.size() - 1).getY() ?
                    (mColors.get(mColors.size() - 1)) : mColors.get(0);
        }
    };

}
