/*
 * Builds a dialog with no title and a transparent background that shows an image spinning
 * endlessly as a loading indicator. A caller constructs it with a Context, calls create, and shows
 * the returned Dialog itself. The same object is registered as the dialog's cancel and dismiss
 * listener: cancelling dismisses the dialog, and dismissing does nothing more.
 */
package com.garnevik.armyfit.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garnevik.armyfit.R;

public class LoadingSpinner implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
    private final Context context;

    public LoadingSpinner(Context context)
    {
        this.context = context;
    }

    public Dialog create()
    {
        Dialog dialog = new Dialog(context);
        // Touches outside do not cancel it; the back key still can, and that goes through
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.spinner_dialog);

        ImageView image = dialog.findViewById(R.id.spinner);
        // The pivot is the drawable's intrinsic centre in pixels, so a 48x48 drawable turns about
        // (24, 24), its middle when drawn at intrinsic size.
        RotateAnimation r = new RotateAnimation(0, 360, image.getDrawable().getIntrinsicWidth() / 2f, image.getDrawable().getIntrinsicHeight() / 2f);
        // One full turn per second, repeated forever; fillAfter keeps the last angle if the
        // animation stops.
        r.setFillAfter(true);
        r.setDuration(1000);
        r.setRepeatCount(Animation.INFINITE);
        image.startAnimation(r);

        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface di)
    {
        di.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface di)
    {
    }
}
