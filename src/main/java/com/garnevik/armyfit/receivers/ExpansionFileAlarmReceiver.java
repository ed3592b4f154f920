/*
 * On each broadcast, asks the expansion downloader library to start ExpansionFileDownloaderService
 * if the expansion files still need downloading.
 */
package com.garnevik.armyfit.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.garnevik.armyfit.services.ExpansionFileDownloaderService;

import timber.log.Timber;

public class ExpansionFileAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // Package lookup and runtime failures are caught and logged, so the broadcast then
            // ends without starting a download.
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ExpansionFileDownloaderService.class);
        } catch (final PackageManager.NameNotFoundException | RuntimeException e) {
            Timber.e(e, "Failed to start expansion file download service");
        }
    }
}
