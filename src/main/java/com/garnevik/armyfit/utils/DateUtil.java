package com.garnevik.armyfit.utils;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Returns difference in weeks
     * @param first TimeStamp/long value #1
     * @param second TimeStamp/long value #2
     * @return weeks difference, always >= 0
     */
    public static int weeksDifference(long first, long second) {
        // Reversed arguments give 0, never a negative count.
        if (first > second){
            return 0;
        }

        // Only whole weeks are counted. For example, 13 days apart gives 1 and 6 days gives 0.
        return (int) ((second - first) / DateUtils.WEEK_IN_MILLIS);
    }

    /**
     * Both dates must be non-null.
     */
    public static int weeksDifference(Date d1, Date d2){
        return weeksDifference(d1.getTime(),d2.getTime());
    }

    public static int weeksDifference(Calendar c1, Calendar c2){
        return weeksDifference(c1.getTime().getTime(), c2.getTime().getTime());
    }

}
