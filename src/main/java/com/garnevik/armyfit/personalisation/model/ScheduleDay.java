package com.garnevik.armyfit.personalisation.model;

import java.util.Calendar;

/**
 * The days offered in the schedule day picker, in display order. The day index is the
 * Calendar.DAY_OF_WEEK value that ScheduleHelper places sessions on.
 */
public enum ScheduleDay {
    MONDAY("Monday", Calendar.MONDAY),
    TUESDAY("Tuesday", Calendar.TUESDAY),
    WEDNESDAY("Wednesday", Calendar.WEDNESDAY),
    THURSDAY("Thursday", Calendar.THURSDAY),
    FRIDAY("Friday", Calendar.FRIDAY),
    SATURDAY("Saturday", Calendar.SATURDAY),
    SUNDAY("Sunday", Calendar.SUNDAY),
    I_DONT_MIND("I don't mind", DaySelectEvent.DONT_MIND_VALUE);

    private final String title;
    private final int dayIndex;

    ScheduleDay(String title, int dayIndex) {
        this.title = title;
        this.dayIndex = dayIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getDayIndex() {
        return dayIndex;
    }
}
