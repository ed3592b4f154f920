/*
 * Checks the SQLite database the app builds through DatabaseOpenHelper. The first test opens it on
 * a fresh install and checks its tables, seeded exercises, challenges and medals, instructor
 * videos and level ranges, using the app's own query helpers as well as raw SQL. The second builds
 * a file at schema version 1 by hand and checks that opening it through the helper upgrades it to
 * the current version and rewrites its data.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.personalisation.model.LevelComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataTest {

    @Test
    public void freshInstallCreatesTheDatabaseWithItsDataAndNames() throws Exception {
        Application app = Phone.boot();
        SQLiteDatabase db = new DatabaseOpenHelper(app).getReadableDatabase();
        // Android and SQLite create android_metadata and sqlite_sequence themselves, so leaving
        // them out counts only the app's 16 tables.
        assertEquals(16, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null));
        assertEquals("Steady run", DatabaseQuerier.getExerciseNameById(app, 1));
        assertEquals("Press up", DatabaseQuerier.getExerciseNameById(app, 3));
        assertEquals("Sit up", DatabaseQuerier.getExerciseNameById(app, 4));
        assertEquals("Squat", DatabaseQuerier.getExerciseNameById(app, 5));
        // Each of the 8 levels, for both genders, must give seven muscular rows and exactly one
        // row for each cardio kind, 48 queries in all.
        for (int level = 1; level <= 8; level++) {
            for (String gender : new String[]{"MALE", "FEMALE"}) {
                assertEquals(7, db.rawQuery(ExerciseDatabaseManager.buildExerciseQuery(level, gender, "MUSCULAR"), null).getCount());
                assertEquals(1, db.rawQuery(ExerciseDatabaseManager.buildExerciseQuery(level, gender, "CARDIO", "Intervals"), null).getCount());
                assertEquals(1, db.rawQuery(ExerciseDatabaseManager.buildExerciseQuery(level, gender, "CARDIO", "Steady run"), null).getCount());
            }
        }
        // UPPER lets the match ignore how the names are cased in the table.
        assertEquals(3, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM challenges WHERE UPPER(name) IN ('1.2 MILE RUN','MAX PRESS UPS','MAX SIT UPS')", null));
        Cursor medals = db.rawQuery("SELECT image_resource_name FROM medals", null);
        assertEquals(71, medals.getCount());
        while (medals.moveToNext()) {
            // The resource name is also the failure message, so a medal whose drawable id comes
            // back as 0 is named in the report.
            assertNotEquals(medals.getString(0), 0, Utils.getResId(medals.getString(0), R.drawable.class));
        }
        for (int instructor = 1; instructor <= 2; instructor++) {
            // Preferences are switched between lookups so that both instructors are covered, and
            // for the exercise videos each of levels 1, 5 and 8 as well.
            Preferences.setInstructor(instructor);
            for (String video : new String[]{"MUSCULAR WARM UP", "MUSCULAR COOL DOWN", "CARDIO STRETCHES", "Steady run"}) {
                assertNotNull(video, DatabaseQuerier.getVideoExerciseByInstructor(app, video, false));
            }
            for (int level : new int[]{1, 5, 8}) {
                Preferences.setLevel(level);
                for (String exercise : new String[]{"Press up", "Sit up", "Squat", "Split squat", "Step up", "Dorsal hold", "Tricep dip"}) {
                    assertNotNull(exercise, DatabaseQuerier.getVideoExercise(app, exercise, true));
                }
            }
        }
        assertNotNull(LevelComparator.getLevelComparator(app).getLevelRangeStrengths());
        assertNotNull(LevelComparator.getLevelComparator(app).getLevelRangeCardios());
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedToTheCurrentSchema() throws Exception {
        Application app = Phone.boot();
        // Deleting first leaves the file holding only the version-1 schema built below.
        app.deleteDatabase(DatabaseOpenHelper.DATABASE_NAME);
        SQLiteDatabase old = app.openOrCreateDatabase(DatabaseOpenHelper.DATABASE_NAME, 0, null);
        old.execSQL("CREATE TABLE challenges (id INTEGER PRIMARY KEY NOT NULL, name TEXT NOT NULL, type INTEGER NOT NULL)");
        old.execSQL("INSERT INTO challenges VALUES (1, '1.5 mile run', 1)");
        old.setVersion(1);
        // Closing gives the file back, so the helper opens it itself, finds version 1 below
        // DATABASE_VERSION and runs its upgrade.
        old.close();
        SQLiteDatabase db = new DatabaseOpenHelper(app).getReadableDatabase();
        assertEquals(DatabaseOpenHelper.DATABASE_VERSION, db.getVersion());
        // The one old row must survive the upgrade with its name rewritten, and the exercises
        // table, absent from the version-1 file, must exist afterwards with its seed data.
        assertEquals("1.2 mile run", DatabaseUtils.stringForQuery(db, "SELECT name FROM challenges WHERE id = 1", null));
        assertEquals("Press up", DatabaseQuerier.getExerciseNameById(app, 3));
    }
}
