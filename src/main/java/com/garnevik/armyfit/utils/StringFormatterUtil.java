package com.garnevik.armyfit.utils;

import androidx.annotation.StringRes;

import com.garnevik.armyfit.R;

public class StringFormatterUtil {

    /**
     * Types 4, 1 and 3 have their own titles. Any other type, including 0, gets the generic cardio
     * title.
     */
    @StringRes
    public static int getSessionTypeTitle(int sessionType) {
        switch (sessionType) {
            case 4:
                return R.string.cardio_intervals;
            case 1:
                return R.string.strength_session;
            case 3:
                return R.string.cardio_steady_run;
            default:
                return R.string.cardio_session;
        }
    }
}
