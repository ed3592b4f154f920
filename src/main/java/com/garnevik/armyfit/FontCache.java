/*
 * Caches typefaces loaded from the app's fonts asset folder, keyed by file name, so each font is
 * built once per process. A lazily created singleton fronts a static table that all callers share.
 * get looks the name up and, on a miss, loads "fonts/" plus the name and stores the result.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    public static FontCache instance;
    public static Hashtable<String, Typeface> table = new Hashtable<>();

    private FontCache() {
        if (table == null) {
            table = new Hashtable<>();
        }
    }

    /**
    * Useful to save on memory if you are instantiating multiple fonts.
    */
    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public Typeface get(Context context, String fontname) {
        Typeface tempTypeface = table.get(fontname);

        if (tempTypeface == null) {
            // For example, "title.ttf" loads the asset path "fonts/title.ttf".
            String fontPath = "fonts/" + fontname;
            tempTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            table.put(fontname, tempTypeface);
        }
        return tempTypeface;
    }
}
