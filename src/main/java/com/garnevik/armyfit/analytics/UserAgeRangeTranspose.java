/*
 * Turns an age into a band label for analytics: 16 to 25 as one band, then five-year bands up to
 * 50.
 */
package com.garnevik.armyfit.analytics;

public class UserAgeRangeTranspose {

    public static String getRange(int age) {
        String range = null;
        if (age >= 16 && age <= 25) {
            range = "16 - 25";
        } else if (age >= 26 && age <= 30) {
            range = "26 - 30";
        } else if (age >= 31 && age <= 35) {
            range = "31 - 35";
        } else if (age >= 36 && age <= 40) {
            range = "36 - 40";
        } else if (age >= 41 && age <= 45) {
            range = "41 - 45";
        } else if (age >= 46 && age <= 50) {
            range = "46 - 50";
        }
        // Stays null for any age below 16 or above 50, e.g. 15 or 51, so callers must handle a
        // null label.
        return range;
    }
}
