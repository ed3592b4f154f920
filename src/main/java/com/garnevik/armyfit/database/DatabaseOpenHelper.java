/*
 * Creates and migrates the app's SQLite database. On first creation, the SQL script read from a
 * raw resource is run statement by statement, and the exercise, medal and video data are imported
 * from assets, all in one transaction. When an older version is installed, onUpgrade walks the
 * mUpgraders map from that version toward DATABASE_VERSION, each key naming a from_to step. Some
 * steps alter or create tables, others delete and re-import asset data, and a few drop everything
 * and rebuild through onCreate. The asset manager is set in the constructor and nulled in onOpen,
 * so importers can only run during create or upgrade, which SQLiteOpenHelper performs before
 * onOpen.
 */
package com.garnevik.armyfit.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.utils.CursorUtils;
import com.garnevik.armyfit.utils.IOUtils;
import com.garnevik.armyfit.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * One schema step, applied to the database passed to onUpgrade; SQLiteOpenHelper runs
	 * onUpgrade inside a transaction and stores the new version only if it returns, so a step that
	 * throws leaves the old version in place.
	 */
	public interface Migration {
		void onUpgrade(SQLiteDatabase db);
	}

	public static final String TABLE_EXERCISES = "exercises";
	public static final String TABLE_EXERCISE_TYPES = "exercise_types";
	public static final String TABLE_EXERCISE_PARTS = "exercise_parts";
	public static final String TABLE_EXERCISE_LEVELS = "exercise_levels";
	public static final String TABLE_EXERCISE_EVENTS = "exercise_events";
	public static final String TABLE_EXERCISE_PART_TYPES = "exercise_part_types";
    public static final String TABLE_CHALLENGE_EVENTS = "challenge_events";
    public static final String TABLE_GENDERS = "genders";
	public static final String TABLE_MEDALS = "medals";
	public static final String TABLE_VIDEO_MANAGER = "video_manager";
	public static final String TABLE_PROFILE_OBJECT = "profile_object";
	public static final String TABLE_ASSESSMENT_EXERCISE_RESULT = "assessment_exercise_result";
	public static final String TABLE_ASSESSMENT_RESULT = "assessment_result";
	public static final String TABLE_WORKOUT_SESSION = "workout_session";
	public static final String TABLE_ASSESSMENT_PRACTICE_RESULT = "assessment_practice_result";

	public static final String DATABASE_NAME = "armyfit.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it triggers onUpgrade, which needs a chain of keys in
	 * mUpgraders reaching the new number, or the remaining steps are skipped while the stored
	 * version is still set to it.
	 */
	public static final int DATABASE_VERSION = 13;

	public static final String COLUMN_NAME = "name";

	public static final String COLUMN_TITLE = "title";

	public static final String COLUMN_TYPE = "type";

	public static final String COLUMN_LEVEL = "level";

	public static final String COLUMN_DURATION = "duration";
	public static final String COLUMN_QUANTITY = "quantity";
	public static final String COLUMN_TOTAL_UNITS = "total_units";
	public static final String COLUMN_DESCRIPTION = "description";
	
	public static final String COLUMN_PERCENT_DONE = "percent_done";
	public static final String COLUMN_UNITS_DONE = "units_done";

	public static final String COLUMN_GENDER_ID = "gender_id";
	public static final String COLUMN_EXERCISE_TYPE = "exercise_type";
	public static final String COLUMN_EXERCISE_LEVEL_ID = "exercise_level_id";
	public static final String COLUMN_IMAGE_RESOURCE_NAME = "image_resource_name";
	public static final String COLUMN_TYPE_RESOURCE_NAME = "type_resource_name";

	public static final String COLUMN_FIRST_PART_ID = "first_part_id";
	public static final String COLUMN_NEXT_PART_ID = "next_part_id";

	public static final String COLUMN_EXERCISE_ID = "exercise_id";
    public static final String COLUMN_CHALLENGE_ID = "challenge_id";
    public static final String COLUMN_GENDER_FLAGS = "gender_flags";
	public static final String COLUMN_AWARD_PENDING = "award_pending";
	public static final String COLUMN_AWARD_DATE = "award_date";
	public static final String COLUMN_POPUP_MESSAGE = "popup_message";
	public static final String COLUMN_SHARE_MESSAGE = "share_message";
	public static final String COLUMN_WARM_UP_EFFORT = "warm_up_effort";
	public static final String COLUMN_COOLDOWN_EFFORT = "cooldown_effort";
	public static final String COLUMN_EFFORT = "effort";
	public static final String COLUMN_METERS_RUN = "meters_run";

	public static final String COLUMN_SESSION_TYPE = "session_type";
	public static final String COLUMN_SESSION_DATE = "session_date";
	public static final String COLUMN_SESSION_NAME = "session_name";
	public static final String COLUMN_SESSION_LEVEL = "session_level";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_PRACTICE_DURATION = "practice_duration";
	public static final String COLUMN_EXERCISE_EVENT_SESSION_ID = "session_id";
	public static final String COLUMN_SESSION_PERCENTAGE = "session_percentage";
	public static final String COLUMN_EXERCISE_NAME = "exercise_name";
	public static final String COLUMN_EXERCISE_TITLE = "exercise_title";

	public static final String COLUMN_EXERCISE_HD_URL = "exercise_hd_url";
	public static final String COLUMN_EXERCISE_SD_URL = "exercise_sd_url";
	public static final String COLUMN_EXERCISE_DOWNLOADED = "exercise_downloaded";
	public static final String COLUMN_EXERCISE_THUMBNAIL = "exercise_thumbnail";
	public static final String COLUMN_EXERCISE_GENDER_VOICE = "exercise_gender_voice";
	public static final String COLUMN_SESSION_WEEK_INDEX = "session_week_index";
	public static final String COLUMN_SESSION_STARTED_DATE = "session_started_date";
	public static final String COLUMN_PRACTICE_TYPE = "practice_type";
	public static final String COLUMN_PRACTICE_STARTED_DATE = "practice_started_date";
	public static final String COLUMN_PRACTICE_COMPLETED_DATE = "practice_completed_date";
	/**
	 * Same column text as COLUMN_EXERCISE_TYPE, used here for the practice results table.
	 */
	public static final String COLUMN_PRACTICE_EXERCISE_TYPE = "exercise_type";

	/**
	 * Tables dropped by resetDatabase before onCreate rebuilds them; a table left out of this list
	 * keeps its rows through a reset.
	 */
	private static final String[] TABLE_NAMES = new String[] {
			TABLE_EXERCISES,
			TABLE_GENDERS,
			TABLE_EXERCISE_TYPES,
			TABLE_EXERCISE_PART_TYPES,
			TABLE_EXERCISE_PARTS,
			TABLE_EXERCISE_LEVELS,
			TABLE_EXERCISE_EVENTS,
			TABLE_MEDALS,
			TABLE_CHALLENGE_EVENTS,
			TABLE_VIDEO_MANAGER,
			TABLE_PROFILE_OBJECT,
			TABLE_ASSESSMENT_EXERCISE_RESULT,
			TABLE_ASSESSMENT_RESULT,
			TABLE_WORKOUT_SESSION,
			TABLE_ASSESSMENT_PRACTICE_RESULT
	};

	/**
	 * Reused as the AUTOINCREMENT primary key name by every CREATE statement in this class.
	 */
	public static final String COLUMN_PROFILE_ID = "id";
	public static final String COLUMN_PROFILE_AIM = "profile_aim";
	public static final String COLUMN_PROFILE_TEST_NAME = "profile_test_name";
	public static final String COLUMN_PROFILE_TEST_DATE = "profile_test_date";
	public static final String COLUMN_PROFILE_THUMBNAIL = "profile_thumbnail";
	public static final String COLUMN_PROFILE_FULL_NAME = "profile_full_name";
	public static final String COLUMN_PROFILE_GENDER = "profile_gender";
	public static final String COLUMN_PROFILE_AGE = "profile_age";
	public static final String COLUMN_PROFILE_INSTRUCTOR = "profile_instructor";
	public static final String COLUMN_PROFILE_REGIMENT_ID = "profile_regiment_id";
	public static final String COLUMN_PROFILE_ROLE_ID = "profile_role_id";
	public static final String COLUMN_PROFILE_NUMBER_TRAINING_DAYS = "profile_number_training";
	public static final String COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING = "profile_days_week";
	public static final String COLUMN_PROFILE_STARTING_SCHEDULE = "profile_starting_schedule";
	public static final String COLUMN_ASSESSMENT_EXERCISE_ID = "assessment_exercise_id";
	public static final String COLUMN_ASSESSMENT_EXERCISE_RESULTS = "assessment_exercise_results";
	public static final String COLUMN_ASSESSMENT_EXERCISE_TIMESTAMP = "assessment_exercise_timestamp";
	public static final String COLUMN_ASSESSMENT_ID = "assessment_id";
	public static final String COLUMN_ASSESSMENT_START_TIMESTAMP = "assessment_start_timestamp";


	/**
	 * Used only by the 6_7 step, since onCreate builds its schema from the raw script; 8_9 treats
	 * a starting schedule below 0, such as the -1 default, as missing.
	 */
	private static final String CREATE_TABLE_PROFILE_OBJECT =
			"CREATE TABLE " + TABLE_PROFILE_OBJECT + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_PROFILE_AIM + " INTEGER DEFAULT 2,"
					+ COLUMN_PROFILE_TEST_NAME + " TEXT,"
					+ COLUMN_PROFILE_TEST_DATE + " INTEGER DEFAULT -1,"
					+ COLUMN_PROFILE_THUMBNAIL + " TEXT,"
					+ COLUMN_PROFILE_FULL_NAME + " TEXT,"
					+ COLUMN_PROFILE_GENDER + " TEXT NOT NULL,"
					+ COLUMN_PROFILE_AGE + " INTEGER DEFAULT 30,"
					+ COLUMN_PROFILE_INSTRUCTOR + " INTEGER DEFAULT -1,"
					+ COLUMN_PROFILE_REGIMENT_ID + " INTEGER DEFAULT -1,"
					+ COLUMN_PROFILE_ROLE_ID + " INTEGER DEFAULT -1,"
					+ COLUMN_PROFILE_NUMBER_TRAINING_DAYS + " INTEGER DEFAULT 3,"
					+ COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING + " TEXT,"
					+ COLUMN_PROFILE_STARTING_SCHEDULE + " INTEGER DEFAULT -1"
					+ ")";

	private static final String CREATE_ASSESSMENT_EXERCISE_RESULTS =
			"CREATE TABLE " + TABLE_ASSESSMENT_EXERCISE_RESULT + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_ASSESSMENT_EXERCISE_ID + " INTEGER NOT NULL,"
					+ COLUMN_ASSESSMENT_EXERCISE_RESULTS + " FLOAT NOT NULL,"
					+ COLUMN_ASSESSMENT_EXERCISE_TIMESTAMP + " INTEGER NOT NULL, "
					+ COLUMN_ASSESSMENT_ID + " INTEGER NOT NULL)";

	private static final String CREATE_ASSESSMENT_RESULTS =
			"CREATE TABLE " + TABLE_ASSESSMENT_RESULT + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_ASSESSMENT_START_TIMESTAMP + " INTEGER NOT NULL)";

	private static final String CREATE_TABLE_WORKOUT_SESSION =
			"CREATE TABLE " + TABLE_WORKOUT_SESSION + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_SESSION_STARTED_DATE + " INTEGER DEFAULT -1,"
					+ COLUMN_SESSION_TYPE + " INTEGER DEFAULT 0,"
					+ COLUMN_SESSION_PERCENTAGE + " INTEGER DEFAULT -1,"
					+ COLUMN_SESSION_DATE + " INTEGER DEFAULT -1,"
					+ COLUMN_SESSION_WEEK_INDEX + " INTEGER DEFAULT 0,"
					+ COLUMN_SESSION_NAME + " INTEGER DEFAULT -1,"
					+ COLUMN_SESSION_LEVEL + " INTEGER DEFAULT -1)";

	/**
	 * Used only by the 5_6 step, through recreateVideoManager, before the import fills it.
	 */
	private static final String CREATE_TABLE_VIDEO_MANAGER =
			"CREATE TABLE " + TABLE_VIDEO_MANAGER + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_EXERCISE_TITLE + " TEXT NOT NULL,"
					+ COLUMN_EXERCISE_NAME + " TEXT NOT NULL,"
					+ COLUMN_EXERCISE_HD_URL + " TEXT NOT NULL,"
					+ COLUMN_EXERCISE_SD_URL + " TEXT NOT NULL,"
					+ COLUMN_EXERCISE_DOWNLOADED + " INTEGER DEFAULT 0,"
					+ COLUMN_EXERCISE_THUMBNAIL + " TEXT NOT NULL,"
					+ COLUMN_EXERCISE_TYPE + " INTEGER DEFAULT 1,"
					+ COLUMN_EXERCISE_GENDER_VOICE + " INTEGER DEFAULT 1 "
					+ ");";

	/**
	 * Used only by the 10_11 step.
	 */
	private static final String CREATE_TABLE_ASSESSMENT_PRACTICE_RESULTS =
			"CREATE TABLE " + TABLE_ASSESSMENT_PRACTICE_RESULT + "("
					+ COLUMN_PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ COLUMN_PRACTICE_STARTED_DATE + " INTEGER NOT NULL,"
					+ COLUMN_PRACTICE_COMPLETED_DATE + " INTEGER DEFAULT -1,"
					+ COLUMN_PRACTICE_DURATION + " INTEGER DEFAULT -1,"
					+ COLUMN_PRACTICE_EXERCISE_TYPE + " INTEGER DEFAULT 2,"
					+ COLUMN_PRACTICE_TYPE + " INTEGER DEFAULT 0)";


	/**
	 * Upgrade steps keyed "from_to", for example "3_4"; onUpgrade builds that string to look a
	 * step up.
	 */
	private final Map<String, Migration> mUpgraders = new HashMap<>();
	/**
	 * Full text of the raw create_database script, read once in the constructor and split into
	 * statements by onCreate.
	 */
	private final String sqlCommands;

	/**
	 * Handed to every importer; set in the constructor and nulled by onOpen, which
	 * SQLiteOpenHelper calls after any create or upgrade.
	 */
	private AssetManager mAssetManager;

	public DatabaseOpenHelper(final Context context) {
		// The helper, the asset manager and the raw resource all come from the application
		// context.
		super(ArmyFitApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
		mAssetManager = ArmyFitApplication.getContext().getAssets();
		try {
			// Without the creation script no database can be built, so a read failure throws here
			// at construction rather than later in onCreate.
			sqlCommands = IOUtils.read(ArmyFitApplication.getContext().getResources().openRawResource(R.raw.create_database));
		} catch (IOException e) {
			throw new RuntimeException("Can't read the create_places_db.sql file!");
		}

		// A reset drops every listed table and re-runs onCreate; from version 2, the keys 2_13 and
		// 2_12 miss, so 2_11 runs, followed by 11_12 and 12_13.
		final Migration resetDatabase = (db) -> resetDatabase(db);
		mUpgraders.put("1_2", resetDatabase);
		mUpgraders.put("1_3", resetDatabase);
		mUpgraders.put("2_3", resetDatabase);
		// The reset builds the current schema; challenges survives it, so 11_12 still runs.
		mUpgraders.put("1_11", resetDatabase);
		mUpgraders.put("2_11", resetDatabase);
		// Existing challenge_events rows read 0 meters once this column is added.
		mUpgraders.put("3_4", (db) -> db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER DEFAULT 0", TABLE_CHALLENGE_EVENTS, COLUMN_METERS_RUN)));
		mUpgraders.put("4_5", (db) -> reimportMedals(db));
		mUpgraders.put("5_6", (db) -> recreateVideoManager(db));
		mUpgraders.put("6_7", (db) -> {
			db.execSQL(CREATE_TABLE_PROFILE_OBJECT);
			db.execSQL(CREATE_ASSESSMENT_EXERCISE_RESULTS);
			db.execSQL(CREATE_ASSESSMENT_RESULTS);
			// Existing exercise_events rows get a NULL session_id, because this column has no
			// default.
			db.execSQL(String.format("ALTER TABLE %s ADD %s INTEGER", TABLE_EXERCISE_EVENTS, COLUMN_EXERCISE_EVENT_SESSION_ID));
			db.execSQL(CREATE_TABLE_WORKOUT_SESSION);
		});
		mUpgraders.put("7_8", (db) -> reimportExercises(db));
		mUpgraders.put("8_9", (db) -> {
			// Finds profiles that have both a days-of-week choice and a starting schedule above 0,
			// to serve as the source for profiles missing those values.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PROFILE_OBJECT + " WHERE " + COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING + " IS NOT NULL AND " + COLUMN_PROFILE_STARTING_SCHEDULE + " > 0", null);
			// When several profiles match, the last row the cursor returns is used; when none
			// match, nothing changes.
			if (CursorUtils.safeMoveToLast(cursor)) {
				long dateStartingSchedule = cursor.getLong(cursor.getColumnIndex(COLUMN_PROFILE_STARTING_SCHEDULE));
				String weekProfileSelected = cursor.getString(cursor.getColumnIndex(COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING));
				// Example: the source has schedule 1000 and days "x"; a profile with schedule -1
				// gets 1000, and one with null days gets "x". A schedule of exactly 0 is neither
				// above nor below 0, so it is neither source nor target.
				db.execSQL("UPDATE " + TABLE_PROFILE_OBJECT + " SET " + COLUMN_PROFILE_STARTING_SCHEDULE + " = " + dateStartingSchedule + " WHERE " + COLUMN_PROFILE_STARTING_SCHEDULE + " < 0");
				// The days string is bound as an argument, while the schedule number is
				// concatenated into the SQL.
				db.execSQL("UPDATE " + TABLE_PROFILE_OBJECT + " SET " + COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING + " = ? WHERE " + COLUMN_PROFILE_DAYS_OF_THE_WEEK_TRAINING + " IS NULL", new Object[]{weekProfileSelected});
			}
			// Closed whether or not a row was found.
			IOUtils.safeClose(cursor);
		});
		mUpgraders.put("9_10", (db) -> resetExercises(db));

		mUpgraders.put("10_11", (db) -> db.execSQL(CREATE_TABLE_ASSESSMENT_PRACTICE_RESULTS));

		mUpgraders.put("11_12", (db) -> {
			db.execSQL("UPDATE challenges SET name = '1.2 mile run' WHERE name = '1.5 mile run';");
		});
		mUpgraders.put("12_13", (db) -> {
			// There is no WHERE clause, so every profile row loses its thumbnail.
			db.execSQL("UPDATE profile_object SET profile_thumbnail = NULL;");
		});

	}

	@Override
	public void onOpen(final SQLiteDatabase db) {
		super.onOpen(db);
		// Drops the asset manager once the database is open; onCreate and onUpgrade, the only
		// paths to the importers, run before this in SQLiteOpenHelper.
		mAssetManager = null;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		try {
			db.setLockingEnabled(false);
			db.beginTransaction();
			Timber.d("[DB] Creating tables for database");
			try {
				// The split keeps each ';' with its statement; pieces that trim to nothing, such
				// as trailing whitespace, are skipped below.
				final String[] sqlCommands = StringUtils.splitKeepDelimiter(this.sqlCommands, ";");
				for (final String command : sqlCommands) {
					final String query = StringUtils.trimAndRemoveAllNewLines(command);
					if(!query.isEmpty()) {
						Timber.d("[DB] %s", query);
						db.execSQL(query);
					}
				}
			} catch (SQLException exception) {
				Timber.e(exception, "[DB] Failed to generate database");
				// Logged and rethrown; the finally block still ends the transaction, which was
				// never marked successful, so none of its writes are kept.
				throw exception;
			}

			// The importers fill tables the script just created, so they must run after it;
			// mAssetManager is still set here because onOpen has not run yet.
			new ExerciseImporter().importExercises(mAssetManager, db);
			new MedalsImporter().importMedals(mAssetManager, db);
			new VideoManager().importVideos(mAssetManager, db);
			// Reached only if the script and all three imports succeeded.
			db.setTransactionSuccessful();
		} catch (IOException e) {
			// An IOException from an importer is only printed: onCreate returns normally, but the
			// transaction is not marked successful, so its writes are not committed.
			e.printStackTrace();
		} finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db,
						  final int oldVersion,
						  final int newVersion) {

		//
		// Trying to make upgrade from oldVersion to newVersion step by step.
		//
		// Let's say that we have this set of upgraders:
		// 		2_3, 3_4, 4_5, 5_6, 6_7, 7_8
		//
		// If oldVersion = 3 and newVersion = 7 then upgrading will be this way:
		// 		3 -> 4
		// 		4 -> 5
		// 		5 -> 6
		// 		6 -> 7
		//

		int i = oldVersion;
		// j is the target of the step being tried from version i.
		int j = newVersion;
		// From version i the widest jump is tried first: j starts at newVersion and drops until a
		// key exists. With old 1 and new 13, 1_13 and 1_12 miss, 1_11 resets, then 11_12 and 12_13
		// run. With old 3, 3_13 down to 3_5 miss and 3_4 runs. If no step leaves i, j sinks to
		// oldVersion and the remaining steps are skipped without error.
		while (i != newVersion && j > oldVersion) {

			// Locale.US keeps the digits ASCII, so the key matches the map's strings under any
			// device locale.
			final String upgradeKey = String.format(Locale.US, "%d_%d", i, j);
			if (mUpgraders.containsKey(upgradeKey)) {
				Timber.d("[DB] Upgrading database from version %d to %d", i, j);
				mUpgraders.get(upgradeKey).onUpgrade(db);
				// After a step, the search restarts from the version just reached, trying the
				// widest jump to newVersion first again.
				i = j;
				j = newVersion;
			} else {
				j--;
			}
		}
	}

	/**
	 * Drops every table in TABLE_NAMES, then onCreate recreates the schema and reloads the asset
	 * data, so every row in those tables is lost, user data included.
	 */
	private void resetDatabase(final SQLiteDatabase db) {
		Timber.w("[DB] Cannot upgrade database between this versions. Wiping all data.");
		for (final String tableName : TABLE_NAMES) {
			Timber.w("[DB] Dropping table: %s", tableName);
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
		onCreate(db);
	}

	/**
	 * Empties medals first so the table ends up holding only what the import writes; an
	 * IOException becomes an IllegalStateException, which aborts the upgrade instead of continuing
	 * with an empty table.
	 */
	private void reimportMedals(final SQLiteDatabase db) {
		db.execSQL(String.format("DELETE FROM %s", TABLE_MEDALS));
		try {
			new MedalsImporter().importMedals(mAssetManager, db);
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Creates video_manager and fills it from assets; a read failure aborts the upgrade with an
	 * IllegalStateException carrying only the original message.
	 */
	private void recreateVideoManager(final SQLiteDatabase db) {
		try {
			db.execSQL(CREATE_TABLE_VIDEO_MANAGER);
			new VideoManager().importVideos(mAssetManager, db);
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Replaces every exercises row with the asset data; unlike resetExercises, it leaves parts,
	 * levels and the id counter alone.
	 */
	private void reimportExercises(final SQLiteDatabase db) {
		db.execSQL(String.format("DELETE FROM %s", TABLE_EXERCISES));
		try {
			new ExerciseImporter().importExercises(mAssetManager, db);
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Clears exercises, parts and levels, and removes the exercises entry from SQLITE_SEQUENCE, so
	 * if that table uses AUTOINCREMENT the re-imported rows get ids from 1 again; the parts and
	 * levels counters are not touched.
	 */
	private void resetExercises(final SQLiteDatabase db) {
		db.execSQL(String.format("DELETE FROM %s", TABLE_EXERCISES));
		db.execSQL(String.format("DELETE FROM %s", TABLE_EXERCISE_PARTS));
		db.execSQL(String.format("DELETE FROM %s", TABLE_EXERCISE_LEVELS));
		db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{TABLE_EXERCISES});
		try {
			new ExerciseImporter().importExercises(mAssetManager, db);
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

}
