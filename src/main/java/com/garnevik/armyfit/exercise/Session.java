/*
 * Models one workout session and its row in the workout_session table. One constructor inserts a
 * new row from the given values and keeps the generated row id. The other rebuilds a session from
 * the current row of a query cursor, using the same column names. After construction, getters and
 * setters touch only fields in memory, and nothing here writes later changes back to the table.
 * The week type is never read from or written to the database and stays 0 until setSessionWeekType
 * is called.
 */
package com.garnevik.armyfit.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.garnevik.armyfit.database.DatabaseOpenHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Session {

	/**
	 * Row id from the table, taken either from the insert result or from the cursor's id column.
	 */
	private int sessionId;
	private long sessionDate;
	private int type;
	private long sessionStartedDate;
	private int sessionPercentageCompleted;
	private int sessionWeekIndex;
	private int sessionLevel;
	/**
	 * Not part of the stored row, so both constructors leave it at its default of 0.
	 */
	private int sessionWeekType;

	/**
	 * Values stored in the session_type column and returned by getType.
	 */
	public static final int SESSION_TYPE_MUSCULAR = 1;
	public static final int SESSION_TYPE_CARDIO_LEGACY = 2;
	public static final int SESSION_TYPE_CARDIO_STEADY_RUN = 3;
	public static final int SESSION_TYPE_CARDIO_INTERVALS = 4;

	/**
	 * Source-only marker that is dropped at compile time and checks nothing at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SessionType {}

	// Creates the session and stores it as a new row in the workout_session table.
	public Session(Context context, long sessionDate, int sessionType, long sessionStartedDate, int sessionPercentageCompleted, int sessionWeekIndex, int sessionLevel) {

		this.sessionDate = sessionDate;
		this.type = sessionType;
		this.sessionStartedDate = sessionStartedDate;
		this.sessionPercentageCompleted = sessionPercentageCompleted;
		this.sessionWeekIndex = sessionWeekIndex;
		this.sessionLevel = sessionLevel;

		// Opens a new helper and database for each session, and closes them again below once the
		// insert is done.
		DatabaseOpenHelper dbOpenHelper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		ContentValues vals = new ContentValues();
		vals.put("session_date", this.sessionDate);
		vals.put("session_type", this.type);
		vals.put("session_started_date", this.sessionStartedDate);
		vals.put("session_percentage", this.sessionPercentageCompleted);
		vals.put("session_week_index", this.sessionWeekIndex);
		vals.put("session_level", this.sessionLevel);

		// insertOrThrow raises an SQLException instead of returning -1, so a failed insert ends
		// construction here.
		long _id = db.insertOrThrow("workout_session", null, vals);

		sessionId = (int)_id;

		db.close();

	}

	/**
	 * Reads the cursor's current row, so the caller must first move the cursor to a valid
	 * position; a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
	 */
	public Session(Cursor mainCursor) {
		this.sessionId = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("id"));
		this.sessionDate = mainCursor.getLong(mainCursor.getColumnIndexOrThrow("session_date"));
		this.type = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("session_type"));
		this.sessionStartedDate = mainCursor.getLong(mainCursor.getColumnIndexOrThrow("session_started_date"));
		this.sessionPercentageCompleted = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("session_percentage"));
		this.sessionWeekIndex = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("session_week_index"));
		this.sessionLevel = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("session_level"));
	}

	public String dateToString() {
		// The pattern gives the short weekday name followed by a two-digit day, month and year,
		// using the device's default locale and time zone.
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd/MM/yy", Locale.getDefault());
		Calendar cal = getCalendar();
		return fmt.format(cal.getTime());
	}

	private Calendar getCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(this.sessionDate);
		return cal;
	}

	public long getSessionDate() {
		return sessionDate;
	}

	public int getSessionId(){
		return this.sessionId;
	}

	public int getSessionLevel() {
		return sessionLevel;
	}

	public int getSessionPercentageCompleted() {
		return sessionPercentageCompleted;
	}

	public long getSessionStartedDate() {
		return sessionStartedDate;
	}

	public int getSessionWeekIndex() {
		return sessionWeekIndex;
	}

	public int getSessionWeekType() {
		return this.sessionWeekType;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * True when the session date falls on the current day in the device's time zone.
	 */
	public boolean isToday() {
		return DateUtils.isToday(this.sessionDate);
	}

	/**
	 * Changes only this object, so a caller that wants the value kept must store it separately.
	 */
	public void setSessionDate(long sessionDate) {
		this.sessionDate = sessionDate;
	}

	public void setSessionLevel(int sessionLevel) {
		this.sessionLevel = sessionLevel;
	}

	public void setSessionPercentageCompleted(int sessionPercentageCompleted) {
		this.sessionPercentageCompleted = sessionPercentageCompleted;
	}

	public void setSessionStartedDate(long sessionStartedDate) {
		this.sessionStartedDate = sessionStartedDate;
	}

	public void setSessionWeekIndex(int sessionWeekIndex) {
		this.sessionWeekIndex = sessionWeekIndex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSessionWeekType(int sessionWeekType) {this.sessionWeekType = sessionWeekType;}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

}
