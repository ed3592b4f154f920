/*
 * Abstract base for an exercise program with a numeric id. Most of its timing queries take the
 * milliseconds elapsed in the exercise and answer what is happening at that moment: the current
 * set, repetition, movement phase, part, effort and time left. Subclasses also supply total and
 * per-stage durations, rest times, sounds to play and event storage.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;

import com.garnevik.armyfit.services.ExerciseService;

import java.util.List;

public abstract class Exercise {

	static final public  int COMPLETED = -1;
	

    /**
     * Set by the constructor and returned unchanged by getId.
     */
    public int mId;

    public Exercise(int id) {
		mId = id;
	}
	
    public abstract String getName();

    public abstract int getSetCount();
    
    public abstract int getTotalMilliseconds();
    
    public abstract int getWarmUpMilliseconds();

    public abstract int getWarmUpEffort();
    
    public abstract int getStretchingMilliseconds();
    
    public abstract int getExerciseMilliseconds();
    
    /**
     * The effort value depends on the moment given, whereas warm-up and cooldown efforts take no
     * time argument.
     */
    public abstract int getExerciseEffort(int milliseconds);
    
    public abstract int getCurrentSet(int milliseconds);
    
    public abstract int getCurrentSetRepetition(int milliseconds);
    
    public abstract int getCurrentSetRepetitionCount(int milliseconds);
    
    public abstract String getCurrentExercisePartType(int milliseconds);
    
    public abstract int getCurrentExercisePartMillisecondsLeft(int milliseconds);
    
    public abstract int getCurrentExercisePartMillisecondsElapsed(int milliseconds);
    
    public abstract int getCooldownMilliseconds();
    
    public abstract int getCooldownEffort();
    
    public abstract void reset();
    
    public abstract List<Integer> getRestTimes();

    public abstract void fillSoundsToPlay(List<ExerciseService.SoundToPlay> list);
    
    public abstract int getLastRestStartTime();

    /**
     * CompletedPainter compares against CARDIO to choose between the ratio/distance cycle and the
     * static ratio.
     */
    public enum Type {
    	CARDIO,
    	MUSCULAR
    }
    
    /**
     * Returned by getPhase for a given elapsed time to say which movement or pause is under way.
     */
    public enum Phase {
    	DOWN,
    	UP,
    	HOLD,
    	AFTER_HOLD,
    	REST,
    	CHANGE
    }
    
    public abstract Phase getPhase(int milliseconds);
    
    public abstract void setDistanceRunForNextStoreEvent(int metersRun);
    
    public abstract int storeEvent(Context cxt, int metersRunMultiplier, String eventThumb, int appVersionCode);

    public abstract Type getType();
    
    public int getId() {
		return mId;
	}
}
