package com.garnevik.armyfit.providers;

import com.android.vending.expansion.zipfile.APEZProvider;

import timber.log.Timber;

public class ZipFileContentProvider extends APEZProvider {

    @Override
    public int apkVersionToObbVersion(int apkVersion) {
        // The expansion file the app checks for and reads elsewhere (SplashActivity, AudioEngine).
        final int obbVersion = 20030005;

        Timber.d("[OBB] APK version: %d, OBB Version: %d", apkVersion, obbVersion);

        return obbVersion;
    }

    @Override
    public String getAuthority() {
        return "com.garnevik.armyfit.provider.ZipFileContentProvider";
    }
}
