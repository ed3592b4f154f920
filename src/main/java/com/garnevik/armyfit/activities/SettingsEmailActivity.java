/*
 * Lets the user view, change or clear a stored email address. onCreate loads the current address
 * from UserEmailManager, notes whether it was empty, and wires the form's text and tooltip
 * listeners and the confirm button. Confirming trims the text. An empty or valid address is saved
 * or cleared, reported to every event tracker, and the screen closes. An invalid address puts the
 * form in its error state and disables the button until the user edits the text again.
 */
package com.garnevik.armyfit.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.personalisation.views.FormState;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;
import com.garnevik.armyfit.utils.StringUtils;
import com.garnevik.armyfit.utils.UserEmailManager;

public class SettingsEmailActivity extends BaseFragmentActivity {
    private final UserEmailManager emailManager;
    /**
     * Captured once in onCreate and never refreshed, so it decides between "added" and "updated"
     * for every save made during this screen's life.
     */
    private boolean wasInitialEmailEmpty;
    @BindView(R.id.user_email_button)
    public Button confirmButton;
    @BindView(R.id.user_email_form)
    public UserEmailFormView emailFormView;

    public SettingsEmailActivity() {
        this.emailManager = UserEmailManager.getInstance(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DataBindingUtil.setContentView(this, R.layout.settings_email);
        ButterKnife.bind(this);
        setupBackToolbar(getString(R.string.change_email_address), true);
        String userEmail = this.emailManager.getUserEmail();
        this.wasInitialEmailEmpty = TextUtils.isEmpty(userEmail);
        this.emailFormView.setText(userEmail);
        this.emailFormView.setUserEmailChangedListener(email -> userEmailChanged(email));
        this.emailFormView.setTooltipListener(() -> showEmailPopup());
        this.confirmButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onConfirmClicked(View view) {
        String trim = this.emailFormView.getText().toString().trim();
        // Empty input is accepted on purpose and means "remove": for example, "   " trims to "",
        // so saveEmail clears the stored address and logs "deleted".
        if (TextUtils.isEmpty(trim) || StringUtils.isValidEmail(trim)) {
            saveEmail(trim);
            finish();
            return;
        }
        this.emailFormView.setState(FormState.ERROR);
        // The button stays disabled until userEmailChanged sees the error state and restores it;
        // without that reset the user could not retry.
        setIsButtonActive(false);
    }

    private void saveEmail(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            this.emailManager.clearUserEmail();
            str2 = "deleted";
        } else {
            this.emailManager.setUserEmail(str);
            str2 = this.wasInitialEmailEmpty ? "added" : "updated";
        }
        for (IEventTracker logEmailStateChanged : getEventTrackers()) {
            logEmailStateChanged.logEmailStateChanged(str2);
        }
    }

    private void setIsButtonActive(boolean isButtonActive) {
        this.confirmButton.setEnabled(isButtonActive);
        this.confirmButton.setBackgroundColor(ContextCompat.getColor(this, isButtonActive ? R.color.brand : R.color.disabled_button));
    }

    private void showEmailPopup() {
        this.emailManager.showEmailPopup(this, getSupportFragmentManager());
    }

    private void userEmailChanged(String str) {
        // Only the error state is undone here, so ordinary typing in a regular form leaves the
        // button untouched.
        if (this.emailFormView.isErrorState()) {
            this.emailFormView.setState(FormState.REGULAR);
            setIsButtonActive(true);
        }
    }
}
