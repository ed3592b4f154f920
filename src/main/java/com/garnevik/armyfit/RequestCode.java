/*
 * Distinct fixed request codes, so each returned result can be matched.
 */
package com.garnevik.armyfit;

public class RequestCode {
	public static final int LOG_RESULTS = 321;
	
	public static final int GPS_SETTINGS = 322;
	
	public static final int TWITTER = 345;
}
