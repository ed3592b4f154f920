/*
 * Maps each typeface to its bold and regular string resource ids and builds asset paths, e.g.
 * toFontPath("a.ttf") gives "fonts/a.ttf".
 */
package com.garnevik.armyfit.utils;

import com.garnevik.armyfit.R;

public enum Font {
    Proxima,
    UniversCondensed;

    public static String toFontPath(String font){
        return "fonts/" + font;
    }

    public int getBold(){
        switch (this){
            case UniversCondensed: return R.string.univers_bold;
            // Proxima shares the default branch, so it is the fallback for both getters.
            case Proxima: default:return R.string.proxima_bold;
        }
    }


    public int getRegular(){
        switch (this){
            case UniversCondensed: return R.string.univers_regular;
            case Proxima: default:return R.string.proxima_regular;
        }
    }
}
