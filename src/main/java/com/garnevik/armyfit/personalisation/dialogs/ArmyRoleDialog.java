package com.garnevik.armyfit.personalisation.dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.personalisation.model.ArmyRole;

import java.util.List;

/**
 * Lists a regiment's roles by title and passes the chosen ArmyRole to a listener.
 */
public class ArmyRoleDialog {

    private final Context context;

    /**
     * Constructor for the dialog which is to be shown when selecting an army job role specific to
     * a regiment/corps
     *
     * @param context: The context in which the dialog is to be shown
     */
    public ArmyRoleDialog(final Context context) {
        this.context = context;
    }

    /**
     * Displays a neat looking dialog to the user
     */
    public void showForRegiment(final ArmyRegiment regiment, OnRoleSelectedListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.select_role);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.army_job_dialog_item);
        final List<ArmyRole> roles = regiment.getRoles();
        // Titles are added in the same order as roles, so the clicked index maps straight back
        // through roles.get(which).
        for (final ArmyRole armyRole : roles) {
            arrayAdapter.add(armyRole.getTitle());
        }

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // The listener is called without a null check, so a non-null listener is required. Picking
        // an item also closes the dialog.
        builder.setAdapter(arrayAdapter, (dialog, which) -> listener.onRoleSelected(roles.get(which)));
        builder.show();
    }

    @FunctionalInterface
    public interface OnRoleSelectedListener {
        void onRoleSelected(final ArmyRole role);
    }
}
