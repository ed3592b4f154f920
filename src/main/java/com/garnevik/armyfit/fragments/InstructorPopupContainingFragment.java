/*
 * Chooses which instructor popup to show on the home, muscular, cardio and challenge screens,
 * returns a cached or new InstructorFragment for it, and fills that popup's view with tips,
 * targets, medals and share buttons. A caller passes a screen code to onInstructorPanelHide, which
 * calls setupNextInstructorPopupHome or setupNextInstructorPopupExercise; these rank pending
 * awards, personal bests, after-exercise tips, activity reminders and first-time instructions and
 * store the winner in mCurrentPopupType. setPopupData then dispatches on mCurrentPopupType to one
 * fill method, which writes the visible copy and the analytics label mContentContents, while the
 * dispatching branch sets mContentTitle. Share clicks later read those fields and mShareMessage,
 * so the fill must run before any share. Many fill and setup steps clear or flip flags in
 * Preferences and the award, personal-best and tip managers, so choosing or showing a popup also
 * consumes what triggered it.
 */
package com.garnevik.armyfit.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Medal;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.BaseFragmentActivity;
import com.garnevik.armyfit.activities.CardioExerciseActivity;
import com.garnevik.armyfit.activities.ChallengeActivity;
import com.garnevik.armyfit.activities.ExerciseActivity;
import com.garnevik.armyfit.activities.ExerciseInfoActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.InformationActivity;
import com.garnevik.armyfit.activities.MuscularExerciseActivity;
import com.garnevik.armyfit.activities.VideoActivity;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.AfterExerciseTipManager;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.database.PersonalBestManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.views.ImageViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Provides support for InstructorPopups - basic interface (with listener).
 */
public abstract class InstructorPopupContainingFragment extends DialogFragment  {
    private FragmentActivity mContext;
    /**
     * Analytics title for the current popup kind, such as "TIPS", "MEDALS" or "ENCOURAGEMENT",
     * assigned by setPopupData after the fill method runs. The shown code reads it only through
     * getContentTitle when a share click builds its event category.
     */
    private String mContentTitle;
    /**
     * Analytics label for the content now shown: usually the mDescription of the chosen Tip, or a
     * Tip label constant such as Tip.PERSONAL_BEST_SHARE. Each fill method overwrites it, so it
     * always reflects the most recent fill, not necessarily the popup the user is looking at if
     * fills run back to back.
     */
    private String mContentContents;
    /**
     * Medal being presented by the award popup. While it is non-null,
     * setupNextInstructorPopupExercise returns null and builds nothing; popupHidden unpends the
     * award and resets it to null.
     */
    private Medal mMedal;
    /**
     * Message handed to the share actions of the level-completed and personal-best popups.
     * setPersonalBestShareData resets it to null and leaves it null when the exercise name matches
     * none of its templates, in which case no share listeners are attached.
     */
    private String mShareMessage;
    /**
     * Original text of the personal-best TextView, read once on first fill so the "xxx"
     * placeholder survives when the same cached fragment view is filled again.
     */
    private String mPersonalBestTemplate;
    private final int BEGINNER = 0;
    private final int INTERMEDIATE = 1;
    private final int ELITE = 2;
    private final int SHOWN_POSITION = BEGINNER;

    /**
     * Layout inflated by onCreateView; it has to be assigned before the view is created, because
     * onCreateView passes it straight to the inflater with no default.
     */
    public int mLayoutResourceId;

    private int mDelay;

    /**
     * Default listener plays the running video; setEventsListener can replace it. It is invoked
     * from the treadmill popup's "Training Demo" button through notifyTrainingDemoClicked.
     */
    public EventsListener mEventsListener = () -> startRunningVideo();

    /**
     * Image names of the level medals. isLevelUpMedal and the tip-description map both use these
     * constants, so a name counts as a level medal in one place exactly when it maps to a level
     * label in the other.
     */
    private static final String LEVEL_1_MEDAL = "level1_medal";
    private static final String LEVEL_2_MEDAL = "level2_medal";
    private static final String LEVEL_3_MEDAL = "level3_medal";
    private static final String LEVEL_4_MEDAL = "level4_medal";
    private static final String LEVEL_5_MEDAL = "level5_medal";
    private static final String LEVEL_6_MEDAL = "armyfit100_medal";
    private static final String LEVEL_7_MEDAL = "level7_medal";
    private static final String LEVEL_8_MEDAL = "elite_medal";

    /**
     * Every popup kind this class can show. Each value has a layout in mLayouts, and setPopupData
     * routes each value to the method that fills it (ALL_MEDALS only sets a title).
     */
    public enum InstructorPopupType {
        INACTIVITY,
        OVERACTIVITY,
        ENCOURAGEMENT,
        MUSCULAR_EXERCISE_INSTRUCTION,
        CARDIO_EXERCISE_INSTRUCTION,
        CHALLENGE_INSTRUCTION,
        AWARD,
        ALL_MEDALS,
        PERSONAL_BEST_SHARE,
        // After exercise tips
        FIRST_CARDIO_EXERCISE_IN_A_DAY,
        AFTER_CARDIO_EXERCISE,
        FIRST_MUSCULAR_EXERCISE_IN_A_DAY,
        SECOND_MUSCULAR_EXERCISE_IN_A_DAY,
        THIRD_MUSCULAR_EXERCISE_IN_A_DAY,
        AFTER_COMPLETE_MUSCULAR_EXERCISE,
        AFTER_CHALLENGE_BELOW_BRONZE,
        AFTER_CHALLENGE_BELOW_SILVER,
        BEFORE_LAST_SET,
        CHALLENGE_AFTER_STARTED,
        // Exercise first-time instruction
        MUSCULAR_EXERCISE_FIRST_TIME,
        CARDIO_EXERCISE_FIRST_TIME,
        TREADMILL_INSTRUCTION,
        LEVEL_COMPLETED;
    }

    /**
     * One InstructorFragment per popup kind, created the first time that kind is chosen and reused
     * after that, so later requests refill the existing fragment's view rather than create a new
     * fragment.
     */
    private final Map<InstructorPopupType, InstructorFragment> mInstructorPopupFragments =
            new HashMap<>();

    /**
     * Layout resource per popup kind. All 23 enum values are mapped below, so
     * mLayouts.get(mCurrentPopupType) does not return null in the setup methods. Several kinds
     * share one layout; for example every muscular instruction and after-exercise kind uses the
     * muscular layout, so their fill methods must find the same view ids.
     */
    private final Map<InstructorPopupType, Integer> mLayouts = new HashMap<>();

    {
        // Runs as an instance initializer, so the table is complete before any setup method of a
        // new instance reads it.
        mLayouts.put(InstructorPopupType.INACTIVITY, R.layout.fragment_dialog_inactivity_overactivity);
        mLayouts.put(InstructorPopupType.OVERACTIVITY, R.layout.fragment_dialog_inactivity_overactivity);
        mLayouts.put(InstructorPopupType.ENCOURAGEMENT, R.layout.fragment_dialog_encouragement);
        mLayouts.put(InstructorPopupType.MUSCULAR_EXERCISE_FIRST_TIME, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.MUSCULAR_EXERCISE_INSTRUCTION, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.CARDIO_EXERCISE_FIRST_TIME, R.layout.fragment_dialog_cardio);
        mLayouts.put(InstructorPopupType.CARDIO_EXERCISE_INSTRUCTION, R.layout.fragment_dialog_cardio);
        mLayouts.put(InstructorPopupType.AWARD, R.layout.medal_details);
        mLayouts.put(InstructorPopupType.ALL_MEDALS, R.layout.fragment_dialog_all_medals);
        mLayouts.put(InstructorPopupType.PERSONAL_BEST_SHARE, R.layout.fragment_dialog_share);
        mLayouts.put(InstructorPopupType.FIRST_CARDIO_EXERCISE_IN_A_DAY, R.layout.fragment_dialog_cardio);
        mLayouts.put(InstructorPopupType.AFTER_CARDIO_EXERCISE, R.layout.fragment_dialog_cardio);
        mLayouts.put(InstructorPopupType.FIRST_MUSCULAR_EXERCISE_IN_A_DAY, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.SECOND_MUSCULAR_EXERCISE_IN_A_DAY, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.THIRD_MUSCULAR_EXERCISE_IN_A_DAY, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.AFTER_COMPLETE_MUSCULAR_EXERCISE, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.AFTER_CHALLENGE_BELOW_BRONZE, R.layout.fragment_dialog_after_challenge);
        mLayouts.put(InstructorPopupType.AFTER_CHALLENGE_BELOW_SILVER, R.layout.fragment_dialog_after_challenge);
        mLayouts.put(InstructorPopupType.CHALLENGE_AFTER_STARTED, R.layout.fragment_dialog_after_challenge);
        mLayouts.put(InstructorPopupType.CHALLENGE_INSTRUCTION, R.layout.fragment_dialog_instruction);
        mLayouts.put(InstructorPopupType.BEFORE_LAST_SET, R.layout.fragment_dialog_muscular);
        mLayouts.put(InstructorPopupType.TREADMILL_INSTRUCTION, R.layout.fragment_dialog_encouragement);
        mLayouts.put(InstructorPopupType.LEVEL_COMPLETED, R.layout.fragment_dialog_share);

    }

    /**
     * Base pool for the home encouragement popup: getRandomInstructorTip always starts from these
     * 33 tips and adds day-specific ones. Each Tip pairs an analytics label (first argument) with
     * the text shown to the user.
     */
    private static final Tip[] mInstructorTips = {
            new Tip(Tip.TIPS_GENERAL,
                    "Make sure you carry out the full warm-up. Cold muscles and joints are more prone" +
                            " to injury. Go to prep to find out more."),
            new Tip(Tip.TIPS_GENERAL,
                    "By doing the exercises correctly you ensure the muscles are working the way they" +
                            " were designed and less likely to get injured. Go to prep to find out more."),
            new Tip(Tip.TIPS_GENERAL,
                    "Wear loose comfortable training gear that allows you to move through a large range of " +
                            "movement."),
            new Tip(Tip.TIPS_GENERAL,
                    "Don't cheat just to achieve more reps - you will be more at risk to injury if you do."),
            new Tip(Tip.TIPS_GENERAL,
                    "If you feel dizzy or unwell - stop exercising. Consult a medical practitioner if it persists."),
            new Tip(Tip.TIPS_GENERAL,
                    "If you have a cold or flu, don't train. Wait until you are feeling better before resuming training."),
            new Tip(Tip.TIPS_GENERAL,
                    "Why not train outdoors, in the park or your garden? Breathe in that fresh air."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Stay hydrated throughout the day as well as during your exercise programme. A sports" +
                            " water bottle is a great bit of kit to have whilst training."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Don't skip breakfast, especially if you are training in the morning. Go to prep to find out more."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Try to leave at least an hour before you exercise after breakfast."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Eat a well balanced diet to support your training - you'll need the energy. Go to prep to " +
                            "find out more."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Does your fridge reflect your training programme?  Healthy food selection will support" +
                            " all your fitness goals and give you more energy. Go to prep to find out more."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Try to eat within an hour after training. This is when your energy stores" +
                            " are easy to replace."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Eat healthy snacks such as nuts, fruit or natural yogurt to keep hunger at bay. Go to prep to " +
                            "find out more."),
            new Tip(Tip.TIPS_NUTRITION,
                    "Try to reduce or cut out drinking alcohol whilst you're going through the programme."),
            new Tip(Tip.TIPS_HEALTHY_LIFESTYLE,
                    "Make exercise a part of your lifestyle. Creating habit will help you maintain your" +
                            " training for your time in the Army as well as the rest of your life."),
            new Tip(Tip.TIPS_HEALTHY_LIFESTYLE,
                    "Try to get to bed by 10:30pm and get 8 hours sleep. You will feel so much better" +
                            " for it as you train."),
            new Tip(Tip.TIPS_HEALTHY_LIFESTYLE,
                    "Why not walk instead of taking the car or bus - it burns up more calories as well" +
                            " as compliments getting you 100% Army Fit."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "Wear the right kit, poorly fitting or old equipment will increase the likelihood of injury."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "After your session, hold the stretches for at least 30 seconds or to the point of" +
                            " slight discomfort - don't bounce."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "Train in a safe environment. Try to avoid roads and tracks with potholes or covered in rocks/stones."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "Good exercise technique will reduce the likelihood of injury."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "Take rest days.  Let your body recover and energy stores replenish."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "Make a note of which muscles you feel are tight and spend more time on the" +
                            " stretches that help improve their flexibility."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "To compliment your 100% Army Fit training programme, do some low impact exercise" +
                            " such as swimming, cycling or rowing.  Your joints will thank you for it."),
            new Tip(Tip.TIPS_INJURY_AVOIDANCE,
                    "If you smoke, try to quit.  It will really help you achieve your goals quicker."),
            new Tip(Tip.TIPS_CARDIO,
                    "Try eating a banana 30-40mins before you exercise to help hold off cramp." +
                            " Visit our Nutrition pages for more tips."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "Try to do 4 training sessions a week. 2 muscular and 2 cardio."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "Your diet has a huge impact on your overall fitness. Visit our Nutrition pages for tips."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "Your muscles are 75% water, so stay hydrated before, during and after workouts to " +
                            "make sure your body is at its strongest."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "The most noticeable fitness gains happen in the first 6 weeks of training." +
                            " After this, the changes become more subtle. So stick with it."),
            new Tip(Tip.CHALLENGE_NOTIFICATIONS,
                    "Use what you've learned so far to help take on our extra challenges in the Prep section."),
            new Tip(Tip.CHALLENGE_NOTIFICATIONS,
                    "We recommend that you attempt a maximum of 2 challenges a week on top of your training sessions.")
            };

