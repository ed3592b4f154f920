/*
 * Attaches SettingsEmailActivity's confirm button and email form fields to the views with matching
 * ids under a root view, and detaches them in unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;

public class SettingsEmailActivity_ViewBinding implements Unbinder {
    private SettingsEmailActivity target;

    public SettingsEmailActivity_ViewBinding(SettingsEmailActivity settingsEmailActivity) {
        this(settingsEmailActivity, settingsEmailActivity.getWindow().getDecorView());
    }

    public SettingsEmailActivity_ViewBinding(SettingsEmailActivity settingsEmailActivity, View view) {
        this.target = settingsEmailActivity;
        // The description string names the field in the error raised when no view with this id
        // exists under the root.
        settingsEmailActivity.confirmButton = (Button) Utils.findRequiredViewAsType(view, R.id.user_email_button, "field 'confirmButton'", Button.class);
        settingsEmailActivity.emailFormView = (UserEmailFormView) Utils.findRequiredViewAsType(view, R.id.user_email_form, "field 'emailFormView'", UserEmailFormView.class);
    }

    @Override
    public void unbind() {
        SettingsEmailActivity settingsEmailActivity = this.target;
        // Clearing target first makes a second unbind call reach the exception below instead of
        // silently succeeding.
        if (settingsEmailActivity != null) {
            this.target = null;
            settingsEmailActivity.confirmButton = null;
            settingsEmailActivity.emailFormView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
