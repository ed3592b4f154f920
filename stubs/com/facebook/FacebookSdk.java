// Stand-in for the Facebook SDK: only its application context is used.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
