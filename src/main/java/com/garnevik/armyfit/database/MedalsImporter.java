/*
 * Fills the medals table from the medals.dat asset, one '|' separated line per medal. Each line
 * must have exactly seven fields, which go into the matching columns, and each medal starts
 * unawarded with award_date and award_pending set to 0. Any failure is printed and rethrown as an
 * IOException with no message.
 */
package com.garnevik.armyfit.database;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MedalsImporter {
    private SQLiteDatabase mDatabase;

    private void importMedalLine(String medalLine) throws IOException {
        final int kGenderFlags = 0;
        final int kImageResourceName = 1;
        final int kTypeResourceName = 2;
        final int kTitle = 3;
        final int kDescription = 4;
        final int kPopupMessage = 5;
        final int kShareMessage = 6;
        final int kExpectedNumberOfFields = 7;

        // The -1 limit keeps trailing empty fields. So a line ending in '|' still yields seven
        // fields, the last one empty, instead of failing the count check.
        String[] dataFields = medalLine.split("\\|", -1);
        if (dataFields.length != kExpectedNumberOfFields) {
            throw new IOException(String.format(
                    kExpectedNumberOfFields + " fields expected but %d found parsing line: %s",
                    dataFields.length,
                    medalLine));
        }

        ContentValues values = new ContentValues();
        values.put("gender_flags", dataFields[kGenderFlags]);
        values.put("image_resource_name", dataFields[kImageResourceName]);
        values.put("type_resource_name", dataFields[kTypeResourceName]);
        values.put("title", dataFields[kTitle]);
        values.put("description", dataFields[kDescription]);
        values.put("popup_message", dataFields[kPopupMessage]);
        values.put("share_message", dataFields[kShareMessage]);
        // Zero award date and no pending flag mark a medal not yet won.
        values.put("award_date", 0);
        values.put("award_pending", 0);

        mDatabase.insertOrThrow("medals", null, values);
    }

    public void importMedals(AssetManager assetManager, SQLiteDatabase db) throws IOException {
        try {
            mDatabase = db;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("medals.dat")))){
                String line;
                while ((line = reader.readLine()) != null) {
                    // Turns each literal backslash followed by 'n' into a real newline before
                    // splitting, so text fields can hold line breaks.
                    line = line.replaceAll("\\\\n", "\n");
                    importMedalLine(line);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            throw new IOException();
        }
    }
}
