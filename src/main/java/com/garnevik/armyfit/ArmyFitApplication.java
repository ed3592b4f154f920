/*
 * Process-wide setup. On start it stores itself for static access and initialises preferences,
 * logging, notifications, remote config defaults and the third-party SDKs. It then creates Storage
 * and binds DownloadService, builds the analytics tracker sets and reports the saved profile to
 * the screen trackers. The service connection links the bound service and Storage in both
 * directions and unlinks them on disconnect. Other code reaches the application, its context,
 * Storage and the trackers through static getters and read-only set views, which are usable only
 * after onCreate has run.
 */
package com.garnevik.armyfit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Audience;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.InvalidInitException;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garnevik.armyfit.analytics.AdobeEventTracker;
import com.garnevik.armyfit.analytics.AdobeScreenTracker;
import com.garnevik.armyfit.analytics.FirebaseEventTracker;
import com.garnevik.armyfit.analytics.FirebaseScreenTracker;
import com.garnevik.armyfit.analytics.FirebaseUserPropertiesTracker;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.notifications.NotificationUtil;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.service.DownloadService;
import com.garnevik.armyfit.storage.Storage;
import com.garnevik.armyfit.utils.CrashlyticsTree;
import com.garnevik.armyfit.utils.FlipperInitializer;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.branch.referral.Branch;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class ArmyFitApplication extends MultiDexApplication implements DownloadService.DownloadStarter {

    /**
     * Assigned in onCreate; null before that, so the static getters fail if called earlier.
     */
    private static ArmyFitApplication instance;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    private static Context mContext;
    private Tracker mTracker;
    /**
     * Filled once in onCreate and handed out only as unmodifiable views, so callers cannot add or
     * remove trackers.
     */
    private Set<IScreenTracker> screenTrackers;
    private Set<IUserPropertiesTracker> userPropertiesTrackers;
    private Set<IEventTracker> eventTrackers;
    private DownloadService downloadService;

    private final ServiceConnection downloadingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadServiceBinder binder = (DownloadService.DownloadServiceBinder) service;
            // Storage becomes the service's download listener and also receives the service
            // reference, so events flow to Storage and Storage can call the service.
            downloadService = binder.getService();
            downloadService.setDownloadListener(getStorage());
            getStorage().setService(downloadService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches both sides so neither keeps using a disconnected service. The listener is
            // cleared before the field, because the call needs the old reference.
            downloadService.setDownloadListener(null);
            downloadService = null;
            getStorage().setService(null);
        }
    };


    public static ArmyFitApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    private Storage storage;

    /**
     * Depends on onCreate: it throws before instance is set, and returns null before storage is
     * assigned.
     */
    public static Storage getStorage() {
        return getInstance().storage;
    }

    private void setupAdobeAnalytics() {
        MobileCore.setApplication(this);
        MobileCore.setLogLevel(LoggingMode.DEBUG);

        // A registration failure is logged and start-up continues without Adobe Analytics.
        try {
            Audience.registerExtension();
            Analytics.registerExtension();
            UserProfile.registerExtension();
            Identity.registerExtension();
            Lifecycle.registerExtension();
            Signal.registerExtension();

            // The app ID is applied inside the start callback, after the extensions registered
            // above are in place.
            MobileCore.start(o -> {
                Timber.i("[ANALYTICS] Adobe Analytics initialised");

                MobileCore.configureWithAppID(BuildConfig.AEP_KEY);

            });
        } catch (InvalidInitException exception) {
            Timber.e(exception, "[ANALYTICS] Failed to initialise Adobe Analytics");
        }
    }

    private void setupFlipper() {
        FlipperInitializer.setup(this);
    }

    private void setupLogging() {
        Timber.plant(new CrashlyticsTree());
    }

    private void setupTwitterSdk() {
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
            Twitter.initialize(new TwitterConfig.Builder(this)
                    .twitterAuthConfig(authConfig)
                    .logger(new DefaultLogger(Log.DEBUG))
                    .debug(false)
                    .build());
    }

    private void trackUserProperties() {
        // Without a stored profile nothing is reported.
        ProfileObjectHelper profile = ProfileObjectHelper.getUserProfile(this);
        if (profile == null)
            return;
        int i = profile.getProfileAims();
        String profileAims = "Want to Join";
        // Maps the aims code to a label: 0 gives "Have Start Date" and 2 gives "Just for Fitness".
        // Any other value, such as 1, keeps "Want to Join"; case 2 needs no break because it is
        // last.
        switch (i) {
            case 0:
                profileAims = "Have Start Date";
                break;
            case 2:
                profileAims = "Just for Fitness";
        }

        String regimentTitle = profile.getRegiment() != null ? profile.getRegiment().getTitle() : null;
        String roleTitle = profile.getRole() != null ? profile.getRole().getTitle() : null;

        int fitnessLevel = Preferences.getLevel();
        int age = profile.getProfileAge();

        String gender = profile.getProfileGender();
        // Any value beginning with m or M reports "M"; every other value, including null, reports
        // "F".
        gender = (gender != null && gender.toLowerCase().startsWith("m")) ? "M" : "F";

        int trainingDays = 0;
        // Counts comma-separated entries, e.g. "1,3,5" gives 3; a null value leaves 0.
        if (profile.getTrainingDays() != null)
            trainingDays = profile.getTrainingDays().split(",").length;

        // Only the screen trackers receive the start-up profile; the event and user-property
        // trackers are not called here.
        for (IScreenTracker tracker : screenTrackers) {
            tracker.trackAppStartUp(profileAims, regimentTitle, roleTitle, fitnessLevel, age, gender, trainingDays);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, since the tracker setup below calls getContext() and the
        // service callback calls getStorage().
        mContext = this;
        instance = this;

        com.jakewharton.threetenabp.AndroidThreeTen.init(this);

        GA.getmTracker(getApplicationContext());
        setupTwitterSdk();
        setupLogging();
        // Must come before the Preferences.getLevel reads used for the Crashlytics key and in
        // trackUserProperties.
        Preferences.initialize(this);
        Preferences.setGpsPopupShowedInThisSession(false);// reset on every app start

        // Logs the Firebase instance token at debug level once it arrives.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> Timber.d(instanceIdResult.getToken()));

        NotificationUtil.setupLocalNotifications(this);

        // Initialize the Branch object
        Branch.getAutoInstance(this);

        // Storage is created before bindService, whose connection callback hands the service to
        // it.
        storage = Storage.getInstance(this, this);
        // BIND_AUTO_CREATE creates the service if needed. The connection callback arrives later,
        // so downloadService stays null until then.
        bindService(new Intent(this, DownloadService.class), downloadingServiceConnection, BIND_AUTO_CREATE);

        // Setup notification channels
        NotificationUtil.createNotificationChannel(this, "army_fit_notifications", "100% Army Fit notifications", "Channel for 100% Army Fit notifications");
        NotificationUtil.createNotificationChannel(this, "engagement_notifications", "Coaching Notifications", "Notifications to help you train");

        //setup Firebase Remote Config
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // Crash reports carry the database and expansion-file versions, the expansion size and the
        // user's current level as custom keys.
        FirebaseCrashlytics.getInstance().setCustomKey("database_version", 13);
        FirebaseCrashlytics.getInstance().setCustomKey("expansion_version", BuildConfig.EXPANSION_FILE_VERSION);
        FirebaseCrashlytics.getInstance().setCustomKey("expansion_size", BuildConfig.EXPANSION_FILE_SIZE);
        FirebaseCrashlytics.getInstance().setCustomKey("current_level", Preferences.getLevel());

        setupAdobeAnalytics();


        // The sets must be filled before trackUserProperties runs, because it iterates
        // screenTrackers.
        screenTrackers = new HashSet<>();
        userPropertiesTrackers = new HashSet<>();
        eventTrackers = new HashSet<>();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        screenTrackers.add(new AdobeScreenTracker(getContext(), false));
        screenTrackers.add(new FirebaseScreenTracker(firebaseAnalytics));
        userPropertiesTrackers.add(new FirebaseUserPropertiesTracker(firebaseAnalytics));
        eventTrackers.add(new AdobeEventTracker(false));
        eventTrackers.add(new FirebaseEventTracker(firebaseAnalytics));

        // Runs last, after Preferences and every tracker set are ready.
        trackUserProperties();
    }

    /**
     * Built lazily on first call; synchronized so concurrent first calls create only one tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void startDownload(Exercise exercise) {
        // Sends the intent built by DownloadService.create for one exercise, starting the service
        // if it is not running.
        startService(DownloadService.create(this, exercise));
    }

    /**
     * Read-only view over the live set: mutators throw, but reads see the set as filled in
     * onCreate.
     */
    public Set<IEventTracker> getEventTrackers() {
        return Collections.unmodifiableSet(eventTrackers);
    }

    public Set<IScreenTracker> getScreenTrackers() {
        return Collections.unmodifiableSet(screenTrackers);
    }

    public Set<IUserPropertiesTracker> getUserPropertiesTrackers() {
        return Collections.unmodifiableSet(userPropertiesTrackers);
    }
}
