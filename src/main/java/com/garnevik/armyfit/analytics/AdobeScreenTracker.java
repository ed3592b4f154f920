/*
 * Reports screen views to Adobe Analytics as named states with string context data. Each tracking
 * method fills a new map with the page name and screen-specific fields. It merges the global data
 * from AnalyticsGlobalState and passes the map to trackState, which optionally logs it and then
 * calls MobileCore. The startup and settings screens send the full user profile built by
 * getUserDetails. The Activity parameters are taken but not read.
 */
package com.garnevik.armyfit.analytics;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adobe.marketing.mobile.MobileCore;
import com.garnevik.armyfit.utils.UserEmailManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * {@link IScreenTracker} that logs to Adobe Analytics.
 */
public class AdobeScreenTracker implements IScreenTracker {
    /**
     * Every state carries this key, and its value is the same string as the state name.
     */
    private static final String PAGE_NAME = "app.page.name";
    /**
     * Looked up once in the constructor and read again each time a profile is built.
     */
    private final UserEmailManager userEmailManager;
    private final boolean isDebug;

    public AdobeScreenTracker(@NonNull Context context, boolean isDebug) {
        this.userEmailManager = UserEmailManager.getInstance(context);
        this.isDebug = isDebug;
    }

    /**
     * Builds the profile map used by the startup and settings screens. Global data is merged last,
     * so it overrides any profile key with the same name.
     */
    @NonNull
    private Map<String, String> getUserDetails(
            @NonNull String goal,
            @Nullable String regiment,
            @Nullable String role,
            int level,
            int age,
            @NonNull String gender,
            int trainingDays) {
        Map<String, String> data = new HashMap<>();
        data.put("app.user.goal", goal);
        // A missing regiment or role is sent as the literal "None" rather than left out.
        data.put("app.user.regiment", regiment == null ? "None" : regiment);
        data.put("app.user.role", role == null ? "None" : role);
        data.put("app.user.level", Integer.toString(level));

        // The age is reported as a range string; when no range comes back the key is omitted.
        String ageRangeDesc = UserAgeRangeTranspose.getRange(age);
        if (ageRangeDesc != null) {
            data.put("app.user.age", ageRangeDesc);
        }
        data.put("app.user.gender", gender);
        data.put("app.user.trainingDays", Integer.toString(trainingDays));
        // The email key is added only when the manager returns a non-null value. The getter is
        // called once for the check and again for the value.
        if (userEmailManager.getUserEmail() != null) {
            data.put("app.user.hashedEmail", userEmailManager.getUserEmail());
        }
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        return data;
    }

    /**
     * The debug flag only adds a Timber line; the state is sent either way.
     */
    private void trackState(@NonNull String screenName,
            @NonNull Map<String, String> screenProperties) {
        if (isDebug) {
            Timber.d("[ANALYTICS] [ADB] State: %s, %s", screenName, screenProperties);
        }
        MobileCore.trackState(screenName, screenProperties);
    }

    @Override
    public void trackAppStartUp(@NonNull String goal, @Nullable String regiment,
            @Nullable String role,
            int level, int age, @NonNull String gender, int trainingDays) {
        Map<String, String> data =
                getUserDetails(goal, regiment, role, level, age, gender, trainingDays);
        // The page name is added after getUserDetails has merged the global data, so this value
        // takes precedence.
        data.put(PAGE_NAME, "App Start");
        trackState("App Start", data);
    }

    @Override
    public void trackCandidateAssessmentCenter(@NonNull Activity activity) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Candidate Assessment Center");
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Candidate Assessment Center", data);
    }

    @Override
    public void trackFullScheduleScreen(@NonNull Activity activity, int trainingDays) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Full Schedule Screen");
        // A non-positive day count leaves the key out, for example 0 days sends no trainingDays.
        if (trainingDays > 0) {
            data.put("app.user.trainingDays", Integer.toString(trainingDays));
        }
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Full Schedule Screen", data);
    }

    @Override
    public void trackLevelInformationScreen(@NonNull Activity activity) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Level Info Screen");
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Level Info Screen", data);
    }

    @Override
    public void trackLevelSelectionScreen(@NonNull Activity activity, int level) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Level Select Screen");
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        // The level is put after the global merge, so it wins over any global key of the same
        // name.
        data.put("app.user.level", Integer.toString(level));
        trackState("Level Select Screen", data);
    }

    @Override
    public void trackRecapScreen(@NonNull Activity activity) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Recap Screen");
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Recap Screen", data);
    }

    @Override
    public void trackScheduleInformationScreen(@NonNull Activity activity) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Schedule Info Screen");
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Schedule Info Screen", data);
    }

    @Override
    public void trackSettingsScreen(@NonNull Activity activity, @NonNull String goal,
            @Nullable String regiment,
            @Nullable String role, int level, int age, @NonNull String gender, int trainingDays) {
        Map<String, String> data =
                getUserDetails(goal, regiment, role, level, age, gender, trainingDays);
        // The same profile as app start, under a different page and state name.
        data.put(PAGE_NAME, "Settings Screen");
        trackState("Settings Screen", data);
    }

    @Override
    public void trackSetupScreenOne(@NonNull Activity activity, @NonNull String previousGoal) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Setup Screen");
        data.put("app.user.goal", previousGoal);
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Setup Screen", data);
    }

    @Override
    public void trackSetupScreenProfile(@NonNull Activity activity, int previousAge,
            @NonNull String previousGender) {
        Map<String, String> data = new HashMap<>();
        // All four setup methods report the state "Setup Screen"; only the fields they carry tell
        // the steps apart.
        data.put(PAGE_NAME, "Setup Screen");
        // This uses the same age-range rule as the profile: no range means no age key.
        String ageRangeDesc = UserAgeRangeTranspose.getRange(previousAge);
        if (ageRangeDesc != null) {
            data.put("app.user.age", ageRangeDesc);
        }
        data.put("app.user.gender", previousGender);
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Setup Screen", data);
    }

    @Override
    public void trackSetupScreenTwo(@NonNull Activity activity, @Nullable String previousRegiment,
            @Nullable String previousRole) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Setup Screen");
        // This uses the same "None" default as the profile map, so setup and profile values match.
        data.put("app.user.regiment",
                previousRegiment == null ? "None" : previousRegiment);
        data.put("app.user.role", previousRole == null ? "None" : previousRole);
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Setup Screen", data);
    }

    @Override
    public void trackSetupTrainingDays(@NonNull Activity activity, int trainingDays) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Setup Screen");
        data.put("app.user.trainingDays", Integer.toString(trainingDays));
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Setup Screen", data);
    }

    @Override
    public void trackTrainScreen(@NonNull Activity activity, int level, int trainingDays) {
        Map<String, String> data = new HashMap<>();
        data.put(PAGE_NAME, "Train Screen");
        data.put("app.user.level", Integer.toString(level));
        // This uses the same rule as the full schedule screen: the days key is sent only when the
        // count is above zero.
        if (trainingDays > 0) {
            data.put("app.user.trainingDays", Integer.toString(trainingDays));
        }
        data.putAll(AnalyticsGlobalState.getInstance().getData());
        trackState("Train Screen", data);
    }
}
