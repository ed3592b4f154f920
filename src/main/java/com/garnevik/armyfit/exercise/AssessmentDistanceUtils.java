/*
 * Holds the assessment run distance as constants in meters and miles.
 */
package com.garnevik.armyfit.exercise;

public class AssessmentDistanceUtils {
    public static final double ASSESSMENT_DISTANCE_METERS = 2000; //meters
    public static final double ASSESSMENT_DISTANCE_MILES =  1.24274; //miles
}
