/*
 * Renders one numbered step of the assessment preparation list and handles its link button. bind
 * fills the step number, title, description and button from a Data entry, then attaches a click
 * listener. A tap first reports the step to every registered event tracker, then passes the
 * entry's link to DeeplinkManager with the button's context.
 */
package com.garnevik.armyfit.adapters.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.AssessmentPrepDataAdapter;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.deeplinking.DeeplinkManager;

public class AssessmentPrepViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.assessment_prep_step) public TextView prepStep;
    @BindView(R.id.assessment_prep_line) public View prepLine;
    @BindView(R.id.assessment_prep_title) public TextView prepTitle;
    @BindView(R.id.assessment_prep_desc) public TextView prepDesc;
    @BindView(R.id.assessment_prep_button) public TextView prepButton;

    public AssessmentPrepViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * The lint suppression covers passing Integer.toString straight to setText. The shown step is
     * the zero-based index plus one, so index 0 displays 1.
     */
    @SuppressLint("SetTextI18n")
    public void bind(int index, AssessmentPrepDataAdapter.Data data, boolean isLastItem) {
        prepStep.setText(Integer.toString(index + 1));
        prepLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        prepTitle.setText(data.titleRes);
        prepDesc.setText(data.descRes);
        prepButton.setText(data.buttonRes);
        prepButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, data.buttonIconRes, 0);
        // The lambda captures this binding's index and data. Each rebind replaces the listener, so
        // a recycled holder opens its current item's link.
        prepButton.setOnClickListener(v -> openAssessmentLink(index, data, v));
    }

    private void openAssessmentLink(int index, AssessmentPrepDataAdapter.Data data, View view) {
        trackLinkClicked(index);
        DeeplinkManager.open(view.getContext(), data.linkUri);
    }

    private void trackLinkClicked(int index) {
        String linkId;
        // Only indexes 0 to 3 get an id; for example, index 2 becomes "Link 3". Any other index
        // returns here, so later steps open their link without being logged.
        switch (index) {
            case 0:
                linkId = "Link 1";
                break;

            case 1:
                linkId = "Link 2";
                break;

            case 2:
                linkId = "Link 3";
                break;

            case 3:
                linkId = "Link 4";
                break;

            default:
                return;
        }
        for (IEventTracker tracker : ArmyFitApplication.getInstance().getEventTrackers()) {
            tracker.logAssessmentLinkClicked(linkId);
        }
    }
}
