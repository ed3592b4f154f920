/*
 * Static setup entry point taking a Context; its body performs no work.
 */
package com.garnevik.armyfit.utils;

import android.content.Context;

@SuppressWarnings("unused")
public class FlipperInitializer {

    public static void setup(Context context) {
    }
}
