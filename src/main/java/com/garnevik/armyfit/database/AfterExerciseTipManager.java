/*
 * Keeps at most one pending after-exercise tip in static fields shared by the whole process:
 * setTipPending stores the kind, the auto-popup choice and a unit count and raises the flag, and
 * the getters read them back.
 */
package com.garnevik.armyfit.database;

public class AfterExerciseTipManager {
	
	public enum TipKind {
		FIRST_CARDIO_IN_A_DAY,
		AFTER_CARDIO,
		FIRST_MUSCULAR_IN_A_DAY,
		SECOND_MUSCULAR_IN_A_DAY,
		THIRD_MUSCULAR_IN_A_DAY,
		AFTER_COMPLETE_MUSCULAR,
		CHALLENGE_BELOW_BRONZE,
		CHALLENGE_BELOW_SILVER,
		BEFORE_LAST_SET
	}
	
	private static TipKind mTipKind;
	private static boolean mIsTipPending;
	private static boolean mAutoPopup;
	private static int mUnitsDone;

	public static void clearTipPending() {
		// Only the flag is lowered; kind, popup choice and units stay readable until the next
		// setTipPending.
		mIsTipPending = false;
	}
	
	public static TipKind getTipPending() {
		return mTipKind;
	}
	
	public static boolean isTipPending() {
		return mIsTipPending;
	}
	
	public static void setTipPending(TipKind kind, boolean showTip, int unitsDone) {
		mIsTipPending = true;
		mTipKind = kind;
		mAutoPopup = showTip;
		mUnitsDone = unitsDone;
	}
	
	public static boolean shouldAutoPopup() {
		return mAutoPopup;
	}

	public static int unitsDone() {
		return mUnitsDone;
	}
}
