/*
 * Fills the video_manager table from the armyfitvideos.json asset. Gson parses the text into
 * JSONExercises, and every exercise in the male and female lists of each category becomes one row.
 * Categories are inserted in the order cardio, warmup, cooldown, run, beginner, intermediate,
 * elite.
 */
package com.garnevik.armyfit.database;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.backend.videomanager.JSONExercises;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class VideoManager {
    private SQLiteDatabase mDatabase;

    /**
     * The buffer is sized from available() and filled by one read call, then decoded as UTF-8. An
     * IOException is printed and gives null.
     */
    public static String loadJSONFromAsset(AssetManager aManager) {
        String json = null;
        try {
            InputStream is = aManager.open("armyfitvideos.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Inserts one row per Exercise. insertOrThrow throws on a failed insert, which stops the
     * remaining rows of this and every later list.
     */
    private void saveVideoToTable(ArrayList<Exercise> exerciseList) {
        for (Exercise e : exerciseList) {
            ContentValues values = new ContentValues();
            values.put("exercise_name", e.ExerciseName);
            values.put("exercise_title", e.ExerciseTitle);
            values.put("exercise_hd_url", e.ExerciseHDUrl);
            values.put("exercise_sd_url", e.ExerciseSDUrl);
            values.put("exercise_downloaded", e.ExerciseDownloaded);
            values.put("exercise_thumbnail", e.ExerciseThumbnail);
            values.put("exercise_type", e.ExerciseType);
            values.put("exercise_gender_voice", e.ExerciseGender);

            mDatabase.insertOrThrow("video_manager", null, values);
        }
    }

    public void importVideos(AssetManager assetManager, SQLiteDatabase db) throws IOException {

        // mDatabase must be set before any saveVideoToTable call, since that method inserts
        // through it.
        mDatabase = db;

        Gson gson = new Gson();
        JSONExercises jsonExercises = gson.fromJson(loadJSONFromAsset(assetManager), JSONExercises.class);

        saveVideoToTable(jsonExercises.cardio.male);
        saveVideoToTable(jsonExercises.cardio.female);

        saveVideoToTable(jsonExercises.warmup.male);
        saveVideoToTable(jsonExercises.warmup.female);

        saveVideoToTable(jsonExercises.cooldown.male);
        saveVideoToTable(jsonExercises.cooldown.female);

        saveVideoToTable(jsonExercises.run.male);
        saveVideoToTable(jsonExercises.run.female);

        saveVideoToTable(jsonExercises.beginner.male);
        saveVideoToTable(jsonExercises.beginner.female);

        saveVideoToTable(jsonExercises.intermediate.male);
        saveVideoToTable(jsonExercises.intermediate.female);

        saveVideoToTable(jsonExercises.elite.male);
        saveVideoToTable(jsonExercises.elite.female);

    }
}
