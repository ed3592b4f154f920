/*
 * Generated-style view binding that fills the four public view fields of
 * TrainingPlanAdapter.ViewHolder from a cell view and clears them again. The constructor looks
 * each field up by id in the source view; unbind nulls them all and can run only once per binding.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class TrainingPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrainingPlanAdapter.ViewHolder target;

    public TrainingPlanAdapter$ViewHolder_ViewBinding(TrainingPlanAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup methods take a description string that names the field being bound.
        target.planDivider = Utils.findRequiredView(source, R.id.training_plan_divider, "field 'planDivider'");
        target.planBody = Utils.findRequiredViewAsType(source, R.id.training_plan_body, "field 'planBody'", TextView.class);
        target.planHeader = Utils.findRequiredViewAsType(source, R.id.training_plan_header, "field 'planHeader'", TextView.class);
        target.planContainer = Utils.findRequiredViewAsType(source, R.id.training_plan_container, "field 'planContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TrainingPlanAdapter.ViewHolder target = this.target;
        // A second unbind call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.planDivider = null;
        target.planBody = null;
        target.planHeader = null;
        target.planContainer = null;
    }
}
