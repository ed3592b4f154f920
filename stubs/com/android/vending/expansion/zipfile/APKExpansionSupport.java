// Stand-in for the APK-expansion zip library's APKExpansionSupport: opens the app's main and patch expansion files from its obb folder.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
    /** Null when neither file is there; a version of 0 means that file is not wanted. */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
        ZipResourceFile zip = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName());
        int[] versions = {mainVersion, patchVersion};
        for (int i = 0; i < versions.length; i++) {
            File file = new File(dir, (i == 0 ? "main." : "patch.") + versions[i] + "." + ctx.getPackageName() + ".obb");
            if (versions[i] <= 0 || !file.isFile()) continue;
            if (zip == null) zip = new ZipResourceFile(file.getPath());
            else zip.addPatchFile(file.getPath());
        }
        return zip;
    }
}
