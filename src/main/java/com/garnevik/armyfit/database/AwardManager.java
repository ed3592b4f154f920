/*
 * Keeps the record of medal awards in the medals table of the app's SQLite database. A zero
 * award_date marks a medal not yet won, and an award_pending of 1 marks a won medal the user has
 * not yet been shown. Every query filters rows by the user's gender with a bit test on
 * gender_flags. Each method opens its own DatabaseOpenHelper and closes it before returning, so no
 * connection is shared between calls. checkAwardConditions is the main path: it loads the unwon
 * medals, tests each one against exercise totals, the latest result, stored dates or the clock,
 * and marks the winners as pending through awardMedal. Callers then read the oldest pending medal
 * with isAwardPending and getPendingAward and clear it with unPendAward, while
 * awardLevelMedalsLowerThanCurrentLevel fills in earlier level medals without making them pending.
 */
package com.garnevik.armyfit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnevik.armyfit.Medal;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.exercise.Exercise;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

/**
 * Has only static methods and a nested value class and keeps no fields of its own, so all award
 * state lives in the database and in Preferences.
 */
public class AwardManager {

    // Lower-cased titles of the awarded medals, or null when none were awarded
    static public String[] getAwardedMedals(Context context) {

        List<String> medals = new ArrayList<>();
        String sQuery;

        // The gender enum ordinal plus one becomes a bit: ordinal 0 gives flag 1 and ordinal 1
        // gives flag 2. The query keeps a row only when gender_flags & flag equals flag, so a row
        // with gender_flags 3 matches either gender and a row with 2 matches only the second.
        int genderFlag = Preferences.getGender().ordinal() + 1;

        sQuery = String.format(Locale.US,
                "SELECT " +
                        " m.title " +
                        " FROM medals m " +
                        " WHERE 0!=m.award_date " +
                        " AND m.gender_flags & %d = %d ",
                genderFlag, genderFlag);

        // A new helper is opened for this call and closed once the cursor is read, so the database
        // is not held open between calls.
        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        String[] awardedMedals = null;

        Cursor cursor = db.rawQuery(sQuery, null);

        while (cursor.moveToNext()) {

            // Reads the column by name instead of by position; the select list has the single
            // column title.
            medals.add(cursor.getString(cursor.getColumnIndex("title")));
        }

        cursor.close();
        databaseOpenHelper.close();

        // With no matching rows the array is never created and the method returns null rather than
        // an empty array, so callers must check for null.
        if (medals.size() > 0) {

            awardedMedals = new String[medals.size()];

            for (int i = 0; i < medals.size(); i++) {
                // toLowerCase without a Locale follows the device's default locale, unlike the
                // Locale.US used to build the query.
                awardedMedals[i] = medals.get(i).toLowerCase();
            }
        }

        return awardedMedals;
    }

    /**
     * Holds one unwon medal row as getUnAwardedMedals reads it: the row id, which awardMedal uses
     * as its key, and the image resource name, which checkAwardConditions switches on.
     */
    static public class UnAwardedMedal {

        public int mId;
        public String mImageId;
        public Preferences.Gender mGender;
        public Preferences.MedalLevel mLevel;

        public UnAwardedMedal(int id, String imageId, Preferences.Gender gender) {
            mId = id;
            mImageId = imageId;
            mGender = gender;
        }
    }

    /**
     * Returns the medals with award_date 0 that match the user's gender. When every such medal has
     * been won, the list is empty rather than null.
     */
    static private List<UnAwardedMedal> getUnAwardedMedals(Context context) {

        List<UnAwardedMedal> unAwardedMedals = new ArrayList<>();
        String sQuery;

        int genderFlag = Preferences.getGender().ordinal() + 1;

        sQuery = String.format(Locale.US,
                "SELECT " +
                        " m.id, " +
                        " m.image_resource_name " +
                        " FROM medals m " +
                        " WHERE 0=m.award_date " +
                        " AND m.gender_flags & %d = %d ",

                genderFlag, genderFlag);

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sQuery, null);

