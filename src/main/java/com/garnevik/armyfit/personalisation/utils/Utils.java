/*
 * Static helpers that format chart values and today's date, count days and weeks between
 * millisecond timestamps, and check whether the latest assessment or a workout session is still
 * within one day. The validity checks read the assessment timestamp from the database and the
 * level settings from Preferences.
 */
package com.garnevik.armyfit.personalisation.utils;

import android.content.Context;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.database.DatabaseQuerier;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * For the "CARDIO" tab, in any case, the value is taken as seconds and formatted as
     * zero-padded minutes, plus ":ss" unless omitSeconds is set; e.g. 125 gives "02:05", or "02"
     * with omitSeconds. Other tabs print the plain integer. A null tabName throws.
     */
    public static String convertYValue(int value, String tabName, boolean omitSeconds) {

        String val = null;

        if (tabName.equalsIgnoreCase("CARDIO")) {

            val = String.format(Locale.getDefault(), "%02d", TimeUnit.SECONDS.toMinutes(value));

            if (!omitSeconds) {

                // Seconds are the total minus the whole minutes converted back to seconds: 125 -
                // 120 = 5.
                val += (":" + String.format(Locale.getDefault(), "%02d",
                        TimeUnit.SECONDS.toSeconds(value) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(value))));
            }

        } else {

            val = String.format(Locale.getDefault(), "%d", value);
        }

        return val;
    }

    public static String formatTodayDate() {

        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date(System.currentTimeMillis()));

        // Long weekday name, long month name and day of month, all using the default locale.
        return String.format(Locale.getDefault(), "%s, %s %s",
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()),
                cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                cal.get(Calendar.DAY_OF_MONTH));
    }

    public static int getDifferenceInDays(long start, long end) {

        // A negative end returns 0 at once; a start later than end is not checked and gives a
        // negative count.
        if (end < 0) {

            return 0;
        }

        long diff = end - start;

        // toDays truncates, so 47 hours counts as 1 day.
        return (int) TimeUnit.MILLISECONDS.toDays(diff);

    }

    public static int getDifferenceInWeeks(long start, long end) {

        // Rounds partial weeks up: 8 days gives ceil(8 / 7) = 2, and 0 days gives 0.
        return Double.valueOf(Math.ceil(getDifferenceInDays(start, end) / 7d)).intValue();

    }

    public static boolean isLatestAssessmentValid(Context context) {

        long millisecondsInADay = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        long lastAssessmentDate = DatabaseQuerier.getLatestAssessmentTimeStamp(context);

        long now = System.currentTimeMillis();

        // True while the latest assessment is at most 24 hours old, the boundary included.
        return (now - lastAssessmentDate) <= millisecondsInADay;

    }

    public static boolean isSessionValid(long workoutStartDate, int oldLevel) {

        // A start date of 0 means no session has started, and that counts as valid.
        if (workoutStartDate == 0) {

            return true;
        }

        long millisecondsInADay = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        long now = System.currentTimeMillis();

        boolean isValid = (now - workoutStartDate) <= millisecondsInADay;

        // With a manually chosen level only the 24-hour window matters; otherwise the session also
        // stops being valid once the stored level differs from oldLevel.
        if (Preferences.isCurrentLevelManual()) {

            return isValid;
        }

        return isValid && oldLevel == Preferences.getLevel();
    }
}
