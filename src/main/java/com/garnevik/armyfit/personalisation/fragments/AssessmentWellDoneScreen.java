/*
 * Shows the screen that ends an assessment. It reads the stored user profile to fill a badge, a
 * regiment name and a greeting with the user's full name, and it decides whether an external link
 * button appears. The complete button reports the step back to the host listener. setupLayout
 * writes to the bound view fields, so it runs from onViewCreated after super.onViewCreated.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;

public class AssessmentWellDoneScreen extends PersonalisationBaseFragment {

    /**
     * Returned by getFragmentId and passed to the completion listener, so the host can tell which
     * step finished.
     */
    public final static String FRAGMENT_ID = "AssessmentWellDoneScreen";

    @BindView(R.id.assessment_done_link)
    public OutlineButton assessmentLink;

    @BindView(R.id.assessment_done_badge)
    public ImageView assessmentBadge;

    @BindView(R.id.assessment_done_regiment_name)
    public TextView assessmentRegiment;

    @BindView(R.id.assessment_done_title)
    public TextView assessmentTitle;

    /**
     * Reads the profile once and uses it for the badge, the title and link visibility. When the
     * default army role preference is set, the regiment lookup is skipped and the regiment name
     * view keeps whatever text the layout gives it.
     */
    private void setupLayout() {
        ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());

        if(Preferences.isArmyRoleDefault()) {
            assessmentBadge.setImageResource(R.drawable.soldier_default_large);
        }
        else {
            ArmyRegiment regimentObject = profileObjectHelper.getRegiment();

            // A null regiment falls back to the default large badge and an empty regiment name.
            assessmentBadge.setImageResource((regimentObject != null ? regimentObject.getImageResourceId(getContext()) : R.drawable.soldier_default_large));
            assessmentRegiment.setText(regimentObject != null ? regimentObject.getTitle() : "");
        }

        // The full name fills the placeholder in the well_done_name format string.
        assessmentTitle.setText(getString(R.string.well_done_name, profileObjectHelper.getProfileFullName()));

        // The link is only shown for profile aim 2
        assessmentLink.setVisibility(profileObjectHelper.getProfileAims() == 2 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLayout();

        showToolbar(false);
        showHighLightToolbar(false);
    }

    @OnClick(R.id.assessment_done_link)
    public void openLink() {
        //open the webpage link
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.army_link)));
        // Opens the URL held in the army_link string with an ACTION_VIEW intent. This click can
        // only happen while the button is visible, which means profile aim 2.
        startActivity(intent);
    }

    @OnClick(R.id.assessment_well_done_complete)
    public void showLevel() {
        // Hands control back to the host; onFragmentCompletedListener comes from the base fragment
        // and must be non-null by the time this click happens.
        onFragmentCompletedListener.onCompletedFragment(FRAGMENT_ID);
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }

    @Override
    public int getLayout() {
        return R.layout.assessment_well_done_screen;
    }
}
