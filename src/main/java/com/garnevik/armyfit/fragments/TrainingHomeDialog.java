/*
 * Shows one of two explanations in a shared dialog layout, chosen by a boolean kept in the
 * arguments. The training level mode offers the next assessment or a level change, and the
 * schedule mode offers a schedule change or close. Button taps dismiss the dialog and then call
 * the listener.
 */
package com.garnevik.armyfit.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garnevik.armyfit.R;

/**
 * Explains the training level (take the assessment or change level) or the schedule (change it),
 * and reports the choice to its listener.
 */
public class TrainingHomeDialog extends DialogFragment {

    private static final String IS_SCHEDULE = "IS_SCHEDULE";

    /**
     * Held in a plain field, not in the arguments, and called without a null check, so a caller
     * has to set it before the user taps a button that reports a choice.
     */
    private OnTrainingHomeDialogResultListener listener;

    public interface OnTrainingHomeDialogResultListener {
        void onAssessmentClicked();

        void onChangeLevelClicked();

        void onChangeScheduleClicked();
    }

    public static void show(FragmentManager fragmentManager, boolean isSchedule) {
        TrainingHomeDialog dialog = new TrainingHomeDialog();
        Bundle args = new Bundle();
        args.putBoolean(IS_SCHEDULE, isSchedule);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TrainingHomeDialog.class.getName());
    }

    public void setListener(OnTrainingHomeDialogResultListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments, so the same mode applies whenever the dialog is built from this
        // fragment.
        boolean isSchedule = requireArguments().getBoolean(IS_SCHEDULE);
        Dialog dialog = new Dialog(requireActivity(), R.style.PopupTheme);
        dialog.setContentView(R.layout.base_personalisation_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(isSchedule ? R.string.full_schedule_title : R.string.settings_level_title);
        ((TextView) dialog.findViewById(R.id.dialog_description)).setText(isSchedule ? R.string.training_schedule_desc : R.string.training_level_desc);

        Button positiveButton = dialog.findViewById(R.id.dialog_positive_button);
        positiveButton.setText(isSchedule ? R.string.change_schedule : R.string.begin_next_assessment);
        positiveButton.setOnClickListener(v -> {
            // Dismisses before calling back, so the listener runs after the dismissal has been
            // requested.
            dismiss();
            if (isSchedule) {
                listener.onChangeScheduleClicked();
            } else {
                listener.onAssessmentClicked();
            }
        });

        Button negativeButton = dialog.findViewById(R.id.dialog_negative_button);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(isSchedule ? R.string.button_close : R.string.change_level);
        // In schedule mode this button only closes the dialog; in level mode it also reports a
        // level change.
        negativeButton.setOnClickListener(v -> {
            dismiss();
            if (!isSchedule) {
                listener.onChangeLevelClicked();
            }
        });
        return dialog;
    }
}
