/*
 * Static string helpers: email checking through Android's address pattern, charset lookup with
 * null fallbacks, splitting that keeps each delimiter, and newline removal.
 */
package com.garnevik.armyfit.utils;

import android.util.Patterns;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Provides Utility methods for Strings
 */

public class StringUtils {

    private static final String WITH_DELIMITER = "(?<=%1$s)";

    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static Charset toCharset(String charsetName) {
        return (charsetName == null) ? Charset.defaultCharset() : Charset.forName(charsetName);
    }

    public static Charset toCharset(Charset charset) {
        return (charset == null) ? Charset.defaultCharset() : charset;
    }

    /**
     * Example: "a,b,c" with "," gives ["a,", "b,", "c"]; the delimiter is read as a regex.
     */
    public static String[] splitKeepDelimiter(String str, String delimiter) {
        return str.split(String.format(WITH_DELIMITER, delimiter));
    }

    /**
     * Always UTF-8, unlike toCharset(null), which gives the platform default.
     */
    public static Charset defaultCharset() {
        return UTF_8;
    }

    /**
     * Trims first, then drops runs of \r\n or \n anywhere, so "a\r\nb\n" becomes "ab"; null stays
     * null.
     */
    public static String trimAndRemoveAllNewLines(String text) {
        return text != null
                ? text.trim().replaceAll("((\r\n)+|\n+)", "")
                : null;
    }
}
