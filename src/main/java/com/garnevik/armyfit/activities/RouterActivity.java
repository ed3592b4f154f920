/*
 * Entry screen that shows nothing of its own: it makes sure file storage permission is held, then
 * starts the screen for the saved personalisation status and finishes. A deep-link object from the
 * launching Intent is kept and handed only to the welcome screen. When the user rejects the
 * permission, the app's system settings page opens, and permissionRejected makes the following
 * onResume skip its check.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.deeplinking.DeepLinkObject;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.OnBoardWalkthroughActivity;
import com.garnevik.armyfit.personalisation.activities.ProfileSetupActivity;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.utils.PermissionChecker;

public class RouterActivity extends GActivity {

    /**
     * Stays null when the Intent has no extras.
     */
    private DeepLinkObject deepLinkObject = null;
    private boolean permissionRejected;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            deepLinkObject = getIntent().getParcelableExtra(WelcomeActivity.DEEP_LINK_OBJECT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A rejection skips only the next check, since the flag is cleared right after.
        if (!permissionRejected)
            checkPermission();

        permissionRejected = false;
    }

    private void checkPermission() {
        if (PermissionChecker.hasFilePermissions(this)) {
            redirectInTheApp();
            // finish removes this screen, so pressing back on the target screen does not come
            // here.
            finish();
        } else {
            PermissionChecker.askForPermissions(this, PermissionChecker.getFilePermissions(), "Storage Permission", "Working out on the go? Allow 100% Army Fit to access photos, media and files on your device to view workouts offline",
                    new PermissionChecker.PermissionsGrantedInterface() {
                        @Override
                        public void onGranted() {
                            redirectInTheApp();
                            finish();
                        }

                        @Override
                        public void onRejected() {
                            permissionRejected = true;
                            Intent intent = new Intent();
                            // Opens this app's details page in system settings, where the
                            // permission can be granted by hand.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
        }
    }

    private void redirectInTheApp() {
        Intent intent = null;
        // Status 1 opens the walkthrough, 2 profile setup, 3 and 4 the assessment, 5 the schedule
        // and 6 home; any other value opens the welcome screen.
        switch (Preferences.getPersonalisationStatus()) {
            case 1:
                intent = new Intent(this, OnBoardWalkthroughActivity.class);
                break;
            case 2:
                intent = new Intent(this, ProfileSetupActivity.class);
                break;
            case 3:
            case 4:
                intent = new Intent(this, AssessmentActivity.class);
                break;
            case 5:
                intent = new Intent(this, ScheduleActivity.class);
                break;
            case 6:
                intent = new Intent(this, HomeActivity.class);
                break;
            default:
                intent = new Intent(this, WelcomeActivity.class);
                // Only this branch passes on the deep link, which may be null.
                intent.putExtra(WelcomeActivity.DEEP_LINK_OBJECT, deepLinkObject);
        }
        startActivity(intent);
    }
}
