/*
 * Binds ChartFragment's chart and y-axis label fields from the inflated view and clears them in
 * unbind. No listeners are attached here, since chart selection is wired in
 * ChartFragment.onViewCreated. A second unbind throws IllegalStateException.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.personalisation.views.ArmyFitBarChart;

public class ChartFragment_ViewBinding implements Unbinder {
    private ChartFragment target;

    public ChartFragment_ViewBinding(ChartFragment target, View source) {
        this.target = target;

        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", ArmyFitBarChart.class);
        target.YaxisLabel = Utils.findRequiredViewAsType(source, R.id.bar_chart_y_axis_label, "field 'YaxisLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        ChartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        (target).barChart = null;
        (target).YaxisLabel = null;
    }
}
