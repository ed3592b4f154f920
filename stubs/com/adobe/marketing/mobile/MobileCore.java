// Stand-in for the Adobe Experience Platform mobile SDK core: no Adobe server here; tracked actions and states go to the log.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class MobileCore {
    private static LoggingMode logLevel = LoggingMode.ERROR;

    public static void setApplication(Application application) {
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    /** There is nothing to start, so the callback is told at once. */
    public static void start(AdobeCallback<?> completionCallback) {
        if (completionCallback != null) completionCallback.call(null);
    }

    public static void configureWithAppID(String appId) {
        log("configured with app id " + appId);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        log("action " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        log("state " + state + " " + contextData);
    }

    static void log(String message) {
        if (logLevel.compareTo(LoggingMode.DEBUG) >= 0) Log.d("AdobeMobile", message);
    }
}
