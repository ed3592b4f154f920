// Stand-in for the downloader's PowerUtils: a partial wake lock from Android's PowerManager.
package com.google.android.vending.expansion.downloader.utils;

import android.content.Context;
import android.os.PowerManager;

public class PowerUtils {
    public static PowerManager.WakeLock a(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null ? null : pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ":PowerUtils");
    }
}
