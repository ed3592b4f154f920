package com.garnevik.armyfit.analytics;

import androidx.annotation.NonNull;

import com.garnevik.armyfit.BuildConfig;

import java.util.Date;
import java.util.Map;

/**
 * Analytics Global State - allows to set the base map of data in one location.
 */
public class AnalyticsGlobalState {

    private static final AnalyticsGlobalState ourInstance = new AnalyticsGlobalState();
    /**
     * Built once when the class loads, so the timestamp records that moment rather than the time
     * of each event.
     */
    private final Map<String, String> data = new IAdobeProperties.StateBuilder().setAppName(
                "100% Army Fit")
            .setEnvironment("production")
            .setPlatform("Android App")
            .setVersion(getVersion())
            .setTimestamp(new Date())
            .build();

    private AnalyticsGlobalState() {
    }

    public static AnalyticsGlobalState getInstance() {
        return ourInstance;
    }

    private String getVersion() {
        // Yields "Android App v2.4.0" for version 2.4.0.
        return String.format("%s v%s", "Android App", BuildConfig.VERSION_NAME);
    }

    /**
     * Gets globally defined data for an Analytics tracking.
     *
     * @return the global data map for event.
     */
    @NonNull
    public Map<String, String> getData() {
        // Returns the same map on every call. Trackers copy its entries into their own maps.
        return data;
    }

}
