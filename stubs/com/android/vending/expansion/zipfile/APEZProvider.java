// Stand-in for the APK-expansion zip library's content provider: serves stored entries of the app's expansion files by their path.
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class APEZProvider extends ContentProvider {
    private ZipResourceFile zip;

    public abstract String getAuthority();

    /** The expansion file version that goes with an app version: the same number unless overridden. */
    public int apkVersionToObbVersion(int apkVersion) {
        return apkVersion;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The Uri's path names the entry, e.g. content://authority/video/a.mp4 gives video/a.mp4. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor afd = null;
        try {
            synchronized (this) {
                if (zip == null) {
                    Context c = getContext();
                    int version = apkVersionToObbVersion(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode);
                    zip = APKExpansionSupport.getAPKExpansionZipFile(c, version, version);
                }
            }
            if (zip != null && uri.getPath() != null) afd = zip.getAssetFileDescriptor(uri.getPath().substring(1));
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
        if (afd == null) throw new FileNotFoundException(uri.toString());
        return afd;
    }

    /**
     * Returns null in this stub, unlike the library's APEZProvider, which answers a query with a
     * cursor listing the entries of the expansion files.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
