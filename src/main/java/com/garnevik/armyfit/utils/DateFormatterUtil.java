package com.garnevik.armyfit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatterUtil {

    /**
     * Same day-first style as a session date, e.g. "Tue, 05/03/19".
     */
    public static String formatPracticeAssessmentDate(Date date) {
        return new SimpleDateFormat("EEE, dd/MM/yy", Locale.getDefault()).format(date);
    }

    /**
     * Same style as the test date picked in the profile, e.g. "5 March 2019".
     */
    public static String formatFullAssessmentDate(Date date) {
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date);
    }
}
