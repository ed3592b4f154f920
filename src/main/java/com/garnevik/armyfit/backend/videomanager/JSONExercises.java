/*
 * Groups exercises into seven categories, each split by voice gender, and provides a static loader
 * that returns the raw text of the bundled armyfitvideos.json asset without parsing it.
 */
package com.garnevik.armyfit.backend.videomanager;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JSONExercises {

    public GenderExercise cardio;
    public GenderExercise warmup;
    public GenderExercise cooldown;
    public GenderExercise run;
    public GenderExercise beginner;
    public GenderExercise intermediate;
    public GenderExercise elite;

    public JSONExercises() {
    }

    public static String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("armyfitvideos.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded as UTF-8.
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // Any IOException from opening or reading is printed and returned as null, so callers
            // must check for null.
            return null;
        }
        return json;
    }

    @Override
    public String toString() {
        // Calls toString on each group directly, so all seven must be set before this object is
        // printed.
        return "JSONExercises{" +
                "cardio=" + cardio.toString() +
                ", warmup=" + warmup.toString() +
                ", cooldown=" + cooldown.toString() +
                ", run=" + run.toString() +
                ", beginner=" + beginner.toString() +
                ", intermediate=" + intermediate.toString() +
                ", elite=" + elite.toString() +
                '}';
    }
}
