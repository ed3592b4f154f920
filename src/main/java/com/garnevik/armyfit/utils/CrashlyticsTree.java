/*
 * Timber tree that sends messages of INFO priority and above to the Crashlytics log and records
 * any attached throwable with Crashlytics.
 */
package com.garnevik.armyfit.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    private static final String DEFAULT_TAG = "ArmyFit";

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        if (priority >= Log.INFO) {
            String tagIdentity = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
            FirebaseCrashlytics.getInstance().log(message);
        }

        // Checked separately from priority, so throwables are recorded even with DEBUG or VERBOSE
        // calls.
        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
