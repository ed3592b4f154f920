/*
 * Tracks the live state of one exercise in a fitness assessment: id, name, rep count, display
 * flags, completion timestamp, practice flag and the current up/down movement phase. Exercise id 4
 * is handled apart from all others: it starts in the UP phase, uses the sit-up cadence sound and a
 * cadence value of 4, while every other id starts DOWN with the press-up cadence and 3. The phase
 * and cadence helpers map elapsed milliseconds within a rep onto a phase and a cadence step.
 * Objects come from the main constructor, a database Cursor row or a Parcel.
 */
package com.garnevik.armyfit.personalisation.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.Exercise;

public class AssessmentExercise implements Parcelable {
    /**
     * Milliseconds per second, used to build the 2000 ms phase threshold.
     */
    private static final int SECOND = 1000;

    private Exercise.Phase currentPhase;

    private int assessmentExerciseId;
    private String assessmentExerciseName;

    private int assessmentExerciseShow;
    private int assessmentExerciseBG;
    private int assessmentExerciseReps;

    private boolean assessmentExerciseShowCountdown;
    private int assessmentExerciseCompletedTimestamp;

    private boolean isPractice;

    /**
     * The id must be assigned before setStartingPhaseByExerciseType runs, because that method
     * reads it to pick the phase. Show always starts at 1 and reps at 0.
     */
    public AssessmentExercise(int exerciseId, String exerciseName, boolean showCountDown, int completedTimestamp, boolean isPractice) {
        this.assessmentExerciseId = exerciseId;
        this.assessmentExerciseName = exerciseName;
        this.assessmentExerciseShow = 1;

        setStartingPhaseByExerciseType();
        setAssessmentExerciseReps(0);

        this.assessmentExerciseShowCountdown = showCountDown;
        this.assessmentExerciseCompletedTimestamp = completedTimestamp;
        this.isPractice = isPractice;
    }

    /**
     * Only the reps and the name are read from the row. The results column is read as a float and
     * truncated toward zero (12.9 becomes 12), while the id stays 0 and the phase stays null.
     */
    public AssessmentExercise(Cursor cursor) {
        assessmentExerciseReps = (int) cursor.getFloat(cursor.getColumnIndexOrThrow(
                "assessment_exercise_results"));
        assessmentExerciseName = cursor.getString(cursor.getColumnIndexOrThrow(
                "name"));
    }

    /**
     * This constructor does not set a starting phase, so currentPhase stays null and reps stay 0
     * until set.
     */
    public AssessmentExercise(int exerciseId, String exerciseName, int show) {
        this.assessmentExerciseId = exerciseId;
        this.assessmentExerciseName = exerciseName;
        this.assessmentExerciseShow = show;
    }

    public int getAssessmentExerciseBG() {
        return assessmentExerciseBG;
    }

    public int getAssessmentExerciseCompletedTimestamp() {
        return assessmentExerciseCompletedTimestamp;
    }

    public int getAssessmentExerciseId() {
        return assessmentExerciseId;
    }

    public String getAssessmentExerciseName() {
        return assessmentExerciseName;
    }

    public int getAssessmentExerciseReps() {
        return assessmentExerciseReps;
    }

    public int getAssessmentExerciseShow() {
        return assessmentExerciseShow;
    }

    public AudioEngine.SoundId getAudioCadenceByExercise() {
        // Only id 4 gets the sit-up cadence; every other id, including cardio (1), gets the
        // press-up cadence.
        if (assessmentExerciseId != 4) {
            return AudioEngine.SoundId.AssessmentPressupsCadence;
        } else {
            return AudioEngine.SoundId.AssessmentSitupsCadence;
        }
    }

