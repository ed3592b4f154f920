/*
 * Holds assessment level thresholds that Gson reads from a bundled JSON asset, together with the
 * user's current strength and cardio levels, and derives training-plan figures from those two
 * levels. getLevelComparator reads the asset into a string and deserialises it. Callers then set
 * both levels through the setters before asking for the derived values. Every derived getter
 * compares the same two ints, which both default to 0 until set.
 */
package com.garnevik.armyfit.personalisation.model;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class LevelComparator {

    /**
     * Filled from the JSON "strength" array; each entry pairs a "min" value with a level.
     */
    @SerializedName("strength")
    public List<LevelRangeStrength> levelRangeStrengths;

    @SerializedName("cardio")
    public List<LevelRangeCardio> levelRangeCardios;

    /**
     * Not part of the JSON; callers set it, and after loading it stays 0 until they do.
     */
    private int cardioLevel;

    private int strengthLevel;

    /**
     * Reads the whole asset into a byte buffer sized from available(), decodes it as UTF-8 and
     * lets Gson map it onto a new instance. On an IOException the stack trace is printed and an
     * empty instance is returned whose range lists are null, so callers must cope with null lists.
     */
    public static LevelComparator getLevelComparator(Context context) {


        try {

            InputStream is = context.getAssets().open("assessmentLevels.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            return new GsonBuilder().create().fromJson(json, LevelComparator.class);

        } catch (IOException ex) {
            ex.printStackTrace();
        }


        return new LevelComparator();


    }

    public int getCardioLevel() {
        return cardioLevel;
    }

    public List<LevelRangeCardio> getLevelRangeCardios() {
        return levelRangeCardios;
    }

    public List<LevelRangeStrength> getLevelRangeStrengths() {
        return levelRangeStrengths;
    }

    /**
     * Cardio gets two days only when it is strictly the lower level; e.g. cardio 3 and strength 5
     * give 2 here and 1 from getNumberOfTrainingDaysStrength. On a tie, strength gets the two
     * days.
     */
    public int getNumberOfTrainingDaysCardio() {

        return getCardioLevel() < getStrengthLevel() ? 2 : 1;
    }

    public int getNumberOfTrainingDaysStrength() {

        return getStrengthLevel() <= getCardioLevel() ? 2 : 1;
    }

    /**
     * The lower of the two levels, raised to at least 1, so the unset default of 0 still yields 1;
     * e.g. strength 4 and cardio 2 give 2.
     */
    public int getOverallLevel() {
        return Math.max(1, Math.min(getStrengthLevel(), getCardioLevel()));
    }

    /**
     * Returns 1 when strength is strictly higher, else 2; getWeakness returns the other code for
     * the same inputs, so the two never match.
     */
    public int getStrength() {
        return getStrengthLevel() > getCardioLevel() ? 1 : 2;
    }

    public int getStrengthLevel() {
        return strengthLevel;
    }

    public int getWeakness() {
        return getStrengthLevel() <= getCardioLevel() ? 1 : 2;
    }

    public void setCardioLevel(int cardioLevel) {
        this.cardioLevel = cardioLevel;
    }

    public void setLevelRangeCardios(List<LevelRangeCardio> levelRangeCardios) {
        this.levelRangeCardios = levelRangeCardios;
    }

    public void setLevelRangeStrengths(List<LevelRangeStrength> levelRangeStrengths) {
        this.levelRangeStrengths = levelRangeStrengths;
    }

    public void setStrengthLevel(int strengthLevel) {
        this.strengthLevel = strengthLevel;
    }
}
