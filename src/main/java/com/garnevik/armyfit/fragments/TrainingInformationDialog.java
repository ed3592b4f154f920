/*
 * Shows a single-button explanation of the full training schedule. The static show records the
 * dialog as seen in Preferences before showing it, so the flag is set as soon as show is called,
 * whether or not the user reads it or taps the button.
 */
package com.garnevik.armyfit.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

/**
 * Explains the full training schedule. Once shown it counts as seen, so it no longer opens by
 * itself.
 */
public class TrainingInformationDialog extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        Preferences.setSeenTrainingDialog(true);
        new TrainingInformationDialog().show(fragmentManager, TrainingInformationDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.PopupTheme);
        dialog.setContentView(R.layout.base_personalisation_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(R.string.full_schedule_title);
        ((TextView) dialog.findViewById(R.id.dialog_description)).setText(R.string.training_information_desc);
        Button okButton = dialog.findViewById(R.id.dialog_positive_button);
        okButton.setText(R.string.okay_got_it);
        // The only button just dismisses; nothing is reported back.
        okButton.setOnClickListener(v -> dismiss());
        return dialog;
    }
}
