/*
 * Sends Google Analytics events and screen views for the app, and defines the names they are sent
 * under. Constants containing %s are templates: callers fill them with correctName, which formats
 * the text, turns spaces into underscores and upper-cases it. logEvent and logView then reject any
 * name that still contains %s. The tracker is a static field; getmTracker must run once with a
 * context before anything is logged, because both log methods use the field directly. Every
 * failure inside logging, including a missing tracker or an unfilled template, is caught and
 * written to Timber instead of reaching the caller.
 */
package com.garnevik.armyfit;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import timber.log.Timber;

public class GA {
    /**
     * Home Page
     */
    public static final String HOME = "HOME";

    public static final String SELECT_LEVEL = "SELECT_LEVEL";
    public static final String LEVEL_CHANGE = "LEVEL_CHANGE";
    public static final String LEVEL_ZERO = "LEVEL_ZERO";
    public static final String LEVEL_APPLY = "LEVEL_APPLY";

    public static final String PREP = "PREP";
    public static final String SHARE = "SHARE";
    public static final String SHARE_FACEBOOK = "SHARE_FACEBOOK";
    public static final String SHARE_TWITTER = "SHARE_TWITTER";
    public static final String SETTINGS = "SETTINGS";
    public static final String FACEBOOK_CONNECT = "FACEBOOK_CONNECT";
    public static final String FACEBOOK_DISCONNECT = "FACEBOOK_DISCONNECT";
    public static final String TWITTER_CONNECT = "TWITTER_CONNECT";
    public static final String TWITTER_DISCONNECT = "TWITTER_DISCONNECT";
    public static final String AUDIO_ON = "AUDIO_ON";
    public static final String AUDIO_OFF = "AUDIO_OFF";
    public static final String UNIT_IMPERIAL = "UNIT_IMPERIAL";
    public static final String UNIT_METRIC = "UNIT_METRIC";
    public static final String INSTRUCTION_ON = "INSTRUCTION_ON";
    public static final String INSTRUCTION_OFF = "INSTRUCTION_OFF";
    public static final String ENCOURAGEMENT_ON = "ENCOURAGEMENT_ON";
    public static final String ENCOURAGEMENT_OFF = "ENCOURAGEMENT_OFF";
    public static final String PAUSE_CALLS_ON = "PAUSE_CALLS_ON";
    public static final String PAUSE_CALLS_OFF = "PAUSE_CALLS_OFF";
    /**
     * Constants with %s placeholders must go through a correctName overload, with one argument per
     * placeholder, before logging. Passed raw, assertReplacements rejects them and the hit is
     * dropped.
     */
    public static final String SELECT_LISTEN_INSTRUCTORNAME = "SELECT_LISTEN_%s";
    public static final String PREP_INFORMATION = "PREP_INFORMATION";
    public static final String PREP_INJURYPREVENTION = "PREP_INJURYPREVENTION";
    public static final String PREP_NUTRITION = "PREP_NUTRITION";
    public static final String PREP_WARMUP_AND_COOLDOWN_MUSCULARVIDEO = "PREP_WARMUP&COOLDOWN_MUSCULARVIDEO";
    public static final String PREP_WARMUP_AND_COOLDOWN_STRETCHESVIDEO = "PREP_WARMUP&COOLDOWN_STRETCHESVIDEO";
    public static final String PREP_WARMUP_AND_COOLDOWN_COOLDOWNVIDEO = "PREP_WARMUP&COOLDOWN_COOLDOWNVIDEO";
    public static final String PREP_WARMUP_AND_COOLDOWN = "PREP_WARMUP&COOLDOWN";

