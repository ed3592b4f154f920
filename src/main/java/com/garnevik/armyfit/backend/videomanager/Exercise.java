/*
 * Serializable model of one exercise video: names, HD and SD URLs, thumbnail, a downloaded flag, a
 * type code, a voice-gender code and two pending flags. It can be built from explicit values or
 * from a database cursor row. Its static helpers convert between type labels and type codes, and
 * map unknown values to BEGINNER. Equality and hashing are both derived from toString, so they
 * depend on exactly the fields it prints.
 */
package com.garnevik.armyfit.backend.videomanager;

import android.database.Cursor;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Exercise implements Serializable{


    /**
     * Voice-gender codes stored in ExerciseGender; a cursor value of 2 maps to FEMALE and any
     * other value to MALE.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    /**
     * Type codes 1 to 7 stored in ExerciseType and listed in the ExerciseTypeLevel annotation.
     */
    public static final int BEGINNER = 1;
    public static final int INTERMEDIATE = 2;
    public static final int ELITE = 3;
    public static final int CARDIO = 4;
    public static final int WARMUP = 5;
    public static final int COOLDOWN = 6;
    public static final int RUN = 7;

    public String ExerciseName;
    public String ExerciseTitle;
    public String ExerciseHDUrl;
    public String ExerciseSDUrl;
    public boolean ExerciseDownloaded;
    public int ExerciseType;
    public int ExerciseGender;
    public String ExerciseThumbnail;

    /**
     * Not printed by toString, so they play no part in equals or hashCode.
     */
    public boolean isExercisePending = false;
    public boolean isExerciseDownloadPending = false;

    /**
     * Argument order differs from the field order: the thumbnail comes before the type and gender
     * codes.
     */
    public Exercise(String exerciseName, String exerciseTitle, String exerciseHDUrl, String exerciseSDUrl, boolean exerciseDownloaded, String exerciseThumbnail, int exerciseType, int exerciseGender) {
        ExerciseName = exerciseName;
        ExerciseTitle = exerciseTitle;
        ExerciseHDUrl = exerciseHDUrl;
        ExerciseSDUrl = exerciseSDUrl;
        ExerciseDownloaded = exerciseDownloaded;
        ExerciseThumbnail = exerciseThumbnail;
        ExerciseType = exerciseType;
        ExerciseGender = exerciseGender;
    }

    /**
     * Maps a type code to display text and reads only its argument, not this exercise's own type.
     * The three training levels give level ranges and the other types a lower-case name; unknown
     * codes fall back to "Level 1-2".
     */
    public String getLevel(@ExerciseTypeLevel int type) {
        String strType;
        switch (type) {
            case BEGINNER:
                strType = "Level 1-2";
                break;
            case INTERMEDIATE:
                strType = "Level 3-6";
                break;
            case ELITE:
                strType = "Level 7-8";
                break;
            case CARDIO:
                strType = "cardio";
                break;
            case WARMUP:
                strType = "warmup";
                break;
            case COOLDOWN:
                strType = "cooldown";
                break;
            case RUN:
                strType = "run";
                break;
            default:
                strType = "Level 1-2";
                break;
        }

        return strType;
    }


    /**
     * Exact, case-sensitive match on the capitalised label, e.g. "Elite" gives 3 while "elite"
     * falls through to the default BEGINNER; a null argument throws NullPointerException, as any
     * string switch does.
     */
    public static int covertStringToInt(String type) {
        int intType;
        switch (type) {
            case "Beginner":
                intType = BEGINNER;
                break;
            case "Intermediate":
                intType = INTERMEDIATE;
                break;
            case "Elite":
                intType = ELITE;
                break;
            case "Cardio":
                intType = CARDIO;
                break;
            case "Warmup":
                intType = WARMUP;
                break;
            case "Cooldown":
                intType = COOLDOWN;
                break;
            case "Run":
                intType = RUN;
                break;
            default:
                intType = BEGINNER;
                break;
        }
        return intType;
    }


    /**
     * Passes known codes 1 to 7 through unchanged and turns anything else into BEGINNER, e.g. 0 or
     * 9 gives 1, so ExerciseType read from the database is always one of the seven codes.
     */
    public static int covertIntToIntDef(int type) {

        switch (type) {
            case BEGINNER:
                return BEGINNER;
            case INTERMEDIATE:
                return INTERMEDIATE;
            case ELITE:
                return ELITE;
            case CARDIO:
                return CARDIO;
            case WARMUP:
                return WARMUP;
            case COOLDOWN:
                return COOLDOWN;
            case RUN:
                return RUN;
            default:
                return BEGINNER;

        }
    }

    /**
     * Inverse of covertStringToInt for known codes, so a label survives a round trip, e.g. 6 gives
     * "Cooldown" and "Cooldown" gives 6.
     */
    public static String getTypeName(@ExerciseTypeLevel int type) {

        switch (type) {
            case BEGINNER:
                return "Beginner";
            case INTERMEDIATE:
                return "Intermediate";
            case ELITE:
                return "Elite";
            case CARDIO:
                return "Cardio";
            case WARMUP:
                return "Warmup";
            case COOLDOWN:
                return "Cooldown";
            case RUN:
                return "Run";
            default:
                return "Beginner";

        }
    }

    /**
     * Reads the row the cursor currently points at; getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing. The pending flags keep their false
     * defaults.
     */
    public Exercise(Cursor c) {
        this.ExerciseName = c.getString(c.getColumnIndexOrThrow("exercise_name"));
        this.ExerciseTitle = c.getString(c.getColumnIndexOrThrow("exercise_title"));
        this.ExerciseHDUrl = c.getString(c.getColumnIndexOrThrow("exercise_hd_url"));
        this.ExerciseSDUrl = c.getString(c.getColumnIndexOrThrow("exercise_sd_url"));
        // Only the value 1 counts as downloaded; 0 or any other number reads as false.
        this.ExerciseDownloaded = c.getInt(c.getColumnIndexOrThrow("exercise_downloaded")) == 1;
        this.ExerciseThumbnail = c.getString(c.getColumnIndexOrThrow("exercise_thumbnail"));
        this.ExerciseType = covertIntToIntDef(c.getInt(c.getColumnIndexOrThrow("exercise_type")));
        // Unknown voice values become MALE through convertGenderVoice.
        this.ExerciseGender = convertGenderVoice(c.getInt(c.getColumnIndexOrThrow("exercise_gender_voice")));
    }

    /**
     * Defaults to Male voice for any value other than female.
     */
    private int convertGenderVoice(int type) {
        switch (type) {
            case 2:
                return FEMALE;

            case 1:
            default:
                return MALE;

        }
    }

    public int getExerciseGender() {
        return ExerciseGender;
    }

    public String getExerciseHDUrl() {
        return ExerciseHDUrl;
    }

    public String getExerciseName() {
        return ExerciseName;
    }

    public String getExerciseSDUrl() {
        return ExerciseSDUrl;
    }

    public String getExerciseThumbnail() {
        return ExerciseThumbnail;
    }

    public String getExerciseTitle() {
        return ExerciseTitle;
    }

    public int getExerciseType() {
        return ExerciseType;
    }

    public boolean isExerciseDownlaodPending() {
        return isExerciseDownloadPending;
    }

    public boolean isExerciseDownloaded() {
        return ExerciseDownloaded;
    }

    public boolean isExercisePending() {
        return isExercisePending;
    }

    public void setExerciseDownlaodPending(boolean exerciseDownlaodPending) {
        isExerciseDownloadPending = exerciseDownlaodPending;
    }

    public void setExerciseDownloaded(boolean exerciseDownloaded) {
        ExerciseDownloaded = exerciseDownloaded;
    }

    public void setExerciseGender(int exerciseGender) {
        ExerciseGender = exerciseGender;
    }

    public void setExerciseHDUrl(String exerciseHDUrl) {
        ExerciseHDUrl = exerciseHDUrl;
    }

    public void setExerciseName(String exerciseName) {
        ExerciseName = exerciseName;
    }

    public void setExercisePending(boolean exercisePending) {
        isExercisePending = exercisePending;
    }

    public void setExerciseSDUrl(String exerciseSDUrl) {
        ExerciseSDUrl = exerciseSDUrl;
    }

    public void setExerciseThumbnail(String exerciseThumbnail) {
        ExerciseThumbnail = exerciseThumbnail;
    }

    public void setExerciseTitle(String exerciseTitle) {
        ExerciseTitle = exerciseTitle;
    }

    public void setExerciseType(int exerciseType) {
        ExerciseType = exerciseType;
    }

    /**
     * Two exercises are equal when their toString texts match, so every printed field must agree
     * while the pending flags are ignored; null or a non-Exercise gives false.
     */
    @Override
    public boolean equals(final Object o) {
        Exercise i = o instanceof Exercise ? (Exercise) o : null;

        return !(i == null) && (toString().compareTo(i.toString()) == 0);
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, which keeps hashCode consistent with equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // Adding or removing a field here also changes equals and hashCode.
        return "Exercise{" +
                "ExerciseName='" + ExerciseName + '\'' +
                ", ExerciseTitle='" + ExerciseTitle + '\'' +
                ", ExerciseHDUrl='" + ExerciseHDUrl + '\'' +
                ", ExerciseSDUrl='" + ExerciseSDUrl + '\'' +
                ", ExerciseDownloaded=" + ExerciseDownloaded +
                ", ExerciseThumbnail='" + ExerciseThumbnail + '\'' +
                ", ExerciseType=" + ExerciseType +
                ", ExerciseGender=" + ExerciseGender +
                '}';
    }

    /**
     * Source-retention IntDef: lint checks arguments only at compile time, so an unlisted number
     * still reaches the switches at run time and hits their defaults.
     */
    @IntDef({COOLDOWN, CARDIO, INTERMEDIATE, ELITE, WARMUP, RUN, BEGINNER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExerciseTypeLevel {
    }

    /**
     * The same compile-time check for the two voice-gender codes.
     */
    @IntDef({MALE, FEMALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderVoice {
    }
}
