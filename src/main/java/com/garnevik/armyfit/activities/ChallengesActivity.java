/*
 * Shows the challenges menu and opens the chosen challenge. Each tap plays the click sound and
 * slides the next screen in from the right. The run, press-up and sit-up rows all open
 * ChallengeActivity and name the challenge in the CHALLENGE_NAME extra, while the warm-up button
 * opens WarmUpActivity. The run's name depends on the unit preference and is worked out both for
 * the on-screen title and for the extra.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

public class ChallengesActivity extends BaseFragmentActivity {

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Slides left to right, the reverse of the right-to-left slide used when each screen here
        // is opened.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These fields are assigned before super.onCreate, so they already hold their values while
        // the base class's onCreate runs.
        titleResource   = R.string.challenges_title;
        // show home + home as up
        displayOptions  = displayOptions | 6;
        icon            = R.drawable.hollow_icon;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenges);

        setupBackToolbar(getString(R.string.challenges_title), true);

        findViewById(R.id.buttonWarmUp).setOnClickListener(this::openWarmUp);
        findViewById(R.id.rl_chall_run).setOnClickListener(this::openRunChallenge);
        findViewById(R.id.rl_chall_pressup).setOnClickListener(this::openPressUpsChallenge);
        findViewById(R.id.rl_chall_situp).setOnClickListener(this::openSitUpsChallenge);

    }

    @Override
    public void onResume() {

        super.onResume();

        GA.logView("PREP_CHALLENGES");

        // Worked out on every resume, so a unit change made on another screen shows when the user
        // comes back.
        String challengeTitle = ( Preferences.Unit.IMPERIAL == Preferences.getUnit() ? "1.2 mile run" : "2 km run" );

        ((TextView)findViewById(R.id.runTitle)).setText(challengeTitle);

    }

    private void openWarmUp(View view) {

        clickSound();

        GA.logEvent("PREP_CHALLENGES","SHOWMEHOW");
        Intent intent   = new Intent(this,WarmUpActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

    }

    private void openRunChallenge(View view) {

        clickSound();
        Intent intent   = new Intent(this,ChallengeActivity.class);

        // Built the same way as the title in onResume, so the challenge screen gets the name the
        // row shows.
        String challengeTitle = ( Preferences.Unit.IMPERIAL == Preferences.getUnit() ? "1.2 mile run" : "2 km run" );
        intent.putExtra("CHALLENGE_NAME", challengeTitle);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

    }

    private void openPressUpsChallenge(View view) {

        clickSound();
        Intent intent   = new Intent(this,ChallengeActivity.class);
        intent.putExtra("CHALLENGE_NAME","Max press ups");
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

    }

    private void openSitUpsChallenge(View view) {

        clickSound();
        Intent intent   = new Intent(this,ChallengeActivity.class);
        intent.putExtra("CHALLENGE_NAME","Max sit ups");
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

    }

}