    public static final String PREP_EXERCISES_MUSCULAR = "PREP_EXERCISES_MUSCULAR";
    public static final String PREP_EXERCISES_EXERCISENAME_ELITE_SLIDESLIDENO = "PREP_EXERCISES_%s_ELITE_SLIDE%s";
    public static final String PREP_EXERCISES_EXERCISENAME_INTERMEDIATE_SLIDESLIDENO = "PREP_EXERCISES_%s_INTERMEDIATE_SLIDE%s";
    public static final String PREP_EXERCISES_EXERCISENAME_BEGGINNER_SLIDE_SLIDENO = "PREP_EXERCISES_%s_BEGGINNER_SLIDE%s";
    public static final String PREP_EXERCISES_EXERCISENAME_VIDEO = "PREP_EXERCISES_%s_VIDEO";
    public static final String PREP_EXERCISES_CARDIO = "PREP_EXERCISES_CARDIO";
    public static final String PREP_CHALLENGES = "PREP_CHALLENGES";
    public static final String PREP_CHALLENGES_LOCKED = "PREP_CHALLENGES_LOCKED";
    public static final String PREP_CHALLENGES_CHALLENGENAME_LEVELTARGETS = "PREP_CHALLENGES_%s_LEVELTARGETS";
    public static final String PREP_CHALLENGES_CHALLENGENAME = "PREP_CHALLENGES_%s";
    public static final String RESTART = "RESTART";
    public static final String START = "START";
    public static final String FINISH = "FINISH";
    public static final String STOP = "STOP";
    public static final String CANCEL = "CANCEL";
    public static final String SHOWMEHOW = "SHOWMEHOW";
    public static final String PROGRESS = "PROGRESS";
    public static final String PROGRESS_LEVEL_LEVELNO_ = "PROGRESS_LEVEL%s";
    public static final String PROGRESS_ELITE = "PROGRESS_ELITE";
    public static final String CONTENT_TITLE_PERSONALBEST = "PERSONALBEST";
    public static final String CONTENT_TITLE_ENCOURAGEMENT = "ENCOURAGEMENT";
    public static final String CONTENT_TITLE_TIPS = "TIPS";
    public static final String CONTENT_TITLE_ACTIVITY = "ACTIVITY";
    public static final String CONTENT_TITLE_MEDALS = "MEDALS";
    public static final String HISTORY_TOTAL = "HISTORY_TOTAL";
    public static final String HISTORY_RECENT = "HISTORY_RECENT";
    public static final String HISTORY_PERSONALBEST = "HISTORY_PERSONALBEST";
    public static final String MEDALS_PAGE_PAGENO = "MEDALS_PAGE%s";
    public static final String MEDALS_MEDALNAME = "MEDALS_%s";
    public static final String CHALLENGES_CHALLENGENAME_GPS = "CHALLENGES_%sGPS";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_GPS = "TRAIN_NOW_LEVEL%s_%s_GPS";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_LOG_RESULTS = "TRAIN_NOW_LEVEL%s_%s_LOG_RESULTS";
    public static final String CONFIRM_RESULTDATA = "CONFIRM_%s";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_INSTRUCTOR_PANEL = "TRAIN_NOW_LEVEL%s_%s_INSTRUCTOR_PANEL";
    public static final String CURRENTCONTAINER_INSTRUCTOR_PANEL_CONTENTTITLE_CONTENTCONTENTS = "%s_INSTRUCTOR_PANEL_%s_%s";
    public static final String INSTRUCTOR_PANEL = "INSTRUCTOR_PANEL";
    public static final String INSTRUCTOR_PANEL_DEMO = "INSTRUCTOR_PANEL_DEMO";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_VIDEO = "TRAIN_NOW_LEVEL%s_%s_VIDEO";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_SLIDE_SLIDENO = "TRAIN_NOW_LEVEL%s_%s_SLIDE%s";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_WARMUP_AND_COOLDOWN_STRETCHESVIDEO = "TRAIN_NOW_LEVEL%s_WARMUP&COOLDOWN_STRETCHESVIDEO";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_WARMUP_AND_COOLDOWN_MUSCULARVIDEO = "TRAIN_NOW_LEVEL%s_WARMUP&COOLDOWN_MUSCULARVIDEO";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_WARMUP_AND_COOLDOWN_COOLDOWNVIDEO = "TRAIN_NOW_LEVEL%s_WARMUP&COOLDOWN_COOLDOWNVIDEO";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_WARMUP_AND_COOLDOWN = "TRAIN_NOW_LEVEL%s_WARMUP&COOLDOWN";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_MUSCULAR = "TRAIN_NOW_LEVEL%s_MUSCULAR";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME = "TRAIN_NOW_LEVEL%s_%s";
    public static final String TRAIN_NOW_LEVEL_LEVELNO_CARDIO = "TRAIN_NOW_LEVEL%s_CARDIO";
    public static final String LISTEN_INSTRUCTORNAME = "LISTEN_%s";
    public static final String GENDER_GENDER = "GENDER_%s";
    public static final String SET_LEVEL = "SET_LEVEL";
    public static final String SET_AGE = "SET_AGE";
    public static final String SET_GENDER_GENDER = "SET_GENDER_%s";
    public static final String SETUP_STEP1 = "SETUP_STEP1";
    public static final String SETUP_STEP2 = "SETUP_STEP2";
    public static final String SETUP_STEP3 = "SETUP_STEP3";
    public static final String AGE_MINUS = "AGE_MINUS";
    public static final String AGE_PLUS = "AGE_PLUS";
    public static final String SPLASH_PAGE = "SPLASH_PAGE";
    public static final String SETTINGS_INSTRUCTOR = "SETTINGS_INSTRUCTOR";
    public static final String SELECT_INSTRUCTOR_INSTRUCTORNAME = "SELECT_INSTRUCTOR_%s";
    public static final String SETTINGS_CHANGE_LEVEL = "SETTINGS_CHANGE_LEVEL";
    public static final String TERMS_AND_CONDITIONS = "TERMS&CONDITIONS";