    /**
     * Added to the encouragement pool only when the next session's type is cardio, giving 38
     * candidates instead of 33.
     */
    private static final Tip[] mInstructorTipsCardioDay = {
            new Tip(Tip.TIPS_CARDIO,
                    "While training, make sure you drink enough water. Visit our Nutrition pages to find out more."),
            new Tip(Tip.TIPS_CARDIO,
                    "When jogging for a long time, start off slow and try to maintain a steady speed."),
            new Tip(Tip.TIPS_CARDIO,
                    "Your head weighs around 5kg, so try to keep it still when running to avoid wasting energy."),
            new Tip(Tip.TIPS_CARDIO,
                    "When running, breathe from your stomach not your chest. Breathing from your chest" +
                            " makes you lift your shoulders, wasting valuable energy."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "Change your muscular routine every 4-6 weeks to keep your body guessing. This will" +
                            " improve your overall fitness.")
            };

    /**
     * Added to the encouragement pool when a session type is known and it is not cardio, giving 35
     * candidates.
     */
    private static final Tip[] mInstructorTipsMuscularDay = {
            new Tip(Tip.TIPS_MUSCULAR,
                    "You should try to group four exercises per muscular session."),
            new Tip(Tip.TIPS_MUSCULAR,
                    "Strong forearms are important when carrying heavy loads and your weapon. Find a tennis" +
                            " ball and repeatedly squeeze it to improve your grip.")
    };

    /**
     * Single tip shown for FIRST_CARDIO_EXERCISE_IN_A_DAY; setFirstCardioExerciseInADayData always
     * takes element 0.
     */
    private static final Tip[] mInstructorTipsAfterCardioSession = {
            new Tip(Tip.TIPS_CARDIO,
                    "That's a cardio session finished - try a muscular session for your next workout.")
    };
    /**
     * Only element 0 is used, by setChallengeAfterStartedData.
     */
    private static final Tip[] mChallengeTips = {
            new Tip(Tip.CHALLENGE_NOTIFICATIONS,
                    "Don't forget to warm up and cool down when" +
                            " attempting each challenge.")
            };

    /**
     * One of these is picked at random for the below-bronze result popup; neither contains
     * placeholders, so the text is shown unchanged.
     */
    private static final Tip[] mChallengeTipsBelowBronze = {
            new Tip(Tip.CHALLENGE_ENCOURAGEMENT, "You didn't pass at the first attempt, but keep at it. " +
                    "You'll get there."),
            new Tip(Tip.CHALLENGE_ENCOURAGEMENT, "You might not have completed the task last time, but sticking " +
                    "at it is the key to success.")
    };

    /**
     * The first two entries contain XX and YY, which setAfterChallengeBelowSilverData replaces
     * with the achieved and required counts. Run challenges always use element 2, which has no
     * placeholders, because their values are times rather than counts.
     */
    private static final Tip[] mChallengeTipsBelowSilver = {
            new Tip(Tip.CHALLENGE_ENCOURAGEMENT, "Well done, XX press-ups in two minutes is a good effort. Try for YY and " +
                    "step up to the silver medal."),
            new Tip(Tip.CHALLENGE_ENCOURAGEMENT, "XX press-ups in two minutes, great job. The silver medal requires YY, so stay committed" +
                    " and you'll get there."),
            new Tip(Tip.CHALLENGE_ENCOURAGEMENT, "You are so close to the silver medal. Have a rest day and try again. It's within your reach.")
    };

