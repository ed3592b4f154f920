package com.garnevik.armyfit.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import com.garnevik.armyfit.R;

public class ForceUpdateDialog {
    private final static String PLAY_URI = "market://details?id=com.garnevik.armyfit";

    private static boolean isDialogVisible = false;
    private static WeakReference<Context> dialogContext = new WeakReference<>(null);

    //Static helper only, not meant to be instantiated
    private ForceUpdateDialog() {
    }

    /**
     * Returns null unless a context is given, forceUpdate is true and no dialog built earlier for
     * the same context is still open,
     * so callers must null-check before showing.
     */
    public static AlertDialog createDialog(final Context context, boolean forceUpdate) {

        if (context != null && (!isDialogVisible || dialogContext.get() != context) && forceUpdate) {

            // Set before building, so later calls for this context return null until it is dismissed.
            isDialogVisible = true;
            dialogContext = new WeakReference<>(context);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Back presses and outside taps cannot dismiss it.
            builder.setCancelable(false);
            builder.setOnDismissListener(dialog -> isDialogVisible = false);
            builder.setTitle(R.string.dialog_update_app_title);
            builder.setMessage(R.string.dialog_update_app_message);
            builder.setPositiveButton(R.string.dialog_update_app_button, (dialog, which) -> {
                Intent updateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URI));
                try {
                    context.startActivity(updateAppIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            });
            return builder.create();
        }

        return null;
    }
}
