/*
 * Fills the exercise tables from the exercises.dat asset, one comma-separated line per exercise
 * level. The name-to-id maps for genders, exercise types and part types must be filled by
 * initializeMappings first, because line parsing and ExercisePart look ids up in them. Each line
 * first has its "(group)xN" repeats expanded. It then reuses or inserts an exercises row, inserts
 * an exercise_levels row, and inserts one exercise_parts row per part. Last, it writes the level's
 * first part, quantity label and total units, and chains the parts through next_part_id. mDatabase
 * is set by importExercises and used by every step, including the ExercisePart constructor.
 */
package com.garnevik.armyfit.database;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExerciseImporter {
    private final Map<String, Integer> mGender = new HashMap<>();
    private final Map<String, Integer> mExerciseType = new HashMap<>();
    private final Map<String, Integer> mExercisePartType = new HashMap<>();
    private SQLiteDatabase mDatabase;

    /**
     * Looks up the id of the row whose name equals value and stores it in map under value. It
     * throws IOException when no such row exists, so the import fails if a lookup table lacks an
     * expected name.
     */
    private void addMapping(String tableName, String value, Map<String, Integer> map) throws IOException {
        try (Cursor cursor = mDatabase.query(tableName,
                new String[]{"id"},
                String.format("name='%s'", value),
                null,
                null,
                null,
                null)) {
            if (cursor.moveToFirst()) {
                map.put(value, cursor.getInt(0));
            }
            else {
                throw new IOException();
            }
        }
    }

    /**
     * Picks one of three layouts from the part types. A lone RUN part is a timed run. A first part
     * of RUN with more parts is an interval session. Anything else is sets of up/down reps or
     * holds.
     */
    private QuantityAndTotalUnits getQuantityAndTotalUnits(List<ExercisePart> exerciseParts) {
        QuantityAndTotalUnits qty = new QuantityAndTotalUnits();

        if (exerciseParts.size() == 1 && exerciseParts.get(0).mType == mExercisePartType.get("RUN")) {
            // Single part "RUN" exercise is a timed exercise
            qty.mQuantity = String.format("%d mins", exerciseParts.get(0).mDuration / 1000 / 60);
            qty.mTotalUnits = exerciseParts.get(0).mDuration;
        }
        else if (exerciseParts.size() > 0 && exerciseParts.get(0).mType == mExercisePartType.get("RUN")) {
            // Multiple RUN parts with REST parts is an interval exercise
            int sets = 1;
            // Each REST adds a set. For example, RUN,REST,RUN,REST,RUN gives "3 ints" and 3 total
            // units.
            for (int i = 0; i < exerciseParts.size(); ++i) {
                if (exerciseParts.get(i).mType == mExercisePartType.get("REST")) {
                    ++sets;
                }
            }
            qty.mQuantity = String.format("%d ints", sets);
            qty.mTotalUnits = sets;
        }
        else {
            // Exercise parts are up/down + hold + rest.
            // Count number of sets, the reps of the first set and the hold parts and hold time, if any.
            // The reps of a set = number of alternating UP and DOWN parts / 2.
            // The total units are either the total hold time, if any, or the number of reps.

            List<Integer> upAndDowns = new ArrayList<>();
            int sets = 1;
            int reps = 0;
            int holdTime = 0;
            int holds = 0;

            for (int i = 0; i < exerciseParts.size(); ++i) {
                ExercisePart part = exerciseParts.get(i);
                if (part.mType == mExercisePartType.get("REST")) {
                    ++sets;
                    if (reps == 0) {
                        // Reps are fixed once, at the first REST whose preceding up/down count
                        // gives a non-zero value, so later sets do not change the label.
                        reps = upAndDowns.size() / 2;
                    }
                } else if (part.mType == mExercisePartType.get("HOLD")) {
                    // holdTime keeps the duration of the last HOLD seen, while holds counts them
                    // all.
                    holdTime = part.mDuration;
                    ++holds;
                } else if (part.mType == mExercisePartType.get("DOWN") || part.mType == mExercisePartType.get("UP")) {
                    // Consecutive parts of the same type count once, so only alternations add
                    // entries. For example, DOWN,UP,DOWN,UP,REST,DOWN,UP,DOWN,UP gives sets 2,
                    // reps 2, label "2x2" and 4 total units.
                    if (upAndDowns.size() == 0 || upAndDowns.get(upAndDowns.size() - 1) != part.mType) {
                        upAndDowns.add(part.mType);
                    }
                }
            }
            // Hold seconds take precedence over reps in the label. For example,
            // HOLD/30,REST,HOLD/30 gives "2x30" and total units 2*30000/1000 = 60.
            qty.mQuantity = String.format("%dx%d", sets, holdTime > 0 ? (holdTime / 1000) : reps);
            if (holds > 0) {
                qty.mTotalUnits = holds * holdTime / 1000;
            }
            else {
                qty.mTotalUnits = upAndDowns.size() / 2;
            }

        }

        return qty;
    }

    /**
     * The line layout is type, name, gender, level, then warm-up and cool-down effort for CARDIO
     * only, then the parts. So parts start at index 4 for muscular lines and at index 6 for cardio
     * lines.
     */
    private void importExerciseLine(String exerciseLine) throws IOException {
        final int kType = 0;
        final int kName = 1;
        final int kGender = 2;
        final int kLevel = 3;
        final int kWarmUpEffort = 4;
        final int kCoolDownEffort = 5;
        final int kParts = 4;

        String[] dataFields = exerciseLine.split(",");

        // A type or gender missing from the maps makes get return null, and unboxing it throws.
        // importExercises turns that into an IOException.
        int type = mExerciseType.get(dataFields[kType].toUpperCase());
        String name = dataFields[kName];
        int gender = mGender.get(dataFields[kGender].toUpperCase());
        int level = Integer.parseInt(dataFields[kLevel]);
        int warmUpEffort = 0;
        int cooldownEffort = 0;
        int partsIndex = kParts;
        if (dataFields[kType].equalsIgnoreCase("CARDIO")) {
            warmUpEffort = Integer.parseInt(dataFields[kWarmUpEffort]);
            cooldownEffort = Integer.parseInt(dataFields[kCoolDownEffort]);
            partsIndex = kParts + 2;
        }

        // Write exercise entry
        int exerciseId = 0;

        // An exercise with the same type and name is reused, so several level and gender lines can
        // share one exercises row.
        try (Cursor cursor = mDatabase.query(
                "exercises",
                new String[]{"id"},
                String.format(Locale.US, "%s=%d AND %s='%s'", "type", type, "name", name),
                null, null, null, null)) {
            if (cursor.moveToFirst()) {
                exerciseId = cursor.getInt(0);
            }
        }

        // Zero means no existing row was found, which relies on no exercise having id 0.
        if (exerciseId == 0) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("name", name);
            exerciseId = (int)mDatabase.insertOrThrow("exercises", null, values);
        }

        // Write exercise level entry
        ContentValues values = new ContentValues();
        values.put("exercise_id", exerciseId);
        values.put("level", level);
        values.put("warm_up_effort", warmUpEffort);
        values.put("cooldown_effort", cooldownEffort);
        values.put("gender_id", gender);

        // A new exercise_levels row is inserted for every line, including a repeated one.
        int exerciseLevelId = (int)mDatabase.insertOrThrow("exercise_levels", null, values);

        // Write exercise parts
        List<ExercisePart> exerciseParts = new ArrayList<>();
        for (int i = partsIndex; i < dataFields.length; ++i) {
            // Each ExercisePart constructor inserts its row right away with next_part_id 0, so
            // every part id is known before the linking below.
            exerciseParts.add(new ExercisePart(dataFields[i], exerciseLevelId));
        }

        QuantityAndTotalUnits qty = getQuantityAndTotalUnits(exerciseParts);

        // Update exercise level entry
        values.clear();
        // The line must have at least one part, otherwise get(0) throws and the import fails.
        values.put("first_part_id", exerciseParts.get(0).mId);
        values.put("quantity", qty.mQuantity);
        values.put("total_units", qty.mTotalUnits);

        // The update must change exactly one row. Any other count aborts the import.
        if (1 != mDatabase.update("exercise_levels",
                values,
                String.format(Locale.US, "id=%d", exerciseLevelId),
                null)) {
            throw new IOException();
        }

        // Update exercise part entries with the ids of their next entries
        for (int i = 0; i < exerciseParts.size() - 1; ++i) {
            values.clear();
            values.put("next_part_id", exerciseParts.get(i + 1).mId);

            if (1 != mDatabase.update("exercise_parts",
                    values,
                    String.format(Locale.US, "id=%d", exerciseParts.get(i).mId),
                    null)) {
                throw new IOException();
            }
        }
    }

    /**
     * CHANGE is mapped so part lines may use it, but getQuantityAndTotalUnits does not count it.
     */
    private void initializeMappings() throws IOException {
        addMapping("genders", "MALE", mGender);
        addMapping("genders", "FEMALE", mGender);
        addMapping("exercise_types", "CARDIO", mExerciseType);
        addMapping("exercise_types", "MUSCULAR", mExerciseType);
        addMapping("exercise_part_types", "RUN", mExercisePartType);
        addMapping("exercise_part_types", "REST", mExercisePartType);
        addMapping("exercise_part_types", "DOWN", mExercisePartType);
        addMapping("exercise_part_types", "UP", mExercisePartType);
        addMapping("exercise_part_types", "HOLD", mExercisePartType);
        addMapping("exercise_part_types", "CHANGE", mExercisePartType);
    }

    /**
     * Expands each "(group)xN" into N copies of group joined by commas. For example,
     * "MUSCULAR,Squat,MALE,1,(DOWN,UP)x2,REST" becomes
     * "MUSCULAR,Squat,MALE,1,DOWN,UP,DOWN,UP,REST".
     */
    private String preprocessLine(String exerciseLine) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The index starts at -1 and is incremented before each test, so the body sees 0 through
        // length-1. The inner loops move the same index forward past a whole repeat group.
        for (int i = -1; ++i < exerciseLine.length(); ) {
            char c = exerciseLine.charAt(i);
            if (c == '(') {
                StringBuilder repeat = new StringBuilder();
                while (true) {
                    // A '(' with no closing ')' runs charAt past the end and throws, and
                    // importExercises turns that into an IOException.
                    c = exerciseLine.charAt(++i);
                    if (')' == c) {
                        break;
                    }
                    else {
                        repeat.append(c);
                    }
                }
                c = exerciseLine.charAt(++i);
                if ('x' != c) {
                    throw new IOException();
                }
                StringBuilder digits = new StringBuilder();
                while (++i < exerciseLine.length()) {
                    c = exerciseLine.charAt(i);
                    if (',' == c) {
                        break;
                    }
                    else if (c >= '0' && c <= '9') {
                        digits.append(c);
                    }
                    else {
                        throw new IOException();
                    }
                }
                // A count with no digits makes parseInt throw. Every copy gets a trailing comma,
                // which stands in for the comma consumed after the digits.
                for (int j = 0; j < Integer.parseInt(digits.toString()); ++j) {
                    sb.append(repeat);
                    sb.append(',');
                }
                // When the group ended the line, no comma followed it, so the last appended comma
                // is dropped.
                if (i == exerciseLine.length()) {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 1));
                }
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Any exception, including runtime ones from parsing, map lookups or inserts, is rethrown as
     * an IOException with no message or cause. Rows inserted before the failing line are not
     * removed here.
     */
    public void importExercises(AssetManager assetManager, SQLiteDatabase db) throws IOException {
        try {
            mDatabase = db;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("exercises.dat")))){

                initializeMappings();

                String line;
                while ((line = reader.readLine()) != null) {
                    line = preprocessLine(line);
                    importExerciseLine(line);
                }
            }
        }
        catch (Exception exception) {
            throw new IOException();
        }
    }

    /**
     * mTotalUnits is in milliseconds for a timed run, intervals for an interval session, hold
     * seconds for holds, and reps otherwise. The private constructor lets only ExerciseImporter
     * create it.
     */
    public static class QuantityAndTotalUnits {
        public String mQuantity;
        public int mTotalUnits;

        private QuantityAndTotalUnits() {}
    }

    /**
     * Non-static, because it reads the importer's mExercisePartType and mDatabase. Building one
     * inserts its exercise_parts row. A part is "TYPE/seconds/effort" with the last two optional.
     * For example, "run/1.5/3" gives the RUN type id, 1500 ms and effort 3.
     */
    public class ExercisePart {
        public int mDuration = 0;
        public int mEffortLevel = 0;
        public int mType;
        public int mId;

        public ExercisePart(String exercisePart, int exerciseLevelId) {
            String[] dataFields = exercisePart.split("/");

            mType = mExercisePartType.get(dataFields[0].toUpperCase());

            if (dataFields.length > 1) {
                mDuration = (int)(Float.parseFloat(dataFields[1]) * 1000);
            }

            if (dataFields.length > 2) {
                mEffortLevel = Integer.parseInt(dataFields[2]);
            }

            ContentValues values = new ContentValues();
            values.put("type", mType);
            values.put("duration", mDuration);
            values.put("effort", mEffortLevel);
            values.put("exercise_level_id", exerciseLevelId);
            values.put("next_part_id", 0);

            mId = (int)mDatabase.insertOrThrow("exercise_parts", null, values);
        }
    }
}