    /**
     * Pool for the cardio instruction popup; getRandomCardioInstructorTip picks uniformly among
     * these six.
     */
    private static final Tip[] mCardioInstructorTips = {
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "When running, remember to keep your shoulders back and your back straight."),
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "If you see a hill or steep path on your run, run up it. No pain no gain!"),
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "Try to establish a steady running rhythm. This will help you run for longer."),
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "When you're running, try to keep your head up and eyes looking forward."),
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "Move your arms for momentum when running, but try to keep your elbows tucked in."),
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "Your running technique is important to your progress. An efficient running style" +
                            " will help you save energy.")
            };

    /**
     * Single tip for AFTER_CARDIO_EXERCISE, always element 0.
     */
    private static final Tip[] mCardioInstructorTipsAfterExercise = {
            new Tip(Tip.CARDIO_ENCOURAGEMENT,
                    "Good job. Check your total distance, it'll give you a target to beat on your next run.")
            };

    /**
     * Generic muscular pool of eight tips; getRandomMuscularInstructorTip always includes these
     * and may append exercise-specific tips.
     */
    private static final Tip[] mMuscularInstructorTips = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Remember, reaching the target reps isn't as important as keeping the correct technique."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Shake it off a bit. This will help loosen your muscles."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Deep breaths during your rest will help you recover faster."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "If you're sacrificing your technique to reach the goal, stop the exercise."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Take deep breaths to help aid your recovery."),
            new Tip(Tip.SQUAT_ENCOURAGEMENT,
                    "Great technique is always more important than reaching the target reps."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "If you can't keep up with the sets, simply stop and log your results. Technique is" +
                            " more important than the number of reps."),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Get up and walk around during your rest to help loosen your muscles.")
    };

    /**
     * Shown after the first muscular exercise of the day; each of the three day-count arrays holds
     * one tip, always read at index 0.
     */
    private static final Tip[] mMuscularInstructorTipsAfterFirstMuscularInDay = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "That's one muscular exercise complete. Let's go for three more.")
            };

    private static final Tip[] mMuscularInstructorTipsAfterSecondMuscularInDay = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Keep focused and work through your last two exercises.")
            };

    private static final Tip[] mMuscularInstructorTipsAfterThirdMuscularInDay = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Great work out today - keep it up.")
            };

    /**
     * Picked at random, two candidates, when BEFORE_LAST_SET is pending.
     */
    private static final Tip[] mMuscularInstructorTipsBeforeLastSet = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Only one set left. Can you dig deep enough to get through the last one?"),
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Right then, this is the last set. Keep your technique and work hard. Get ready!")
    };

    /**
     * Single tip for AFTER_COMPLETE_MUSCULAR_EXERCISE.
     */
    private static final Tip[] mMuscularInstructorTipsAfterCompletedExercise = {
            new Tip(Tip.EXERCISE_ENCOURAGEMENT_GENERIC,
                    "Ok, you're done. Now doesn't that feel good?")
            };

    /**
     * Exercise-specific pools, keyed by upper-cased exercise name in
     * getRandomMuscularInstructorTip and merged with the generic muscular pool there.
     */
    private static final Tip[] mSplitSquatInstructorTips = {
            new Tip(Tip.SPLIT_SQUAT_ENCOURAGEMENT,
                    "During a split squat, don't forget to keep your chest up and back straight."),
            new Tip(Tip.SPLIT_SQUAT_ENCOURAGEMENT,
                    "When performing a split squat, make sure your knees don't go forward of your toes."),
            new Tip(Tip.SPLIT_SQUAT_ENCOURAGEMENT,
                    "When you perform a split squat, try to get your legs completely parallel with the floor.")
            };

    private static final Tip[] mSquatInstructorTips = {
            new Tip(Tip.SQUAT_ENCOURAGEMENT,
                    "When squatting, remember to keep your chest up and eyes forward."),
            new Tip(Tip.SQUAT_ENCOURAGEMENT,
                    "During a squat, make sure your knees don't move forward of your toes.")
            };

    private static final Tip[] mStepUpInstructorTips = {
            new Tip(Tip.STEP_UP_ENCOURAGEMENT,
                    "Try to keep your chest up when performing a step up."),
            new Tip(Tip.STEP_UP_ENCOURAGEMENT,
                    "When stepping up, try to keep your knees over your\u00A0 toes.")
            };

    private static final Tip[] mDorsalHoldInstructorTips = {
            new Tip(Tip.DORSAL_HOLD_ENCOURAGEMENT,
                    "When performing a dorsal\u00A0 hold, try and keep as still as possible."),
            new Tip(Tip.DORSAL_HOLD_ENCOURAGEMENT,
                    "During a dorsal hold, keep\u00A0your neck relaxed by looking straight down at the floor.")
            };

    private static final Tip[] mSitUpInstructorTips = {
            new Tip(Tip.SIT_UP_ENCOURAGEMENT,
                    "Perfecting the sit up technique will help you achieve your target reps quicker."),
            new Tip(Tip.SIT_UP_ENCOURAGEMENT, "The humble sit up is the best way to develop a strong core. So let's do this right.")
            };

    private static final Tip[] mPressUpInstructorTips = {
            new Tip(Tip.PRESS_UP_ENCOURAGEMENT,
                    "Good technique is vital during a press up. Keep your back straight and buttocks clenched."),
            new Tip(Tip.PRESS_UP_ENCOURAGEMENT, "Make sure you complete the full press up. Technique is more important than reps."),
            new Tip(Tip.PRESS_UP_ENCOURAGEMENT, "Press ups work your entire upper body, so it important you do them right.")
            };

    private static final Tip[] mTricepDipInstructorTips = {
            new Tip(Tip.TRICEP_DIP_ENCOURAGEMENT, "During a tricep dip, make sure you dip right down, until your arms are bent to 90\u00b0"),
            new Tip(Tip.TRICEP_DIP_ENCOURAGEMENT, "Technique is vital during a\u00A0 tricep dip, so make sure\u00A0 your form is correct.")
            };

    /**
     * Popup kind chosen by the last setup call; setPopupData reads it to decide how to fill a
     * view, so it must be set before any view is filled.
     */
    public InstructorPopupType mCurrentPopupType;

    /**
     * Screen code from the last onInstructorPanelHide call; -1 means none yet, which onResume uses
     * to skip rebuilding a popup.
     */
    private int lastCallingScreen = -1;

    /**
     * Builds a content-provider URI to the running video for the user's gender and starts
     * VideoActivity with it. Any gender other than MALE selects the second video.
     */
    private void startRunningVideo() {
        String runningVideo = "video/hd/" + (Preferences.Gender.MALE == Preferences.getGender()
                ? "Alex/cardio excercise running male-H.264.mp4"
                : "Sam/Cardio excercise running female-H.264.mp4");

        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra(VideoActivity.PATH, "content://com.garnevik.armyfit.provider.ZipFileContentProvider/" + runningVideo);
        // Media type 2 is passed here with a provider URI; setChallengeInstructionData passes 1
        // only for a path found by DatabaseQuerier.findFilePath.
        intent.putExtra(VideoActivity.MEDIA, 2);
        startActivity(intent);
    }

    /**
     * Guard that onInstructorPanelHide sets to stop it building popups for 500 ms after a call
     * that built nothing.
     */
    private boolean mPopupBuilderLocked = false;

    /**
     * Posted through a Handler from onInstructorPanelHide to reopen the builder after the delay.
     */
    private void unlockPopupBuilder() {
        mPopupBuilderLocked = false;
    }

    /**
     * Looks up the demo video record for a challenge by exercise name; caseSensitive is passed
     * through to the query.
     */
    private Exercise getChallengeExercise(Context context, String exerciseName, boolean caseSensitive) {
        return DatabaseQuerier.getVideoExerciseForChallenge(context, exerciseName, caseSensitive);
    }

    /**
     * Maps upper-cased exercise names to their specific tip arrays; built lazily on first use and
     * shared by all instances because it is static.
     */
    private static Map<String, Tip[]> mExerciseInstructorTips = null;

    private  String getContentContents() {
        return mContentContents;
    }

    private  String getContentTitle() {
        return mContentTitle;
    }

    /**
     * Returns the calling activity's title for the muscular, cardio and challenge exercise screens
     * and "HOME" for anything else. It supplies the first part of every share event's analytics
     * category, e.g. "HOME_INSTRUCTOR_PANEL_MEDALS_..." on the home screen.
     */
    private  String getCurrentContainer() {
        if(getActivity() instanceof MuscularExerciseActivity
        || getActivity() instanceof CardioExerciseActivity
        || getActivity() instanceof ChallengeActivity)
            return ((BaseFragmentActivity)getActivity()).getTitleString();
        else
            return "HOME";
    }

    /**
     * Maps a medal image name to the Tip label stored in mContentContents for the award popup. The
     * map is static and built on first call; a name not in it yields null, which is then stored as
     * the analytics label.
     */
    private  String getMedalTipDescription(String medalImageName) {
        if (mMedalTipDescriptions == null) {
            mMedalTipDescriptions = new HashMap<>();

            mMedalTipDescriptions.put("feel_the_burn_medal", Tip.FEEL_THE_BURN);
            mMedalTipDescriptions.put("up_and_running_medal", Tip.UP_AND_RUNNING);
            mMedalTipDescriptions.put("keeping_the_pace_medal", Tip.KEEPING_THE_PACE);
            mMedalTipDescriptions.put("on_a_roll_medal", Tip.ON_A_ROLL);
            mMedalTipDescriptions.put(LEVEL_1_MEDAL, Tip.LEVEL_1);
            mMedalTipDescriptions.put(LEVEL_2_MEDAL, Tip.LEVEL_2);
            mMedalTipDescriptions.put(LEVEL_3_MEDAL, Tip.LEVEL_3);
            mMedalTipDescriptions.put(LEVEL_4_MEDAL, Tip.LEVEL_4);
            mMedalTipDescriptions.put(LEVEL_5_MEDAL, Tip.LEVEL_5);
            mMedalTipDescriptions.put(LEVEL_6_MEDAL, Tip.LEVEL_6);
            mMedalTipDescriptions.put(LEVEL_7_MEDAL, Tip.LEVEL_7);
            mMedalTipDescriptions.put(LEVEL_8_MEDAL, Tip.LEVEL_8);

            mMedalTipDescriptions.put("push_it_bronze_medal", Tip.MAX_PRESS_UP_FEMALE_BRONZE);
            mMedalTipDescriptions.put("push_it_medal", Tip.MAX_PRESS_UP_FEMALE_GOLD);
            mMedalTipDescriptions.put("push_it_silver_medal", Tip.MAX_PRESS_UP_FEMALE_SILVER);
            mMedalTipDescriptions.put("push_it_bronze_medal", Tip.MAX_PRESS_UP_MALE_BRONZE);
            mMedalTipDescriptions.put("push_it_medal", Tip.MAX_PRESS_UP_MALE_GOLD);
            mMedalTipDescriptions.put("push_it_silver_medal", Tip.MAX_PRESS_UP_MALE_SILVER);
            mMedalTipDescriptions.put("hardcore_bronze_medal", Tip.MAX_SIT_UP_MALE_AND_FEMALE_BRONZE);
            mMedalTipDescriptions.put("hardcore_medal", Tip.MAX_SIT_UP_MALE_AND_FEMALE_GOLD);
            mMedalTipDescriptions.put("hardcore_silver_medal", Tip.MAX_SIT_UP_MALE_AND_FEMALE_SILVER);
            mMedalTipDescriptions.put("hit_the_road_bronze_medal", Tip.ONE_AND_HALF_MILE_FEMALE_BRONZE);
            mMedalTipDescriptions.put("hit_the_road_medal", Tip.ONE_AND_HALF_MILE_FEMALE_GOLD);
            mMedalTipDescriptions.put("hit_the_road_silver_medal", Tip.ONE_AND_HALF_MILE_FEMALE_SILVER);
            mMedalTipDescriptions.put("hit_the_road_bronze_medal", Tip.ONE_AND_HALF_MILE_MALE_BRONZE);
            mMedalTipDescriptions.put("hit_the_road_medal", Tip.ONE_AND_HALF_MILE_MALE_GOLD);
            mMedalTipDescriptions.put("hit_the_road_silver_medal", Tip.ONE_AND_HALF_MILE_MALE_SILVER);

            mMedalTipDescriptions.put("press_up_female_bronze_medal", Tip.PRESS_UP_MEDAL);
            mMedalTipDescriptions.put("press_up_female_silver_medal", Tip.PRESS_UP_MEDAL);
            mMedalTipDescriptions.put("press_up_female_gold_medal", Tip.PRESS_UP_MEDAL);
            mMedalTipDescriptions.put("press_up_male_bronze_medal", Tip.PRESS_UP_MEDAL);
            mMedalTipDescriptions.put("press_up_male_silver_medal", Tip.PRESS_UP_MEDAL);
            mMedalTipDescriptions.put("press_up_male_gold_medal", Tip.PRESS_UP_MEDAL);

            mMedalTipDescriptions.put("sit_up_female_bronze_medal", Tip.SIT_UP_MEDAL);
            mMedalTipDescriptions.put("sit_up_female_gold_medal", Tip.SIT_UP_MEDAL);
            mMedalTipDescriptions.put("sit_up_female_silver_medal", Tip.SIT_UP_MEDAL);
            mMedalTipDescriptions.put("sit_up_male_bronze_medal", Tip.SIT_UP_MEDAL);
            mMedalTipDescriptions.put("sit_up_male_silver_medal", Tip.SIT_UP_MEDAL);
            mMedalTipDescriptions.put("sit_up_male_gold_medal", Tip.SIT_UP_MEDAL);

            mMedalTipDescriptions.put("squat_female_bronze_medal", Tip.SQUAT_MEDAL);
            mMedalTipDescriptions.put("squat_female_gold_medal", Tip.SQUAT_MEDAL);
            mMedalTipDescriptions.put("squat_female_silver_medal", Tip.SQUAT_MEDAL);
            mMedalTipDescriptions.put("squat_male_bronze_medal", Tip.SQUAT_MEDAL);
            mMedalTipDescriptions.put("squat_male_gold_medal", Tip.SQUAT_MEDAL);
            mMedalTipDescriptions.put("squat_male_silver_medal", Tip.SQUAT_MEDAL);

            mMedalTipDescriptions.put("split_squat_female_bronze_medal", Tip.SPLIT_SQUAT_MEDAL);
            mMedalTipDescriptions.put("split_squat_female_gold_medal", Tip.SPLIT_SQUAT_MEDAL);
            mMedalTipDescriptions.put("split_squat_female_silver_medal", Tip.SPLIT_SQUAT_MEDAL);
            mMedalTipDescriptions.put("split_squat_male_bronze_medal", Tip.SPLIT_SQUAT_MEDAL);
            mMedalTipDescriptions.put("split_squat_male_gold_medal", Tip.SPLIT_SQUAT_MEDAL);
            mMedalTipDescriptions.put("split_squat_male_silver_medal", Tip.SPLIT_SQUAT_MEDAL);

            mMedalTipDescriptions.put("step_up_female_bronze_medal", Tip.STEP_UP_MEDAL);
            mMedalTipDescriptions.put("step_up_female_gold_medal", Tip.STEP_UP_MEDAL);
            mMedalTipDescriptions.put("step_up_female_silver_medal", Tip.STEP_UP_MEDAL);
            mMedalTipDescriptions.put("step_up_male_bronze_medal", Tip.STEP_UP_MEDAL);
            mMedalTipDescriptions.put("step_up_male_gold_medal", Tip.STEP_UP_MEDAL);
            mMedalTipDescriptions.put("step_up_male_silver_medal", Tip.STEP_UP_MEDAL);

            mMedalTipDescriptions.put("triced_dip_female_bronze_medal", Tip.TRICEP_DIP_MEDAL);
            mMedalTipDescriptions.put("triced_dip_female_gold_medal", Tip.TRICEP_DIP_MEDAL);
            mMedalTipDescriptions.put("triced_dip_female_silver_medal", Tip.TRICEP_DIP_MEDAL);
            mMedalTipDescriptions.put("triced_dip_male_bronze_medal", Tip.TRICEP_DIP_MEDAL);
            mMedalTipDescriptions.put("triced_dip_male_gold_medal", Tip.TRICEP_DIP_MEDAL);
            mMedalTipDescriptions.put("triced_dip_male_silver_medal", Tip.TRICEP_DIP_MEDAL);

            mMedalTipDescriptions.put("dorsal_hold_female_bronze_medal", Tip.DORSAL_HOLD_MEDAL);
            mMedalTipDescriptions.put("dorsal_hold_female_gold_medal", Tip.DORSAL_HOLD_MEDAL);
            mMedalTipDescriptions.put("dorsal_hold_female_silver_medal", Tip.DORSAL_HOLD_MEDAL);
            mMedalTipDescriptions.put("dorsal_hold_male_bronze_medal", Tip.DORSAL_HOLD_MEDAL);
            mMedalTipDescriptions.put("dorsal_hold_male_gold_medal", Tip.DORSAL_HOLD_MEDAL);
            mMedalTipDescriptions.put("dorsal_hold_male_silver_medal", Tip.DORSAL_HOLD_MEDAL);

            mMedalTipDescriptions.put("running_female_bronze_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("running_female_gold_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("running_female_silver_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("running_male_bronze_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("running_male_gold_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("running_male_silver_medal", Tip.RUNNING_MEDAL);
            mMedalTipDescriptions.put("rise_and_shine_medal", Tip.RISE_AND_SHINE);
            mMedalTipDescriptions.put("night_patrol_medal", Tip.NIGHT_PATROL);
        }


        return mMedalTipDescriptions.get(medalImageName);
    }

    /**
     * Picks one of the six cardio encouragement tips with a fresh Random each call, so consecutive
     * popups can repeat a tip.
     */
    private  Tip getRandomCardioInstructorTip() {
        Random random = new Random();
        return mCardioInstructorTips[random.nextInt(mCardioInstructorTips.length)];
    }

    /**
     * Builds a candidate list from the 33 general tips plus the cardio-day or muscular-day extras
     * and returns one at random. A null type adds nothing, so the pool stays at 33; STRENGTH and
     * any other non-cardio type add the two muscular-day tips.
     */
    private  Tip getRandomInstructorTip(Preferences.ExerciseType exerciseType) {
        List<Tip> tips = new ArrayList<>();
        Collections.addAll(tips, mInstructorTips);
        if (exerciseType != null) {
            if (Preferences.ExerciseType.CARDIO == exerciseType) {
                Collections.addAll(tips, mInstructorTipsCardioDay);
            } else {
                Collections.addAll(tips, mInstructorTipsMuscularDay);
            }
        }

        Random random = new Random();
        return tips.get(random.nextInt(tips.size()));
    }

    /**
     * Returns a random tip from the eight generic muscular tips plus any tips registered for this
     * exercise. For example "Squat" is upper-cased to "SQUAT", finds two extra tips and draws from
     * ten; an unregistered name draws from the eight generic ones only.
     */
    private  Tip getRandomMuscularInstructorTip(String exerciseName) {
        if (mExerciseInstructorTips == null) {
            mExerciseInstructorTips = new HashMap<>();
            mExerciseInstructorTips.put("SPLIT SQUAT", mSplitSquatInstructorTips);
            mExerciseInstructorTips.put("SQUAT", mSquatInstructorTips);
            mExerciseInstructorTips.put("STEP UP", mStepUpInstructorTips);
            mExerciseInstructorTips.put("DORSAL HOLD", mDorsalHoldInstructorTips);
            mExerciseInstructorTips.put("SIT UP", mSitUpInstructorTips);
            mExerciseInstructorTips.put("PRESS UP", mPressUpInstructorTips);
            mExerciseInstructorTips.put("TRICEP DIP", mTricepDipInstructorTips);
        }

        List<Tip> tips = new ArrayList<>();
        Collections.addAll(tips, mMuscularInstructorTips);
        // Lookup is on the upper-cased name, so the map keys must stay upper-case for a match.
        Tip[] exerciseTips = mExerciseInstructorTips.get(exerciseName.toUpperCase());
        if (exerciseTips != null) {
            Collections.addAll(tips, exerciseTips);
        }
        Random random = new Random();
        return tips.get(random.nextInt(tips.size()));
    }

    /**
     * Static cache behind getMedalTipDescription; null until the first lookup builds it.
     */
    private static Map<String, String> mMedalTipDescriptions = null;

    /**
     * Pairs an analytics label (mDescription) with the text shown to the user (mCopy). The static
     * strings are the labels; fill methods copy mDescription into mContentContents and display
     * mCopy.
     */
    public static class Tip {

        public String mDescription;
        public String mCopy;

        /**
         * The label strings are sent as analytics content, so changing their text changes reported
         * values.
         */
        public static String INACTIVITY = "Inactivtity";
        public static String OVERACTIVITY = "Over Activtiy";
        public static String TIPS_GENERAL = "Tips: General";
        public static String TIPS_NUTRITION = "Tips: Nutrition";
        public static String TIPS_HEALTHY_LIFESTYLE = "Tips: Healthy Lifestyle";
        public static String TIPS_INJURY_AVOIDANCE = "Tips: Injury Avoidance";
        public static String TIPS_CARDIO = "Tips: Cardio";
        public static String TIPS_MUSCULAR = "Tips: Muscular";
        public static String FEEL_THE_BURN = "Feel the burn";
        public static String UP_AND_RUNNING = "Up and running";
        public static String WELCOME_MESSAGE = "Welcome message";
        public static String PERSONAL_BEST_SHARE = "Personal Best Share";
        public static String LEVEL_COMPLETION = "Level Completion";
        public static String MEADAL_EARNED_COMPLETE = "Medal Earned Complete";
        public static String CHALLENGE_NOTIFICATIONS = "Challenge Notifications";
        public static String CHALLENGE_ENCOURAGEMENT = "Challenge Encouragement";
        public static String CARDIO_ENCOURAGEMENT = "Cardio Encouragement";
        public static String SQUAT_ENCOURAGEMENT = "Squat Encouragement";
        public static String SPLIT_SQUAT_ENCOURAGEMENT = "Split Squat Encouragement";
        public static String STEP_UP_ENCOURAGEMENT = "Step Up Encouragement";
        public static String DORSAL_HOLD_ENCOURAGEMENT = "Dorsal Hold Encouragement";
        public static String SIT_UP_ENCOURAGEMENT = "Sit Up Encouragement";
        public static String PRESS_UP_ENCOURAGEMENT = "Press Up Encouragement";
        public static String TRICEP_DIP_ENCOURAGEMENT = "Tricep Dip Encouragement";
        public static String EXERCISE_ENCOURAGEMENT_GENERIC = "Exercise Encouragement Generic";
        public static String SHARE = "Share";
        public static String KEEPING_THE_PACE = "Keeping the pace";
        public static String ON_A_ROLL = "On a roll";
        public static String NIGHT_PATROL = "Night Patrol";
        public static String RISE_AND_SHINE = "Rise and shine";
        public static String LEVEL_1 = "Level 1";
        public static String LEVEL_2 = "Level 2";
        public static String LEVEL_3 = "Level 3";
        public static String LEVEL_4 = "Level 4";
        public static String LEVEL_5 = "Level 5";
        public static String LEVEL_6 = "Level 6";
        public static String LEVEL_7 = "Level 7";
        public static String LEVEL_8 = "Level 8";
        public static String LEVEL_COMPLETE = "Level completed";
        public static String LEVEL_COMPLETION_FOR_LEVEL_6 = "Level Completion for Level 6";
        public static String LEVEL_COMPLETION_FOR_LEVEL_8 = "Level Completion for Level 8";
        public static String LEVEL_COMPLETE_6 = "100% Army Fit";
        public static String MAX_PRESS_UP_MALE_BRONZE = "Max Press up - Male Bronze";
        public static String MAX_PRESS_UP_MALE_SILVER = "Max Press up - Male Silver";
        public static String MAX_PRESS_UP_MALE_GOLD = "Max Press up - Male Gold";
        public static String MAX_PRESS_UP_FEMALE_BRONZE = "Max Press up - Female Bronze";
        public static String MAX_PRESS_UP_FEMALE_SILVER = "Max Press up - Female Silver";
        public static String MAX_PRESS_UP_FEMALE_GOLD = "Max Press up - Female Gold";
        public static String MAX_SIT_UP_MALE_AND_FEMALE_BRONZE = "Max Sit up - Male & Female Bronze";
        public static String MAX_SIT_UP_MALE_AND_FEMALE_SILVER = "Max Sit up - Male & Female Silver";
        public static String MAX_SIT_UP_MALE_AND_FEMALE_GOLD = "Max Sit up - Male & Female Gold";
        public static String ONE_AND_HALF_MILE_MALE_BRONZE = "1.2 Mile / 2 Km - Male Bronze";
        public static String ONE_AND_HALF_MILE_MALE_SILVER = "1.2 Mile / 2 Km - Male Silver";
        public static String ONE_AND_HALF_MILE_MALE_GOLD = "1.2 Mile / 2 Km - Male Gold";
        public static String ONE_AND_HALF_MILE_FEMALE_BRONZE = "1.2 Mile / 2 Km - Female Bronze";
        public static String ONE_AND_HALF_MILE_FEMALE_SILVER = "1.2 Mile / 2 Km - Female Silver";
        public static String ONE_AND_HALF_MILE_FEMALE_GOLD = "1.2 Mile / 2 Km - Female Gold";
        public static String PRESS_UP_MEDAL = "Press up Medal";
        public static String SIT_UP_MEDAL = "Sit up Medal";
        public static String RUNNING_MEDAL = "Running Medal";
        public static String SQUAT_MEDAL = "Squat Medal";
        public static String SPLIT_SQUAT_MEDAL = "Split Squat Medal";
        public static String STEP_UP_MEDAL = "Step up Medal";
        public static String DORSAL_HOLD_MEDAL = "Dorsal Hold Medal";
        public static String TRICEP_DIP_MEDAL = "Tricep dip Medal";

        /**
         * Stores both strings as given; neither is checked for null.
         */
        public Tip(String description, String copy) {
            mDescription = description;
            mCopy = copy;
        }
    }

    /**
     * Returns true when the newest exercise event is at least the stored number of days old, and
     * on true pushes the next reminder further out. Example: last event 5 days ago, stored
     * threshold 3, increment 3: 5 >= 3 shows the popup, the next threshold becomes 5 + 3 = 8 and
     * the increment becomes min(7, 3 + 2) = 5. With no exercise events the result is false and
     * nothing is updated.
     */
    public boolean isTimeForInactivityPopup() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);

        SQLiteOpenHelper openHelper = new DatabaseOpenHelper(getActivity());
        SQLiteDatabase readableDatabase = openHelper.getReadableDatabase();
        // Reads only the single most recent timestamp, which is all the gap calculation needs.
        Cursor cursor = readableDatabase
                .rawQuery(
                        "SELECT ee.timestamp " +
                                " FROM exercise_events ee " +
                                " ORDER BY ee.timestamp DESC " +
                                " LIMIT 1 ", null);

        boolean mustDisplay = false;

        if (cursor.moveToFirst()) {
            long lastExerciseTimestamp = cursor.getLong(0);

            long todayTimestamp = Calendar.getInstance().getTimeInMillis();
            int nextTimeToDisplayInDays = Preferences.getNextInactivityPopupDays();

            // Whole days since the last event, truncated: 47 hours gives 1 day. The timestamps are
            // treated as milliseconds.
            int currentGap = (int) ((todayTimestamp - lastExerciseTimestamp) / 1000 / 60 / 60 / 24);

            mustDisplay = currentGap >= nextTimeToDisplayInDays;

            // The preferences are updated only when the popup is due, so each reminder moves the
            // next one later and calling this method has side effects even if the popup is never
            // shown.
            if (mustDisplay) {
                // Need to set "nextTimeToDisplayInDays" here
                int increment = Preferences.getNextInactivityPopupDaysIncrement();
                Preferences.setNextInactivityPopupDays(currentGap + increment);
                // The increment grows by 2 each time it is used, capped at 7 days, so reminders
                // space out but never more than a week apart beyond the current gap.
                int newPopupIncrement = Math.min(7, increment + 2);
                Preferences.setNextInactivityPopupDaysIncrement(newPopupIncrement);
            }
        }

        // Closes the cursor and helper before returning so each call leaves no open database.
        cursor.close();
        openHelper.close();

        return mustDisplay;
    }

    /**
     * True once the user has exercised on 3 or more consecutive days; the counter is reset at the
     * same time, so the next true needs another 3-day run.
     */
    public boolean isTimeForOveractivityPopup() {
        boolean mustDisplay = Preferences.getConsecutiveDaysExercise() >= 3;

        if (mustDisplay) {
            Preferences.resetConsecutiveDaysExercise();
        }

        return mustDisplay;
    }

    /**
     * Captures the activity and inflates whichever layout mLayoutResourceId holds, without
     * attaching it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(mLayoutResourceId, container, false);
    }

    /**
     * Maps a screen code to a popup setup: 0 home, 1 muscular, 2 cardio, 3 challenge after start,
     * 4 challenge instruction. A successful setup returns before the lock is touched. If the
     * builder is locked or the code is outside 0 to 4, the call returns null, sets the lock and
     * schedules an unlock 500 ms later, so a burst of calls within that window builds nothing.
     */
    public InstructorFragment onInstructorPanelHide(int callingScreen) {
        if (!mPopupBuilderLocked) {
            this.lastCallingScreen = callingScreen;
            if (callingScreen == 0) {
                return setupNextInstructorPopupHome();
            } else if (callingScreen == 1) {
                return setupNextInstructorPopupExercise(InstructorPopupType.MUSCULAR_EXERCISE_INSTRUCTION);
            } else if (callingScreen == 2) {
                return setupNextInstructorPopupExercise(InstructorPopupType.CARDIO_EXERCISE_INSTRUCTION);
            } else if (callingScreen == 3) {
                return setupNextInstructorPopupExercise(InstructorPopupType.CHALLENGE_AFTER_STARTED);
            } else if (callingScreen == 4) {
                return setupNextInstructorPopupExercise(InstructorPopupType.CHALLENGE_INSTRUCTION);
            }
        }
        // Reached only when no fragment was returned above; the unlock is posted on the current
        // thread's Handler, so this must be called from a thread with a Looper.
        mPopupBuilderLocked = true;
        Handler handler = new Handler();
        handler.postDelayed(() -> unlockPopupBuilder(), 500);
        return null;
    }

    /**
     * Finishes the award popup: only for AWARD with a medal in hand, it unpends the award and
     * clears mMedal so exercise-screen setups stop returning null.
     */
    private  void popupHidden() {
        if (mCurrentPopupType == InstructorPopupType.AWARD && mMedal != null) {
            AwardManager.unPendAward(getActivity(), mMedal);
            mMedal = null;
        }
    }

    /**
     * Fills a newly created popup view for the current kind with no exercise override, so
     * exercise-based fills read the exercise from the hosting activity.
     */
    public void onInstructorPopupFragmentViewCreated(View view) {
        setPopupData(view, null);
    }

    /**
     * Plays the click sound, reports the share with a category built from container, title and
     * content label, then hands the medal message to the hosting BaseFragmentActivity; context
     * must be that activity or the cast fails.
     */
    private  void shareOnFacebook(final Context context, final String message, View view) {
        ClickSounds.play(0, view.getContext());
        // Category pattern "container_INSTRUCTOR_PANEL_title_content", filled from
        // getCurrentContainer, mContentTitle and mContentContents as they stand at click time.
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_FACEBOOK";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).shareWithFacebook(message);
    }

    private  void shareOnTwitter(final Context context, final String message, View view) {
        ClickSounds.play(0, view.getContext());
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_TWITTER";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).doTwitterStuff(message);
    }

    /**
     * Sends the new level to every user-property tracker and logs a level-up or level-down event
     * by comparing with the stored level. It must run before Preferences.setLevel, as in
     * setLevelCompleted; after the update both levels would be equal and no event would be logged.
     */
    private void logLevelChange(int level) {
        int currentLevel = Preferences.getLevel();
        FragmentTrackerFactory fragmentTrackerFactory = new FragmentTrackerFactory(this);
        for (IUserPropertiesTracker userPropertiesTracker : fragmentTrackerFactory.getUserPropertiesTrackers()) {
            userPropertiesTracker.trackUserLevel(level);
        }
        for (IEventTracker eventTracker : fragmentTrackerFactory.getEventTrackers()) {
            // Equal levels log nothing; e.g. stored 3, new 4 logs a level-up to 4.
            if (level > currentLevel) {
                eventTracker.logUserLevelUp(level, "Exercise");
            } else if(currentLevel > level) {
                eventTracker.logUserLevelDown(level, "Exercise");
            }
        }
    }

    /**
     * Same reporting as shareOnFacebook without the click sound, sharing the level text stored in
     * mShareMessage by setLevelCompleted.
     */
    private  void shareLevelOnFacebook(final Context context, View view) {
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_FACEBOOK";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).shareWithFacebook(mShareMessage);
    }

    private  void shareLevelOnTwitter(final Context context, View view) {
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_TWITTER";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).doTwitterStuff(mShareMessage);
    }

    /**
     * True when the name equals one of the eight level medal image names; compareTo returning 0
     * means equal strings. The argument must be non-null, since String.compareTo throws
     * NullPointerException on null.
     */
    public static boolean isLevelUpMedal(String medalImageName) {
        return LEVEL_1_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_2_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_3_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_4_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_5_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_6_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_7_MEDAL.compareTo(medalImageName) == 0
                || LEVEL_8_MEDAL.compareTo(medalImageName) == 0;
    }

    /**
     * Fills the cardio layout with the fixed after-cardio tip and the current exercise's figures.
     */
    private  void setAfterCardioExerciseData(View view) {
        if (view != null) {
            Tip tip = mCardioInstructorTipsAfterExercise[0];
            setCardioExerciseDataInner(view, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Shows a random below-bronze message with the user's result beside the target. The targets
     * match the lowest tier in setChallengeAfterStartedData (34/13 press ups, 40 otherwise,
     * 675/840 seconds for runs), so both popups show the same goal for a user without a medal.
     */
    private  void setAfterChallengeBelowBronzeData(View view) {
        if (view != null) {
            // The view's context is expected to wrap the hosting ChallengeActivity; if the base
            // context is anything else the cast below throws ClassCastException.
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            TextView textView = (TextView) view.findViewById(R.id.instructorDescription);
            Random random = new Random();
            Tip tip = mChallengeTipsBelowBronze[random.nextInt(mChallengeTipsBelowBronze.length)];
            textView.setText(tip.mCopy);
            mContentContents = tip.mDescription;
            String challengeName = ((ChallengeActivity) context).getChallengeName();
            // Names ending in "RUN", any case, are timed: values are seconds printed as mm:ss,
            // e.g. 700 becomes "11:40".
            if (challengeName.toUpperCase().endsWith("RUN")) {
                // 45 * 15 = 675 seconds prints as "11:15"; 70 * 12 = 840 prints as "14:00".
                int restTime = Preferences.Gender.MALE == Preferences.getGender() ? 45 * 15 : 70 * 12;
                int restTimeLeft = AfterExerciseTipManager.unitsDone();

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (restTimeLeft / 60), (restTimeLeft % 60)));
                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (restTime / 60), (restTime % 60)));
            } else {
                // Male max press ups target 34, female 13; every other non-run challenge targets
                // 40.
                int requiredAmount = challengeName.equalsIgnoreCase("max press ups")
                        ? Preferences.Gender.MALE == Preferences.getGender() ? 34 : 13
                        : 40;
                int actualAmount = AfterExerciseTipManager.unitsDone();

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%d", actualAmount));

                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%d", requiredAmount));
            }
        }
    }

    /**
     * Result popup for an attempt that beat bronze but not silver; targets match the
     * bronze-awarded tier of setChallengeAfterStartedData (44/20 press ups, 50 otherwise, 630/780
     * seconds).
     */
    private  void setAfterChallengeBelowSilverData(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            TextView textView = (TextView) view.findViewById(R.id.instructorDescription);
            String challengeName = ((ChallengeActivity) context).getChallengeName();
            if (challengeName.toUpperCase().endsWith("RUN")) {
                // 630 seconds prints as "10:30" and 780 as "13:00".
                int restTime = Preferences.Gender.MALE == Preferences.getGender() ? 630 : 780;
                int restTimeLeft = AfterExerciseTipManager.unitsDone();

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (restTimeLeft / 60), (restTimeLeft % 60)));
                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (restTime / 60), (restTime % 60)));

                // Index 2 is the placeholder-free message, used because run results are times, not
                // counts.
                Tip tip = mChallengeTipsBelowSilver[2];
                mContentContents = tip.mDescription;
                textView.setText(tip.mCopy);
            } else {
                int requiredAmount;
                if (challengeName.equalsIgnoreCase("max press ups")) {
                    // Male 44, female 20; any other counted challenge uses 50.
                    requiredAmount = Preferences.Gender.MALE == Preferences.getGender() ? 44 : 20;
                } else {
                    requiredAmount = 50;
                }
                int actualAmount = AfterExerciseTipManager.unitsDone();

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%d", actualAmount));

                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%d", requiredAmount));

                Random random = new Random();
                Tip tip = mChallengeTipsBelowSilver[random.nextInt(mChallengeTipsBelowSilver.length)];

                String copy = tip.mCopy;
                // Substitutes the counts into the copy, e.g. 38 done against 44 gives "Well done,
                // 38 press-ups ... Try for 44 ...". The third message has no XX or YY, so the
                // replacements leave it unchanged.
                copy = copy.replaceAll("XX", String.format(Locale.getDefault(), "%d", actualAmount));
                copy = copy.replaceAll("YY", String.format(Locale.getDefault(), "%d", requiredAmount));

                mContentContents = tip.mDescription;
                textView.setText(copy);
            }
        }
    }

    /**
     * Takes the exercise from the hosting MuscularExerciseActivity and shows the fixed "done" tip
     * with its sets and reps.
     */
    private  void setAfterCompleteMuscularExerciseData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity)
                    (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            Tip tip = mMuscularInstructorTipsAfterCompletedExercise[0];
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Takes the pending award from AwardManager, shows its image, title and message, and wires
     * share buttons with the medal's own share text. The medal is stored in mMedal, which
     * setPopupData clears right after through popupHidden.
     */
    private  void setAwardData(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            // Assumes an award is pending: a null result makes the next lines throw.
            Medal medal = AwardManager.getPendingAward(getActivity());
            mMedal = medal;
            ImageView imageView = view.findViewById(R.id.medalImage);
            imageView.setImageResource(medal.getMedalResourceId());
            setMedalColorFilter(mMedal, imageView);
            // Awarded medals are drawn at full opacity; unawarded ones at 0.2, so they read as
            // locked.
            imageView.setAlpha(mMedal.isAwarded() ? 1.0f : 0.2f);
            mContentContents = getMedalTipDescription(medal.getImageName());

            ((TextView) view.findViewById(R.id.awardTitle)).setText(mMedal.getTitle());
            ((TextView) view.findViewById(R.id.awardedFor)).setText(medal.getPopupMessage());
            // Level-up medals hide the bronze/silver/gold panel and show a layout that opens a web
            // page through ACTION_VIEW when tapped.
            if (medal.isLevelUp()) {
                view.findViewById(R.id.bronzeSilverGoldPanel).setVisibility(View.GONE);
                View armyFitNeedsYouLayout = view.findViewById(R.id.army_needs_you_layout);
                armyFitNeedsYouLayout.setVisibility(View.VISIBLE);
                armyFitNeedsYouLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://recruitment.example/?cid=CAMPAIGN_ID"));
                    context.startActivity(intent);
                });
            }

            // Captured once so both share buttons send the same text even after mMedal is cleared.
            String shareMessage = medal.getShareMessage();
            View facebookButton = view.findViewById(R.id.button_facebook);
            facebookButton.setOnClickListener(v -> shareOnFacebook(context, shareMessage, v));

            View twitterButton = view.findViewById(R.id.button_twitter);
            twitterButton.setOnClickListener(v -> shareOnTwitter(context, shareMessage, v));
        }
    }

    /**
     * Picks one of the two before-last-set messages at random and shows it with the current
     * exercise's sets and reps.
     */
    private  void setBeforeLastSetData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity) ((ContextWrapper) view.getContext()).getBaseContext()).getExercise();
            Tip[] tips = mMuscularInstructorTipsBeforeLastSet;
            Tip tip = tips[new Random().nextInt(tips.length)];
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Stores the analytics label, then fills the cardio layout from the hosting
     * CardioExerciseActivity's exercise. "Intervals" (any case) shows three panels: number of
     * intervals, total time including stretching, and an effort range; any other exercise hides
     * the intervals panel and shows a single effort and the exercise time.
     */
    private  void setCardioExerciseDataInner(View view, String content, String description) {
        mContentContents = description;

        com.garnevik.armyfit.exercise.Exercise exercise = ((CardioExerciseActivity) ((ContextWrapper) view.getContext()).getBaseContext()).getExercise();


        // The hosting activity must be a CardioExerciseActivity; the cast above throws otherwise.
        if (exercise.getName().equalsIgnoreCase("Intervals")) {
            view.findViewById(R.id.panelOne).setVisibility(View.VISIBLE);
            view.findViewById(R.id.panelTwo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.panelThree).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.panelOne)
                    .findViewById(R.id.panel_one_amount))
                    .setText(String.format(Locale.getDefault(), "%d", exercise.getRestTimes().size() + 1));

            // Interval count is rest periods plus one, e.g. 4 rests mean 5 intervals.
            int effortFirstPart = exercise.getExerciseEffort(0);
            // Reads effort at 0 and at the first part's remaining time from 0 plus 500; the panel
            // prints the second reading first, so readings 7 and 3 show as "3 - 7".
            int effortLastPart = exercise.getExerciseEffort(exercise.getCurrentExercisePartMillisecondsLeft(0) + 500);
            ((TextView) view.findViewById(R.id.panelThree)
                    .findViewById(R.id.panel_three_amount))
                    .setText(String.format(Locale.getDefault(), "%d - %d", effortLastPart, effortFirstPart));

            // Milliseconds to seconds with truncation, e.g. 1,500,000 + 300,000 ms gives 1800 s,
            // printed as "30:00".
            int totalSeconds = (exercise.getTotalMilliseconds() + exercise.getStretchingMilliseconds()) / 1000;
            ((TextView) view.findViewById(R.id.panelTwo)
                    .findViewById(R.id.panel_two_amount))
                    .setText(String.format(Locale.getDefault(), "%02d:%02d", (totalSeconds / 60), (totalSeconds % 60)));
        } else {
            // The separator is hidden with the intervals panel so no divider is left beside a
            // missing panel.
            view.findViewById(R.id.panelOne).setVisibility(View.GONE);
            view.findViewById(R.id.intervalsSeparator).setVisibility(View.GONE);
            view.findViewById(R.id.panelThree).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.panelThree)
                    .findViewById(R.id.panel_three_amount))
                    .setText(String.format(Locale.getDefault(), "%d", exercise.getExerciseEffort(0)));

            // Only exercise time counts here, without stretching; 1,200,000 ms prints as "20:00".
            int totalSeconds = exercise.getExerciseMilliseconds() / 1000;
            ((TextView) view.findViewById(R.id.panelTwo)
                    .findViewById(R.id.panel_two_amount))
                    .setText(String.format(Locale.getDefault(), "%02d:%02d", (totalSeconds / 60), (totalSeconds % 60)));
        }
        ((TextView)view.findViewById(R.id.instructorTipText)).setText(content);
    }

    /**
     * Uses a fixed first-time cardio tip created on each call, labelled TIPS_CARDIO for analytics.
     */
    private  void setCardioExerciseFirstTimeInstructionData(View view) {
        if (view != null) {
            Tip tip = new Tip(Tip.TIPS_CARDIO,
                    "Aim to complete 1 exercise each cardio session. " +
                    "I'll ask you to run at a pace from 1 to 10. " +
                    "Pace corresponds to your personal effort.");
            setCardioExerciseDataInner(view, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Shows a random cardio encouragement tip with the exercise figures.
     */
    private  void setCardioExerciseInstructionData(View view) {
        if (view != null) {
            Tip tip = getRandomCardioInstructorTip();
            setCardioExerciseDataInner(view, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Shows the challenge reminder and compares the user's last result with the target for the
     * next medal not yet awarded: gold awarded gives 0, silver awarded gives the gold target,
     * bronze awarded the silver target, none the bronze target.
     */
    private void setChallengeAfterStartedData(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            TextView textView = (TextView) view.findViewById(R.id.instructorDescription);
            Tip tip = mChallengeTips[0];
            mContentContents = tip.mDescription;
            textView.setText(tip.mCopy);
            String challengeName = ((ChallengeActivity) context).getChallengeName();
            if (challengeName.toUpperCase().endsWith("RUN")) {
                // Run targets in seconds; e.g. a male with only bronze gets 14 * 45 = 630, shown
                // as "10:30", and a female with nothing gets 14 * 60 = 840, shown as "14:00".
                int requiredAmount = AwardManager.wasChallengeGoldMedalAwarded(getActivity(), challengeName)
                        ? 0
                        : AwardManager.wasChallengeSilverMedalAwarded(getActivity(), challengeName)
                                ? (Preferences.Gender.MALE == Preferences.getGender() ? 15 * 39 : 12 * 60)
                                : AwardManager.wasChallengeBronzeMedalAwarded(getActivity(), challengeName)
                                ? (Preferences.Gender.MALE == Preferences.getGender() ? 14 * 45 : 13 * 60)
                                : (Preferences.Gender.MALE == Preferences.getGender() ? 15 * 45 : 14 * 60);
                // The last logged result for this challenge, formatted as mm:ss like the target.
                int actualAmount = DatabaseQuerier.getLastChallengeUnitsDone(getActivity(), challengeName);

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (actualAmount / 60), (actualAmount % 60)));
                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%02d:%02d", (requiredAmount / 60), (requiredAmount % 60)));
            } else {
                int requiredAmount;
                if (challengeName.equalsIgnoreCase("max press ups")) {
                    // Max press up tiers: male 34, 44, 54, female 13, 20, 29, reached in the order
                    // bronze, silver, gold.
                    requiredAmount = AwardManager.wasChallengeGoldMedalAwarded(context, challengeName)
                            ? 0
                            : AwardManager.wasChallengeSilverMedalAwarded(context, challengeName)
                                    ? (Preferences.Gender.MALE == Preferences.getGender() ? 54 : 29)
                                    : AwardManager.wasChallengeBronzeMedalAwarded(context, challengeName)
                                        ? (Preferences.Gender.MALE == Preferences.getGender() ? 44 : 20)
                                        : (Preferences.Gender.MALE == Preferences.getGender() ? 34 : 13);
                } else {
                    // Other counted challenges use 40, 50 and 60 for both genders.
                    requiredAmount = AwardManager.wasChallengeGoldMedalAwarded(context, challengeName)
                            ? 0
                            : AwardManager.wasChallengeSilverMedalAwarded(context, challengeName)
                            ? 60
                            : AwardManager.wasChallengeBronzeMedalAwarded(context, challengeName)
                            ? 50
                            : 40;
                }
                // Uses the view's base context here, while the run branch uses getActivity(); both
                // are expected to be the hosting activity.
                int actualAmount = DatabaseQuerier.getLastChallengeUnitsDone(context, challengeName);

                ((TextView) view.findViewById(R.id.panel_one_amount)).setText(
                        String.format(Locale.getDefault(), "%d", actualAmount));

                ((TextView) view.findViewById(R.id.panel_two_amount)).setText(
                        String.format(Locale.getDefault(), "%d", requiredAmount));
            }
        }
    }

    /**
     * Picks image, text and demo video by challenge name: names ending in "RUN" get the run
     * instructions, names containing "SIT" the sit-up ones, and everything else the press-up ones.
     * The demo button then opens VideoActivity with a local file path (media 1) when the video is
     * downloaded, or the exercise's remote URL (media 2) when it is not.
     */
    private  void setChallengeInstructionData(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            String challengeName = ((ChallengeActivity) context).getChallengeName();
            String path;
            int media;

            // The run check comes first, so a name that ends in "RUN" and also contains "SIT" is
            // treated as a run.
            if (challengeName.toUpperCase().endsWith("RUN")) {
                ((ImageView) view.findViewById(R.id.stillImageView)).setImageResource(R.drawable.instructions_run);
                mContentContents = Tip.CHALLENGE_ENCOURAGEMENT;
                ((TextView)view.findViewById(R.id.instruction_body)).setText("This challenge is not suitable for treadmills as it relies on GPS to track your distance." +
                        " Complete your run as quickly as you can for a chance of winning a medal.");

                // The run challenge reuses the steady-run video, looked up case-insensitively; the
                // other two lookups are case-sensitive. A null result would make the next line
                // throw.
                Exercise exercise = getChallengeExercise(view.getContext(), "STEADY RUN", false);
                if(exercise.isExerciseDownloaded()) {
                    path = DatabaseQuerier.findFilePath(getContext(), exercise.getExerciseType(), exercise.ExerciseTitle);
                    media = 1;
                } else {
                    path = exercise.ExerciseSDUrl;
                    media = 2;
                }
            } else if (challengeName.toUpperCase().contains("SIT")) {
                ((ImageView) view.findViewById(R.id.stillImageView)).setImageResource(R.drawable.instructions_sit_ups);
                mContentContents = Tip.CHALLENGE_ENCOURAGEMENT;
                ((TextView)view.findViewById(R.id.instruction_body)).setText("Complete as many sit ups as you can in 2 minutes." +
                        " Remember, your technique is more important than the number of reps.");

                Exercise exercise = getChallengeExercise(view.getContext(), "SIT UP", true);
                if(exercise.isExerciseDownloaded()) {
                    path = DatabaseQuerier.findFilePath(getContext(), exercise.getExerciseType(), exercise.ExerciseTitle);
                    media = 1;
                } else {
                    path = exercise.ExerciseSDUrl;
                    media = 2;
                }
            } else {
                ((ImageView) view.findViewById(R.id.stillImageView)).setImageResource(R.drawable.instructions_press_ups);
                mContentContents = Tip.CHALLENGE_ENCOURAGEMENT;
                ((TextView)view.findViewById(R.id.instruction_body)).setText("Complete as many press ups as you can in 2 minutes." +
                        " Remember, your technique is more important than the number of reps.");

                Exercise exercise = getChallengeExercise(view.getContext(), "PRESS UP", true);
                if(exercise.isExerciseDownloaded()) {
                    path = DatabaseQuerier.findFilePath(getContext(), exercise.getExerciseType(), exercise.ExerciseTitle);
                    media = 1;
                } else {
                    path = exercise.ExerciseSDUrl;
                    media = 2;
                }
            }

            // path and media are effectively final locals chosen above, so the listener opens the
            // same video on every click.
            view.findViewById(R.id.button_demo).setOnClickListener(v -> {
                GA.logEvent(GA.correctName("PREP_CHALLENGES_%s", ((ChallengeActivity) context).getTitleString()),
                        "INSTRUCTOR_PANEL_DEMO");
                ClickSounds.play(0, v.getContext());
                Intent intent = new Intent(view.getContext(), VideoActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("media", media);
                context.startActivity(intent);
            });
            ((ExerciseActivity) context).setDemoListenerView(view.findViewById(R.id.button_demo));
        }
    }

    /**
     * Fills the home encouragement popup: shows the next or current session's day and type, then
     * either the one-time welcome text or a random tip weighted by that session type.
     */
    private  void setEncouragementData(View view) {
        if (view != null) {
            LinearLayout tipNextExerciseContainer = (LinearLayout)view.findViewById(R.id.tip_next_exercise_container);
            Button btnAboutArmyFit = (Button)view.findViewById(R.id.btn_about_army_fit);
            TextView instructorTipText = (TextView)view.findViewById(R.id.instructorTipText);
            TextView recommendedDay = (TextView)view.findViewById(R.id.recommendedDay);
            TextView recommendedExercise = (TextView)view.findViewById(R.id.recommendedExercise);
            TextView nextSessionTitle = (TextView)view.findViewById(R.id.nextSession);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Compares against today's midnight so a session dated today counts as in progress.
            calendar = Utils.rewindToMidnight(calendar);
            Session nextSession = DatabaseQuerier.getNextSession(getContext(), calendar);
            Preferences.ExerciseType exerciseType = null;
            if(nextSession != null) {
                // A session whose date equals today's midnight is labelled "CURRENT SESSION" and
                // "TODAY"; later dates show the upper-cased weekday, e.g. "THURSDAY".
                boolean sessionInProgress = nextSession.getSessionDate() == calendar.getTimeInMillis();
                nextSessionTitle.setText(sessionInProgress ? "CURRENT SESSION" : "NEXT SESSION");
                // Session type 1 means strength; every other value is treated as cardio.
                exerciseType = nextSession.getType() == 1 ? Preferences.ExerciseType.STRENGTH : Preferences.ExerciseType.CARDIO;
                recommendedExercise.setText(exerciseType.name());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTimeInMillis(nextSession.getSessionDate());
                recommendedDay.setText(sessionInProgress ? "TODAY": simpleDateFormat.format(dateCal.getTime()).toUpperCase());
            } else {
                // With no upcoming session the closest past one is used: it is in progress if
                // fewer than 7 exercises (type 1) or 2 exercises (other types) were attempted and
                // the session is still valid for its level.
                Session currentSession = DatabaseQuerier.getClosestSessionToTodayDate(getContext());
                if(currentSession != null) {
                    recommendedDay.setVisibility(View.GONE);
                    int sessionSize = DatabaseQuerier.attemptedExerciseBySessionId(getContext(), currentSession.getSessionId());
                    boolean sessionInProgress = (sessionSize < (currentSession.getType() == 1 ? 7 : 2))
                            && com.garnevik.armyfit.personalisation.utils.Utils.isSessionValid(
                                    currentSession.getSessionStartedDate(), currentSession.getSessionLevel());
                    nextSessionTitle.setText(sessionInProgress ? "CURRENT SESSION" : "NEXT SESSION");
                    // An unfinished session recommends its own type; a finished one recommends the
                    // other type, e.g. a completed strength session recommends CARDIO.
                    exerciseType = currentSession.getType() == 1
                            ? sessionInProgress ? Preferences.ExerciseType.STRENGTH : Preferences.ExerciseType.CARDIO
                            : sessionInProgress ? Preferences.ExerciseType.CARDIO : Preferences.ExerciseType.STRENGTH;
                    recommendedExercise.setText(exerciseType.name());
                } else {
                    // With no session at all the type stays null, so the tip pool falls back to
                    // the 33 general tips.
                    Toast.makeText(view.getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
            }

            // Both welcome checks read the flag before it is set below, so the first visit shows
            // the information button and the welcome text; moving the setter above the first check
            // would show neither.
            if (!Preferences.wasWelcomeTipShowed()) {
                btnAboutArmyFit.setVisibility(View.VISIBLE);
                tipNextExerciseContainer.setVisibility(View.GONE);
            } else {
                btnAboutArmyFit.setVisibility(View.GONE);
                tipNextExerciseContainer.setVisibility(View.VISIBLE);
            }
            // Marking the welcome as shown here makes the next fill, and
            // setupNextInstructorPopupHome's auto-popup check, treat the user as returning.
            if (!Preferences.wasWelcomeTipShowed()) {
                Preferences.setWelcomeTipShowed(true);
                mContentContents = Tip.WELCOME_MESSAGE;
                instructorTipText.setText("Welcome to 100% Army Fit. " +
                        "Remember to use your headphones or speaker while training. I'll be here to support you every step of the way.");
                btnAboutArmyFit.setOnClickListener(v -> {
                    Intent intent = new Intent(view.getContext(), InformationActivity.class);
                    intent.putExtra("TITLE", "INFORMATION");
                    view.getContext().startActivity(intent);
                });
            } else {
                Tip tip = getRandomInstructorTip(exerciseType);
                mContentContents = tip.mDescription;
                instructorTipText.setText(tip.mCopy);
            }
        }
    }

    /**
     * Fills the cardio layout with the fixed after-cardio-session tip for the first cardio
     * exercise of the day.
     */
    private  void setFirstCardioExerciseInADayData(View view) {
        if (view != null) {
            Tip tip = mInstructorTipsAfterCardioSession[0];
            setCardioExerciseDataInner(view, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Fixed message after the first muscular exercise of the day, with the hosting activity's
     * exercise figures.
     */
    private  void setFirstMuscularExerciseInADayData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity)
                    (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            Tip tip = mMuscularInstructorTipsAfterFirstMuscularInDay[0];
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Writes the instruction into the title view and the description into the body; both activity
     * popups use the same layout.
     */
    private  void setInactivityData(View view, String instruction, String description) {
        if (view != null) {
            ((TextView) view.findViewById(R.id.dialog_title)).setText(instruction);
            ((TextView) view.findViewById(R.id.instructorDescription)).setText(description);
        }
    }

    /**
     * Shows the level-completed text, sets the analytics label for the level, wires share buttons
     * with that text, then advances the level or, at level 8, marks the final completion as shown.
     * Finally it awards all level medals below the now-current level.
     */
    private  void setLevelCompleted(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            int level = Preferences.getLevel();
            TextView instructorTipText = (TextView) view.findViewById(R.id.instructorTipText);
            // Level 6 gets its own message; every other level uses the standard one, which also
            // becomes the share text.
            String tip = level != 6
                    ? "Excellent work, you’ve completed 100% of this level. Let’s keep up the momentum as we move onto the next level."
                    : "Congratulations, your hard work and commitment has paid off. You are now 100% Army Fit. You have unlocked Elite levels seven and eight.";
            instructorTipText.setText(tip);
            mShareMessage = tip;

            // Levels outside 1 to 8 leave mContentContents as it was.
            switch(level) {
                case 1:
                    mContentContents = Tip.LEVEL_1;
                break;
                case 2:
                    mContentContents = Tip.LEVEL_2;
                break;
                case 3:
                    mContentContents = Tip.LEVEL_3;
                break;
                case 4:
                    mContentContents = Tip.LEVEL_4;
                break;
                case 5:
                    mContentContents = Tip.LEVEL_5;
                break;
                case 6:
                    mContentContents = Tip.LEVEL_COMPLETE_6;
                    break;
                case 7:
                    mContentContents = Tip.LEVEL_7;
                break;
                case 8:
                    mContentContents = Tip.LEVEL_8;
                break;
            }

            View facebookButton = view.findViewById(R.id.button_facebook);
            facebookButton.setOnClickListener(v -> shareLevelOnFacebook(context, v));

            View twitterButton = view.findViewById(R.id.button_twitter);
            twitterButton.setOnClickListener(v -> shareLevelOnTwitter(context, v));

            // Below level 8 the level is raised by one: e.g. 5 becomes 6. Logging happens before
            // setLevel so the tracker sees a level-up, and the home fragment is told afterwards;
            // the context must be a HomeActivity or the cast fails.
            if (level < 8) {
                int newLevel = Preferences.getLevel() + 1;
                logLevelChange(newLevel);
                Preferences.setLevel(newLevel);
                ((HomeActivity) context).getHomeFragment().onLevelChanged();
            } else {
                // At level 8 there is no next level; setting this flag stops setPopupData from
                // filling LEVEL_COMPLETED again and turns off its auto-popup.
                Preferences.setLastLevelCompletedShown(true);
            }
            // Runs after any level increase, so it uses the new level.
            AwardManager.awardLevelMedalsLowerThanCurrentLevel(getContext());
        }
    }

    /**
     * Tints the medal image by its colour name, compared case-insensitively; unknown colours use
     * black when awarded and slate when not.
     */
    private  void setMedalColorFilter(Medal mMedal, ImageView imageView) {
        int color;
        switch (mMedal.getColor().toLowerCase()) {
            case "bronze":
                color = R.color.bronze;
            break;
            case "silver":
                color = R.color.silver;
            break;
            case "gold":
                color = R.color.gold;
            break;
            default:
                color = mMedal.isAwarded() ? R.color.black : R.color.slate;
            break;
        }
        ImageViewUtils.tintImageView(imageView, color);
    }

    /**
     * Stores the analytics label, shows the tip text, a difficulty derived from the user's level,
     * and the exercise's sets and reps, then wires the demo button to ExerciseInfoActivity.
     */
    private  void setMuscularExerciseDataInner(View view, com.garnevik.armyfit.exercise.Exercise exercise, String content, String description) {
        mContentContents = description;

        ((TextView)view.findViewById(R.id.instructorTipText)).setText(content);
        Context context = ((ContextWrapper) view.getContext()).getBaseContext();

        String difficulty;
        int level = Preferences.getLevel();
        // Levels 1-2 show BEGINNER, 3-6 INTERMEDIATE and 7 or above ELITE.
        if(level < 3) {
            difficulty = "BEGINNER";
        } else if(level < 7){
            difficulty = "INTERMEDIATE";
        } else {
            difficulty = "ELITE";
        }
        ((TextView) view.findViewById(R.id.difficulty).findViewById(R.id.tv_difficulty)).setText(difficulty);

        // A dorsal hold is timed, so the reps panel shows seconds instead of a repetition count.
        if (exercise.getName().equalsIgnoreCase("Dorsal hold")) {
            ((TextView) view.findViewById(R.id.setsPanel).findViewById(R.id.sets_amount))
                    .setText(String.format(Locale.getDefault(), "%d", exercise.getSetCount()));
            // Elapsed plus remaining time at 3000 ms gives the length of the part running at that
            // moment; e.g. 3000 + 27000 ms gives 30.
            int repetitionCount = (exercise.getCurrentExercisePartMillisecondsElapsed(3000)+
                    exercise.getCurrentExercisePartMillisecondsLeft(3000)) / 1000;
            ((TextView) view.findViewById(R.id.repsPanel).findViewById(R.id.tv_reps_amount))
                    .setText(String.format(Locale.getDefault(), "%d", repetitionCount));
        } else {
            ((TextView) view.findViewById(R.id.setsPanel).findViewById(R.id.sets_amount))
                    .setText(String.format(Locale.getDefault(), "%d", exercise.getSetCount()));
            ((TextView) view.findViewById(R.id.repsPanel).findViewById(R.id.tv_reps_amount))
                    .setText(String.format(Locale.getDefault(), "%d",
                            exercise.getCurrentSetRepetitionCount(0)));
        }

        ((ExerciseActivity)context).setDemoListenerView(view.findViewById(R.id.button_demo));
        // The title is read at click time from the hosting activity; the listener is also
        // registered with the activity above through setDemoListenerView.
        view.findViewById(R.id.button_demo).setOnClickListener(v -> {
            ClickSounds.play(0, v.getContext());
            Preferences.getInstructor();
            Preferences.getLevel();
            String title = ((BaseFragmentActivity) context).getTitleString();
            // Steady run and intervals titles get the gender appended, e.g. "STEADY RUN MALE" from
            // the enum's toString.
            if (title.equalsIgnoreCase("STEADY RUN")
                    || title.equalsIgnoreCase("INTERVALS")) {
                title += " " + Preferences.getGender().toString();
            }
            Intent intent = new Intent(context, ExerciseInfoActivity.class);
            intent.putExtra("TITLE", title);
            intent.putExtra("SHOW_LEVEL_BUTTONS", false);
            context.startActivity(intent);
        });
    }

    /**
     * Fixed first-time muscular tip labelled TIPS_MUSCULAR, shown with the current exercise's
     * figures.
     */
    private  void setMuscularExerciseFirstTimeInstructionData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity)
                    (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            Tip tip = new Tip(Tip.TIPS_MUSCULAR,
                    "Aim to complete at least 3 to 4 different exercises during each muscular training session.");
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Shows a random muscular tip for the given exercise, or for the hosting activity's exercise
     * when none is passed.
     */
    private  void setMuscularExerciseInstructionData(View view, com.garnevik.armyfit.exercise.Exercise exercise) {
        if (view != null) {
            // setupNextInstructorPopupExercise passes null, so this fallback covers popups
            // refilled from the setup path.
            if (exercise == null) {
                exercise = ((MuscularExerciseActivity)
                        (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            }
            Tip tip = getRandomMuscularInstructorTip(exercise.getName());
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Shows the pending personal best, prepares the share text for it, then clears the pending
     * record so the popup is offered once.
     */
    private  void setPersonalBestShareData(View view) {
        if (view != null) {
            Context context = ((ContextWrapper) view.getContext()).getBaseContext();
            String exerciseName = PersonalBestManager.getPendingPersonalBestExerciseName();
            int units = PersonalBestManager.getPendingPersonalBestUnitsDone();

            // Metric users see the challenge named "2 km run". The share-message match below
            // uses the original name.
            String displayName = exerciseName;
            // Only the displayed name changes; exerciseName stays as stored so the template match
            // below still finds "1.2 mile run".
            if (exerciseName.equalsIgnoreCase("1.2 mile run")
                    && Preferences.Unit.METRIC == Preferences.getUnit()) {
                displayName = "2 km run";
            }

            TextView textView = (TextView) view.findViewById(R.id.instructorTipText);
            // Reading the current text on a second fill would return the already substituted name,
            // so the first read is kept and reused.
            if (mPersonalBestTemplate == null) {
                mPersonalBestTemplate = textView.getText().toString();
            }
            String text = mPersonalBestTemplate;
            // Fills the "xxx" placeholder in the layout's own text with the lower-cased exercise
            // name. The layout's original text is kept as the template.
            text = text.replaceAll("xxx", displayName.toLowerCase());
            textView.setText(text);
            mContentContents = Tip.PERSONAL_BEST_SHARE;

            mShareMessage = null;
            // Exercise names are matched case-insensitively; a name matching none leaves
            // mShareMessage null.
            if (exerciseName.compareToIgnoreCase("sit up") == 0) {
                mShareMessage = "My personal best for sit ups in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("press up") == 0) {
                mShareMessage = "My personal best for press ups in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("step up") == 0) {
                mShareMessage = "My personal best for step ups in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("tricep dip") == 0) {
                mShareMessage = "My personal best for tricep dips in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("squat") == 0) {
                mShareMessage = "My personal best for squats in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("split squat") == 0) {
                mShareMessage = "My personal best for split squats in one session is %d with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("dorsal hold") == 0) {
                mShareMessage = "My personal best for holding a dorsal hold is %d seconds, with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("Steady run") == 0) {
                // "%%" prints a literal percent sign, and "%.1f%s" prints the distance with one
                // decimal and a unit, e.g. 5000 with metric units becomes "5.0km".
                mShareMessage = "My longest steady run with 100%% Army fit is %.1f%s.";
            } else if (exerciseName.compareToIgnoreCase("Intervals") == 0) {
                mShareMessage = "My personal best for my interval training in one session is %d intervals with %s Army fit.";
            } else if (exerciseName.compareToIgnoreCase("1.2 mile run") == 0) {
                mShareMessage = "My personal best for 1.2 Mile Run Challenge is %d seconds, with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("max press ups") == 0) {
                mShareMessage = "My personal best for Max Press Ups Challenge is %d press ups, with %s Army Fit.";
            } else if (exerciseName.compareToIgnoreCase("max sit ups") == 0) {
                mShareMessage = "My personal best for Max Sit Ups Challenge is %d sit ups, with %s Army Fit.";
            }

            // Share buttons get listeners only when a template was found.
            if (mShareMessage != null) {
                if (exerciseName.equalsIgnoreCase("steady run")) {
                    // The stored units are divided by 1609.344 for miles or 1000 for kilometres;
                    // Locale.UK fixes the decimal point so 8046.72 prints as "5.0mi".
                    float divisor = (Preferences.Unit.IMPERIAL == Preferences.getUnit()
                            ? 1609.344f
                            : 1000.0f);
                    String unit = (Preferences.Unit.IMPERIAL == Preferences.getUnit() ? "mi" : "km");
                    mShareMessage = String.format(Locale.UK, mShareMessage, ((float) units / divisor), unit);
                } else {
                    // The second argument supplies "100%" as a value, so the literal percent needs
                    // no escaping, e.g. "... is 25 with 100% Army Fit."
                    mShareMessage = String.format(mShareMessage, units, "100%");
                }

                View facebookButton = view.findViewById(R.id.button_facebook);
                facebookButton.setOnClickListener(v -> sharePersonalBestOnFacebook(context, v));

                View twitterButton = view.findViewById(R.id.button_twitter);
                twitterButton.setOnClickListener(v -> sharePersonalBestOnTwitter(context, v));
            }

            // Cleared even when no share message was built, so the same personal best is not
            // offered again.
            PersonalBestManager.clearPendingPersonalBest();
        }
    }

    /**
     * Fixed message after the second muscular exercise of the day.
     */
    private  void setSecondMuscularExerciseInADayData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity)
                    (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            Tip tip = mMuscularInstructorTipsAfterSecondMuscularInDay[0];
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Fixed message after the third muscular exercise of the day.
     */
    private  void setThirdMuscularExerciseInADayData(View view) {
        if (view != null) {
            com.garnevik.armyfit.exercise.Exercise exercise = ((MuscularExerciseActivity)
                    (((ContextWrapper) view.getContext()).getBaseContext())).getExercise();
            Tip tip = mMuscularInstructorTipsAfterThirdMuscularInDay[0];
            setMuscularExerciseDataInner(view, exercise, tip.mCopy, tip.mDescription);
        }
    }

    /**
     * Reuses the encouragement layout: shows the treadmill logging reminder, hides the
     * next-session panel and turns the information button into a "Training Demo" button.
     */
    private  void setTreadmillData(View view) {
        if (view != null) {
            LinearLayout tipNextExerciseContainer = (LinearLayout)view.findViewById(R.id.tip_next_exercise_container);
            Button btnAboutArmyFit = (Button)view.findViewById(R.id.btn_about_army_fit);
            TextView instructorTipText = (TextView)view.findViewById(R.id.instructorTipText);
            instructorTipText.setText("Remember, don't include the distance run during your warm up and " +
                    "cool down when logging your results using Manual mode.");
            tipNextExerciseContainer.setVisibility(View.GONE);
            btnAboutArmyFit.setVisibility(View.VISIBLE);
            btnAboutArmyFit.setText("Training Demo");
            // Routes the click through mEventsListener, so the default running video or a replaced
            // listener decides what happens.
            btnAboutArmyFit.setOnClickListener(v -> notifyTrainingDemoClicked(v));
        }
    }

    /**
     * Reports and shares the personal-best message built in setPersonalBestShareData; the listener
     * exists only when that message was non-null.
     */
    private  void sharePersonalBestOnTwitter(final Context context, View view) {
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_TWITTER";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).doTwitterStuff(mShareMessage);
    }

    private  void sharePersonalBestOnFacebook(final Context context, View view) {
        String category = GA.correctName("%s_INSTRUCTOR_PANEL_%s_%s",
                getCurrentContainer(),
                getContentTitle(),
                getContentContents());
        String action = "SHARE_FACEBOOK";
        GA.logEvent(category, action);
        ((BaseFragmentActivity) context).shareWithFacebook(mShareMessage);
    }

    /**
     * Forwards the treadmill demo click to the current listener; the view argument is not used.
     */
    private void notifyTrainingDemoClicked(View view) {
        mEventsListener.onTrainingDemoButtonClicked();
    }

    /**
     * Replaces the default listener that plays the running video.
     */
    public void setEventsListener(EventsListener mEventsListener) {
        this.mEventsListener = mEventsListener;
    }

    /**
     * Single-callback listener for the treadmill popup's demo button, so callers can pass a
     * lambda.
     */
    @FunctionalInterface
    public interface EventsListener {
        void onTrainingDemoButtonClicked();
    }

    /**
     * Fills the view for mCurrentPopupType and sets the matching analytics title. Each fill method
     * returns early on a null view, so a fragment whose view is not created yet is skipped safely
     * here. The exercise argument is used only for muscular instructions.
     */
    public void setPopupData(View view, com.garnevik.armyfit.exercise.Exercise exercise) {
        if (InstructorPopupType.ENCOURAGEMENT == mCurrentPopupType) {
            setEncouragementData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.MUSCULAR_EXERCISE_FIRST_TIME == mCurrentPopupType) {
            setMuscularExerciseFirstTimeInstructionData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.MUSCULAR_EXERCISE_INSTRUCTION == mCurrentPopupType) {
            setMuscularExerciseInstructionData(view, exercise);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.CARDIO_EXERCISE_FIRST_TIME == mCurrentPopupType) {
            setCardioExerciseFirstTimeInstructionData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.CARDIO_EXERCISE_INSTRUCTION == mCurrentPopupType) {
            setCardioExerciseInstructionData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.CHALLENGE_INSTRUCTION == mCurrentPopupType) {
            setChallengeInstructionData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.AWARD == mCurrentPopupType) {
            setAwardData(view);
            mContentTitle = "MEDALS";
            // Runs right after the award is shown, so the award is unpended and mMedal cleared in
            // the same fill.
            popupHidden();
        } else if (InstructorPopupType.PERSONAL_BEST_SHARE == mCurrentPopupType) {
            setPersonalBestShareData(view);
            mContentTitle = "PERSONALBEST";
        } else if (InstructorPopupType.FIRST_CARDIO_EXERCISE_IN_A_DAY == mCurrentPopupType) {
            setFirstCardioExerciseInADayData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.AFTER_CARDIO_EXERCISE == mCurrentPopupType) {
            setAfterCardioExerciseData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.FIRST_MUSCULAR_EXERCISE_IN_A_DAY == mCurrentPopupType) {
            setFirstMuscularExerciseInADayData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.SECOND_MUSCULAR_EXERCISE_IN_A_DAY == mCurrentPopupType) {
            setSecondMuscularExerciseInADayData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.THIRD_MUSCULAR_EXERCISE_IN_A_DAY == mCurrentPopupType) {
            setThirdMuscularExerciseInADayData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.AFTER_COMPLETE_MUSCULAR_EXERCISE == mCurrentPopupType) {
            setAfterCompleteMuscularExerciseData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.AFTER_CHALLENGE_BELOW_BRONZE == mCurrentPopupType) {
            setAfterChallengeBelowBronzeData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.AFTER_CHALLENGE_BELOW_SILVER == mCurrentPopupType) {
            setAfterChallengeBelowSilverData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.BEFORE_LAST_SET == mCurrentPopupType) {
            setBeforeLastSetData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.CHALLENGE_AFTER_STARTED == mCurrentPopupType) {
            setChallengeAfterStartedData(view);
            mContentTitle = "ENCOURAGEMENT";
        } else if (InstructorPopupType.INACTIVITY == mCurrentPopupType) {
            mContentTitle = "ACTIVITY";
            setInactivityData(view,
                    ArmyFitApplication.getContext().getString(R.string.instructor_advice_inactivity),
                    ArmyFitApplication.getContext().getString(R.string.inactivity_description));
        } else if (InstructorPopupType.OVERACTIVITY == mCurrentPopupType) {
            mContentTitle = "ACTIVITY";
            setInactivityData(view,
                    ArmyFitApplication.getContext().getString(R.string.instructor_advice_overactivity),
                    ArmyFitApplication.getContext().getString(R.string.inactivity_description));
        } else if (InstructorPopupType.ALL_MEDALS == mCurrentPopupType) {
            // The all-medals layout needs no data, so only the title is set.
            mContentTitle = "MEDALS";
        } else if (InstructorPopupType.TREADMILL_INSTRUCTION == mCurrentPopupType) {
            setTreadmillData(view);
            mContentTitle = "TIPS";
        } else if (InstructorPopupType.LEVEL_COMPLETED == mCurrentPopupType) {
            // Skipped once the final level completion has been shown, leaving the view and title
            // as they were.
            if(!Preferences.wasLastLevelCompletednShown()) {
                setLevelCompleted(view);
                mContentTitle = "LEVEL_CHANGE";
            }
        }
    }

    /**
     * Stores a delay value; the shown code only writes it, here and in onResume.
     */
    public void setPopupDelay(int delay) {
        mDelay = delay;
    }

    /**
     * Chooses the exercise-screen popup: pending award first, then the one-time all-medals
     * congratulation, personal best, pending after-exercise tip, first-time muscular or cardio
     * instruction, treadmill, otherwise the caller's default. Only award, all-medals, first-time
     * and treadmill kinds set auto-popup. Synchronized so two callers cannot interleave updates to
     * mCurrentPopupType and the cache.
     */
    public synchronized InstructorFragment setupNextInstructorPopupExercise(InstructorPopupType defaultInstructorPopupType) {
        // An award is still being presented, so nothing new is built until popupHidden clears it.
        if (mMedal != null) {
            return null;
        }
        mCurrentPopupType = defaultInstructorPopupType;

        boolean mustBePopedUp = false;

        // First need to check if someone must be notified about an achievement.
        if (AwardManager.isAwardPending(getActivity())) {
            // An award outranks every other popup, including first-time instructions.
            mCurrentPopupType = InstructorPopupType.AWARD;
            mustBePopedUp = true;
        } else if (AwardManager.areAllMedalsAwarded(getActivity())
                && !Preferences.wasLastMedalAwardedElite()
                && !Preferences.wasAllMedalsTipShowed()) {
            // If there is some reason to congratulate. Will congratulate.
            Preferences.setAllMedalsTipShowed(true);
            // The flag is set before the popup is shown, so this congratulation is chosen once.
            mCurrentPopupType = InstructorPopupType.ALL_MEDALS;
            mustBePopedUp = true;
        } else if (PersonalBestManager.isPersonalBestPending()) {
            // If there is some reason to congratulate. Will congratulate.
            mCurrentPopupType = InstructorPopupType.PERSONAL_BEST_SHARE;
        } else if (AfterExerciseTipManager.isTipPending()) {
            // Translates the pending after-exercise tip into a popup kind; an unknown value keeps
            // the default kind, and the pending tip is cleared either way.
            switch (AfterExerciseTipManager.getTipPending()) {
                case FIRST_CARDIO_IN_A_DAY:
                    mCurrentPopupType = InstructorPopupType.FIRST_CARDIO_EXERCISE_IN_A_DAY;
                    break;
                case AFTER_CARDIO:
                    mCurrentPopupType = InstructorPopupType.AFTER_CARDIO_EXERCISE;
                    break;
                case FIRST_MUSCULAR_IN_A_DAY:
                    mCurrentPopupType = InstructorPopupType.FIRST_MUSCULAR_EXERCISE_IN_A_DAY;
                    break;
                case SECOND_MUSCULAR_IN_A_DAY:
                    mCurrentPopupType = InstructorPopupType.SECOND_MUSCULAR_EXERCISE_IN_A_DAY;
                    break;
                case THIRD_MUSCULAR_IN_A_DAY:
                    mCurrentPopupType = InstructorPopupType.THIRD_MUSCULAR_EXERCISE_IN_A_DAY;
                    break;
                case AFTER_COMPLETE_MUSCULAR:
                    mCurrentPopupType = InstructorPopupType.AFTER_COMPLETE_MUSCULAR_EXERCISE;
                    break;
                case CHALLENGE_BELOW_BRONZE:
                    mCurrentPopupType = InstructorPopupType.AFTER_CHALLENGE_BELOW_BRONZE;
                    break;
                case CHALLENGE_BELOW_SILVER:
                    mCurrentPopupType = InstructorPopupType.AFTER_CHALLENGE_BELOW_SILVER;
                    break;
                case BEFORE_LAST_SET:
                    mCurrentPopupType = InstructorPopupType.BEFORE_LAST_SET;
                    break;
                default:
                    break;
            }
            // Clearing here means the tip is consumed whether or not its popup is ever opened.
            AfterExerciseTipManager.clearTipPending();
        } else if (InstructorPopupType.MUSCULAR_EXERCISE_INSTRUCTION == mCurrentPopupType
                && !Preferences.wasMuscularExerciseInstructorTipShowed()) {
            // The first muscular instruction request is replaced by the first-time text, and the
            // flag makes later requests get random tips.
            mCurrentPopupType = InstructorPopupType.MUSCULAR_EXERCISE_FIRST_TIME;
            Preferences.setMuscularExerciseInstructorTipShowed(true);
            mustBePopedUp = true;
        } else if (InstructorPopupType.CARDIO_EXERCISE_INSTRUCTION == mCurrentPopupType
                && !Preferences.wasCardioExerciseInstructorTipShowed()) {
            mCurrentPopupType = InstructorPopupType.CARDIO_EXERCISE_FIRST_TIME;
            Preferences.setCardioExerciseInstructorTipShowed(true);
            mustBePopedUp = true;
        } else if (InstructorPopupType.TREADMILL_INSTRUCTION == mCurrentPopupType) {
            mustBePopedUp = true;
        }

        InstructorFragment instructorFragment;
        // A cached fragment has its existing view refilled now, because it may not create a new
        // view; getView may return null, which the fill methods tolerate.
        if (mInstructorPopupFragments.containsKey(mCurrentPopupType)) {
            InstructorFragment fragment = mInstructorPopupFragments.get(mCurrentPopupType);
            setPopupData(fragment.getView(), null);
            instructorFragment = mInstructorPopupFragments.get(mCurrentPopupType);
        } else {
            // A new fragment has no view yet, so no data is filled here.
            instructorFragment = InstructorFragment.newInstance(mLayouts.get(mCurrentPopupType));
            mInstructorPopupFragments.put(mCurrentPopupType, instructorFragment);
        }

        // Tells the fragment whether to open by itself or wait for the user.
        instructorFragment.setAutoPopup(mustBePopedUp);
        return instructorFragment;
    }

    /**
     * Chooses the home popup: inactivity reminder, then overactivity, then pending award, then
     * level completion, otherwise encouragement. The first two checks update preferences when
     * true, and because of the else-if chain the overactivity counter is checked and reset only
     * when no inactivity reminder is due.
     */
    public InstructorFragment setupNextInstructorPopupHome() {
        mCurrentPopupType = InstructorPopupType.ENCOURAGEMENT;
        // Encouragement opens by itself only until the welcome message has been shown.
        boolean autoPopup = !Preferences.wasWelcomeTipShowed();

        if (isTimeForInactivityPopup()) {
            mCurrentPopupType = InstructorPopupType.INACTIVITY;
            autoPopup = true;
        } else if (isTimeForOveractivityPopup()) {
            mCurrentPopupType = InstructorPopupType.OVERACTIVITY;
            autoPopup = true;
        } else if (AwardManager.isAwardPending(getActivity())) {
            mCurrentPopupType = InstructorPopupType.AWARD;
            autoPopup = true;
        } else if(DatabaseQuerier.getLevelCompletionNewLogic(getContext(), Preferences.getLevel())
                && Preferences.getLevel() <= 8) {
            // Level completion is chosen only while the level is 8 or less; it opens by itself
            // until the final completion is marked as shown.
            mCurrentPopupType = InstructorPopupType.LEVEL_COMPLETED;
            autoPopup = !Preferences.wasLastLevelCompletednShown();
        }
        InstructorFragment instructorFragment;
        // Same cache rule as the exercise setup: refill a reused fragment's view now, or create
        // and store a fragment for the kind.
        if (mInstructorPopupFragments.containsKey(mCurrentPopupType)) {
            InstructorFragment fragment = mInstructorPopupFragments.get(mCurrentPopupType);
            setPopupData(fragment.getView(), null);
            instructorFragment = mInstructorPopupFragments.get(mCurrentPopupType);
        } else {
            instructorFragment = InstructorFragment.newInstance(mLayouts.get(mCurrentPopupType));
            mInstructorPopupFragments.put(mCurrentPopupType, instructorFragment);
        }
        instructorFragment.setAutoPopup(autoPopup);
        return instructorFragment;
    }

    /**
     * No-op hook with a body, so subclasses may override it but need not.
     */
    public void onLevelChanged() {

    }

    /**
     * Fills a newly created view, letting the caller supply the exercise for muscular instructions
     * instead of reading it from the activity.
     */
    public void onInstructorPopupFragmentViewCreated(View view, com.garnevik.armyfit.exercise.Exercise exercise) {
        setPopupData(view, exercise);
    }

    /**
     * Delay in milliseconds stored in mDelay on each resume; subclasses may override it.
     */
    public int getOnResumeInstructorPanelDelay() {
        return 2000;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the popup for the last screen that requested one, so returning to the fragment
        // refreshes pending awards, tips and reminders; before any request lastCallingScreen is -1
        // and nothing is built.
        mDelay = getOnResumeInstructorPanelDelay();
        if(lastCallingScreen != -1) {
            onInstructorPanelHide(lastCallingScreen);
        }
    }
}
