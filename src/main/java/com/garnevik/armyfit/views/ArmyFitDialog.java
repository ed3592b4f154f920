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
        MaterialDialog.d_2 dialogBuilder = new MaterialDialog.d_2(context);
        // Both font names are passed as resolved strings, not as resource ids.
        dialogBuilder.i(context.getString(R.string.univers_bold), context.getString(R.string.proxima_regular));
        dialogBuilder.g(R.string.update_profile_picture_title);
        dialogBuilder.d(R.array.profile_picture_methods);
        // The caller's callback is passed through unchanged; no selection handling happens here.
        dialogBuilder.f(callback);

        return dialogBuilder.a();
    }
}
