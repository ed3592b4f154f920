// Stand-in for MPAndroidChart's BarDataSet: the bars' entries, their colours and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    protected List<Integer> mColors = new ArrayList<>();
    private final List<BarEntry> entries;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;

    /**
     * The label is dropped here, while MPAndroidChart keeps it as the set's name in the legend.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        entries = yVals;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Colours are used in turn, bar by bar. */
    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) mColors.add(color);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
