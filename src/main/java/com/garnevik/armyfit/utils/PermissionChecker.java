/*
 * Checks and requests runtime permissions. askForPermissions calls onGranted at once when every
 * permission is already granted. Otherwise it either shows the rationale dialog first and requests
 * from the dialog's callback, or requests straight away. The Permiso result then triggers one of
 * onGranted or onRejected. The array getters supply the storage and location permission sets that
 * callers and the has-checks pass in.
 */
package com.garnevik.armyfit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.vending.expansion.downloader.Helpers;
import com.greysonparrelli.permiso.Permiso;
import com.garnevik.armyfit.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PermissionChecker {

    private static final String[] BASE_LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static void askForPermissions(Activity activity, String[] permissions, String title, String message, PermissionsGrantedInterface permissionsGrantedInterface) {
        if (!hasAllPermissions(activity, permissions)) {

            // Should we show an explanation?
            if (!shouldShowRationale(activity, permissions)) {
                // Branch taken when no permission reports a rationale: the dialog is shown with
                // the given title and message, and the request starts from the dialog's callback.
                Permiso.getInstance().showRationaleInDialog(title, message, null, () -> requestPermissions(permissions, title, message, permissionsGrantedInterface));
            } else {
                // When a rationale is due, the request goes out directly, and any rationale then
                // comes through onRationaleRequested below.
                requestPermissions(permissions, title, message, permissionsGrantedInterface);
            }
        } else {
            permissionsGrantedInterface.onGranted();
        }
    }


    public static String[] getFilePermissions() {
        return new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE };
    }


    public static String[] getLocationPermissions() {
        // Both branches list the same two permissions. On Q and above a new array is returned, but
        // below it the shared field itself is returned, so a caller writing into the result there
        // changes BASE_LOCATION_PERMISSIONS.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.Q)) {
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            return BASE_LOCATION_PERMISSIONS;
        }
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasFilePermissions(Context context){
        return hasAllPermissions(context, getFilePermissions());
    }

    public static boolean hasLocationPermissions(Context context) {
        // Reads the field directly instead of calling getLocationPermissions, which lists the same
        // two permissions.
        return hasAllPermissions(context, BASE_LOCATION_PERMISSIONS);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when the main expansion file is missing or cannot be read. Otherwise it returns
     * whether any file permission is missing.
     */
    @Deprecated
    public static boolean needsReadExternalStoragePermission(Context context) {


        // Check that the main expansion file exists and can be read
        String filename = Helpers.getExpansionAPKFileName(context, true, 20030005);

        try {
            if (!Helpers.doesFileExist(context, filename, 68970092, false)) {
                return true;
            }

            File details = new File(Helpers.generateSaveFileName(context, filename));
            try (BufferedReader br = new BufferedReader(new FileReader(details))) {
                // Reading one character proves the file can be opened and read; a missing or
                // unreadable file throws an IOException such as FileNotFoundException, which is
                // caught below.
                br.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure is reported as needing the permission.
            return true;
        }

        return !hasAllPermissions(context, getFilePermissions());
    }

    private static void requestPermissions(String[] permissions, String rationaleTitle, String rationaleText, PermissionsGrantedInterface permissionsGrantedInterface) {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                // All requested permissions must be granted for onGranted; a single denial routes
                // to onRejected.
                if (resultSet.areAllPermissionsGranted()) {
                    permissionsGrantedInterface.onGranted();
                } else {
                    permissionsGrantedInterface.onRejected();
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... strings) {
                // Permiso's callback is handed to the dialog so the request can continue from it.
                Permiso.getInstance().showRationaleInDialog(rationaleTitle, rationaleText, null, callback);
            }
        }, permissions);
    }


    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission wants a rationale; an empty array gives false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }

        return false;
    }


    public interface PermissionsGrantedInterface {
        void onGranted();

        void onRejected();
    }
}
