/*
 * Represents one selectable training day, with display text, a checked flag and a numeric value.
 * It can be serialized by Gson, which uses only the @Expose fields, and written to a Parcel. The
 * "don't mind" entry is recognised by comparing its text with ScheduleDay.I_DONT_MIND's title, not
 * by its value.
 */
package com.garnevik.armyfit.personalisation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DaySelectEvent implements Parcelable {
    /**
     * static holding value for invalid refrenced Days Value
     */
    public static int DONT_MIND_VALUE = -1;
    @Expose
    @SerializedName("textDay")
    public String textDay;
    @Expose
    @SerializedName("isDayChecked")
    public boolean isDayChecked;
    @Expose
    @SerializedName("valueDay")
    public int valueDay;

    public DaySelectEvent(String text, boolean checked, int daysValue) {
        textDay = text;
        isDayChecked = checked;
        valueDay = daysValue;
    }

    /**
     * Reads text, then the checked byte (non-zero means true), then the value, matching
     * writeToParcel.
     */
    public DaySelectEvent(Parcel in) {
        this.textDay = in.readString();
        this.isDayChecked = in.readByte() != 0;
        this.valueDay = in.readInt();
    }

    /**
     * Helper method to determine if the Selectable days list contains I Don't Care Item
     *
     * @param selectDays List to search for "I Don't care"
     * @return Boolean true if exists false if not
     * NOTE MUST BE OF TYPE LIST
     */
    public static boolean containsGenericDay(List<DaySelectEvent> selectDays) {
        // The search stops at the first generic day. An empty list gives false, and a null list
        // throws NullPointerException from the for-each loop.
        boolean foundGenericDay = false;

        for (DaySelectEvent day : selectDays) {
            if (day.isGenericDay()) {
                foundGenericDay = true;
                break;
            }
        }
        return foundGenericDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public int getValueDay() {
        return valueDay;
    }

    public boolean isDayChecked() {
        return isDayChecked;
    }

    /**
     * The comparison is case-insensitive on the display text, so a null textDay throws
     * NullPointerException.
     */
    public boolean isGenericDay() {
        return getTextDay().equalsIgnoreCase(ScheduleDay.I_DONT_MIND.getTitle());
    }

    public void setDayChecked(boolean checked) {
        isDayChecked = checked;
    }

    public void setTextDay(String text) {
        textDay = text;
    }

    public void setValueDay(int value) {
        valueDay = value;
    }

    public static final Parcelable.Creator<DaySelectEvent> CREATOR = new Parcelable.Creator<DaySelectEvent>() {
        @Override
        public DaySelectEvent createFromParcel(Parcel source) {
            return new DaySelectEvent(source);
        }

        @Override
        public DaySelectEvent[] newArray(int size) {
            return new DaySelectEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textDay);
        dest.writeByte(this.isDayChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.valueDay);
    }
}
