package com.garnevik.armyfit.personalisation.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garnevik.armyfit.R;

/**
 * A non-cancelable dialog with a title, a description and one or two buttons, all given as
 * resource ids. Create it with Builder, then call show().
 */
public class BasePersonalisationDialog {

    private final Dialog dialog;
    private final int title;
    private final int description;
    private final int buttonPositiveText;
    private final int negativeButtonText;
    private final View.OnClickListener onPositiveClickListener;
    private final View.OnClickListener onNegativeClickListener;
    private final String analyticsEvent;
    private final OnDialogTitleCreatedListener dialogTitleCreatedListener;

    private BasePersonalisationDialog() {
        // Never called; instances come only from Builder.build.
        throw new AssertionError();
    }

    /**
     * Constructor for the personalisation dialog
     *
     * @param activityContext: The activity context to which this dialog is to be attached
     * @param builder          The builder from BasePersonalisationDialog builder consisting of the values
     *                         for the specific personalisation dialog
     */
    private BasePersonalisationDialog(final Activity activityContext, BasePersonalisationDialog.Builder builder) {

        dialog = new Dialog(activityContext);
        // Must come before setContentView. It removes the window title so only the layout's own
        // title view shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the buttons or dismiss() do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.base_personalisation_dialog);

        this.title = builder.title;
        this.description = builder.description;
        this.buttonPositiveText = builder.buttonPositiveText;
        this.negativeButtonText = builder.buttonNegativeText;
        this.onPositiveClickListener = builder.onPositiveClickListener;
        this.onNegativeClickListener = builder.onNegativeClickListener;
        this.analyticsEvent = builder.analyticsEvent;
        this.dialogTitleCreatedListener = builder.onDialogTitleCreatedListener;
    }

    /**
     * Handles the user's click on the positive button by notifying the listener, if any, and
     * dismissing the dialog
     */
    private void handlePositiveClick(final View positiveButton) {
        // The listener runs before dismissal, so the dialog is still showing while it runs.
        if (this.onPositiveClickListener != null) {
            this.onPositiveClickListener.onClick(positiveButton);
        }
        dialog.dismiss();
    }

    /**
     * Handles the user's click on the negative button by notifying the listener, if any, and
     * dismissing the dialog
     */
    private void handleNegativeClick(final View negativeButton) {
        if (this.onNegativeClickListener != null) {
            this.onNegativeClickListener.onClick(negativeButton);
        }
        dialog.dismiss();
    }

    /**
     * Hides the dialog from the user
     */
    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * Shows the dialog to the user
     */
    public void show() {
        // Sent on every show call, before the views are filled. A null or empty event skips it.
        if (!TextUtils.isEmpty(analyticsEvent)) {
            sendToAnalytics();
        }
        final AppCompatTextView titleText = dialog.findViewById(R.id.dialog_title);
        titleText.setText(title);

        // Runs after the title text is set, so the listener can restyle or replace it.
        if (this.dialogTitleCreatedListener != null) {
            this.dialogTitleCreatedListener.onTitleCreated(titleText);
        }

        final TextView desText = dialog.findViewById(R.id.dialog_description);
        desText.setText(description);

        final Button positiveButton = dialog.findViewById(R.id.dialog_positive_button);
        positiveButton.setText(buttonPositiveText);
        positiveButton.setOnClickListener(v -> handlePositiveClick(v));

        final Button negativeButton = dialog.findViewById(R.id.dialog_negative_button);
        // A value of 0 means no negative label. The button then keeps the visibility set in the
        // layout, but the click handler below is attached regardless.
        if (negativeButtonText != 0) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText);
        }

        negativeButton.setOnClickListener(v -> handleNegativeClick(v));

        dialog.show();
    }

    /**
     * Analytics reporting hook; currently does nothing
     */
    private void sendToAnalytics() {
    }

    /**
     * Title, description and button texts are fixed at construction. The listeners and the
     * analytics event are optional and default to null.
     */
    public static final class Builder {
        // Required parameters
        private final int title;
        private final int description;
        private final int buttonPositiveText;
        private final int buttonNegativeText;
        private String analyticsEvent;
        private OnDialogTitleCreatedListener onDialogTitleCreatedListener;
        private View.OnClickListener onPositiveClickListener;
        private View.OnClickListener onNegativeClickListener;

        public Builder(int title, int description,
                       int buttonPositiveText,
                       int buttonNegativeText) {
            this.title = title;
            this.description = description;
            this.buttonPositiveText = buttonPositiveText;
            this.buttonNegativeText = buttonNegativeText;
            this.onDialogTitleCreatedListener = null;
        }

        public Builder(int title, int description,
                       int buttonPositiveText) {
            this.title = title;
            this.description = description;
            this.buttonPositiveText = buttonPositiveText;
            // The three-argument form uses 0, meaning no negative button text.
            this.buttonNegativeText = 0;
            this.onDialogTitleCreatedListener = null;
        }

        /**
         * Sets the analytics event to be sent after the view is opened
         *
         * @param analyticsEvent: The event described as a String
         * @return This builder
         */
        public Builder analyticsEvent(final String analyticsEvent) {
            this.analyticsEvent = analyticsEvent;
            return this;
        }

        /**
         * Constructs the BasePersonalisationDialog according to the values provided in the
         * builder
         *
         * @param activityContext: The parent activity to which the Base personalisation dialog is
         *                         to be attached
         * @return The BasePersonalisationDialog object
         */
        public BasePersonalisationDialog build(final Activity activityContext) {
            // Builder values are copied into the dialog here, so setter calls made after build do
            // not affect it.
            return new BasePersonalisationDialog(activityContext, this);
        }

        public Builder onDialogTitleCreatedListener(final OnDialogTitleCreatedListener onDialogTitleCreatedListener) {
            this.onDialogTitleCreatedListener = onDialogTitleCreatedListener;
            return this;
        }

        public Builder onPositiveButtonClick(final View.OnClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }

        public Builder onNegativeButtonClick(final View.OnClickListener onNegativeClickListener) {
            this.onNegativeClickListener = onNegativeClickListener;
            return this;
        }
    }

    @FunctionalInterface
    public interface OnDialogTitleCreatedListener {

        void onTitleCreated(final AppCompatTextView view);
    }
}
