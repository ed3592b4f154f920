/*
 * Same stage callbacks as the assessment listener, including beforeCooldown and both exercise
 * overloads, but without the repetition events.
 */
package com.garnevik.armyfit.exercise;

public interface ChallengeListener {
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
}
