/*
 * Shows the terms layout under a back toolbar whose title comes from titleResource, records the
 * screen view with GA on every resume, and slides left to right when leaving.
 */
package com.garnevik.armyfit.activities;

import android.os.Bundle;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.R;

/**
 * Shows the terms and conditions, from the welcome screen and from settings.
 */
public class TermsAndConditionsActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        titleResource = R.string.terms_and_conditions_title;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);
        setupBackToolbar(getString(titleResource), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        GA.logView(GA.TERMS_AND_CONDITIONS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the screen, so the exit animation replaces
        // the default one.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }
}
