/*
 * Passes each broadcast it receives, unchanged, to a new Branch InstallListener instance so that
 * library can read the install referral data.
 */
package com.garnevik.armyfit.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.InstallListener;

public class ArmyFitCustomInstallListener extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Forward the install broadcast to Branch
        new InstallListener().onReceive(context, intent);
    }

}
