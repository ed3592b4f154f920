/*
 * Declares how user attributes are stored as analytics user properties, with the property names
 * and preset values they use. FirebaseUserPropertiesTracker writes each method's value under the
 * matching Field key.
 */
package com.garnevik.armyfit.analytics;

import com.garnevik.armyfit.personalisation.model.ArmyRegiment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IUserPropertiesTracker {

    /**
     * Lowercase with underscores and no longer than Firebase's 24-character limit for user
     * property names.
     */
    class Field {
        public static final String USER_TRAINING_DAYS = "user_training_days";
        public static final String USER_LEVEL = "user_level";
        public static final String USER_GOAL = "user_goal";
        public static final String USER_AGE = "user_age";
        public static final String USER_GENDER = "user_gender";
        public static final String USER_REGIMENT = "user_regiment";
        public static final String USER_ROLE = "user_role";
    }

    class UserGoals {
        public static final String JUST_FOR_FITNESS = "Just for Fitness";
        public static final String WANT_TO_JOIN = "Want to Join";
        public static final String HAVE_A_START_DATE = "Have Start Date";
    }

    /**
     * Single-letter codes, so the stored gender property reads "M" or "F" when these are used.
     */
    class Gender {
        public static final String MALE = "M";
        public static final String FEMALE = "F";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface UserGoal {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface UserGender {
    }

    /**
     * Reuses IEventTracker's TrainingDays marker, so event parameters and this property share one
     * label.
     */
    void trackTrainingDays(@IEventTracker.TrainingDays int plan_training_days);

    void trackUserAge(int user_age);

    void trackUserGender(@UserGender String gender);

    void trackUserGoal(@UserGoal String user_goal);

    void trackUserLevel(int currentUserLevel);

    void trackUserRegiment(ArmyRegiment armyRegiment);

    void trackUserRole(String user_role);
}
