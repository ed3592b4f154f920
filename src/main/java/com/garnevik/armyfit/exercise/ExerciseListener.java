/*
 * Progress callbacks for an exercise; most receive a time in seconds or milliseconds, and
 * canSaveAfterStretching is the only one that returns a value.
 */
package com.garnevik.armyfit.exercise;

public interface ExerciseListener {

    void instruction(int seconds);

    void countdown(int seconds);

    void exercise(int milliseconds);

    void runningCompleted();

    void completed();

    void warmUp(int milliseconds);

    void stretching(int milliseconds);

    void cooldown(int milliseconds);

    boolean canSaveAfterStretching();

    void resume(int milliseconds);

    void beforeCooldown(int milliseconds);

    void afterWarmUp(int milliseconds);
}
