/*
 * Shows the terms screen that a user must accept before entering the app. The continue button
 * records acceptance, starts the onboarding walkthrough with personalisation status 1 and closes
 * this screen. The terms button opens the full terms. Back opens an exit confirmation: confirming
 * closes the screen, and cancelling dismisses the dialog. Clicks reach the annotated methods
 * through WelcomeActivity_ViewBinding.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.deeplinking.DeepLinkObject;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.activities.OnBoardWalkthroughActivity;

import timber.log.Timber;

public class WelcomeActivity extends AppCompatActivity implements PopupFragment.NoticeDialogListener {

    /**
     * Intent extra key for the parcelable deep link object read in onCreate.
     */
    public static String DEEP_LINK_OBJECT = "DeepLinkObject";

    @BindView(R.id.welcome_image)
    public ImageView welcomeImage;

    private DeepLinkObject deepLinkObject = null;

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The answers to this confirmation are handled by the NoticeDialogListener methods below.
        PopupFragment popupFragment = PopupFragment.newInstance("Exit the app?", "You must accept the terms to enter the app. Are you sure you want to exit the app?", "Ok", "Cancel");
        popupFragment.show(fragmentManager, PopupFragment.class.getName());

    }

    //Receive deep link object
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any preference is read or written from this screen.
        Preferences.initialize(this);
        DataBindingUtil.setContentView(this, R.layout.welcome_screen);
        ButterKnife.bind(this);
        // The extra is read only when the intent carries extras; otherwise deepLinkObject stays
        // null.
        if (getIntent().getExtras() != null) {
            deepLinkObject = getIntent().getParcelableExtra(DEEP_LINK_OBJECT);
            Timber.d("Deeplink Object received: %s", deepLinkObject);
        }

        ClickSounds.getInstance(this);
    }

    @OnClick(R.id.welcome_tc)
    public void openTC() {
        ClickSounds.play(0, this);
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.welcome_continue)
    public void continueSetup() {
        ClickSounds.play(0, this);
        // Acceptance is stored before leaving, together with personalisation status 1 below.
        Preferences.setDisclaimerAccepted(true);
        Intent intent = new Intent(this, OnBoardWalkthroughActivity.class);
        startActivity(intent);

        Preferences.setPersonalisationStatus(1);
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);

        // Finished so that pressing back in the walkthrough doesn't return to this screen.
        finish();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Confirming the exit closes this screen.
        finish();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(dialog);
    }

}
