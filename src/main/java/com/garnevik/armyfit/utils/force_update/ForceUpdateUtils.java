package com.garnevik.armyfit.utils.force_update;

import com.garnevik.armyfit.BuildConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Class to check for version, utilising Firebase Remote Config and show a native dialog
 * upon app update/force update appearance.
 */

public class ForceUpdateUtils {

    /**
     * 3 hours in seconds: 3 * 60 * 60 = 10,800.
     */
    private static final long REMOTE_CONFIG_CACHE_TIME = 3 * 60 * 60;
    /**
     * Remote config key. Its value is compared as a dotted numeric version.
     */
    private static final String APP_LATEST_VERSION = "android_min_app_version";

    private ForceUpdateUtils() {}

    /**
     * Checks app version
     *
     * @param forceUpdateListener ForceUpdateListener
     */
    public static void checkAppVersion(final ForceUpdateListener forceUpdateListener) {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.fetch(REMOTE_CONFIG_CACHE_TIME)
                .addOnCompleteListener(task -> {
                    // The listener is reached only inside this callback and only when task.isSuccessful() is
                    // true; otherwise the check ends silently.
                    if (task.isSuccessful()) {
                        firebaseRemoteConfig.activate().addOnCompleteListener(activateTask -> {
                            String rcLatestVersion = firebaseRemoteConfig.getString(APP_LATEST_VERSION);
                            String currentAppVersion = BuildConfig.VERSION_NAME;
                            // Strictly newer only. An equal or older remote value shows nothing.
                            if (isNewerAppVersion(currentAppVersion, rcLatestVersion)) {
                                forceUpdateListener.showForceUpdateDialog();
                            }
                        });
                    }
                });
    }

    /**
     * Checks whether new version code is newer then current version code;
     * If newer version code present, then force dialog will be shown.
     *
     * @param currentVersion Current app version.
     * @param newVersion New app version.
     * @return True if new version is newer.
     */
    public static boolean isNewerAppVersion(String currentVersion, String newVersion) {
        // A null on either side never triggers an update.
        if (currentVersion == null || newVersion == null)
            return false;

        // Parts are compared numerically from left to right, so "2.10" is newer than "2.9". Any
        // unparsable part reached, including an empty string, returns false.
        String[] currentParts = currentVersion.split("\\.");
        String[] newVersionParts = newVersion.split("\\.");

        int length = Math.max(currentParts.length, newVersionParts.length);
        for (int i = 0; i < length; i++) {
            try {
                // Missing parts count as 0, so "2.4" equals "2.4.0".
                int oldVal = i >= currentParts.length ? 0 : Integer.parseInt(currentParts[i]);
                int newVal = i >= newVersionParts.length ? 0 : Integer.parseInt(newVersionParts[i]);
                if (newVal > oldVal) {
                    return true;
                } else if (oldVal > newVal) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
