package com.garnevik.armyfit.views;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garnevik.armyfit.R;

public class ArmyFitDialog {

    /**
     * Creates a dialog for updating the profile image
     *
     * @param context  the context
     * @param callback the callback
     * @return material dialog
     */
    public static MaterialDialog PROFILE_IMAGE_PROMPT(Context context, MaterialDialog.ListCallback callback) {
        // The builder is returned built but not shown; the caller must show it.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        // Both font names are passed as resolved strings, not as resource ids.
        dialogBuilder.typeface(context.getString(R.string.univers_bold), context.getString(R.string.proxima_regular));
        dialogBuilder.title(R.string.update_profile_picture_title);
        dialogBuilder.items(R.array.profile_picture_methods);
        // The caller's callback is passed through unchanged; no selection handling happens here.
        dialogBuilder.itemsCallback(callback);

        return dialogBuilder.build();
    }
}
