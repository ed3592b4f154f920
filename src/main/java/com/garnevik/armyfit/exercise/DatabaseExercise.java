/*
 * Builds one exercise's timeline from SQLite for the user's saved level and gender, then answers
 * the workout player's questions about it and records the result. The constructor follows a chain
 * of part rows into a list of timed parts. It also keeps the end times of rest and change parts,
 * which split the timeline into sets. The position methods scan those lists for a given elapsed
 * time, and fillSoundsToPlay walks the same parts to schedule audio cues. storeEvent writes a
 * finished attempt and then updates the session, streak, awards and tip state in Preferences and
 * other tables.
 */
package com.garnevik.armyfit.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.analytics.AnalyticsHelper;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.database.AfterExerciseTipManager;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.PersonalBestManager;
import com.garnevik.armyfit.services.ExerciseService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class DatabaseExercise extends Exercise 
{
	/**
	 * One timed segment of the exercise; mStartTime and mDuration are milliseconds from the start
	 * of the exercise body, excluding warm-up.
	 */
	public static class ExercisePart
	{
		public String mType;
		public int mStartTime;
		public int mDuration;
		public int mEffort;
		
		public ExercisePart (final String partType, final int starTime, final int duration, final int effort)
		{
			mType = partType;
			mStartTime = starTime;
			mDuration = duration;
			mEffort = effort;
		}
	}


	/**
	 * Rest cues indexed by set number minus one; the muscular cue builder caps the set at 4 so the
	 * index stays within these four entries.
	 */
	public static final AudioEngine.SoundId[] m45RestIds = { AudioEngine.SoundId.Set1Rest45, AudioEngine.SoundId.Set2Rest45, AudioEngine.SoundId.Set3Rest45, AudioEngine.SoundId.Set4Rest45 };
	public static final AudioEngine.SoundId[] m60RestIds = { AudioEngine.SoundId.Set1Rest60, AudioEngine.SoundId.Set2Rest60, AudioEngine.SoundId.Set3Rest60, AudioEngine.SoundId.Set4Rest60 };
	public static final AudioEngine.SoundId[] m90RestIds = { AudioEngine.SoundId.Set1Rest90, AudioEngine.SoundId.Set2Rest90, AudioEngine.SoundId.Set3Rest90, AudioEngine.SoundId.Set4Rest90 };

	private static final int SECOND = 1000;
	private static final int MINUTE = SECOND * 60;


	/**
	 * The type name of the first part in the chain; parts of this type mark the start of a
	 * repetition when counting repetitions and choosing cadence cues.
	 */
	private final String mName;
	private final int mWarmUpEffort;
	private final int mCooldownEffort;
	private final Type mType;
	/**
	 * End times of REST parts in chain order, ascending as the running total grows; they mark set
	 * boundaries.
	 */
	private final List<Integer> mRestTimes;
	/**
	 * End times of CHANGE parts, including the 4 extra seconds the constructor adds to each.
	 */
	private final List<Integer> mChangeTimes;
	private final List<ExercisePart> mParts;
	private final int mLevelId;
	private final int mTotalUnits;
	private int mExerciseTotalMilliseconds;
	private int mLastPartIndex;
	private final Map<String, Phase> mPartToPhaseMapping;
	private String mRepetitionStartingPartType;
	
	/**
	 * Static, so a distance set through any instance is read by the next storeEvent call on any
	 * instance.
	 */
	private static Integer mMetersRun = null;


	/**
	 * Reads the level row first, then follows next_part_id from first_part_id until it reaches 0,
	 * appending parts with running start times. Example: DOWN 2000, UP 1000, REST 45000 gives
	 * starts 0, 2000 and 3000, one rest time of 48000, and a total of 48000.
	 */
	public DatabaseExercise(final Context context, final int id)
	{
		super(id);

		mRestTimes = new ArrayList<Integer>();
		mChangeTimes = new ArrayList<Integer>();
		mParts = new ArrayList<DatabaseExercise.ExercisePart>();
		mLastPartIndex = 0;
		mPartToPhaseMapping = new HashMap<String, Phase>();
		mPartToPhaseMapping.put("DOWN", Phase.DOWN);
		mPartToPhaseMapping.put("UP", Phase.UP);
		mPartToPhaseMapping.put("HOLD", Phase.HOLD);
		mPartToPhaseMapping.put("AFTER_HOLD", Phase.AFTER_HOLD);
		mPartToPhaseMapping.put("REST", Phase.REST);
		mPartToPhaseMapping.put("CHANGE", Phase.CHANGE);
		mRepetitionStartingPartType = null;

		// Preferences must be initialized before the level and gender used in the query can be
		// read.
		Preferences.initialize(context);
		int level = Preferences.getLevel();
		String gender = (Preferences.Gender.MALE == Preferences.getGender()) ? "MALE" :"FEMALE";

		// Access database and get exercise information
		final DatabaseOpenHelper openHelper = new DatabaseOpenHelper(context);
		final SQLiteDatabase database = openHelper.getReadableDatabase();

		String sqlQueryString = String.format(Locale.US, "SELECT " +
				" e.name, " +
				" el.warm_up_effort, " +
				" el.cooldown_effort, " +
				" el.first_part_id, " +
				" et.name, " +
				" el.id, " +
				" el.total_units " +
				" FROM exercises e " +
				" INNER JOIN exercise_levels el ON e.id=el.exercise_id " +
				" INNER JOIN genders g ON el.gender_id=g.id " + 
				" INNER JOIN exercise_types et ON et.id=e.type " +
				" WHERE e.id=%d " +
				" AND el.level=%d " +
				" AND g.name='%s' ", id, level, gender);


		Cursor cursor = database.rawQuery(sqlQueryString, null);
		cursor.moveToFirst();

		mName = cursor.getString(0);
		mWarmUpEffort = cursor.getInt(1);
		mCooldownEffort = cursor.getInt(2);
		int partId = cursor.getInt(3);
		// Any type name other than CARDIO, compared case-insensitively, makes the exercise
		// muscular.
		mType = (cursor.getString(4).equalsIgnoreCase("CARDIO") ? Type.CARDIO : Type.MUSCULAR );
		mLevelId = cursor.getInt(5);
		mTotalUnits = cursor.getInt(6);

		cursor.close();

		mExerciseTotalMilliseconds = 0;
		while (partId != 0)
		{
			sqlQueryString = String.format(Locale.US, "SELECT " +
					" p.type, " +
					" p.duration, " +
					" p.effort, " +
					" p.next_part_id, " +
					" pt.name " +
					" FROM exercise_parts p " +
					" INNER JOIN exercise_part_types pt ON p.type=pt.id " +
					" WHERE p.id=%d ", partId);

			cursor = database.rawQuery(sqlQueryString, null);
			cursor.moveToFirst();

			partId = cursor.getInt(3);

			int startMilliseconds = mExerciseTotalMilliseconds;
			int durationMilliseconds = cursor.getInt(1);
			mExerciseTotalMilliseconds += durationMilliseconds;

			if (cursor.getString(4).equalsIgnoreCase("REST"))
			{
				// Stored after the duration is added, so this is the end of the rest, not its
				// start.
				mRestTimes.add(mExerciseTotalMilliseconds);
			}
			if (cursor.getString(4).equalsIgnoreCase("CHANGE"))
			{
				// Change parts get 4 extra seconds to leave time for the "switch leg" cue
				mExerciseTotalMilliseconds += 4 * SECOND;
				mChangeTimes.add(mExerciseTotalMilliseconds);
				durationMilliseconds += 4 * SECOND;
			}

			mParts.add(new ExercisePart(cursor.getString(4), startMilliseconds, durationMilliseconds, cursor.getInt(2)));
			if (null == mRepetitionStartingPartType)
			{
				mRepetitionStartingPartType = cursor.getString(4);
			}

			// Each HOLD is followed by a synthetic 1-second AFTER_HOLD part with effort 0 that is
			// not in the database chain.
			if (mParts.get(mParts.size() - 1).mType.equalsIgnoreCase("HOLD"))
			{
				startMilliseconds = mExerciseTotalMilliseconds;
				mExerciseTotalMilliseconds += SECOND;
				mParts.add(new ExercisePart("AFTER_HOLD", startMilliseconds, SECOND, 0));
			}

			cursor.close();
		}

		openHelper.close();
	}


	/**
	 * Returns the earliest rest or change end that lies strictly after the given time, or the
	 * exercise length if there is none. Example: rest ends at 48000 and 96000 and a time of 50000
	 * give 96000.
	 */
	private int findNextRestOrChangeTime(int milliseconds)
	{
		int nextRestTime = getExerciseMilliseconds();
		int i = 0;
		for ( ; i < mRestTimes.size(); ++i)
		{
			if (mRestTimes.get(i) > milliseconds)
			{
				nextRestTime = mRestTimes.get(i);
				break;
			}
		}
		
		int nextChangeTime = getExerciseMilliseconds();
		for (i = 0 ; i < mChangeTimes.size(); ++i)
		{
			if (mChangeTimes.get(i) > milliseconds)
			{
				nextChangeTime = mChangeTimes.get(i);
				break;
			}
		}              

		return Math.min(nextRestTime, nextChangeTime);
	}
	

	/**
	 * Returns the latest rest or change end strictly before the given time, or 0 if there is none,
	 * so the first set starts its count at 0.
	 */
	private int findPreviousRestOrChangeTime(int milliseconds)
	{
		int previousRestTime = 0;
		for (int i = mRestTimes.size() - 1; i >= 0; --i)
		{
			if (mRestTimes.get(i) < milliseconds)
			{
				previousRestTime = mRestTimes.get(i);
				break;
			}
		}

		int previousChangeTime = 0;
		for (int i = mChangeTimes.size() - 1; i >= 0; --i)
		{
			if (mChangeTimes.get(i) < milliseconds)
			{
				previousChangeTime = mChangeTimes.get(i);
				break;
			}
		}

		return Math.max(previousRestTime, previousChangeTime);
	}


	/**
	 * Scans from the first part on every call and stops at the first part whose end is not earlier
	 * than the given time. A time that falls exactly on a boundary stays in the earlier part, and
	 * a time past the end returns the last part. It returns null only when there are no parts.
	 */
	private ExercisePart getCurrentPart(final int milliseconds)
	{
		ExercisePart part = null;

		mLastPartIndex = 0;
		if (mLastPartIndex < mParts.size())
		{
			part = mParts.get(mLastPartIndex);

			while ((milliseconds > part.mStartTime + part.mDuration) &&
				   (++mLastPartIndex < mParts.size()))
			{
				part = mParts.get(mLastPartIndex);
			}
		}

		return part;
	}

	
	/**
	 * Recomputes the session's progress after a new event row has been written for it.
	 */
	private void setWorkOutPercentageBySessionId(
			Context context, int sessionId, long lastEventTime) {

		DatabaseOpenHelper openHelper= new DatabaseOpenHelper(context);
		SQLiteDatabase database	= openHelper.getReadableDatabase();

		// Takes each exercise level's best percentage within the session and sums them.
		String sqlQueryString = String.format(Locale.US,
				"SELECT SUM(percentage_sum) FROM (SELECT id,timestamp,exercise_level_id,units_done,MAX(percent_done) "
						+ "percentage_sum,session_id FROM exercise_events WHERE session_id = %d GROUP BY exercise_level_id"
						+ ")", sessionId);
		Cursor cursor = database.rawQuery(sqlQueryString, null);
		int sessionPercentage = 0;
		if (cursor.moveToFirst()) {
			sessionPercentage = cursor.getInt(0);
		}
		cursor.close();

		int sevenMuscularExercises = 7;
		int oneCardioExercise = 1;
		// Muscular sessions are averaged over seven exercises with integer division. Example:
		// three finished exercises give 300 / 7 = 42, and all seven give 100.
		int div = ((this.mType == Type.MUSCULAR) ? sevenMuscularExercises
				: oneCardioExercise);
		sessionPercentage /= div;

		// Codes written to session_name: 1 for muscular, 6 for a steady run, 7 for other cardio.
		int sessionName = 0;
		if (this.mType == Type.MUSCULAR)
			sessionName = 1;
		else {
			if (this.mName.equalsIgnoreCase("steady run"))
				sessionName = 6;
			else
				sessionName = 7;
		}
		
		ContentValues values = new ContentValues();
		values.put("session_percentage", sessionPercentage);
		values.put("session_name", sessionName);
		values.put("session_level", Preferences.getLevel());
		// The completed event is logged on every call in which the session total is exactly 100.
		if (sessionPercentage==100)
			trackSessionCompleted();
		database.update("workout_session", values, "id=?",
				new String[] { Integer.toString(sessionId) });

		sqlQueryString = String.format(Locale.US,
				"SELECT session_started_date  FROM workout_session WHERE id = %d",
				sessionId);
		cursor = database.rawQuery(sqlQueryString, null);
		
		// The start date is written only while the stored value reads as 0, so the first event of
		// a session sets it and logs the session start.
		if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
			trackSessionStarted();
			ContentValues startDate = new ContentValues();
			startDate.put("session_started_date", lastEventTime);
			database.update("workout_session", startDate, "id=?",
					new String[] { Integer.toString(sessionId) });
		}
		
		cursor.close();

		database.close();
	}


	private void trackSessionCompleted() {

		String exerciseSessionType = AnalyticsHelper
				.getExerciseSessionType(mType);
		for (IEventTracker tracker : ArmyFitApplication.getInstance()
				.getEventTrackers()) {
			tracker.logExerciseSessionCompleted(exerciseSessionType);
		}
	}


	private void trackSessionStarted() {

		String exerciseSessionType = AnalyticsHelper
				.getExerciseSessionType(mType);
		for (IEventTracker tracker : ArmyFitApplication.getInstance()
				.getEventTrackers()) {
			tracker.logExerciseSessionStarted(exerciseSessionType);
		}
	}


	@Override
	public void fillSoundsToPlay(List<ExerciseService.SoundToPlay> soundsToPlay)
	{
		// Cardio cues follow time blocks. Muscular cues follow each part's type and duration, with
		// currentTime accumulating part durations so that each cue lands at its part's start.
		if (Type.CARDIO == mType)
		{
			// For cardio exercises, there are no sounds to play on "packets" of exercise
			// we need to go by blocks of time
			
			
			if (mName.equalsIgnoreCase("Steady run"))
			{
				List<AudioEngine.TimeEncouragement> encouragements = AudioEngine.getInstance().getCardioTimeEncouragements(mName);
				
				// A random encouragement goes halfway to the first timed encouragement,
				// or halfway through the run if there are no timed encouragements
				int encouragementTime = mExerciseTotalMilliseconds / 2;
				if (0 < encouragements.size())
				{
					encouragementTime = encouragements.get(0).mStartMillisecond / 2;
				}

                soundsToPlay.add(new ExerciseService.SoundToPlay(encouragementTime, AudioEngine.getInstance().getRandomCardioEncouragement(mName)));

				for (AudioEngine.TimeEncouragement encouragement : encouragements)
				{
					soundsToPlay.add(new ExerciseService.SoundToPlay(encouragement.mStartMillisecond, encouragement.mSoundFileId));
				}

				// Four seconds before the end, so the countdown finishes with the run.
				soundsToPlay.add(new ExerciseService.SoundToPlay(mExerciseTotalMilliseconds - 4000, AudioEngine.SoundId.RunCompleteIn321));
			}
			else if (mName.equalsIgnoreCase("Intervals"))
			{
				// RUN parts alternate between fast and slow run cues.
				// The first fast run gets an encouragement halfway through it,
				// the following ones a fast run instruction, with a different one for the last.

				boolean cueFastRun = true;
				int currentTime = 0;
				// Counts the slow-run cues issued so far; the later fast-run cue uses calloutsType
				// 2 once this equals the number of rests.
				int callouts = 0;
				int totalCallouts = mRestTimes.size();
				int calloutsType = 1;

				for (ExercisePart exercisePart : mParts)
				{
					if (exercisePart.mType.equalsIgnoreCase("RUN"))
					{
						if (cueFastRun)
						{
							if (0 == callouts)
							{
								// Only the first fast RUN part gets this encouragement, placed
								// halfway through that part.
								soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime + exercisePart.mDuration / 2, AudioEngine.getInstance().getRandomCardioEncouragement(mName)));
							}
							else
							{
								calloutsType = 1;
								int millisecondsOffset = -6000;
								if (totalCallouts == callouts)
								{
									calloutsType = 2;
									millisecondsOffset = -5000;
								}

								// Later fast-run instructions start 6 seconds before the part
								// begins, or 5 seconds before it when calloutsType is 2.
								soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime + millisecondsOffset, AudioEngine.getInstance().getIntervalsFastRunInstruction(calloutsType)));
							}
						}
						else
						{
							// Slow-run instructions start 3 seconds before the slow part begins.
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime - 3000, AudioEngine.getInstance().getIntervalsSlowRunInstruction()));
							++callouts;
						}
						
						cueFastRun = !cueFastRun;
					}

					// Every part advances the clock, not only RUN parts, so cue times line up with
					// part start times.
					currentTime += exercisePart.mDuration;
				}
				
				soundsToPlay.add(new ExerciseService.SoundToPlay(mExerciseTotalMilliseconds - 5000, AudioEngine.SoundId.GetReadyToSlowDown));

			}
		}
		else
		{
			// For muscular exercises we need to go by "packets" of exercise
			int currentTime = 0;
			int currentSet = 1;
			Iterator<ExercisePart> partIterator = mParts.iterator();

			while (partIterator.hasNext())
			{
				ExercisePart exercisePart = partIterator.next();

				if (exercisePart.mType.equalsIgnoreCase("HOLD"))
				{
					// Only hold lengths of 45, 35, 30, 25, 20 and 15 seconds get a cue; any other
					// length plays nothing.
					switch (exercisePart.mDuration)
					{
						case (45 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_45secs));
							break;
						case (35 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_35secs));
							break;
						case (30 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_30secs));
							break;
						case (25 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_25secs));
							break;
						case (20 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_20secs));
							break;
						case (15 * SECOND):
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.UpAndHold_15secs));
							break;
						default:
							break;
					}
				}
				else if (exercisePart.mType.equalsIgnoreCase(mRepetitionStartingPartType))
				{
					final int cadenceMilliseconds = 1 * SECOND;

					if (exercisePart.mType.equalsIgnoreCase("UP"))
					{
						// A 1-second UP part selects the short-up cadence cue.
						if (cadenceMilliseconds == exercisePart.mDuration)
						{
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.CadenceUp2Down234));
						}
						else
						{
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.CadenceUp234Down234));
						}
					}
					else
					{
						// A 1.5-second DOWN-style part gets a single combined cue. Otherwise the
						// following part is consumed here so its duration can choose the cue.
						if ((cadenceMilliseconds + (500)) == exercisePart.mDuration)
						{
							soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.CadenceDown23Up23));
						}
						else if (partIterator.hasNext())
						{
							ExercisePart nextPart = partIterator.next();
							if (cadenceMilliseconds == nextPart.mDuration)
							{
								soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.CadenceDown234Up2));
							}
							else
							{
								soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.CadenceDown234Up234));
							}

							// Advancing by the current part and then swapping in the next one
							// makes the shared increment below add the consumed part's duration
							// too.
							currentTime += exercisePart.mDuration;
							exercisePart = nextPart;
						}
					}
				}
				else if (exercisePart.mType.equalsIgnoreCase("REST"))
				{
					// End of the rest, counted from the rest's start
					int restDurationMilliseconds;
					final AudioEngine.SoundId restSoundToPlay;

					// Cue timing uses fixed rest lengths. Any rest that is not 45 or 60 seconds is
					// timed and announced as 90 seconds.
					if ((45 * SECOND) == exercisePart.mDuration)
					{
						restSoundToPlay = m45RestIds[currentSet - 1];
						restDurationMilliseconds = (45 * SECOND);
					}
					else if ((60 * SECOND) == exercisePart.mDuration)
					{
						restSoundToPlay = m60RestIds[currentSet - 1];
						restDurationMilliseconds = (60 * SECOND);
					}
					else
					{
						restSoundToPlay = m90RestIds[currentSet - 1];
						restDurationMilliseconds = (90 * SECOND);
					}

					// restDurationMilliseconds now holds the rest's end time. Example: a 45-second
					// rest starting at 3000 ends at 48000.
					restDurationMilliseconds += currentTime;

					soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, restSoundToPlay));

					String callout = "";
					// The first set gets the FIRST callout, and the set whose number equals the
					// rest count gets LAST; the first wins if both apply.
					if (1 == currentSet)
					{
						callout = "FIRST";
					}
					else if (mRestTimes.size() == currentSet)
					{
						callout = "LAST";
					}
                    // The midpoint of the rest: (48000 + 3000) / 2 = 25500 in the example.
                    soundsToPlay.add(new ExerciseService.SoundToPlay((restDurationMilliseconds + currentTime) / 2, AudioEngine.getInstance().getRandomEncouragement(mName, callout)));

					int paddingMilliseconds = 900;

					// Instructor 1 cuts the early offset from 900 to 300 ms. In the example, "back
					// in position" plays at 48000 - 8000 - 900 = 39100.
					if (1 == Preferences.getInstructor())
					{
						paddingMilliseconds = 300;
					}

					// "Back in position" the last 8 seconds but using padding for instructor style
					soundsToPlay.add(new ExerciseService.SoundToPlay(restDurationMilliseconds - (8 * SECOND) - paddingMilliseconds, AudioEngine.SoundId.BackInPosition));

					// "Resumes in 3 2 1" the last 4 seconds but using padding for instructor style
					restDurationMilliseconds -= (4 * SECOND);
					// In the example, "resumes in 3 2 1" plays at 44000 - 900 = 43100.
					soundsToPlay.add(new ExerciseService.SoundToPlay(restDurationMilliseconds - paddingMilliseconds, AudioEngine.SoundId.ResumesIn321));

					++currentSet;
					currentSet = Math.min(4, currentSet);
				}
				else if (exercisePart.mType.equalsIgnoreCase("CHANGE"))
				{
					soundsToPlay.add(new ExerciseService.SoundToPlay(currentTime, AudioEngine.SoundId.SwitchLeg));
				}

				currentTime += exercisePart.mDuration;
			}
		}
	}
	
	
	@Override
	public int getCooldownEffort()
	{
		return mCooldownEffort;
	}
	
	@Override
	public int getCooldownMilliseconds()
	{
		// Fixed 7-minute cooldown, whatever the exercise.
		return 420 * 1000;
	}

	@Override
	public int getCurrentExercisePartMillisecondsElapsed(int milliseconds)
	{
		ExercisePart part = getCurrentPart(milliseconds);
		if (part == null)
		{
			return 0;
		}

		// Capped at the part's duration because getCurrentPart returns the last part for times
		// past the end.
		return Math.min(part.mDuration, milliseconds - part.mStartTime);
	}

	@Override
	public int getCurrentExercisePartMillisecondsLeft(int milliseconds)
	{
		ExercisePart part = getCurrentPart(milliseconds);
		if (part == null)
		{
			return 0;
		}

		// This value goes negative for times past the end of the last part.
		return part.mDuration - (milliseconds - part.mStartTime);
	}

	@Override
	public String getCurrentExercisePartType(int milliseconds)
	{
		ExercisePart part = getCurrentPart(milliseconds);
		if (part == null)
		{
			return "";
		}

		return part.mType;
	}

	/**
	 * Counts the rest ends before the time, starting from 1, then removes one unless the time is
	 * inside a REST. Outside a rest the result equals the number of finished rests; during a rest
	 * it is one more. Example with one rest ending at 48000: 1000 gives 0, 10000 gives 1, 50000
	 * gives 1.
	 */
	@Override
	public int getCurrentSet(int milliseconds)
	{
		int currentSet = 1;

		for (int i = 0; i < mRestTimes.size(); ++i)
		{
			if (mRestTimes.get(i) < milliseconds)
			{
				++currentSet;
			}
			else
			{
				break;
			}
		}
		
		// We need this step, otherwise if we are resting on a new set number we would count as starting on a new 
		// set before the rest is over
		if (!getCurrentPart(milliseconds).mType.equalsIgnoreCase("REST"))
		{
			--currentSet;
		}
		
		return currentSet;
	}
	
	/**
	 * Counts the repetition-start parts that begin between the previous rest or change end and the
	 * given time, inclusive. The first repetition of a block therefore reads 1 as soon as it
	 * starts.
	 */
	@Override
	public int getCurrentSetRepetition(int milliseconds)
	{
		int currentSetRepetition = 0;

		int previousRestOrChangeTime = findPreviousRestOrChangeTime(milliseconds);

		int i = 0;
		for ( ; i < mParts.size(); ++i)
		{
			ExercisePart exercisePart = mParts.get(i);
			// Skip the parts before the previous rest or change
			if (exercisePart.mStartTime >= previousRestOrChangeTime)
			{
				if (exercisePart.mStartTime > milliseconds)
				{
					break;
				}

				if (exercisePart.mType.equalsIgnoreCase(mRepetitionStartingPartType))
				{
					++currentSetRepetition;
				}
			}
		}
		
		return currentSetRepetition;
	}
	
	/**
	 * Counts every repetition-start part between the previous and the next rest or change end.
	 * This gives the block's total for use alongside getCurrentSetRepetition.
	 */
	@Override
	public int getCurrentSetRepetitionCount(int milliseconds)
	{
		int setRepetitionCount = 0;

		int previousRestOrChangeTime = findPreviousRestOrChangeTime(milliseconds);
		int nextRestOrChangeTime = findNextRestOrChangeTime(milliseconds);

		int i = 0;
		for ( ; i < mParts.size(); ++i)
		{
			ExercisePart exercisePart = mParts.get(i);
			// Skip the parts before the previous rest or change
			if (exercisePart.mStartTime >= previousRestOrChangeTime)
			{
				if (exercisePart.mStartTime >= nextRestOrChangeTime)
				{
					break;
				}

				if (exercisePart.mType.equalsIgnoreCase(mRepetitionStartingPartType))
				{
					++setRepetitionCount;
				}
			}
		}
		
		return setRepetitionCount;
	}
	
	@Override
	public int getExerciseEffort(int milliseconds)
	{
		ExercisePart part = getCurrentPart(milliseconds);
		if (part == null)
		{
			return 0;
		}

		return part.mEffort;
	}

	@Override
	public int getExerciseMilliseconds()
	{
		return mExerciseTotalMilliseconds;
	}

	/**
	 * Falls back to the exercise length when there is no rest.
	 */
	@Override
	public int getLastRestStartTime()
	{
		for (int i = mParts.size() - 1; i >= 0; --i)
		{
			ExercisePart part = mParts.get(i);
			if (part.mType.equalsIgnoreCase("REST"))
			{
				return part.mStartTime;
			}
		}

		return mExerciseTotalMilliseconds;
	}

	@Override
	public String getName()
	{
		return mName;
	}
	
	@Override 
	public Phase getPhase(int milliseconds)
	{
		// Types without an entry in the mapping, such as RUN, yield a null phase.
		String partType = getCurrentPart(milliseconds).mType;
		
		return mPartToPhaseMapping.get(partType);
	}

	@Override
	public List<Integer> getRestTimes()
	{
		// Returns the list field itself, which the set and repetition methods also read.
		return mRestTimes;
	}

	@Override
	public int getSetCount()
	{
		// Each rest separates two sets, so 3 rests give 4 sets.
		return mRestTimes.size() + 1;
	}
	
	@Override
	public int getStretchingMilliseconds()
	{
		return 180 * 1000;
	}

	@Override
	public int getTotalMilliseconds()
	{
		// Stretching time is not part of this total.
		return getWarmUpMilliseconds() + getExerciseMilliseconds() + getCooldownMilliseconds();
	}

	@Override
	public Type getType()
	{
		return mType;
	}

	@Override
	public int getWarmUpEffort()
	{
		return mWarmUpEffort;
	}
	
	@Override
	public int getWarmUpMilliseconds()
	{
		// Fixed 10-minute warm-up.
		return 600 * 1000;
	}

	@Override
	public void reset()
	{
		mLastPartIndex = 0;
	}
	
	@Override
	public void setDistanceRunForNextStoreEvent(final int meters)
	{
		DatabaseExercise.mMetersRun = meters;
	}

	/**
	 * Returns the percentage completed. Example: 15 units out of 20 gives 75, and -1 counts as all
	 * 20 for 100.
	 */
	@Override
	public int storeEvent(Context context, int meters, String audioCue, int sessionId)
	{
		Calendar calendar = Calendar.getInstance();

		long timeInMilliseconds = calendar.getTimeInMillis();

		// meters == -1 means that all units of the exercise were done
		if (-1 == meters)
		{
			meters = mTotalUnits;
		}

		// Computed before the run override below, so for runs the percentage comes from the meters
		// argument, not from the stored distance.
		int percentDone = Math.min((int)(meters * 100.0F / mTotalUnits), 100);

		// Completing the whole exercise meets the LevelTooltip requirement
		if (percentDone == 100) {
			Timber.d("[DEBUG] Completed 100%% of exercise - LevelTooltip requirement met");
			Preferences.setHasCompletedLevelTooltipRequiredExercise(true);
		}

		// Runs store the distance run instead
		if ((mName.equalsIgnoreCase("steady run")) ||
		    (mName.equalsIgnoreCase("intervals")))
		{
			// Runs store the distance passed to setDistanceRunForNextStoreEvent, or 0 if none was
			// set.
			if (null != DatabaseExercise.mMetersRun)
			{
				meters = DatabaseExercise.mMetersRun;
			}
			else
			{
				meters = 0;
			}
		}

		// Cleared on every call so that one distance is used for only one event.
		DatabaseExercise.mMetersRun = null;


		DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
		SQLiteDatabase database = databaseOpenHelper.getReadableDatabase();

		ContentValues values = new ContentValues();
		values.put("timestamp", timeInMilliseconds);
		values.put("exercise_level_id", mLevelId);
		values.put("units_done", meters);
		values.put("percent_done", percentDone);
		values.put("session_id", sessionId);
		long eventId = database.insertOrThrow("exercise_events", null, values);

		database.close();

		// Stored for later screens that need the row id of this event.
		Preferences.setLastExerciseEventId(eventId);

		PersonalBestManager.checkPersonalBest(context, mName, meters);

		// Any recorded exercise moves the next inactivity popup to 3 days, with a 5-day increment.
		Preferences.setNextInactivityPopupDays(3);
		Preferences.setNextInactivityPopupDaysIncrement(5);

		Calendar oldCalendar = Utils.getCalendar(Preferences.getLastExerciseDate());
		boolean sameDay = Utils.datesAreEqual(calendar, oldCalendar);
		// The daily counters restart when the previous exercise was on another day, before this
		// event is counted.
		if (!sameDay) {
			Preferences.resetTodayCardioExerciseCount();
			Preferences.resetTodayMuscularExerciseCount();
		}
		// The calendar is moved back one day. The streak grows only when the last exercise date
		// was yesterday, is kept when it was today, and any other previous date resets it.
		calendar.add(Calendar.DATE, -1);
		if (Utils.datesAreEqual(oldCalendar, calendar)) {
			Preferences.incConsecutiveDaysExercise();
		} else if (!sameDay) {
			Preferences.resetConsecutiveDaysExercise();
		}

		Preferences.setLastExerciseDate(timeInMilliseconds);
		Preferences.setLastExercise((Type.CARDIO == mType) ? Preferences.ExerciseType.CARDIO : Preferences.ExerciseType.STRENGTH);

		// Must run after the event insert, because the session sum reads exercise_events.
		setWorkOutPercentageBySessionId(context, sessionId, timeInMilliseconds);

		int nextAchievedLevel = AwardManager.checkAwardConditions(context, mName, mType, percentDone, meters); 
		if (nextAchievedLevel > 0)
		{
			// First we store the date on which user completed level
			Preferences.setLastLevelCompletionDate(timeInMilliseconds);

			AwardManager.checkAwardConditions(context, mName, mType, percentDone, meters);
			// Levels 3 to 7 enable the next level
			if (nextAchievedLevel >= 3 && nextAchievedLevel <= 7) {
				// Achieving any level from 3 to 7 unlocks the level above it.
				Preferences.setLevelEnabled(nextAchievedLevel + 1);
			}
		}

		// Only full completions count toward the daily totals. A partial cardio run still queues a
		// tip when GPS is enabled.
		if (Type.CARDIO == mType)
		{
			if (100 == percentDone)
			{
				Preferences.incrementTodayCardioExerciseCount();
				if (1 == Preferences.getTodayCardioExerciseCount()) {
					boolean firstShow = !Preferences.wasFirstCardioInADayTipShowed();
					AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.FIRST_CARDIO_IN_A_DAY, firstShow, meters);
				}
			}
			else if (Utils.isGpsEnabled(context))
			{
				boolean firstShow = !Preferences.wasAfterCardioTipShowed();
				AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.AFTER_CARDIO, firstShow, meters);
			}
		}
		else if (Type.MUSCULAR == mType)
		{
			if (100 == percentDone)
			{
				Preferences.incrementTodayMuscularExerciseCount();

				// The count after the increment picks the tip: the first three muscular exercises
				// of the day each have their own tip, and any later one gets the general tip.
				if (1 == Preferences.getTodayMuscularExerciseCount()) {
					boolean firstShow = !Preferences.wasFirstMuscularInADayTipShowed();
					AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.FIRST_MUSCULAR_IN_A_DAY, firstShow, meters);
				} else if (2 == Preferences.getTodayMuscularExerciseCount()) {
					boolean secondShow = !Preferences.wasSecondMuscularInADayTipShowed();
					AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.SECOND_MUSCULAR_IN_A_DAY, secondShow, meters);
				} else if (3 == Preferences.getTodayMuscularExerciseCount()){
					boolean thirdShow = !Preferences.wasThirdMuscularInADayTipShowed();
					AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.THIRD_MUSCULAR_IN_A_DAY, thirdShow, meters);
				} else {
					boolean afterShow = !Preferences.wasAfterCompleteMuscularTipShowed();
					AfterExerciseTipManager.setTipPending(AfterExerciseTipManager.TipKind.AFTER_COMPLETE_MUSCULAR, afterShow, meters);
				}
			}
		}

		// return the percentage of this exercise that was done
		return percentDone;

	}

}
