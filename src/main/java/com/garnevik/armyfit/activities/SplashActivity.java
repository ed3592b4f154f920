package com.garnevik.armyfit.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.services.ExpansionFileDownloaderService;

/**
 * This activity is the splash screen
 */
public class SplashActivity extends GActivity {

    /**
     * Tracks when the dialog "No Internet" is closed
     */
    private boolean isDialogClosed;

    /**
     * Counts outstanding holds on the splash. The next screen opens only when the count returns to
     * zero and isDialogClosed is set, so each hold() must be matched by exactly one release().
     */
    public class SplashKeeper {

        /**
         * Internal count of outstanding holds.
         */
        private int mRefCount = 0;

        /**
         * Private, so only the enclosing activity creates the keeper.
         */
        private SplashKeeper() {
            super();
        }

        /**
         * Add a hold
         */
        public synchronized void hold() {
            mRefCount++;
        }

        /**
         * Release a hold; once none are left the next activity is started
         */
        public synchronized void release() {
            mRefCount--;
            // If the count reaches zero while the "No Internet" dialog is open, nothing happens
            // here; the dialog's OK button moves on instead.
            if (mRefCount == 0) {
                if (isDialogClosed) {
                    finishSplashAndSwitchToNextActivity();
                }
            }
        }

    }

    /**
     * Initialise the instance of the splash keeper
     */
    private final SplashKeeper mKeeper = new SplashKeeper();

    /**
     * Method checks exercise database on device
     */
    private void checkDatabase() {

        // Keeps the splash up until the database check ends; the matching release is in the
        // finally block.
        mKeeper.hold();

        // Try-with-resources closes the helper, and with it the database, once the check is done.
        try (final SQLiteOpenHelper databaseHelper = new DatabaseOpenHelper(this)) {
            final SQLiteDatabase db = databaseHelper.getReadableDatabase();

            if (null == db) {
                timber.log.Timber.e("Failed to get a readable database");
            } else {
                // close the cursor, we aren't interested in the data.
                db.query("exercises", null, null, null, null, null, null).close();
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex, "Error occurred on opening database");
        } finally {
            // Runs whether the query succeeded or threw, so an error still lets the splash
            // continue.
            mKeeper.release();
        }
    }

    /**
     * This method starts the download of the expansion files if it is required
     */
    private void startExpansionDownload() {
        final Intent launchIntent = new Intent(
                SplashActivity.this,
                NotificationActivity.class);

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent with the same
        // request code 0.
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(SplashActivity.this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            // A zero result means no download was needed; anything else means the downloader
            // service was started.
            if (0 != DownloaderClientMarshaller.startDownloadServiceIfRequired(
                    this,
                    pendingIntent,
                    ExpansionFileDownloaderService.class)) {
                timber.log.Timber.i("[EXPANSION] Downloading expansion file");
            }
        } catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.w(e, "[EXPANSION] Error while trying to download the expansion file");
        }
    }

    /**
     * Starts the next activity and closes the splash screen.
     */
    private void finishSplashAndSwitchToNextActivity() {
        startActivity(new Intent(SplashActivity.this, AppIntroActivity.class));
        finish();
    }

    private void onNoInternetDialogOk(final DialogInterface dialog, final int which) {
        // The dialog path moves on directly once no hold is left; otherwise the last release does.
        isDialogClosed = true;
        dialog.dismiss();

        if (mKeeper.mRefCount == 0) {
            finishSplashAndSwitchToNextActivity();
        }
    }

    private void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_no_internet_title)
                .setMessage(R.string.dialog_no_internet_message)
                .setPositiveButton(R.string.ok, this::onNoInternetDialogOk)
                .show();
    }

    /**
     * Checks if expansion files are delivered.
     *
     * @return boolean true if delivered, false if not.
     */
    public boolean expansionFilesDelivered() {

        final String fileName = Helpers.getExpansionAPKFileName(this, true, 20030005);
        timber.log.Timber.i("[EXPANSION] Checking expansion file: %s", fileName);
        if (!Helpers.doesFileExist(this, fileName, 68970092L, false)) {
            timber.log.Timber.w("[EXPANSION] Expansion file doesn't exist");
            return false;
        }

        timber.log.Timber.i("[EXPANSION] Expansion file found");
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // This hold is paired with the delayed release below, so the splash stays at least 1500
        // ms.
        mKeeper.hold();

        // Created on the main thread, so the release runs on the main looper.
        new Handler().postDelayed(mKeeper::release, 1500L);

        /*
          Open the exercise database in the background
         */
        new Thread(this::checkDatabase).start();

        /*
          Check if expansion files already exist
          If they don't exist on a device, download them
         */
        if (!expansionFilesDelivered()) {
            // Returning here leaves isDialogClosed false, so a zero count does not switch screens
            // while the dialog is open.
            if (!Utils.isNetworkConnected(this)) {
                showNoInternetDialog();
                return;
            }

            // Set before the download starts, so leaving the splash does not wait for the
            // download.
            isDialogClosed = true;
            new Thread(this::startExpansionDownload).start();
        } else {
            isDialogClosed = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        GA.logView("SPLASH_PAGE");
    }

}
