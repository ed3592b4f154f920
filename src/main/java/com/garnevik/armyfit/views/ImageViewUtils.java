package com.garnevik.armyfit.views;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import b.i.f.b_2;
import b.i.q.e_2;

public class ImageViewUtils {

    public static void tintImageView(ImageView imageView, int color) {
        e_2.c(imageView, null);
        int tintColor = b_2.d(imageView.getContext(), color);
        e_2.d(imageView, PorterDuff.Mode.SRC_ATOP);
        // ColorStateList.valueOf uses one colour for every state, so pressed or selected states
        // are tinted the same.
        e_2.c(imageView, ColorStateList.valueOf(tintColor));
    }
}
