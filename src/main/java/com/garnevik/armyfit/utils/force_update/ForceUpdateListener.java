/*
 * Callback the remote version check uses to request a force-update dialog.
 */
package com.garnevik.armyfit.utils.force_update;

public interface ForceUpdateListener {
    void showForceUpdateDialog();
}
