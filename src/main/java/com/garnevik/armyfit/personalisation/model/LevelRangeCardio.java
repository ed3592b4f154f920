/*
 * Gson model for one entry of the "cardio" array in the assessment levels JSON, pairing its "max"
 * value with a "level". Gson fills the fields through their @SerializedName keys, not through the
 * setters.
 */
package com.garnevik.armyfit.personalisation.model;

import com.google.gson.annotations.SerializedName;

public class LevelRangeCardio {

    @SerializedName("max")
    private int Max;

    @SerializedName("level")
    private int Level;

    public int getLevel() {
        return Level;
    }

    public int getMax() {
        return Max;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setMax(int max) {
        Max = max;
    }
}
