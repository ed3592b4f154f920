/*
 * Supplies the expansion-file downloader with its licensing public key, its salt bytes and the
 * name of its alarm receiver class, each taken from constants or classes referenced here.
 */
package com.garnevik.armyfit.services;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.garnevik.armyfit.receivers.ExpansionFileAlarmReceiver;

public class ExpansionFileDownloaderService extends DownloaderService
{
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    @Override public String getPublicKey()
    {
        //Public licensing key
        return BASE64_PUBLIC_KEY;
    }

    @Override public byte[] getSALT()
    {
        return SALT;
    }

    @Override public String getAlarmReceiverClassName()
    {
        return ExpansionFileAlarmReceiver.class.getName();
    }
}
