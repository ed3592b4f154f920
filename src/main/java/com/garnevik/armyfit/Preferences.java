/*
 * Persists the app's user settings, progress counters, level state and one-time UI flags in one
 * private SharedPreferences file, all through static getters and setters. initialize must run once
 * with a Context before any other method, because every accessor dereferences the shared static
 * mPreferences handle. Writes go through small typed helpers that each open an editor and apply
 * it, so a new value is visible to later reads at once while reaching disk asynchronously.
 * Per-level state is packed into int bit masks, date histories shift older entries down on each
 * new write, and several was...Showed queries mark their own flag in the same call. Audio setters
 * also refresh AudioEngine, and setLevel records the level as a Crashlytics custom key.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Preferences {
    /**
     * Stored under GENDER by its constant name and read back with valueOf, so renaming a constant
     * makes getGender throw for values saved under the old name.
     */
    public static enum Gender {
        MALE, FEMALE;
    }

    /**
     * Persisted by constant name under UNIT in the same way as Gender, so constant names are part
     * of the stored format.
     */
    public static enum Unit {
        METRIC, IMPERIAL;
    }

    /**
     * Only the most recent value is kept, under LAST_EXERCISE, stored by constant name.
     */
    public static enum ExerciseType {
        CARDIO, STRENGTH;
    }

    public static enum MedalLevel {
        LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_ARMY_FIT, LEVEL_7, LEVEL_ELITE;
    }

    /**
     * Each constant holds the key under which one value is stored. The string, not the Java
     * constant name, is what is persisted, so editing a string orphans values already saved under
     * the old key.
     */
    private static final String UNIT = "UNIT";
    private static final String GENDER = "GENDER";
    private static final String AGE = "AGE";
    private static final String LEVEL = "LEVEL";
    private static final String IS_LEVEL_CHANGE_MANUAL = "IS_LEVEL_CHANGE_MANUAL";
    private static final String IS_LEVEL_SWITCH_UP_PENDING = "IS_LEVEL_SWITCH_UP_PENDING";
    private static final String CONSECUTIVE_DAYS_EXERCISE = "CONSECUTIVE_DAYS_EXERCISE";
    private static final String LAST_EXERCISE_DATE = "LAST_EXERCISE_DATE";
    private static final String BEFORE_LAST_EXERCISE_DATE = "BEFORE_LAST_EXERCISE_DATE";
    private static final String BEFORE_BEFORE_LAST_EXERCISE_DATE = "BEFORE_BEFORE_LAST_EXERCISE_DATE";
    private static final String BEFORE_BEFORE_BEFORE_LAST_EXERCISE_DATE = "BEFORE_BEFORE_BEFORE_LAST_EXERCISE_DATE";
    private static final String LAST_EXERCISE = "LAST_EXERCISE";
    private static final String LAST_EXERCISE_EVENT_ID = "LAST_EXERCISE_EVENT_ID";
    private static final String DISCLAIMER_ACCEPTED = "DISCLAIMER_ACCEPTED";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    private static final String TWITTER_TOKEN = "TWITTER_TOKEN";
    private static final String TWITTER_TOKEN_SECRET = "TWITTER_TOKEN_SECRET";
    private static final String AUDIO = "AUDIO";
    private static final String AUDIO_INSTRUCTION = "AUDIO_INSTRUCTION";
    private static final String AUDIO_ENCOURAGEMENT = "AUDIO_ENCOURAGEMENT";
    private static final String LAST_LEVEL_COMPLETION_DATE = "LAST_LEVEL_COMPLETION_DATE";
    private static final String BEFORE_LAST_LEVEL_COMPLETION_DATE = "BEFORE_LAST_LEVEL_COMPLETION_DATE";
    private static final String BEFORE_BEFORE_LAST_LEVEL_COMPLETION_DATE = "BEFORE_BEFORE_LAST_LEVEL_COMPLETION_DATE";
    private static final String DISMISSED_RUN_PREP_DIALOG = "DISMISSED_RUN_PREP_DIALOG";
    private static final String LEVEL2_RESET_TIME = "LEVEL2_RESET_TIME";
    private static final String LEVEL3_RESET_TIME = "LEVEL3_RESET_TIME";
    private static final String LEVEL4_RESET_TIME = "LEVEL4_RESET_TIME";
    private static final String LEVEL5_RESET_TIME = "LEVEL5_RESET_TIME";
    private static final String LEVEL6_RESET_TIME = "LEVEL6_RESET_TIME";
    private static final String LEVEL7_RESET_TIME = "LEVEL7_RESET_TIME";
    private static final String LEVEL8_RESET_TIME = "LEVEL8_RESET_TIME";
    private static final String LEVEL1_RESET_TIME = "LEVEL1_RESET_TIME";
    private static final String IS_INITIAL_ASSESSMENT = "IS_INITIAL_ASSESSMENT";
    /**
     * The stored key string is spelled differently from the constant name; existing saved settings
     * are found only under this exact string.
     */
    private static final String PAUSE_ON_INCOMING_CALLS = "PAUSE_ON_ICOMING_CALLS";
    private static final String IS_USER_ROLE_DEFAULT = "IS_USER_ROLE_DEFAULT";
    private static final String WAS_ASSESSMENT_VIDEO_WATCHED = "WAS_ASSESSMENT_VIDEO_WATCHED";
    private static final String SEEN_TRAINING_DIALOG = "SEEN_TRAINING_DIALOG";
    /**
     * The persisted keys drop the STATE_ prefix used by the constant names; reads and writes
     * depend only on the string value.
     */
    private static final String STATE_TODAY_CARDIO_EXERCISE_COUNT = "TODAY_CARDIO_EXERCISE_COUNT";
    private static final String STATE_TODAY_MUSCULAR_EXERCISE_COUNT = "TODAY_MUSCULAR_EXERCISE_COUNT";
    /**
     * Holds an int bit mask in which bit level-1 marks a level as enabled, rather than a single
     * boolean.
     */
    private static final String LEVEL_ENABLED_FLAGS = "LEVEL_ENABLED_FLAGS";
    private static final String WAS_GPS_POPUP_SHOWED_IN_THIS_SESSION = "WAS_GPS_POPUP_SHOWED_IN_THIS_SESSION";
    private static final String WAS_LAST_LEVEL_COMPLETED_SHOWN = "WAS_LAST_LEVEL_COMPLETED_SHOWN";
    private static final String LEVEL_UP_POPUP_SHOWED_FLAGS = "LEVEL_UP_POPUP_SHOWED_FLAGS";
    private static final String LEVEL_DOWN_POPUP_SHOWED_FLAGS = "LEVEL_DOWN_POPUP_SHOWED_FLAGS";
    private static final String WAS_LAST_MEDAL_AWARDED_ELITE = "WAS_LAST_MEDAL_AWARDED_ELITE";
    private static final String LAST_TRACKED_ACTIVITY_TIMESTAMP = "LAST_TRACKED_ACTIVITY_TIMESTAMP";
    private static final String NEXT_INACTIVITY_POPUP_DAYS = "NEXT_INACTIVITY_POPUP_DAYS";
    private static final String NEXT_INACTIVITY_POPUP_DAYS_INCREMENT = "NEXT_INACTIVITY_POPUP_DAYS_INCREMENT";
    private static final String TREADMILL_BUTTON_CLICK_COUNT = "TREADMILL_BUTTON_CLICK_COUNT";
    private static final String PREVIOUS_HOME_ACTIVITY_ON_RESUME_LEVEL = "PREVIOUS_HOME_ACTIVITY_ON_RESUME_LEVEL";
    private static final String SKIP_ASSESSMENT_TIMESTAMP = "SKIP_ASSESSMENT_TIMESTAMP";
    private static final String PERSONALISATION_STATUS = "PERSONALISATION_STATUS";
    private static final String PUP_DATA = "PUP_DATA";
    private static final String SHARE_GA_CAT = "SHARE_GA_CAT";
    private static final String SHARE_MESS = "SHARE_MESS";
    private static final String LEVEL_TOOLTIP_REQUIRED_EX = "LEVEL_TOOLTIP_REQUIRED_EX";
    private static final String LEVEL_TOOLTIP_WAS_SHOWN = "LEVEL_TOOLTIP_WAS_SHOWN";
    private static final String INSTRUCTOR = "INSTRUCTOR";
    private static final String LOCAL_NOTIFICATIONS_ENABLED = "LOCAL_NOTIFICATIONS_ENABLED";
    private static final String INSTRUCTOR_LAYOUT_ID = "INSTRUCTOR_LAYOUT_ID";
    private static final String FIRST_MUSCULAR_IN_A_DAY_TIP_SHOWED = "FIRST_MUSCULAR_IN_A_DAY_TIP_SHOWED";
    private static final String SECOND_MUSCULAR_IN_A_DAY_TIP_SHOWED = "SECOND_MUSCULAR_IN_A_DAY_TIP_SHOWED";
    private static final String THIRD_MUSCULAR_IN_A_DAY_TIP_SHOWED = "THIRD_MUSCULAR_IN_A_DAY_TIP_SHOWED";
    private static final String FIRST_CARDIO_IN_A_DAY_TIP_SHOWED = "FIRST_CARDIO_IN_A_DAY_TIP_SHOWED";
    private static final String ALL_MEDALS_TIP_SHOWED = "ALL_MEDALS_TIP_SHOWED";
    private static final String WELCOME_TIP_SHOWED = "WELCOME_TIP_SHOWED";
    private static final String BEFORE_LAST_SET_TIP_SHOWED = "BEFORE_LAST_SET_TIP_SHOWED";
    private static final String AFTER_COMPLETE_MUSCULAR_TIP_SHOWED = "AFTER_COMPLETE_MUSCULAR_TIP_SHOWED";
    private static final String AFTER_CARDIO_TIP_SHOWED = "AFTER_CARDIO_TIP_SHOWED";
    private static final String AFTER_CHALLENGE_BEFORE_SILVER_TIP_SHOWED = "AFTER_CHALLENGE_BEFORE_SILVER_TIP_SHOWED";
    private static final String AFTER_CHALLENGE_BEFORE_BRONZE_TIP_SHOWED = "AFTER_CHALLENGE_BEFORE_BRONZE_TIP_SHOWED";
    private static final String IS_PANEL_MUSCULAR = "IS_PANEL_MUSCULAR";
    private static final String SETUP_COMPLETED = "SETUP_COMPLETED";
    private static final String CARDIO_EXERCISE_INSTRUCTOR_TIP_SHOWED = "CARDIO_EXERCISE_INSTRUCTOR_TIP_SHOWED";
    private static final String MUSCULAR_EXERCISE_INSTRUCTOR_TIP_SHOWED = "MUSCULAR_EXERCISE_INSTRUCTOR_TIP_SHOWED";
    private static final String SKIP_CONFIRM_DIALOG_SHOWED = "SKIP_CONFIRM_DIALOG_SHOWED";
    private static final String EXPANSION_FILE_PATCH_VERSION = "EXPANSION_FILE_PATCH_VERSION";
    private static final String EXPANSION_FILE_SIZE = "EXPANSION_FILE_SIZE";
    private static final String EXPANSION_FILE_VERSION = "EXPANSION_FILE_VERSION";

    /**
     * Process-wide handle shared by every method here; it stays null until initialize runs, and
     * any accessor called before then throws NullPointerException.
     */
    private static SharedPreferences mPreferences;

    /**
     * Only the first call opens the file. Later calls keep the existing handle even if they pass a
     * different Context. MODE_PRIVATE limits access to this app.
     */
    public static void initialize(Context context) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("army_fit_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Lets callers check whether initialize has run before they touch an accessor that would
     * otherwise dereference a null handle.
     */
    public static boolean areInitialized() {
        return mPreferences != null;
    }

    /**
     * This getter and the two audio getters below it default to true, so audio is treated as on
     * until the user turns it off.
     */
    public static boolean isAudioEnabled() {
        return mPreferences.getBoolean(AUDIO, true);
    }

    public static boolean isAudioInstructionEnabled() {
        return mPreferences.getBoolean(AUDIO_INSTRUCTION, true);
    }

    public static boolean isAudioEncouragementEnabled() {
        return mPreferences.getBoolean(AUDIO_ENCOURAGEMENT, true);
    }

    /**
     * Written only by setLevel, so it describes how the most recent level change was made. It
     * defaults to false when no level has been stored.
     */
    public static boolean isCurrentLevelManual() {
        return mPreferences.getBoolean(IS_LEVEL_CHANGE_MANUAL, false);
    }

    /**
     * The flag is written before the AudioEngine singleton is asked to refresh. Because apply
     * updates the in-memory map at once, the new value is already readable when the refresh runs.
     * The two setters below follow the same order.
     */
    public static void setAudioEnabled(boolean audioEnabled) {
        setBoolean(AUDIO, audioEnabled);
        AudioEngine.getInstance().refreshSettings();
    }

    public static void setAudioInstructionEnabled(boolean audioInstructionEnabled) {
        setBoolean(AUDIO_INSTRUCTION, audioInstructionEnabled);
        AudioEngine.getInstance().refreshSettings();
    }

    public static void setAudioEncouragementEnabled(boolean audioEncouragementEnabled) {
        setBoolean(AUDIO_ENCOURAGEMENT, audioEncouragementEnabled);
        AudioEngine.getInstance().refreshSettings();
    }

    /**
     * Each helper opens its own editor and applies it. apply changes the in-memory values
     * immediately, writes to disk in the background and reports no failure. Methods that call
     * several helpers therefore make several separate edits rather than one combined commit.
     */
    private static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    private static void setLong(String key, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void setInt(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    /**
     * Passing null to putString removes the key, so a later getString returns the caller's
     * default.
     */
    private static void setString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stores the enum's name. A null gender throws NullPointerException at toString before
     * anything is written.
     */
    public static void setGender(Gender gender) {
        setString(GENDER, gender.toString());
    }

    public static void setUnit(Unit unit) {
        setString(UNIT, unit.toString());
    }

    /**
     * Falls back to METRIC when nothing is stored. valueOf throws IllegalArgumentException if the
     * stored text matches no constant.
     */
    public static Unit getUnit() {
        String unitString = mPreferences.getString(UNIT, Unit.METRIC.toString());
        return Unit.valueOf(unitString);
    }

    /**
     * Falls back to MALE when the key is absent, and throws the same way as getUnit on unknown
     * text.
     */
    public static Gender getGender() {
        String genderString = mPreferences.getString(GENDER, Gender.MALE.toString());
        return Gender.valueOf(genderString);
    }

    public static void setDisclaimerAccepted(boolean isAccepted) {
        setBoolean(DISCLAIMER_ACCEPTED, isAccepted);
    }

    public static boolean isDisclaimerAccepted() {
        return mPreferences.getBoolean(DISCLAIMER_ACCEPTED, false);
    }

    public static void setAge(int age) {
        setInt(AGE, age);
    }

    /**
     * Returns 25 until setAge has been called.
     */
    public static int getAge() {
        return mPreferences.getInt(AGE, 25);
    }

    /**
     * Level numbering starts at 1, which is also the value returned before any level is stored.
     */
    public static int getLevel() {
        return mPreferences.getInt(LEVEL, 1);
    }

    /**
     * Delegates with isManual false, so a plain level change also clears the manual flag that
     * isCurrentLevelManual reads.
     */
    public static void setLevel(int level) {
        setLevel(level,false);
    }

    /**
     * Makes two separate applied edits, level first and then the manual flag, and also tags
     * Crashlytics reports with the new level under "current_level".
     */
    public static void setLevel(int level, boolean isManual) {
        setInt(LEVEL, level);
        setBoolean(IS_LEVEL_CHANGE_MANUAL, isManual);
        FirebaseCrashlytics.getInstance().setCustomKey("current_level", level);
    }

    /**
     * Subtraction binds tighter than shift, so the mask is 1 << (level - 1): level 1 tests bit 0
     * (value 1) and level 3 tests bit 2 (value 4). The bit is set exactly when masking leaves it
     * unchanged. Java takes the shift distance modulo 32, so level 0 maps to bit 31 and level 33
     * shares bit 0 with level 1.
     */
    public static boolean isLevelSwitchUpPending(int level) {
        int pendingFlags = mPreferences.getInt(IS_LEVEL_SWITCH_UP_PENDING, 0b00000000);
        int pendingFlag = 1 << level - 1;
        return pendingFlag == (pendingFlag & pendingFlags );
    }

    /**
     * ORs in the level's bit and keeps every other level's bit. With flags 0b0001 and level 3, it
     * stores 0b0101. Setting an already-set bit changes nothing.
     */
    public static void setLevelSwitchUpPending(int level) {
        int pendingFlags = mPreferences.getInt(IS_LEVEL_SWITCH_UP_PENDING, 0b00000000);
        int pendingFlag = 1 << level - 1;
        setInt(IS_LEVEL_SWITCH_UP_PENDING, pendingFlag | pendingFlags );
    }

    /**
     * Inverts the level's bit to form a mask with all other bits set, then ANDs it in. For level 2
     * the mask is ~0b10, so flags 0b111 become 0b101. Clearing a bit that is already clear leaves
     * the flags unchanged.
     */
    public static void clearLevelSwitchUpPending(int level) {
        int pendingFlags = mPreferences.getInt(IS_LEVEL_SWITCH_UP_PENDING, 0b00000000);
        int pendingFlag = ~(1 << level - 1);
        setInt(IS_LEVEL_SWITCH_UP_PENDING, pendingFlag & pendingFlags );
    }

    /**
     * Counting starts at 1, both as the default and as the value reset writes, so a fresh install
     * and a reset read the same.
     */
    public static int getConsecutiveDaysExercise() {
        return mPreferences.getInt(CONSECUTIVE_DAYS_EXERCISE, 1);
    }

    public static void resetConsecutiveDaysExercise() {
        setInt(CONSECUTIVE_DAYS_EXERCISE, 1);
    }

    /**
     * Reads the current value and writes value + 1. With no stored value it reads the default 1
     * and stores 2.
     */
    public static void incConsecutiveDaysExercise() {
        int currentDays = mPreferences.getInt(CONSECUTIVE_DAYS_EXERCISE, 1);
        setInt(CONSECUTIVE_DAYS_EXERCISE, ++currentDays);
    }

    /**
     * Only levels 1 to 8 have their own key. Any other level returns 0, which is also the value
     * returned for a level whose reset time was never stored.
     */
    public static long getLevelResetTime(int level) {
        switch (level) {
            case 1:
                return mPreferences.getLong(LEVEL1_RESET_TIME, 0);
            case 2:
                return mPreferences.getLong(LEVEL2_RESET_TIME, 0);
            case 3:
                return mPreferences.getLong(LEVEL3_RESET_TIME, 0);
            case 4:
                return mPreferences.getLong(LEVEL4_RESET_TIME, 0);
            case 5:
                return mPreferences.getLong(LEVEL5_RESET_TIME, 0);
            case 6:
                return mPreferences.getLong(LEVEL6_RESET_TIME, 0);
            case 7:
                return mPreferences.getLong(LEVEL7_RESET_TIME, 0);
            case 8:
                return mPreferences.getLong(LEVEL8_RESET_TIME, 0);
        }
        return 0;
    }

    /**
     * Levels outside 1 to 8 match no case, so the call writes nothing and gives no error.
     */
    public static void setLevelResetTime(int level, long value) {
        switch (level) {
            case 1:
                setLong(LEVEL1_RESET_TIME, value);
                break;
            case 2:
                setLong(LEVEL2_RESET_TIME, value);
                break;
            case 3:
                setLong(LEVEL3_RESET_TIME, value);
                break;
            case 4:
                setLong(LEVEL4_RESET_TIME, value);
                break;
            case 5:
                setLong(LEVEL5_RESET_TIME, value);
                break;
            case 6:
                setLong(LEVEL6_RESET_TIME, value);
                break;
            case 7:
                setLong(LEVEL7_RESET_TIME, value);
                break;
            case 8:
                setLong(LEVEL8_RESET_TIME, value);
                break;
        }
    }

    public static long getLastExerciseDate() {
        return mPreferences.getLong(LAST_EXERCISE_DATE, 0);
    }

    /**
     * Ordered oldest first: index 3 is the latest date. Slots that have not been filled since
     * install hold 0.
     */
    public static long[] getLastFourExerciseDates() {
        long[] dates = new long[4];
        dates[0] = mPreferences.getLong(BEFORE_BEFORE_BEFORE_LAST_EXERCISE_DATE, 0);
        dates[1] = mPreferences.getLong(BEFORE_BEFORE_LAST_EXERCISE_DATE, 0);
        dates[2] = mPreferences.getLong(BEFORE_LAST_EXERCISE_DATE, 0);
        dates[3] = mPreferences.getLong(LAST_EXERCISE_DATE, 0);
        return dates;
    }

    /**
     * Returns CARDIO when no exercise has been recorded.
     */
    public static ExerciseType getLastExercise() {
        String lastExerciseString = mPreferences.getString(LAST_EXERCISE, ExerciseType.CARDIO.toString());
        return ExerciseType.valueOf(lastExerciseString);
    }

    /**
     * Shifts the four-slot history before storing the new date. The oldest target is filled first,
     * so each slot is copied before it is overwritten. Because apply updates memory at once, each
     * read sees the previous write. With slots [a, b, c, d] from oldest to newest, storing e gives
     * [b, c, d, e]. Reversing the order would copy the newest value into every slot.
     */
    public static void setLastExerciseDate(long lastExerciseDateLocal) {
        long beforeBeforeBeforeLastExerciseDate = mPreferences.getLong(BEFORE_BEFORE_LAST_EXERCISE_DATE, 0);
        setLong(BEFORE_BEFORE_BEFORE_LAST_EXERCISE_DATE, beforeBeforeBeforeLastExerciseDate);
        long beforeBeforeLastExerciseDate = mPreferences.getLong(BEFORE_LAST_EXERCISE_DATE, 0);
        setLong(BEFORE_BEFORE_LAST_EXERCISE_DATE, beforeBeforeLastExerciseDate);
        long beforeLastExerciseDate = mPreferences.getLong(LAST_EXERCISE_DATE, 0);
        setLong(BEFORE_LAST_EXERCISE_DATE, beforeLastExerciseDate);
        setLong(LAST_EXERCISE_DATE, lastExerciseDateLocal);
    }

    public static void setLastExercise(ExerciseType lastExercise) {
        setString(LAST_EXERCISE, lastExercise.toString());
    }

    public static void setLastExerciseEventId(long eventId) {
        setLong(LAST_EXERCISE_EVENT_ID, eventId);
    }

    /**
     * Returns -1 until an event id has been stored.
     */
    public static long getLastExerciseEventId() {
        return mPreferences.getLong(LAST_EXERCISE_EVENT_ID, -1);
    }

    /**
     * Returns the three slots oldest first, with 0 in any slot not yet filled.
     */
    public static long[] getLastThreeLevelCompletionDates() {
        long[] dates = new long[3];
        dates[0] = mPreferences.getLong(BEFORE_BEFORE_LAST_LEVEL_COMPLETION_DATE, 0);
        dates[1] = mPreferences.getLong(BEFORE_LAST_LEVEL_COMPLETION_DATE, 0);
        dates[2] = mPreferences.getLong(LAST_LEVEL_COMPLETION_DATE, 0);
        return dates;
    }

    /**
     * Applies the same shift as setLastExerciseDate over three slots: history [a, b, c] becomes
     * [b, c, new]. The oldest slot is filled first so no value is lost.
     */
    public static void setLastLevelCompletionDate(long completionDate) {
        long beforeBeforeLastLevelCompletionDate = mPreferences.getLong(BEFORE_LAST_LEVEL_COMPLETION_DATE, 0);
        setLong(BEFORE_BEFORE_LAST_LEVEL_COMPLETION_DATE, beforeBeforeLastLevelCompletionDate);
        long beforeLastLevelCompletionDate = mPreferences.getLong(LAST_LEVEL_COMPLETION_DATE, 0);
        setLong(BEFORE_LAST_LEVEL_COMPLETION_DATE, beforeLastLevelCompletionDate);
        setLong(LAST_LEVEL_COMPLETION_DATE, completionDate);
    }

    public static void setDismissedAssessmentPrepDialog(boolean dismissed) {
        setBoolean(DISMISSED_RUN_PREP_DIALOG, dismissed);
    }

    public static boolean hasDismissedAssessmentPrepDialog() {
        return mPreferences.getBoolean(DISMISSED_RUN_PREP_DIALOG, false);
    }

    public static boolean isInitialAssessment() {
        return mPreferences.getBoolean(IS_INITIAL_ASSESSMENT, false);
    }

    public static void setIsInitialAssessment(boolean isInitialAssessment) {
        setBoolean(IS_INITIAL_ASSESSMENT, isInitialAssessment);
    }

    /**
     * Token and secret are written as two separate applied edits. A null argument removes that
     * key, so the matching getter returns null again.
     */
    public static void setTwitterAccessTokenAndSecret(String token, String secret) {
        setString(TWITTER_TOKEN, token);
        setString(TWITTER_TOKEN_SECRET, secret);
    }

    /**
     * This getter and the secret getter both return null when nothing has been stored.
     */
    public static String getTwitterAccessToken() {
        return mPreferences.getString(TWITTER_TOKEN, null);
    }

    public static String getTwitterAccessTokenSecret() {
        return mPreferences.getString(TWITTER_TOKEN_SECRET, null);
    }

    public static boolean isPauseOnIncomingCallsEnabled() {
        return mPreferences.getBoolean(PAUSE_ON_INCOMING_CALLS, false);
    }

    public static void setPauseOnIncomingCallsEnabled(boolean pauseOnIncomingCallsEnabled) {
        setBoolean(PAUSE_ON_INCOMING_CALLS, pauseOnIncomingCallsEnabled);
    }

    public static boolean isArmyRoleDefault() {
        return mPreferences.getBoolean(IS_USER_ROLE_DEFAULT, false);
    }

    public static void setArmyRoleDefault(boolean userRoleDefault) {
        setBoolean(IS_USER_ROLE_DEFAULT, userRoleDefault);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        setBoolean(FIRST_LAUNCH, firstLaunch);
    }

    /**
     * Defaults to true, so the first launch is recognised until setFirstLaunch(false) is stored.
     */
    public static boolean isFirstLaunch() {
        return mPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public static boolean wasAssessmentVideoWatched() {
        return mPreferences.getBoolean(WAS_ASSESSMENT_VIDEO_WATCHED, false);
    }

    public static void setAssessmentVideoWatched(boolean assessmentVideoWatched) {
        setBoolean(WAS_ASSESSMENT_VIDEO_WATCHED, assessmentVideoWatched);
    }

    /**
     * Uses a chained editor instead of setBoolean, with the same effect: one applied edit of a
     * single key.
     */
    public static void setSeenTrainingDialog(boolean seenTrainingDialog) {
        mPreferences.edit()
                .putBoolean(SEEN_TRAINING_DIALOG, seenTrainingDialog)
                .apply();
    }

    public static boolean getSeenTrainingDialog() {
        return mPreferences.getBoolean(SEEN_TRAINING_DIALOG, false);
    }

    public static int getTodayCardioExerciseCount() {
        return mPreferences.getInt(STATE_TODAY_CARDIO_EXERCISE_COUNT, 0);
    }

    /**
     * Reads the current count through the getter and stores it plus one. A fresh count of 0
     * becomes 1. The muscular counter below works the same way.
     */
    public static void incrementTodayCardioExerciseCount() {
        setInt(STATE_TODAY_CARDIO_EXERCISE_COUNT, getTodayCardioExerciseCount() + 1);
    }

    public static void resetTodayCardioExerciseCount() {
        setInt(STATE_TODAY_CARDIO_EXERCISE_COUNT, 0);
    }

    public static int getTodayMuscularExerciseCount() {
        return mPreferences.getInt(STATE_TODAY_MUSCULAR_EXERCISE_COUNT, 0);
    }

    public static void incrementTodayMuscularExerciseCount() {
        setInt(STATE_TODAY_MUSCULAR_EXERCISE_COUNT, getTodayMuscularExerciseCount() + 1);
    }

    public static void resetTodayMuscularExerciseCount() {
        setInt(STATE_TODAY_MUSCULAR_EXERCISE_COUNT, 0);
    }

    /**
     * The default mask 7 (0b111) treats levels 1, 2 and 3 as enabled before anything is stored.
     * Level 4 tests bit value 8 and reads as disabled until setLevelEnabled(4) runs.
     */
    public static boolean isLevelEnabled(int level) {
        int enabledFlag = mPreferences.getInt(LEVEL_ENABLED_FLAGS, 7);
        return (1 << level - 1) == (1 << level - 1 & enabledFlag);
    }

    /**
     * ORs the level's bit into the stored mask, or into the default 7 if none is stored. Enabling
     * level 4 from the default stores 15. No method in this class clears a bit in this mask.
     */
    public static void setLevelEnabled(int level) {
        int enabledFlag = mPreferences.getInt(LEVEL_ENABLED_FLAGS, 7);
        setInt(LEVEL_ENABLED_FLAGS, enabledFlag | 1 << level - 1);
    }


    /**
     * The flag is persisted like every other key, so it survives process restarts until it is set
     * back to false.
     */
    public static void setGpsPopupShowedInThisSession(boolean was) {
        setBoolean(WAS_GPS_POPUP_SHOWED_IN_THIS_SESSION, was);
    }

    public static boolean wasGpsPopupShowedInThisSession() {
        return mPreferences.getBoolean(WAS_GPS_POPUP_SHOWED_IN_THIS_SESSION, false);
    }

    public static boolean wasLastLevelCompletednShown() {
        return mPreferences.getBoolean(WAS_LAST_LEVEL_COMPLETED_SHOWN, false);
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * setBoolean.
     */
    public static void setLastLevelCompletedShown(Boolean was) {
        setBoolean(WAS_LAST_LEVEL_COMPLETED_SHOWN, was);
    }

    /**
     * Uses its own mask, separate from the level-down mask. Bit level-1 is set, so level 2 sets
     * value 2. Bits are only ever added.
     */
    public static void setLevelUpShowedForLevel(int level) {
        int flags = mPreferences.getInt(LEVEL_UP_POPUP_SHOWED_FLAGS, 0);
        setInt(LEVEL_UP_POPUP_SHOWED_FLAGS, flags | 1 << (level - 1));
    }

    /**
     * True only when this level's bit is present. All levels read false until their bit is set.
     */
    public static boolean wasLevelUpShowedForLevel(int level) {
        int flags = mPreferences.getInt(LEVEL_UP_POPUP_SHOWED_FLAGS, 0);
        return (1 << level - 1) == ((1 << level - 1) & flags);
    }

    /**
     * Sets bit level-1 in the level-down mask in the same way setLevelUpShowedForLevel does for
     * its own mask.
     */
    public static void setLevelDownShowedForLevel(int level) {
        int flags = mPreferences.getInt(LEVEL_DOWN_POPUP_SHOWED_FLAGS, 0);
        setInt(LEVEL_DOWN_POPUP_SHOWED_FLAGS,  flags | 1 << (level-1));
    }

    public static boolean wasLevelDownShowedForLevel(int level) {
        int flags = mPreferences.getInt(LEVEL_DOWN_POPUP_SHOWED_FLAGS, 0);
        return (1 << level - 1) == ((1 << level - 1) & flags);
    }

    public static void setWasLastMedalAwardedElite(boolean was) {
        setBoolean(WAS_LAST_MEDAL_AWARDED_ELITE, was);
    }

    public static boolean wasLastMedalAwardedElite() {
        return mPreferences.getBoolean(WAS_LAST_MEDAL_AWARDED_ELITE, false);
    }

    public static void setLastTrackedActivityTime(long time) {
        setLong(LAST_TRACKED_ACTIVITY_TIMESTAMP, time);
    }

    /**
     * Returns -1 until a time has been stored.
     */
    public static long getLastTrackedActivityTime() {
        return mPreferences.getLong(LAST_TRACKED_ACTIVITY_TIMESTAMP, -1);
    }

    public static void setNextInactivityPopupDays(int days) {
        setInt(NEXT_INACTIVITY_POPUP_DAYS, days);
    }

    /**
     * Returns 3 until another value is stored.
     */
    public static int getNextInactivityPopupDays() {
        return mPreferences.getInt(NEXT_INACTIVITY_POPUP_DAYS, 3);
    }

    public static void setNextInactivityPopupDaysIncrement(int days) {
        setInt(NEXT_INACTIVITY_POPUP_DAYS_INCREMENT, days);
    }

    /**
     * Returns 5 until another value is stored.
     */
    public static int getNextInactivityPopupDaysIncrement() {
        return mPreferences.getInt(NEXT_INACTIVITY_POPUP_DAYS_INCREMENT, 5);
    }

    /**
     * Writes through a chained editor, with the same single-key applied edit as setLong.
     */
    public static void setSkipAssessmentTimestamp(long timestamp) {
        mPreferences.edit()
                .putLong(SKIP_ASSESSMENT_TIMESTAMP, timestamp)
                .apply();
    }

    /**
     * Returns 0 when no skip time has been stored.
     */
    public static long getAssessmentSkippedTimestamp() {
        return mPreferences.getLong(SKIP_ASSESSMENT_TIMESTAMP, 0);
    }

    public static void setPersonalisationStatus(int status) {
        setInt(PERSONALISATION_STATUS, status);
    }

    public static int getPersonalisationStatus() {
        return mPreferences.getInt(PERSONALISATION_STATUS, 0);
    }

    public static void setPreviousHomeActivityOnResumeLevel(int level) {
        setInt(PREVIOUS_HOME_ACTIVITY_ON_RESUME_LEVEL, level);
    }

    public static int getPreviousHomeActivityOnResumeLevel() {
        return mPreferences.getInt(PREVIOUS_HOME_ACTIVITY_ON_RESUME_LEVEL, 0);
    }

    public static boolean hasCompletedLevelTooltipRequiredExercise() {
        return mPreferences.getBoolean(LEVEL_TOOLTIP_REQUIRED_EX, false);
    }

    public static void setHasCompletedLevelTooltipRequiredExercise(boolean was) {
        setBoolean(LEVEL_TOOLTIP_REQUIRED_EX, was);
    }

    public static boolean hasSeenLevelTooltip() {
        return mPreferences.getBoolean(LEVEL_TOOLTIP_WAS_SHOWN, false);
    }

    public static void setHasSeenLevelTooltip(boolean was) {
        setBoolean(LEVEL_TOOLTIP_WAS_SHOWN, was);
    }

    public static int getTreadmillButtonClickCount() {
        return mPreferences.getInt(TREADMILL_BUTTON_CLICK_COUNT, 0);
    }

    public static void incrementTreadmillButtonClickCount() {
        setInt(TREADMILL_BUTTON_CLICK_COUNT, getTreadmillButtonClickCount() + 1);
    }

    public static void savePopupData(String data) {
        setString(PUP_DATA, data);
    }

    /**
     * Returns null when nothing has been saved. This getter and the two share getters below share
     * that null default.
     */
    public static String getPopupData() {
        return mPreferences.getString(PUP_DATA, null);
    }

    public static void saveShareGACategory(String category) {
        setString(SHARE_GA_CAT, category);
    }

    public static String getShareGACategory() {
        return mPreferences.getString(SHARE_GA_CAT, null);
    }

    public static void saveShareMessage(String message) {
        setString(SHARE_MESS, message);
    }

    public static String getShareMessage() {
        return mPreferences.getString(SHARE_MESS, null);
    }

    public static void setInstructor(int instructor) {
        setInt(INSTRUCTOR, instructor);
    }

    /**
     * Defaults to 1, while the instructor layout id defaults to 0.
     */
    public static int getInstructor() {
        return mPreferences.getInt(INSTRUCTOR, 1);
    }

    public static void setInstructorLayoutId(int instructorLayoutId) {
        setInt(INSTRUCTOR_LAYOUT_ID, instructorLayoutId);
    }

    public static int getInstructorLayoutId() {
        return mPreferences.getInt(INSTRUCTOR_LAYOUT_ID, 0);
    }

    public static void setLocalNotificationsEnabled(boolean localNotificationsEnabled) {
        setBoolean(LOCAL_NOTIFICATIONS_ENABLED, localNotificationsEnabled);
    }

    /**
     * Local notifications read as enabled until they are explicitly turned off.
     */
    public static boolean isLocalNotificationsEnabled() {
        return mPreferences.getBoolean(LOCAL_NOTIFICATIONS_ENABLED, true);
    }

    /**
     * Works as a read-and-mark check. It returns the stored flag, then sets it to true, so the
     * first call ever returns false and every later call returns true. A caller shows the tip only
     * on false and needs no separate setter. The three methods below follow the same pattern for
     * their own keys.
     */
    public static boolean wasFirstMuscularInADayTipShowed() {
        boolean wasShowed = mPreferences.getBoolean(FIRST_MUSCULAR_IN_A_DAY_TIP_SHOWED, false);
        setBoolean(FIRST_MUSCULAR_IN_A_DAY_TIP_SHOWED, true);
        return wasShowed;
    }

    public static boolean wasSecondMuscularInADayTipShowed() {
        boolean wasShowed =  mPreferences.getBoolean(SECOND_MUSCULAR_IN_A_DAY_TIP_SHOWED, false);
        setBoolean(SECOND_MUSCULAR_IN_A_DAY_TIP_SHOWED, true);
        return wasShowed;
    }

    public static boolean wasThirdMuscularInADayTipShowed() {
        boolean wasShowed =  mPreferences.getBoolean(THIRD_MUSCULAR_IN_A_DAY_TIP_SHOWED, false);
        setBoolean(THIRD_MUSCULAR_IN_A_DAY_TIP_SHOWED, true);
        return wasShowed;
    }

    public static boolean wasFirstCardioInADayTipShowed() {
        boolean wasShowed =  mPreferences.getBoolean(FIRST_CARDIO_IN_A_DAY_TIP_SHOWED, false);
        setBoolean(FIRST_CARDIO_IN_A_DAY_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * A plain getter: unlike the read-and-mark methods above, it does not set its flag.
     * setAllMedalsTipShowed must be called to record the tip.
     */
    public static boolean wasAllMedalsTipShowed() {
        return mPreferences.getBoolean(ALL_MEDALS_TIP_SHOWED, false);
    }

    public static void setAllMedalsTipShowed(boolean was) {
        setBoolean(ALL_MEDALS_TIP_SHOWED, was);
    }

    /**
     * Also a plain read. The flag changes only through setWelcomeTipShowed.
     */
    public static boolean wasWelcomeTipShowed() {
        return mPreferences.getBoolean(WELCOME_TIP_SHOWED, false);
    }

    public static void setWelcomeTipShowed(boolean was) {
        setBoolean(WELCOME_TIP_SHOWED, was);
    }

    /**
     * Read-and-mark: returns false on the first call ever and true afterwards, since the flag is
     * set to true during the call.
     */
    public static boolean wasBeforeLastSetTipShowed() {
        boolean wasShowed =  mPreferences.getBoolean(BEFORE_LAST_SET_TIP_SHOWED, false);
        setBoolean(BEFORE_LAST_SET_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * Read-and-mark in the same way: returns the old value, then records the tip as shown.
     */
    public static boolean wasAfterCompleteMuscularTipShowed() {
        boolean wasShowed = mPreferences.getBoolean(AFTER_COMPLETE_MUSCULAR_TIP_SHOWED, false);
        setBoolean(AFTER_COMPLETE_MUSCULAR_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * Read-and-mark: only the first call returns false.
     */
    public static boolean wasAfterCardioTipShowed() {
        boolean wasShowed = mPreferences.getBoolean(AFTER_CARDIO_TIP_SHOWED, false);
        setBoolean(AFTER_CARDIO_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * Read-and-mark: the flag is set to true on every call, so it never goes back to false through
     * this method.
     */
    public static boolean wasAfterChallengeBeforeSilverTipShowed() {
        boolean wasShowed = mPreferences.getBoolean(AFTER_CHALLENGE_BEFORE_SILVER_TIP_SHOWED, false);
        setBoolean(AFTER_CHALLENGE_BEFORE_SILVER_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * Read-and-mark, with the same first-call-false behaviour as the silver variant above.
     */
    public static boolean wasAfterChallengeBeforeBronzeTipShowed() {
        boolean wasShowed = mPreferences.getBoolean(AFTER_CHALLENGE_BEFORE_BRONZE_TIP_SHOWED, false);
        setBoolean(AFTER_CHALLENGE_BEFORE_BRONZE_TIP_SHOWED, true);
        return wasShowed;
    }

    /**
     * Defaults to true, so the muscular panel is assumed until false is stored.
     */
    public static boolean isPanelMuscular() {
        return mPreferences.getBoolean(IS_PANEL_MUSCULAR, true);
    }

    public static void setPanelMuscular(boolean isPanelMuscular) {
        setBoolean(IS_PANEL_MUSCULAR, isPanelMuscular);
    }

    public static boolean isSetupCompleted() {
        return mPreferences.getBoolean(SETUP_COMPLETED, false);
    }

    public static void setSetupCompleted(boolean isSetupCompleted) {
        setBoolean(SETUP_COMPLETED, isSetupCompleted);
    }

    /**
     * A plain getter that does not mark its flag. The cardio and muscular instructor tips are
     * recorded only through their setters.
     */
    public static boolean wasCardioExerciseInstructorTipShowed() {
        return mPreferences.getBoolean(CARDIO_EXERCISE_INSTRUCTOR_TIP_SHOWED, false);
    }

    public static void setCardioExerciseInstructorTipShowed(boolean was) {
        setBoolean(CARDIO_EXERCISE_INSTRUCTOR_TIP_SHOWED, was);
    }

    public static boolean wasMuscularExerciseInstructorTipShowed() {
        return mPreferences.getBoolean(MUSCULAR_EXERCISE_INSTRUCTOR_TIP_SHOWED, false);
    }

    public static void setMuscularExerciseInstructorTipShowed(boolean was) {
        setBoolean(MUSCULAR_EXERCISE_INSTRUCTOR_TIP_SHOWED, was);
    }

    /**
     * Read-and-mark: the first call returns false and stores true, so later calls report that the
     * skip confirmation dialog was already shown.
     */
    public static boolean wasSkipConfirmDialogShowed() {
        boolean wasShowed = mPreferences.getBoolean(SKIP_CONFIRM_DIALOG_SHOWED, false);
        setBoolean(SKIP_CONFIRM_DIALOG_SHOWED, true);
        return wasShowed;
    }
}
