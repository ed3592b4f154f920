/*
 * Builds styled text in which a leading part uses a font's bold face and the rest its regular
 * face, both loaded from the app's assets.
 */
package com.garnevik.armyfit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * This utility class contains a set of helper methods for interaction with TextView instances.
 */
public class TextViewUtil {

    /**
     * Shortcut for the Proxima font pair.
     */
    public static Spannable createSpannableWithBoldContent(Context context, String boldContent, String regularContent) {
        Font font = Font.Proxima;
        return createSpannableWithCustomFont(context, font, boldContent, regularContent);
    }

    public static Spannable createSpannableWithCustomFont(Context context, Font fontName, String boldContent,
                                                          String regularContent) {
        AssetManager am = context.getAssets();
        // The Font getters return string resource ids; the resolved names become asset paths, and
        // both faces are loaded from assets on every call.
        Typeface tfBold = Typeface.createFromAsset(am, Font.toFontPath(context.getString(fontName.getBold())));
        Typeface tfRegular = Typeface.createFromAsset(am, Font.toFontPath(context.getString(fontName.getRegular())));

        SpannableStringBuilder builder = new SpannableStringBuilder(boldContent + regularContent);

        CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("" , tfBold);
        // Example: bold "12 " and regular "reps" put the bold span over 0..3 and the regular one
        // over 3..7; with inclusive ends, text inserted at the end of a range joins that span.
        builder.setSpan(boldSpan, 0, boldContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        CustomTypefaceSpan regularSpan = new CustomTypefaceSpan("" , tfRegular);
        builder.setSpan(regularSpan, boldContent.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }


}
