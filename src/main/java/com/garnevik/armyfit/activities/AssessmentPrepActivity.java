/*
 * Shows the assessment-preparation screen: a back toolbar and a list filled by
 * AssessmentPrepDataAdapter. The contact button opens a URL from resources through DeeplinkManager
 * and logs the click to every event tracker. Each resume reports the screen to every screen
 * tracker.
 */
package com.garnevik.armyfit.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.AssessmentPrepDataAdapter;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.deeplinking.DeeplinkManager;

public class AssessmentPrepActivity extends BaseFragmentActivity {

    @BindView(R.id.prep_recycler_view)
    public RecyclerView prepRecyclerView;

    private void setupRecyclerView() {
        // The adapter is built with no arguments and set once after binding.
        prepRecyclerView.setAdapter(new AssessmentPrepDataAdapter());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a left-to-right slide when leaving, in place of the default transition.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    @OnClick(R.id.prep_contact_btn)
    public void onContactButtonClick() {
        // The target URL comes from a string resource.
        DeeplinkManager.open(this, getString(R.string.prep_contact_url));

        // Every registered tracker logs the link under the same label.
        for (IEventTracker tracker : getEventTrackers()) {
            tracker.logAssessmentLinkClicked("Contact Recruiter");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_prep);
        ButterKnife.bind(this);

        titleString = getString(R.string.activity_assessment_prep);

        setupBackToolbar(titleString, true);

        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen is reported again.
        for (IScreenTracker tracker : getScreenTrackers()) {
            tracker.trackCandidateAssessmentCenter(this);
        }
    }
}
