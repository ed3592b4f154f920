package com.garnevik.armyfit.providers;

import com.android.vending.expansion.zipfile.APEZProvider;

import timber.log.Timber;

public class ZipFileContentProvider extends APEZProvider {

    @Override
    public int apkVersionToObbVersion(int apkVersion) {
        // Even APK versions map to OBB version 10 and odd ones to 11, so APK 24 gives 10 and APK
        // 25 gives 11.
        final int obbVersion = apkVersion % 2 == 0 ? 10 : 11;

        Timber.d("[OBB] APK version: %d, OBB Version: %d", apkVersion, obbVersion);

        return obbVersion;
    }

    @Override
    public String getAuthority() {
        return "com.garnevik.armyfit.provider.ZipFileContentProvider";
    }
}
