/*
 * Defines what the exercise screen and its drawing share: a timer unit, the exercise states, and a
 * provider interface from which a view reads everything it renders on each draw (name, type,
 * progress, timing, set and phase, distance, GPS mode, effort text). The enums carry no data of
 * their own. ExerciseWheel uses ExerciseState to pick a painter and reads the rest of the values
 * from the provider.
 */
package com.garnevik.armyfit;

import com.garnevik.armyfit.exercise.Exercise;

public class ExerciseInfo {

    public enum TimerKind {
        MINUTES,
        SECONDS,
    }

    public enum ExerciseState {
        IDLE,
        INSTRUCTION,
        COUNTDOWN,
        WARM_UP,
        EXERCISE,
        COOLDOWN,
        STRETCHING,
        COMPLETED,
        CHALLENGE,
        CHALLENGE_RUN,
        CHALLENGE_COMPLETED,
        RESUMING,
        AFTER_WARM_UP,
        BEFORE_COOLDOWN,
        ASSESSMENT_EXERCISE,
        ASSESSMENT_REP_COMPLETED,
    }

    public interface ExerciseInfoProvider {
        String getExerciseName();

        Exercise.Type getExerciseType();
        /** milliseconds to visualize completed state */
        int getCompletedScreenMilliseconds();
        int getPercentDone();
        int getSecondsLeft();
        int getSecondsElapsed();
        int getCurrentSetRepetition();
        int getCurrentSetRepetitionCount();
        Exercise.Phase getCurrentPhase();
        int getCurrentPhaseCadence();
        ExerciseState getState();
        float getMetersRun();
        boolean isGpsMode();
        TimerKind getTimerKind();
        String getEffortDescription();
    }
}
