/*
 * Provides a cardio exercise named "Circuit" with fixed values: 10 minutes of warm-up, 15 minutes
 * of exercise and 7 minutes of cooldown. Its phase is always REST, with zero sets, zero
 * repetitions and no rest times. Methods that take a time argument mostly ignore it, and the
 * reset, sound and store methods do nothing.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;

import com.garnevik.armyfit.services.ExerciseService;

import java.util.ArrayList;
import java.util.List;

public class MockExercise extends Exercise {

    private static final int SECOND = 1000;
    private static final int MINUTE = 60 * SECOND;

    public MockExercise(int id) {
        super(id);
    }

    /**
     * Ignores its argument.
     */
    public void setDistanceRunForNextStoreEvent(int s) {
    };

    @Override
    public int getCooldownEffort() {
        return 2;
    }

    @Override
    public int getCooldownMilliseconds() {
        return 7 * MINUTE;
    }

    /**
     * Returns the full 900000 ms of the exercise part whatever time is passed.
     */
    @Override
    public int getCurrentExercisePartMillisecondsElapsed(int time) {
        return getExerciseMilliseconds();
    }

    /**
     * For example, time 300000 gives 600000. Any time above 900000 gives a negative result.
     */
    @Override
    public int getCurrentExercisePartMillisecondsLeft(int time) {
        return getExerciseMilliseconds() - time;
    }

    @Override
    public String getCurrentExercisePartType(int time) {
        return "";
    }

    @Override
    public int getCurrentSet(int time) {
        return 0;
    }

    @Override
    public int getCurrentSetRepetition(int time) {
        return 0;
    }

    @Override
    public int getCurrentSetRepetitionCount(int time) {
        return 0;
    }

    @Override
    public int getExerciseEffort(int time) {
        return 5;
    }

    @Override
    public int getExerciseMilliseconds() {
        return 15 * MINUTE;
    }

    @Override
    public int getLastRestStartTime() {
        return 0;
    }

    @Override
    public String getName() {
        return "Circuit";
    }

    @Override
    public Phase getPhase(int time) {
        return Phase.REST;
    }

    @Override
    public List<Integer> getRestTimes() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public int getSetCount() {
        return 0;
    }

    @Override
    public int getStretchingMilliseconds() {
        return 3 * MINUTE;
    }

    @Override
    public int getTotalMilliseconds() {
        // 600000 + 900000 + 420000 = 1920000 ms, or 32 minutes.
        return getWarmUpMilliseconds() + getExerciseMilliseconds() + getCooldownMilliseconds();
    }

    @Override
    public Type getType() {
        return Type.CARDIO;
    }

    @Override
    public int getWarmUpEffort() {
        return 3;
    }

    @Override
    public int getWarmUpMilliseconds() {
        return 10 * MINUTE;
    }

    @Override
    public void reset() {

    }

    @Override
    public void fillSoundsToPlay(List<ExerciseService.SoundToPlay> sounds) {

    }

    /**
     * Always returns 0.
     */
    public int storeEvent(Context c, int distanceDone, String mode, int totalDistance) { return 0; }
}
