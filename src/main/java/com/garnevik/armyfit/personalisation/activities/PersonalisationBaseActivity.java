/*
 * Base screen for personalisation flows. It inflates the subclass's layout, binds the fragment
 * container, progress bar and two toolbars, then lets the subclass set up its toolbar. Steps are
 * fragments pushed into one container, each added to the back stack under its own fragment id.
 * Back navigation walks that stack and lowers the progress bar by one per step. Only one of the
 * two toolbars is visible and acting as support action bar at a time, decided by whichever of
 * setupBackToolbar or setupCentreTitleToolbar ran last.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;

public abstract class PersonalisationBaseActivity extends AppCompatActivity implements PersonalisationBaseFragment.OnFragmentCompletedListener, FragmentManager.OnBackStackChangedListener {
    public static String PROFILE_OBJECT = "PROFILE_OBJECT";

    @BindView(R.id.personalisationFragmentContainer)
    public FrameLayout fragmentContainer;

    @BindView(R.id.personalisationProgressBar)
    public ProgressBar personalisationProgressBar;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_centre_title)
    public Toolbar toolbarCentreTitle;


    public abstract int getLayout();

    /**
     * Deletes every row of the profile_object table. The helper is closed even if the delete
     * throws.
     */
    public void resetProfileTable() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this);
        try {
            helper.getReadableDatabase().delete("profile_object", null, null);
        } finally {
            helper.close();
        }
    }

    public void showBackButton() {
        // These show and hide helpers do nothing while no support action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    public void showToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public abstract void setupToolbar();

    /**
     * Makes the left-aligned toolbar the support action bar and hides the centred one. setEnabled
     * switches the up arrow on or off, and the built-in title is always turned off, so only the
     * toolbar_title view shows text.
     */
    public void setupBackToolbar(String title, boolean setEnabled) {
        toolbarCentreTitle.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(setEnabled);
            getSupportActionBar().setDisplayShowHomeEnabled(setEnabled);
            getSupportActionBar().setHomeButtonEnabled(setEnabled);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (title != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        }

        toolbar.setBackgroundColor(Color.WHITE);

        toolbar.findViewById(R.id.toolbar_title).setVisibility(title != null ? View.VISIBLE : View.GONE);
        // The settings, info, overall and restart views are always hidden by this setup.
        toolbar.findViewById(R.id.toolbar_settings).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_info).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_overall).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_restart).setVisibility(View.GONE);

    }

    /**
     * Counterpart of setupBackToolbar for the centred toolbar. It does not hide the title view on
     * a null title, and it does not touch the other toolbar views.
     */
    public void setupCentreTitleToolbar(String title, boolean setEnabled) {
        toolbar.setVisibility(View.GONE);

        toolbarCentreTitle.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbarCentreTitle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(setEnabled);
            getSupportActionBar().setDisplayShowHomeEnabled(setEnabled);
            getSupportActionBar().setHomeButtonEnabled(setEnabled);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (title != null) {
            ((TextView) toolbarCentreTitle.findViewById(R.id.toolbar_title)).setText(title);
        }

        toolbarCentreTitle.setBackgroundColor(Color.WHITE);
    }

    @Deprecated
    public void showHideHighlightBar(boolean shouldShow) {
    }

    public void showHideProgressBar(boolean shouldShow) {
        personalisationProgressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    public abstract void setProgressBar(int progress);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass and must contain every id bound next, or
        // ButterKnife.bind fails.
        DataBindingUtil.setContentView(this, getLayout());
        ButterKnife.bind(this);

        // Runs after binding because toolbar setup uses the bound toolbar fields.
        setupToolbar();

        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    public void pushFragment(PersonalisationBaseFragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace swaps out the current step's view. Using the fragment id both as the tag and as
        // the back-stack name lets onBackPressed find the fragment again from the top entry.
        transaction.replace(R.id.personalisationFragmentContainer, fragment, fragment.getFragmentId());
        transaction.addToBackStack(fragment.getFragmentId());

        // commitAllowingStateLoss lets a push go through even after state has been saved, but that
        // transaction may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void popFragments() {
        // Pops back to the first entry inclusive, which empties the back stack.
        getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    @Override
    public abstract void onBackStackChanged();

    @Override
    public void onBackPressed() {
        // Sounds stop on every back press, even when the current step blocks going back.
        AudioEngine.getInstance().stopAllPlayingSounds();

        int count = getSupportFragmentManager().getBackStackEntryCount();

        // The top entry's name is the tag that pushFragment gave, so this resolves to the fragment
        // currently shown.
        String fragmentTag = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
        PersonalisationBaseFragment baseFragment = (PersonalisationBaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (baseFragment == null) return;

        // When the current step disables back, the press is swallowed and nothing else changes.
        if (baseFragment.isEnableBackButton()) {

            // With more than one entry, progress drops by one (for example from 3 to 2) and the
            // framework pops the top entry. On the only entry, the activity finishes instead.
            if (count > 1) {
                personalisationProgressBar.setProgress(personalisationProgressBar.getProgress() - 1);
                super.onBackPressed();
            } else {
                finish();
            }
            // Reverse slide, the mirror of the forward animation used in onCreate.
            overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back logic, so each step's back rule and
        // the progress decrement apply to it too.
        onBackPressed();
        return true;
    }
}
