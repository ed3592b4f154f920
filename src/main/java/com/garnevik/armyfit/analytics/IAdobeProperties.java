/*
 * Holds dotted context-data key names, hyphenated action names and a builder for the global
 * context map. StateBuilder collects environment, app name, platform, version and a formatted
 * timestamp through chained setters. build() checks that all five are set, then copies them into a
 * new map keyed by the Global constants. UserProperties and Actions are plain string constants
 * that StateBuilder does not use.
 */
package com.garnevik.armyfit.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public interface IAdobeProperties {

    /**
     * The five keys under which build() stores its values, one per StateBuilder field.
     */
    class Global {
        public static final String TIMESTAMP = "app.global.timestamp";
        public static final String ENVIRONMENT = "app.global.environment";
        public static final String APP_NAME = "app.global.appName";
        public static final String PLATFORM = "app.global.appPlatform";
        public static final String VERSION = "app.global.appVersion";
    }

    /**
     * Per-user keys in the same "app.user." scheme, parallel to IUserPropertiesTracker.Field.
     */
    class UserProperties {
        public static final String HASHED_EMAIL = "app.user.hashedEmail";
        public static final String AGE = "app.user.age";
        public static final String GENDER = "app.user.gender";
        public static final String LEVEL = "app.user.level";
        public static final String GOAL = "app.user.goal";
        public static final String REGIMENT = "app.user.regiment";
        public static final String ROLE = "app.user.role";
        public static final String TRAINING_DAYS = "app.user.trainingDays";
    }

    /**
     * Several names match IEventTracker.EventName with hyphens for underscores, such as
     * "practice-assessment-started" and "practice_assessment_started", but not all: LEVEL_UP is
     * "user-level-up" while the Firebase name is "user_levelled_up".
     */
    class Actions {

        // assessment events
        public static final String ASSESSMENT_PRACTICE_STARTED = "practice-assessment-started";
        public static final String ASSESSMENT_PRACTICE_COMPLETED = "practice-assessment-completed";
        public static final String ASSESSMENT_PRACTICE_CANCELLED = "practice-assessment-cancelled";
        public static final String USER_COMPLETED_ASSESSMENT_RUN = "user-completed-test";
        public static final String USER_STARTED_ASSESSMENT_RUN = "user-started-test";
        public static final String ASSESSMENT_PRACTICE_SHARED = "practice-assessment-shared";

        // web links
        public static final String ASSESSMENT_LINK_CLICKED = "assessment-link-clicked";

        public static final String USER_STARTED_ACTIVITY = "user-start-activity";

        // exercise events
        public static final String EXERCISE_STARTED = "user-start-exercise";
        public static final String EXERCISE_COMPLETED = "user-completed-exercise";
        public static final String USER_COMPLETED_SESSION = "user-completed-session";
        public static final String USER_STARTED_SESSION = "user-started-session";

        public static final String USER_EMAIL_CHANGED = "user-add-email";

        public static final String LOCAL_PUSH_TRIGGERED = "local-push-triggered";
        public static final String LOCAL_PUSH_TAPPED = "local-push-tapped";

        public static final String LEVEL_UP = "user-level-up";
        public static final String LEVEL_DOWN = "user-level-down";
    }

    /**
     * Each setter overwrites its field and returns this so calls chain. Setter order does not
     * matter, but build() needs all five.
     */
    class StateBuilder {

        private String environment;
        private String appName;
        private String version;
        private String platform;
        private String timestamp;

        public StateBuilder() {

        }

        public StateBuilder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public StateBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public StateBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public StateBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * The date is formatted when this is called, so later changes to the Date object do not
         * alter the stored text. Locale.US keeps weekday and month as English abbreviations on any
         * device. Z prints the default zone's offset, such as +0100, after the literal GMT, and
         * "(GMT)" is always appended whatever the offset.
         */
        public StateBuilder setTimestamp(Date timestamp) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z '(GMT)'", Locale.US);
            this.timestamp = simpleDateFormat.format(timestamp);
            return this;
        }

        public Map<String, String> build() {
            // If any field is still null, for instance when setTimestamp was never called, this
            // throws IllegalStateException instead of returning a partial map.
            if (environment == null || appName == null || platform == null || version == null || timestamp == null) {
                throw new IllegalStateException("Adobe configuration not correct");
            }
            // A new HashMap on each call, so changing one returned map affects neither the builder
            // nor other results.
            Map<String, String> props = new HashMap<>();
            props.put(IAdobeProperties.Global.ENVIRONMENT, environment);
            props.put(IAdobeProperties.Global.APP_NAME, appName);
            props.put(IAdobeProperties.Global.PLATFORM, platform);
            props.put(IAdobeProperties.Global.VERSION, version);
            props.put(IAdobeProperties.Global.TIMESTAMP, timestamp);
            return props;
        }

    }

}