    /**
     * Null until getmTracker runs. logEvent and logView read it without checking.
     */
    private static Tracker mTracker;

    private static void assertReplacements(String format) {
        // Each removed "%s" shortens the string by two characters, so reps is twice the number of
        // unfilled placeholders. For "LISTEN_%s" it is 9 - 7 = 2, which throws; the calling log
        // method catches the exception and drops the hit.
        int reps = format.length() - format.replace("%s", "").length();

        if (reps > 0) {
            throw new RuntimeException("GA impl error! Value: " + format);
        }
    }

    /**
     * Applies the same space-to-underscore and upper-casing without any formatting: "push ups"
     * becomes "PUSH_UPS".
     */
    public static String correctName(String name) {
        return name.replace(" ", "_").toUpperCase();
    }

    /**
     * Spaces are replaced after formatting, so ("LISTEN_%s", "drill sergeant") gives
     * "LISTEN_DRILL_SERGEANT". String.format throws if the format has more placeholders than
     * arguments.
     */
    public static String correctName(String format, String arg1) {
        return String.format(format, arg1).replace(" ", "_").toUpperCase();
    }

    /**
     * For example, TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME with "3" and "push ups" gives
     * "TRAIN_NOW_LEVEL3_PUSH_UPS".
     */
    public static String correctName(String format, String arg1, String arg2) {
        return String.format(format, arg1, arg2).replace(" ", "_").toUpperCase();
    }

    /**
     * Fills three-placeholder templates such as
     * TRAIN_NOW_LEVEL_LEVELNO_EXERCISENAME_SLIDE_SLIDENO, with arguments in the order level,
     * exercise, slide.
     */
    public static String correctName(String format, String arg1, String arg2, String arg3) {
        return String.format(format, arg1, arg2, arg3).replace(" ", "_").toUpperCase();
    }

    /**
     * Fetches the tracker from the application object once and keeps it; later calls ignore the
     * context. The cast requires the app's Application class to be ArmyFitApplication, otherwise
     * it throws ClassCastException.
     */
    public static Tracker getmTracker(final Context context) {
        if (GA.mTracker == null) {
            GA.mTracker = ((ArmyFitApplication)context.getApplicationContext()).getDefaultTracker();
        }
        return GA.mTracker;
    }

    public static void logEvent(String action, String label) {
        try {
            // The two-argument form takes action first, while the three-argument form takes label
            // first. The arguments are passed by meaning, so the same action and label arrive,
            // with no value.
            GA.logEvent(label, action, null);
        } catch (Exception e) {
            Timber.e(e, "[ANALYTICS] Event rejected: %s - %s", action, label);
        }
    }

    public static void logEvent(String label, String action, Long value) {
        try {
            GA.assertReplacements(action);
            GA.assertReplacements(label);
            Timber.d("[ANALYTICS] Event: %s - %s : %d", label, action, value == null ? -1L : value);
            // The label argument becomes the hit's category and the action argument becomes its
            // label. The hit's action is always the literal BUTTON_PRESS.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(label).setAction("BUTTON_PRESS").setLabel(action);
            // When value is null, the debug log above shows -1 and the hit carries no value at
            // all.
            if (value != null) {
                builder.setValue(value);
            }
            // Throws NullPointerException if getmTracker has not run yet. The catch below logs it
            // and the event is lost.
            GA.mTracker.send(builder.build());
        } catch (Exception e) {
            Timber.e(e, "[ANALYTICS] Event rejected: %s - %s", label, action);
        }
    }

    /**
     * Expects a finished screen name, so any template must be filled with correctName first.
     */
    public static void logView(String str) {
        try {
            GA.assertReplacements(str);
            Timber.d("[ANALYTICS] View: %s", str);
            // The screen name stays set on the tracker and also applies to later hits until the
            // next logView, not only to this screen view.
            GA.mTracker.setScreenName(str);
            GA.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Timber.e(e, "[ANALYTICS] View rejected: %s", str);
        }
    }
}
