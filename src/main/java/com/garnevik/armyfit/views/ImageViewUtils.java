/*
 * Tints an ImageView's image with a color given as a resource id.
 */
package com.garnevik.armyfit.views;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class ImageViewUtils {

    public static void tintImageView(ImageView imageView, int color) {
        ImageViewCompat.setImageTintList(imageView, null);
        int tintColor = ContextCompat.getColor(imageView.getContext(), color);
        // SRC_ATOP paints the color only over the image's opaque pixels, so the image keeps its
        // shape.
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tintColor));
    }
}
