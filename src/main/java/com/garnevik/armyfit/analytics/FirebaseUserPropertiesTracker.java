/*
 * Writes user attributes to Firebase Analytics as user properties, each keyed by an
 * IUserPropertiesTracker.Field name. Firebase user property values are strings, so numbers are
 * converted first, and age is replaced by the range string from UserAgeRangeTranspose.getRange.
 */
package com.garnevik.armyfit.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;

public class FirebaseUserPropertiesTracker implements IUserPropertiesTracker {

    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseUserPropertiesTracker(FirebaseAnalytics analytics) {
        mFirebaseAnalytics = analytics;
    }

    public void trackTrainingDays(@IEventTracker.TrainingDays int plan_training_days) {
        // String.valueOf turns a count of 3 into "3".
        mFirebaseAnalytics.setUserProperty(Field.USER_TRAINING_DAYS, String.valueOf(plan_training_days));
    }

    public void trackUserAge(int user_age) {
        String ageRange = UserAgeRangeTranspose.getRange(user_age);
        mFirebaseAnalytics.setUserProperty(Field.USER_AGE, ageRange);
    }

    public void trackUserGender(@UserGender String gender) {
        mFirebaseAnalytics.setUserProperty(Field.USER_GENDER, gender);
    }

    public void trackUserGoal(@UserGoal String user_goal) {
        mFirebaseAnalytics.setUserProperty(Field.USER_GOAL, user_goal);
    }

    public void trackUserLevel(int currentUserLevel) {
        mFirebaseAnalytics.setUserProperty(Field.USER_LEVEL, String.valueOf(currentUserLevel));
    }

    public void trackUserRegiment(ArmyRegiment armyRegiment) {
        // With a null argument, regiment stays null. Setting a Firebase user property to null
        // clears it, so null removes any earlier regiment.
        String regiment = null;
        if (armyRegiment != null) {
            regiment = armyRegiment.getTitle();
        }
        mFirebaseAnalytics.setUserProperty(Field.USER_REGIMENT, regiment);
    }

    public void trackUserRole(String user_role) {
        mFirebaseAnalytics.setUserProperty(Field.USER_ROLE, user_role);
    }
}
