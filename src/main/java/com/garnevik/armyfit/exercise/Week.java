/*
 * Groups the sessions of one numbered training week together with a past, present or future type,
 * and can dump itself as pretty-printed JSON.
 */
package com.garnevik.armyfit.exercise;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Week {

	private final List<Session> sessionList;
	private final int number;
	public int type;

	public static final int WEEK_PAST = 1;
	public static final int WEEK_PRESENT = 2;
	public static final int WEEK_FUTURE = 3;

	@Retention(RetentionPolicy.SOURCE)
	public @interface WeekType {}


	public Week(int weekNumber, List<Session> workoutSessions, int weekType) {

		this.number = weekNumber;
		this.sessionList = workoutSessions;
		this.type = weekType;

	}

	/**
	 * Gson serializes every non-transient field by reflection, including each Session in the list,
	 * and serializeNulls keeps null fields in the output.
	 */
	@Override
	public String toString(){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.serializeNulls();
		gsonBuilder.setPrettyPrinting();

		Gson gson = gsonBuilder.create();

		return gson.toJson(this);
	}


	public int getNumber() {
		return number;
	}

	public List<Session> getSessionList() {
		return sessionList;
	}

	public int getType() {
		return type;
	}

	/**
	 * True on every third week number: 3 and 6 give true, 4 gives false, and 0 also gives true.
	 */
	public boolean showFooter() {
		return ((this.number % 3) == 0);
	}

	public static int getWeekType(long weekStartDate, long todayDate) {
		// 1 = past, 2 = current, 3 = future
		if (weekStartDate == todayDate) return WEEK_PRESENT;
		if (weekStartDate > todayDate) return WEEK_PAST;
		else return WEEK_FUTURE;
	}

}