    public int getCadenceTimeByExercise() {
        if (assessmentExerciseId != 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public Exercise.Phase getCurrentPhase() {
        return currentPhase;
    }

    public boolean isAssessmentExerciseShowCountdown() {
        return assessmentExerciseShowCountdown;
    }

    public boolean isLastStrengthExercise() {
        return assessmentExerciseId == 4;
    }

    public boolean isPractice() {
        return isPractice;
    }

    /**
     * Every id other than 1 counts as strength, including 0.
     */
    public boolean isStrengthExercise() {
        return assessmentExerciseId != 1;
    }

    public void setAssessmentExerciseBG(int assessmentExerciseBG) {
        this.assessmentExerciseBG = assessmentExerciseBG;
    }

    /**
     * The stored value is the given timestamp plus the rest period read from resources; for
     * example, 100 with a rest period of 30 stores 130.
     */
    public void setAssessmentExerciseCompletedTimestamp(Context context, int assessmentExerciseCompletedTimestamp) {
        this.assessmentExerciseCompletedTimestamp =
                assessmentExerciseCompletedTimestamp + (context.getResources()
                        .getInteger(R.integer.assessment_exercise_rest_period_production));
    }

    public void setAssessmentExerciseId(int assessmentExerciseId) {
        this.assessmentExerciseId = assessmentExerciseId;
    }

    public void setAssessmentExerciseName(String assessmentExerciseName) {
        this.assessmentExerciseName = assessmentExerciseName;
    }

    /**
     * Negative counts are clamped, so -3 is stored as 0.
     */
    public void setAssessmentExerciseReps(int assessmentExerciseReps) {
        this.assessmentExerciseReps = Math.max(assessmentExerciseReps, 0);
    }

    public void setAssessmentExerciseShow(int assessmentExerciseShow) {
        this.assessmentExerciseShow = assessmentExerciseShow;
    }

    public void setAssessmentExerciseShowCountdown(boolean assessmentExerciseShowCountdown) {
        this.assessmentExerciseShowCountdown = assessmentExerciseShowCountdown;
    }

    public void setCurrentPhase(Exercise.Phase currentPhase) {
        this.currentPhase = currentPhase;
    }

    /**
     * Under 2000 ms the phase is UP for id 4 and DOWN for others, and from 2000 ms on it flips.
     * For example, 1999 ms gives UP for id 4, and 2000 ms gives DOWN.
     */
    public void setCurrentPhaseByMillisecondsElapsed(int milliseconds) {
        if (getAssessmentExerciseId() == 4) {
            setCurrentPhase(milliseconds < (SECOND * 2)
                    ? Exercise.Phase.UP : Exercise.Phase.DOWN);
        } else {
            setCurrentPhase(milliseconds < (SECOND * 2)
                    ? Exercise.Phase.DOWN : Exercise.Phase.UP);
        }
    }

    /**
     * Returns a cadence step from 2 to 4 counted in half-seconds and changes no state. For id 4: 0
     * ms gives max(2, 1) = 2, 1000 gives 3, 1500 gives 4, 2500 gives 5 - 2 = 3, and 4000 gives 6
     * capped to 4. For other ids the count rises the same way below 2000 ms, then drops back to 2.
     */
    public int setCurrentPhaseCadenceByMillisecondsElapsed(int milliseconds) {
        int cadence = 2;

        if (getAssessmentExerciseId() == 4) {
            cadence = Math.max(cadence, (milliseconds < (SECOND * 2))
                    ? (milliseconds/500 + 1) : ((milliseconds/500) - 2));
        } else {
            cadence = Math.max(cadence, (milliseconds < (SECOND * 2))
                    ? (milliseconds/500 + 1) : cadence);
        }

        return Math.min(4, cadence);
    }

    /**
     * Gives the same starting phase that setCurrentPhaseByMillisecondsElapsed yields at 0 ms.
     */
    public void setStartingPhaseByExerciseType() {
        if (getAssessmentExerciseId() != 4) {
            setCurrentPhase(Exercise.Phase.DOWN);
        } else {
            setCurrentPhase(Exercise.Phase.UP);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.assessmentExerciseId);
        dest.writeString(this.assessmentExerciseName);
        dest.writeInt(this.assessmentExerciseShow);
        dest.writeInt(this.assessmentExerciseBG);
        dest.writeInt(this.assessmentExerciseReps);
        dest.writeByte(this.assessmentExerciseShowCountdown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.assessmentExerciseCompletedTimestamp);
        dest.writeByte(this.isPractice ? (byte) 1 : (byte) 0);
    }

    /**
     * Booleans come back from single bytes, where any non-zero byte means true.
     */
    public AssessmentExercise(Parcel in) {
        this.assessmentExerciseId = in.readInt();
        this.assessmentExerciseName = in.readString();
        this.assessmentExerciseShow = in.readInt();
        this.assessmentExerciseBG = in.readInt();
        this.assessmentExerciseReps = in.readInt();
        this.assessmentExerciseShowCountdown = in.readByte() != 0;
        this.assessmentExerciseCompletedTimestamp = in.readInt();
        this.isPractice = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AssessmentExercise> CREATOR = new Parcelable.Creator<AssessmentExercise>() {
        @Override
        public AssessmentExercise createFromParcel(Parcel source) {
            return new AssessmentExercise(source);
        }

        @Override
        public AssessmentExercise[] newArray(int size) {
            return new AssessmentExercise[size];
        }
    };
}
