/*
 * Callback contract for an assessment exercise's stages, from instruction and countdown through
 * warm-up, exercise, cooldown and stretching to completion, plus repetition events.
 */
package com.garnevik.armyfit.exercise;

public interface AssessmentExerciseListener {
    void instruction(int index);

    void countdown(int seconds);

    void resume(int seconds);

    void warmUp(int secondsLeft);

    void cooldown(int secondsLeft);

    void beforeCooldown(int secondsLeft);

    void stretching(int secondsLeft);

    void completed();

    void exercise(int secondsLeft, float metersLeft);

    void exercise(int seconds);

    void nextRep(int index, int index1);

    void fullRep();
}
