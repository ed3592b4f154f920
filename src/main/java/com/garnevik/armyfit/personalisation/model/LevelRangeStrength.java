/*
 * Gson model for one entry of the "strength" array in the assessment levels JSON, pairing its
 * "min" value with a "level". Gson fills the fields through their @SerializedName keys, not
 * through the setters.
 */
package com.garnevik.armyfit.personalisation.model;

import com.google.gson.annotations.SerializedName;

public class LevelRangeStrength {

    @SerializedName("min")
    private int Min;

    @SerializedName("level")
    private int Level;

    public int getLevel() {
        return Level;
    }

    public int getMin() {
        return Min;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setMin(int min) {
        Min = min;
    }
}
