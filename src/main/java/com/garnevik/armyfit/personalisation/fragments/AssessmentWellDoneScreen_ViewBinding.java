/*
 * Connects AssessmentWellDoneScreen to its inflated view tree. The constructor looks up each
 * required view by id, stores it in the fragment's public fields, and attaches debounced click
 * listeners that call openLink and showLevel. unbind reverses this: it nulls the fragment fields
 * and detaches both listeners, and it may run only once per binding. The Utils lookups throw an
 * exception naming the field or method when a required view is missing or has the wrong type.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;

public class AssessmentWellDoneScreen_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private AssessmentWellDoneScreen target;

    /**
     * The link and complete views are kept so unbind can remove their listeners; the complete
     * button has no fragment field of its own.
     */
    private View view7f0a0082;
    private View view7f0a00aa;

    public AssessmentWellDoneScreen_ViewBinding(final AssessmentWellDoneScreen target, View source) {
        this.target = target;

        View view;
        target.assessmentTitle = Utils.findRequiredViewAsType(source, R.id.assessment_done_title, "field 'assessmentTitle'", TextView.class);
        target.assessmentBadge = Utils.findRequiredViewAsType(source, R.id.assessment_done_badge, "field 'assessmentBadge'", ImageView.class);
        target.assessmentRegiment = Utils.findRequiredViewAsType(source, R.id.assessment_done_regiment_name, "field 'assessmentRegiment'", TextView.class);
        // One view backs both a field and a click method, so it is found once, cast to
        // OutlineButton for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.assessment_done_link, "field 'assessmentLink' and method 'openLink'");
        target.assessmentLink = Utils.castView(view, R.id.assessment_done_link, "field 'assessmentLink'", OutlineButton.class);
        view7f0a0082 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open the link twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.assessment_well_done_complete, "method 'showLevel'");
        view7f0a00aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLevel();
            }
        });
    }

    @Override
    public void unbind() {
        AssessmentWellDoneScreen target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        (target).assessmentTitle = null;
        (target).assessmentBadge = null;
        (target).assessmentRegiment = null;
        (target).assessmentLink = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        view7f0a0082.setOnClickListener(null);
        view7f0a0082 = null;
        view7f0a00aa.setOnClickListener(null);
        view7f0a00aa = null;
    }
}