        while (cursor.moveToNext()) {

            // Columns are read by position, following the select order: 0 is id and 1 is
            // image_resource_name.
            int id = cursor.getInt(0);
            String imageId = cursor.getString(1);

            // The gender comes from Preferences again rather than from the row; the query has
            // already limited rows to that gender.
            UnAwardedMedal unAwardedMedal = new UnAwardedMedal(id, imageId, Preferences.getGender());
            unAwardedMedals.add(unAwardedMedal);
        }

        cursor.close();
        databaseOpenHelper.close();

        return unAwardedMedals;
    }

    /**
     * Marks as won every level medal below the user's current level. These medals are given with
     * award_pending 0, so they are not queued as pending awards for the user to see.
     */
    static public void awardLevelMedalsLowerThanCurrentLevel(Context context) {

        int level = Preferences.getLevel();
        int genderFlag = Preferences.getGender().ordinal() + 1;
        // Index n holds the image name of the level n medal. Slot 0 is an empty string that the
        // loop never reaches, because it stops before i becomes 0. Level must be at most 9, so
        // that level - 1 stays within these nine entries.
        String[] levelMedalImageNames = {"", "level1_medal", "level2_medal", "level3_medal", "level4_medal", "level5_medal", "armyfit100_medal", "level7_medal", "elite_medal"};

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        // Example: at level 4, i goes 3, 2, 1 and updates level3_medal, level2_medal and
        // level1_medal. At level 1 or below, the loop does not run.
        int i = level - 1;

        while (i > 0) {

            String medalImageName = levelMedalImageNames[i];

            ContentValues values = new ContentValues();
            // Setting award_pending to 0 fills in the medal silently, unlike awardMedal, which
            // sets it to 1.
            values.put("award_date", Calendar.getInstance().getTimeInMillis());
            values.put("award_pending", 0);

            // Only a row that is still unwon and matches the gender bit is updated, so an earlier
            // award_date is never overwritten. Each call of update runs on its own, with no
            // surrounding transaction.
            int row = db.update("medals", values, String.format(Locale.US,
                    "image_resource_name='%s' AND " +
                            "gender_flags & %d = %d AND 0=award_date",
                    medalImageName, genderFlag, genderFlag), null);

            // A medal that is already won matches no row, so row is 0 and the error is logged; the
            // loop goes on to the next lower level either way.
            if (1 != row) {
                Timber.e("[AWARD] Error marking medal awarded");
            }

            i--;

        }

        databaseOpenHelper.close();
    }

    /**
     * True when getUnAwardedMedals finds no unwon medal for the user's gender.
     */
    static public boolean areAllMedalsAwarded(Context context) {
        List<UnAwardedMedal> UnAwardedMedals = getUnAwardedMedals(context);
        return UnAwardedMedals.size() == 0;
    }

    /**
     * Marks one medal as won now and queues it to be shown by setting award_pending to 1. Returns
     * true only when exactly one row changed, so an id that is missing or already won gives false.
     */
    static public boolean awardMedal(Context context, int id) {

        boolean ok = false;

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("award_date", Calendar.getInstance().getTimeInMillis());
        values.put("award_pending", 1);

        // The 0=award_date guard keeps a medal from being awarded twice: a second call for the
        // same id updates nothing and returns false.
        int row = db.update("medals", values, String.format(Locale.US,
                "id=" + "%d AND 0=award_date",
                id), null);

        if (1 == row) {
            ok = true;
        } else {
            Timber.e("[AWARD] Error marking medal awarded");
        }

        databaseOpenHelper.close();

        return ok;
    }

    /**
     * Maps the exercise name to its challenge bronze medal and checks whether that medal has been
     * won. exerciseName must not be null, because equalsIgnoreCase is called on it.
     */
    static public boolean wasChallengeBronzeMedalAwarded(Context context, String exerciseName) {

        String imageResourceName = getBronzeMedalImageResourceName(exerciseName);

        return wasChallengeMedalAwarded(context, imageResourceName);
    }

    /**
     * Case is ignored when matching. "max press ups" maps to push_it and "max sit ups" to
     * hardcore, and any other name falls through to the hit_the_road medal. The silver and gold
     * lookups below follow the same mapping.
     */
    static private String getBronzeMedalImageResourceName(String exerciseName) {

        String imageResourceName = "hit_the_road_bronze_medal";

        if (exerciseName.equalsIgnoreCase("max press ups")) {

            imageResourceName = "push_it_bronze_medal";

        } else if (exerciseName.equalsIgnoreCase("max sit ups")) {

            imageResourceName = "hardcore_bronze_medal";
        }

        return imageResourceName;
    }

    /**
     * Same as the bronze check, using the silver medal names.
     */
    static public boolean wasChallengeSilverMedalAwarded(Context context, String exerciseName) {

        String imageResourceName = getSilverMedalImageResourceName(exerciseName);

        return wasChallengeMedalAwarded(context, imageResourceName);
    }

    static private String getSilverMedalImageResourceName(String exerciseName) {

        String imageResourceName = "hit_the_road_silver_medal";

        if (exerciseName.equalsIgnoreCase("max press ups")) {

            imageResourceName = "push_it_silver_medal";

        } else if (exerciseName.equalsIgnoreCase("max sit ups")) {

            imageResourceName = "hardcore_silver_medal";
        }

        return imageResourceName;
    }

    /**
     * Same as the bronze check, using the gold medal names.
     */
    static public boolean wasChallengeGoldMedalAwarded(Context context, String exerciseName) {

        String imageResourceName = getGoldMedalImageResourceName(exerciseName);

        return wasChallengeMedalAwarded(context, imageResourceName);
    }

    static private String getGoldMedalImageResourceName(String exerciseName) {

        String imageResourceName = "hit_the_road_gold_medal";

        if (exerciseName.equalsIgnoreCase("max press ups")) {

            imageResourceName = "push_it_gold_medal";

        } else if (exerciseName.equalsIgnoreCase("max sit ups")) {

            imageResourceName = "hardcore_gold_medal";
        }

        return imageResourceName;
    }

    /**
     * True when at least one row with this image name has a non-zero award_date and matches the
     * user's gender bit. Only the first row is read.
     */
    static private boolean wasChallengeMedalAwarded(Context context, String imageResourceName) {

        boolean wasAwarded = false;
        String sQuery;

        int genderFlag = Preferences.getGender().ordinal() + 1;

        // The image name is put into the SQL text inside single quotes; the names passed in here
        // come from the fixed mapping methods above.
        sQuery = String.format(Locale.US,
                "SELECT " +
                        " m.id " +
                        " FROM medals m " +
                        " WHERE 0!=m.award_date " +
                        " AND m.gender_flags & %d = %d " +
                        " AND m.image_resource_name = '%s' ",
                genderFlag, genderFlag, imageResourceName);

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sQuery, null);

        if (cursor.moveToNext()) {
            wasAwarded = true;
        }

        cursor.close();
        databaseOpenHelper.close();

        return wasAwarded;
    }

    /**
     * Reports whether any won medal for the user's gender still has award_pending set to 1. Only
     * the presence of a row matters, so the ORDER BY and LIMIT do not change the result.
     */
    static public boolean isAwardPending(Context context) {

        boolean awardPending = false;
        String sQuery;

        int genderFlag = Preferences.getGender().ordinal() + 1;

        sQuery = String.format(Locale.US,
                "SELECT " +
                        "m.award_pending " +
                        " FROM medals m " +
                        " WHERE 1=m.award_pending " +
                        " AND m.gender_flags & %d = %d " +
                        " ORDER BY m.award_date " +
                        " LIMIT 1 ",
                genderFlag, genderFlag);

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sQuery, null);

        if (cursor.moveToFirst()) {
            awardPending = true;
        }

        cursor.close();
        databaseOpenHelper.close();

        return awardPending;
    }

    /**
     * Returns the pending medal with the smallest award_date, so pending awards come out oldest
     * first when getPendingAward and unPendAward are called in turn.
     */
    static public Medal getPendingAward(Context context) {

        // When nothing is pending, this placeholder is returned as it is, with id 0 and null text.
        // Callers can check isAwardPending first to tell the two cases apart.
        Medal medal = new Medal(0, null, null, null, null, null, 0L, null);
        String sQuery;

        int genderFlag = Preferences.getGender().ordinal() + 1;

        sQuery = String.format(Locale.US,
                "SELECT " +
                        " m.title, " +
                        " m.description, " +
                        " m.popup_message, " +
                        " m.image_resource_name, " +
                        " m.type_resource_name, " +
                        " m.award_date, " +
                        " m.id, " +
                        " m.share_message " +
                        " FROM medals m " +
                        " WHERE 1=m.award_pending " +
                        " AND m.gender_flags & %d = %d " +
                        " ORDER BY m.award_date " +
                        " LIMIT 1 ",

                genderFlag, genderFlag);

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sQuery, null);

        if (cursor.moveToFirst()) {

            // The id is at position 6 of the select list and is set on its own, because update
            // takes the other seven columns in select order, skipping the id.
            int id = cursor.getInt(6);

            medal.update(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getString(7));
            medal.setId(id);
        }

        cursor.close();
        databaseOpenHelper.close();

        return medal;
    }

    /**
     * Clears award_pending for the medal's id so that getPendingAward moves on to the next oldest
     * pending medal. award_date is left as it is, so the medal stays won.
     */
    static public void unPendAward(Context context, Medal medal) {

        SQLiteOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("award_pending", 0);

        // Matches on id alone, without the gender or award_date tests. A placeholder medal with id
        // 0 updates no row and logs the error.
        int row = db.update("medals", values, String.format(Locale.US,
                "id=" + "%d",
                medal.getId()), null);

        if (1 != row) {
            Timber.e("[AWARD] Error marking award not pending anymore");
        }

        databaseOpenHelper.close();
    }

    /**
     * Tests every unwon medal for the user's gender against the exercise just finished and marks
     * each one that qualifies as won and pending. repsOrTimeOrCompletionTime is a rep count for
     * the max press ups and max sit ups cases and a completion time for the 1.2 mile run case.
     * Returns the level number when a level medal is won in this call, or 0 otherwise.
     */
    static public int checkAwardConditions(Context context, String exerciseName, Exercise.Type type, int percentageComplete, int repsOrTimeOrCompletionTime) {

        List<UnAwardedMedal> unAwardedMedals = getUnAwardedMedals(context);

        int level = Preferences.getLevel();
        Preferences.Gender gender = Preferences.getGender();

        // Set only when a level medal is won below; the loop never resets it, so it keeps its
        // value across later medals in the same call.
        int levelAwarded = 0;

        for (UnAwardedMedal unAwardedMedal : unAwardedMedals) {

            boolean meetsCriteria = false;

            switch (unAwardedMedal.mImageId) {

                // Each level medal is tested only when it matches the current level exactly, so
                // only the medal for the current level can qualify. Whether it does comes from
                // DatabaseQuerier.getLevelCompletionNewLogic for that level.
                case "level1_medal":

                    if (1 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "level2_medal":

                    if (2 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "level3_medal":

                    if (3 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "level4_medal":

                    if (4 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "level5_medal":

                    if (5 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "armyfit100_medal":

                    if (6 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "level7_medal":

                    if (7 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "elite_medal":

                    if (8 == level) {

                        meetsCriteria = DatabaseQuerier.getLevelCompletionNewLogic(context, level);
                    }

                    break;

                case "sit_up_male_gold_medal":
                case "sit_up_female_gold_medal":
                case "sit_up_male_silver_medal":
                case "sit_up_female_silver_medal":
                case "sit_up_male_bronze_medal":
                case "sit_up_female_bronze_medal":

                    // Cumulative medals compare the running total from
                    // DatabaseQuerier.getUnitsDone with fixed bands. Male and female medals here
                    // use the same bands, and the gender filter on the query decides which set of
                    // rows is present.
                    if (exerciseName.equalsIgnoreCase("sit up")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "sit up");

                        // Bands are half-open and do not overlap: bronze needs 250 to 499, silver
                        // 500 to 749, gold 750 or more. If the total goes from 200 to 600 in one
                        // session, only the silver row qualifies and bronze stays unwon at that
                        // point.
                        if ((totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && "sit_up_female_bronze_medal".equalsIgnoreCase(unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("sit_up_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("sit_up_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("sit_up_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("sit_up_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("sit_up_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "dorsal_hold_male_gold_medal":
                case "dorsal_hold_female_gold_medal":
                case "dorsal_hold_male_silver_medal":
                case "dorsal_hold_female_silver_medal":
                case "dorsal_hold_male_bronze_medal":
                case "dorsal_hold_female_bronze_medal":

                    // Same scheme as sit ups, with the bands moved up: bronze 500 to 749, silver
                    // 750 to 999, gold 1000 or more.
                    if (exerciseName.equalsIgnoreCase("dorsal hold")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "dorsal hold");

                        if ((totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("dorsal_hold_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && totalUnitsCompleted < 1000 && Objects.equals("dorsal_hold_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 1000 && Objects.equals("dorsal_hold_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("dorsal_hold_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && totalUnitsCompleted < 1000 && Objects.equals("dorsal_hold_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 1000 && Objects.equals("dorsal_hold_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "push_it_gold_medal":
                case "push_it_silver_medal":
                case "push_it_bronze_medal":

                    if (exerciseName.equalsIgnoreCase("max press ups")) {

                        // These thresholds apply to this single result, not to a total, and they
                        // differ by gender. Example: a result of 45 for MALE qualifies only the
                        // silver row (44 to 53), while the same 45 for FEMALE qualifies only gold
                        // (29 or more).
                        if ((repsOrTimeOrCompletionTime >= 13 && repsOrTimeOrCompletionTime < 20 && Objects.equals("push_it_bronze_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime >= 20 && repsOrTimeOrCompletionTime < 29 && Objects.equals("push_it_silver_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime >= 29 && Objects.equals("push_it_gold_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime >= 34 && repsOrTimeOrCompletionTime < 44 && Objects.equals("push_it_bronze_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender) ||
                                (repsOrTimeOrCompletionTime >= 44 && repsOrTimeOrCompletionTime < 54 && Objects.equals("push_it_silver_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender) ||
                                (repsOrTimeOrCompletionTime >= 54 && Objects.equals("push_it_gold_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender)) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "hardcore_gold_medal":
                case "hardcore_silver_medal":
                case "hardcore_bronze_medal":

                    if (exerciseName.equalsIgnoreCase("max sit ups")) {

                        // The same bands apply to both genders: bronze 40 to 49, silver 50 to 59,
                        // gold 60 or more.
                        if ((repsOrTimeOrCompletionTime >= 40 && repsOrTimeOrCompletionTime < 50 && Objects.equals("hardcore_bronze_medal", unAwardedMedal.mImageId)) ||
                                (repsOrTimeOrCompletionTime >= 50 && repsOrTimeOrCompletionTime < 60 && Objects.equals("hardcore_silver_medal", unAwardedMedal.mImageId)) ||
                                (repsOrTimeOrCompletionTime >= 60 && Objects.equals("hardcore_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "hit_the_road_gold_medal":
                case "hit_the_road_silver_medal":
                case "hit_the_road_bronze_medal":

                    if (exerciseName.equalsIgnoreCase("1.2 mile run")) {

                        // Here a lower value is better, so each band is bounded above. Example:
                        // MALE with 600 falls in 585 to 629 and gets silver. FEMALE with 700 is
                        // below 720 and gets gold. Values at or above 840 for FEMALE, or 675 for
                        // MALE, qualify for nothing.
                        if ((repsOrTimeOrCompletionTime < 840 && repsOrTimeOrCompletionTime >= 780 && Objects.equals("hit_the_road_bronze_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime < 780 && repsOrTimeOrCompletionTime >= 720 && Objects.equals("hit_the_road_silver_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime < 720 && Objects.equals("hit_the_road_gold_medal", unAwardedMedal.mImageId) && Preferences.Gender.FEMALE == gender) ||
                                (repsOrTimeOrCompletionTime < 675 && repsOrTimeOrCompletionTime >= 630 && Objects.equals("hit_the_road_bronze_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender) ||
                                (repsOrTimeOrCompletionTime < 630 && repsOrTimeOrCompletionTime >= 585 && Objects.equals("hit_the_road_silver_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender) ||
                                (repsOrTimeOrCompletionTime < 585 && Objects.equals("hit_the_road_gold_medal", unAwardedMedal.mImageId) && Preferences.Gender.MALE == gender)) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "press_up_male_gold_medal":
                case "press_up_female_gold_medal":
                case "press_up_male_silver_medal":
                case "press_up_female_silver_medal":
                case "press_up_male_bronze_medal":
                case "press_up_female_bronze_medal":

                    // Same bands as sit ups, applied to the running total from getUnitsDone for
                    // "press up".
                    if (exerciseName.equalsIgnoreCase("press up")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "press up");

                        if ((totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("press_up_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("press_up_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("press_up_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("press_up_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("press_up_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("press_up_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "running_male_gold_medal":
                case "running_female_gold_medal":
                case "running_male_silver_medal":
                case "running_female_silver_medal":
                case "running_male_bronze_medal":
                case "running_female_bronze_medal":

                    if (exerciseName.equalsIgnoreCase("steady run")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "steady run");

                        // Steady run totals use larger bands with the same structure: bronze from
                        // 16093 to below 40234, silver to below 80467, gold at 80467 or more.
                        if ((totalUnitsCompleted >= 16093 && totalUnitsCompleted < 40234 && Objects.equals("running_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 40234 && totalUnitsCompleted < 80467 && Objects.equals("running_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 80467 && Objects.equals("running_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 16093 && totalUnitsCompleted < 40234 && Objects.equals("running_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 40234 && totalUnitsCompleted < 80467 && Objects.equals("running_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 80467 && Objects.equals("running_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "squat_male_gold_medal":
                case "squat_female_gold_medal":
                case "squat_male_silver_medal":
                case "squat_female_silver_medal":
                case "squat_male_bronze_medal":
                case "squat_female_bronze_medal":

                    // Same bands as sit ups, applied to the squat total.
                    if (exerciseName.equalsIgnoreCase("squat")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "squat");

                        if ((totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("squat_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("squat_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("squat_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("squat_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("squat_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("squat_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "step_up_male_gold_medal":
                case "step_up_female_gold_medal":
                case "step_up_male_silver_medal":
                case "step_up_female_silver_medal":
                case "step_up_male_bronze_medal":
                case "step_up_female_bronze_medal":

                    // Same bands as dorsal hold, applied to the step up total.
                    if (exerciseName.equalsIgnoreCase("step up")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "step up");

                        if ((totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("step_up_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && totalUnitsCompleted < 1000 && Objects.equals("step_up_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 1000 && Objects.equals("step_up_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("step_up_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && totalUnitsCompleted < 1000 && Objects.equals("step_up_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 1000 && Objects.equals("step_up_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "split_squat_male_gold_medal":
                case "split_squat_female_gold_medal":
                case "split_squat_male_silver_medal":
                case "split_squat_female_silver_medal":
                case "split_squat_male_bronze_medal":
                case "split_squat_female_bronze_medal":

                    // Same bands as sit ups, applied to the split squat total.
                    if (exerciseName.equalsIgnoreCase("split squat")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "split squat");

                        if ((totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("split_squat_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("split_squat_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("split_squat_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("split_squat_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("split_squat_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("split_squat_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "triced_dip_male_gold_medal":
                case "triced_dip_female_gold_medal":
                case "triced_dip_male_silver_medal":
                case "triced_dip_female_silver_medal":
                case "triced_dip_male_bronze_medal":
                case "triced_dip_female_bronze_medal":

                    // The image names keep the triced spelling while the exercise name is "tricep
                    // dip"; both strings must match the stored data exactly as written.
                    if (exerciseName.equalsIgnoreCase("tricep dip")) {

                        int totalUnitsCompleted = DatabaseQuerier.getUnitsDone(context, "tricep dip");

                        if ((totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("triced_dip_female_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("triced_dip_female_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("triced_dip_female_gold_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 250 && totalUnitsCompleted < 500 && Objects.equals("triced_dip_male_bronze_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 500 && totalUnitsCompleted < 750 && Objects.equals("triced_dip_male_silver_medal", unAwardedMedal.mImageId)) ||
                                (totalUnitsCompleted >= 750 && Objects.equals("triced_dip_male_gold_medal", unAwardedMedal.mImageId))) {

                            meetsCriteria = true;
                        }
                    }
                    break;

                case "up_and_running_medal":

                    // Needs a fully completed session of the matching type. The exercise name and
                    // result are not checked.
                    if (Exercise.Type.CARDIO == type && 100 == percentageComplete) {

                        meetsCriteria = true;
                    }
                    break;

                case "feel_the_burn_medal":

                    if (Exercise.Type.MUSCULAR == type && 100 == percentageComplete) {

                        meetsCriteria = true;
                    }
                    break;

                case "keeping_the_pace_medal":

                    // Index 0 is compared as the oldest of the four stored dates and index 3 as
                    // the newest. A zero oldest entry fails the test, so the medal needs four
                    // recorded dates that fit within the window.
                    long[] levelCompletionDates4 = Preferences.getLastFourExerciseDates();

                    long oldestDate4 = levelCompletionDates4[0];
                    long dateDifference4 = levelCompletionDates4[3] - oldestDate4;

                    // 7 days in milliseconds
                    meetsCriteria = oldestDate4 > 0 && dateDifference4 <= 604800000;
                    break;

                case "on_a_roll_medal":

                    // The same test over three level completion dates, using index 0 and index 2
                    // and a wider window.
                    long[] levelCompletionDates = Preferences.getLastThreeLevelCompletionDates();

                    long oldestDate = levelCompletionDates[0];
                    long dateDifference = levelCompletionDates[2] - oldestDate;

                    // 21 days in milliseconds
                    meetsCriteria = oldestDate > 0 && dateDifference <= 1814400000;
                    break;

                case "rise_and_shine_medal":

                    // Uses the device's local clock at the moment of the check: hours 3, 4 and 5
                    // qualify.
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    meetsCriteria = currentHour >= 3 && currentHour < 6;
                    break;

                case "night_patrol_medal":

                    int currentHour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // The window wraps past midnight, so it uses OR: hours 22, 23, 0, 1 and 2
                    // qualify.
                    meetsCriteria = currentHour2 >= 22 || currentHour2 < 3;
                    break;
            }

            // Because of short-circuit evaluation, awardMedal runs only for medals that qualify. A
            // false result from it, such as when no row was updated, skips the bookkeeping below.
            if (meetsCriteria && awardMedal(context, unAwardedMedal.mId)) {

                // Turns the winning level medal's image name back into its level number. Medals
                // that are not level medals match no case and leave levelAwarded unchanged.
                switch (unAwardedMedal.mImageId) {

                    case "level1_medal":
                        levelAwarded = 1;
                        break;
                    case "level2_medal":
                        levelAwarded = 2;
                        break;
                    case "level3_medal":
                        levelAwarded = 3;
                        break;
                    case "level4_medal":
                        levelAwarded = 4;
                        break;
                    case "level5_medal":
                        levelAwarded = 5;
                        break;
                    case "armyfit100_medal":
                        levelAwarded = 6;
                        break;

                    case "elite_medal":
                        levelAwarded = 8;
                        break;

                    case "level7_medal":
                        levelAwarded = 7;
                        break;
                }

                // Written after every successful award, using levelAwarded as it stands, so the
                // flag is true only when elite_medal was the level medal won in this call.
                Preferences.setWasLastMedalAwardedElite(8 == levelAwarded);

                // Levels 1 to 7 queue a move up to the next level. The elite level 8 does not,
                // because no higher level follows.
                if(levelAwarded > 0 && levelAwarded < 8){
                    Preferences.setLevelSwitchUpPending(levelAwarded);
                }
            }
        }

        // The caller gets 0 when no level medal was won, even if other medals were.
        return levelAwarded;
    }
}
