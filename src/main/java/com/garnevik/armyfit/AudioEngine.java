/*
 * Plays the app's spoken workout clips. Each cue, instruction and encouragement is recorded twice,
 * once per instructor, and the user's preferences pick the recording. Clips stream from the main
 * expansion zip through a small pool of MediaPlayer subclasses. The singleton's constructor fills
 * lookup tables keyed by exercise type, gender, level and instructor, and the getters index those
 * tables with Preferences values. play() turns the chosen SoundFileId into its zip entry, prepares
 * a pooled player and starts it, while a shared reference count keeps system audio focus held as
 * long as any player needs it. Flags copied by refreshSettings decide whether anything plays at
 * all.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

/**
 * Singleton that owns the clip tables, the player pool and the focus counter; it passes itself as
 * the listener in every focus request and abandon call, so the same object is used for both.
 */
public class AudioEngine implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * Upper bound on pooled players; once ten exist and none is IDLE, getIdleSoundPlayer returns
     * null and play gives up without sound.
     */
    private static final int MAX_PLAYERS = 10;

    /**
     * Created on the first getInstance call; the constructor builds every table, so that first
     * call does all the registration work.
     */
    private static AudioEngine mInstance;

    /**
     * Copies of the audio switches in Preferences, taken by refreshSettings; play consults only
     * these copies, so a changed preference has no effect until refreshSettings runs again.
     */
    private boolean mAudioEnabled;
    /**
     * Gates clips registered with type "instruction".
     */
    private boolean mInstructionEnabled;
    /**
     * Gates clips registered with type "encouragement".
     */
    private boolean mEncouragementEnabled;

    /**
     * Shared by the three getRandom methods below.
     */
    private final Random mRandom = new Random();
    /**
     * Pool of players, reused once back in IDLE; players found in ERROR are released and dropped
     * by getIdleSoundPlayer. Its size never exceeds MAX_PLAYERS, since only getIdleSoundPlayer
     * adds to it and it checks that bound first.
     */
    private final List<SoundPlayer> mSoundPlayers = new ArrayList<>();

    /**
     * Clip to {entry path inside the expansion zip, type}; written only by file() and read by
     * play(SoundFileId), which needs an entry for the id it is given.
     */
    private final Map<SoundFileId,String[]> mSoundFiles = new HashMap<>();
    /**
     * Each SoundId to its two clips, index 0 for instructor 1 and index 1 for instructor 2, so
     * lookups use getInstructor() - 1.
     */
    private final Map<SoundId, SoundFileId[]> mSoundFileIds = new HashMap<>();

    /**
     * Exercise type, then instructor index, to the candidate clips; only the seven muscular types
     * have entries.
     */
    private final Map<String,List<List<SoundFileId>>> mEncouragements = new HashMap<>();
    /**
     * All seven muscular types share the same list object here and in
     * mEncouragementsBeforeLastSet; getRandomEncouragement copies before merging, so these shared
     * lists are not changed.
     */
    private final Map<String,List<List<SoundFileId>>> mEncouragementsAfterFirstSet = new HashMap<>();
    private final Map<String,List<List<SoundFileId>>> mEncouragementsBeforeLastSet = new HashMap<>();
    /**
     * Cardio type, then level index 0 to 7, then instructor index; only "Steady run" and
     * "Intervals" have entries, with no gender split.
     */
    private final Map<String,List<List<SoundFileId>>> mWarmUpInstructions = new HashMap<>();
    /**
     * Type, gender, level index, instructor index; only "Steady run" is filled.
     */
    private final Map<String,Map<Preferences.Gender,List<List<SoundFileId>>>> mRunInstructions = new HashMap<>();
    /**
     * Same layout as mRunInstructions, filled for all nine TYPES.
     */
    private final Map<String,Map<Preferences.Gender,List<List<SoundFileId>>>> mExerciseInstructions = new HashMap<>();

    /**
     * Cardio type to a one-clip list per instructor, so the random pick always lands on that
     * single clip.
     */
    private final Map<String,List<List<SoundFileId>>> mCardioEncouragements = new HashMap<>();
    /**
     * Type, gender, level index, instructor index, then timed clips; only "Steady run" is filled,
     * and every innermost list is empty and immutable.
     */
    private final Map<String,Map<Preferences.Gender,List<List<List<TimeEncouragement>>>>> mCardioTimeEncouragements = new HashMap<>();
    /**
     * Post-run clips per instructor: six each for "Steady run", four each for "Intervals".
     */
    private final Map<String,List<List<SoundFileId>>> mCardioAfterEncouragements = new HashMap<>();

    /**
     * Gender, level index, instructor index, then a two-slot array: slot 0 holds the first
     * fast-run clip, slot 1 the clip for each following fast run.
     */
    private final Map<Preferences.Gender,List<List<SoundFileId[]>>> mIntervalsFastRunInstructions = new HashMap<>();
    /**
     * Indexed by level - 1, then instructor - 1; slow runs do not depend on gender.
     */
    private final List<SoundFileId[]> mIntervalsSlowRunInstructions = new ArrayList<>();

    /**
     * Fetched from the Context on the first play call; the focus methods use it, and they are only
     * reached through a pooled player, and players are only created inside play after this is set.
     */
    private AudioManager mAudioManager = null;
    /**
     * How many players currently hold a share of audio focus; the system is asked for focus when
     * it rises from 0 and told to drop it when it falls back to 0.
     */
    private int mAudioFocusRefCount = 0;
    /**
     * Opened by initialize or, failing that, on the first play; stays null while opening fails,
     * and play then retries on every call.
     */
    private ZipResourceFile mMainExpansionFile = null;

    /**
     * Logical cues that do not depend on instructor; the constructor maps each name to the clips
     * name_1 and name_2, typed "cue" except the four cooldown walk and jog ones.
     */
    public enum SoundId
    {
        MuscularCountdown, CadenceDown234Up2, CadenceUp2Down234, CadenceUp234Down234, CadenceDown234Up234, CadenceDown23Up23,
        Set1Rest45, Set1Rest60, Set1Rest90, Set2Rest45, Set2Rest60, Set2Rest90, Set3Rest45, Set3Rest60, Set3Rest90, Set4Rest45, Set4Rest60, Set4Rest90,
        BackInPosition, ResumesIn321, MuscularCompleted, MuscularStopped, MuscularLogPerformance, SwitchLeg,
        GetReady321LetsGo, WarmUpComplete, RunCompleteIn321,
        CooldownWalk, CooldownJog, FinishWithStretches, StoppedCooldownWalk, StoppedCooldownJog, CooldownStopped, ExerciseCompleteCooldownStopped,
        WarmUpCompleteIntervals, GetReadyToSlowDown, WarmUpJog_Pace2, ComingToEndOfWarmupGetReadyToRun, ChallengeBeginsIn321LetsGo, CompletedOneMile, CompletedOneKilometer,
        TwoKilometersCompleted, ApproachingOnePointFiveMiles, ApproachingTwoPointFourKilometers, ChallengeComplete, ChallengeResumesIn321, ChallengeCompleteCooldownStopped,
        TwoMinMaxPressUpsChallenge, RememberTechniqueFromTraining, OneMinGone, NearlyThereKeepPushingUntilTheEnd, ThreeTwoOneTimesUpGoodWorkLogResultsCoolDownProperly,
        TwoMinMaxSitUpsChallenge, GoodEffortTryToBeatPerformanceNextTime, UpAndHold_15secs, UpAndHold_20secs, UpAndHold_25secs, UpAndHold_30secs, UpAndHold_35secs, UpAndHold_45secs,
        AssessmentPressupsIntro, AssessmentPressupsInPosition, AssessmentPressupsCountdown, AssessmentPressupsCadence, AssessmentPressupsResuming, AssessmentPressupsStopped,
        AssessmentSitupsIntro, AssessmentSitupsCadence, AssessmentSquatsIntro, AssessmentSquatsStopped, AssessmentCardioCompleted1, AssessmentCardioCompleted2, AssessmentCardioCompleted3,
        AssessmentCardioCountdown1, AssessmentCardioCountdown2, AssessmentCardioEndingWarmup, AssessmentCardioPrompt1Km, AssessmentCardioPrompt1Miles, AssessmentCardioPrompt2,
        AssessmentCardioPrompt3Km, AssessmentCardioPrompt3Miles, AssessmentCardioWarmupIntro
    }

    /**
     * One constant per clip. The id_ ones are named by the code; the rest are the clip's purpose
     * (a SoundId name, or exercise plus what it says), then gender initial and level where the clip
     * depends on them, then the instructor.
     */
    public enum SoundFileId
    {
        id_0_Bio_Matt_Crook, id_28_GreatEffortBeatPerformanceNextTime, id_32_TakeOnOnePointFiveMileChallenge,
        id_33_TakeOnTwoPointFourKilometreChallenge, id_36_ExcellentJobThatWasAGreatRun, id_37_GoodJobAnotherWorkoutUnderYourBelt,
        id_38_GoodJobCheckTotalDistance, id_39_GreatWorkOut, id_40_RememberEveryRunGetsYouCloserToArmyFit, id_41_WellDoneOnAnotherRun,
        id_65_LastRunBeginsIn321Go, id_111_GoodJobCheckTotalDistance, id_112_GreatWorkOut, id_113_ReallyGettingIntoStride,
        id_114_WellDoneOnGettingAnotherRun, id_394_GoodEffortBeatPerformanceNextTime, id_399_TakeOnOnePointFiveMileChallenge,
        id_400_TakeOnTwoPointFourKilometreChallenge, id_422_ExcellentJobThatWasAGreatRun, id_423_GoodJobAnotherWorkoutUnderYourBelt,
        id_424_GoodJobCheckTotalDistance, id_425_GreatWorkOut, id_430_RememberEveryRunGetsYouCloserToArmyFit, id_432_WellDoneOnAnotherRun,
        id_449_LastRunBeginsIn321Go, id_495_GoodJobCheckTotalDistance, id_496_GreatWorkOut, id_497_ReallyGettingIntoStride,
        id_498_WellDoneOnGettingAnotherRun, id_792_Bio_Pamela, id_817_BenAssessmentCardioIntroKm, id_818_BenAssessmentCardioIntroMiles,
        id_831_MollyAssessmentCardioIntroKm, id_832_MollyAssessmentCardioIntroMiles,
        MuscularCountdown_1, MuscularCountdown_2, CadenceDown234Up2_1, CadenceDown234Up2_2, CadenceUp2Down234_1, CadenceUp2Down234_2,
        CadenceUp234Down234_1, CadenceUp234Down234_2, CadenceDown234Up234_1, CadenceDown234Up234_2, CadenceDown23Up23_1,
        CadenceDown23Up23_2, Set1Rest45_1, Set1Rest45_2, Set1Rest60_1, Set1Rest60_2, Set1Rest90_1, Set1Rest90_2, Set2Rest45_1,
        Set2Rest45_2, Set2Rest60_1, Set2Rest60_2, Set2Rest90_1, Set2Rest90_2, Set3Rest45_1, Set3Rest45_2, Set3Rest60_1, Set3Rest60_2,
        Set3Rest90_1, Set3Rest90_2, Set4Rest45_1, Set4Rest45_2, Set4Rest60_1, Set4Rest60_2, Set4Rest90_1, Set4Rest90_2, BackInPosition_1,
        BackInPosition_2, ResumesIn321_1, ResumesIn321_2, MuscularCompleted_1, MuscularCompleted_2, MuscularStopped_1, MuscularStopped_2,
        MuscularLogPerformance_1, MuscularLogPerformance_2, SwitchLeg_1, SwitchLeg_2, GetReady321LetsGo_1, GetReady321LetsGo_2,
        WarmUpComplete_1, WarmUpComplete_2, RunCompleteIn321_1, RunCompleteIn321_2, CooldownWalk_1, CooldownWalk_2, CooldownJog_1,
        CooldownJog_2, FinishWithStretches_1, FinishWithStretches_2, StoppedCooldownWalk_1, StoppedCooldownWalk_2, StoppedCooldownJog_1,
        StoppedCooldownJog_2, CooldownStopped_1, CooldownStopped_2, ExerciseCompleteCooldownStopped_1, ExerciseCompleteCooldownStopped_2,
        WarmUpCompleteIntervals_1, WarmUpCompleteIntervals_2, GetReadyToSlowDown_1, GetReadyToSlowDown_2, WarmUpJog_Pace2_1,
        WarmUpJog_Pace2_2, ComingToEndOfWarmupGetReadyToRun_1, ComingToEndOfWarmupGetReadyToRun_2, ChallengeBeginsIn321LetsGo_1,
        ChallengeBeginsIn321LetsGo_2, CompletedOneMile_1, CompletedOneMile_2, CompletedOneKilometer_1, CompletedOneKilometer_2,
        TwoKilometersCompleted_1, TwoKilometersCompleted_2, ApproachingOnePointFiveMiles_1, ApproachingOnePointFiveMiles_2,
        ApproachingTwoPointFourKilometers_1, ApproachingTwoPointFourKilometers_2, ChallengeComplete_1, ChallengeComplete_2,
        ChallengeResumesIn321_1, ChallengeResumesIn321_2, ChallengeCompleteCooldownStopped_1, ChallengeCompleteCooldownStopped_2,
        TwoMinMaxPressUpsChallenge_1, TwoMinMaxPressUpsChallenge_2, RememberTechniqueFromTraining_1, RememberTechniqueFromTraining_2,
        OneMinGone_1, OneMinGone_2, NearlyThereKeepPushingUntilTheEnd_1, NearlyThereKeepPushingUntilTheEnd_2,
        ThreeTwoOneTimesUpGoodWorkLogResultsCoolDownProperly_1, ThreeTwoOneTimesUpGoodWorkLogResultsCoolDownProperly_2,
        TwoMinMaxSitUpsChallenge_1, TwoMinMaxSitUpsChallenge_2, GoodEffortTryToBeatPerformanceNextTime_1,
        GoodEffortTryToBeatPerformanceNextTime_2, UpAndHold_15secs_1, UpAndHold_15secs_2, UpAndHold_20secs_1, UpAndHold_20secs_2,
        UpAndHold_25secs_1, UpAndHold_25secs_2, UpAndHold_30secs_1, UpAndHold_30secs_2, UpAndHold_35secs_1, UpAndHold_35secs_2,
        UpAndHold_45secs_1, UpAndHold_45secs_2, AssessmentPressupsIntro_1, AssessmentPressupsIntro_2, AssessmentPressupsInPosition_1,
        AssessmentPressupsInPosition_2, AssessmentPressupsCountdown_1, AssessmentPressupsCountdown_2, AssessmentPressupsCadence_1,
        AssessmentPressupsCadence_2, AssessmentPressupsResuming_1, AssessmentPressupsResuming_2, AssessmentPressupsStopped_1,
        AssessmentPressupsStopped_2, AssessmentSitupsIntro_1, AssessmentSitupsIntro_2, AssessmentSitupsCadence_1,
        AssessmentSitupsCadence_2, AssessmentSquatsIntro_1, AssessmentSquatsIntro_2, AssessmentSquatsStopped_1, AssessmentSquatsStopped_2,
        AssessmentCardioCompleted1_1, AssessmentCardioCompleted1_2, AssessmentCardioCompleted2_1, AssessmentCardioCompleted2_2,
        AssessmentCardioCompleted3_1, AssessmentCardioCompleted3_2, AssessmentCardioCountdown1_1, AssessmentCardioCountdown1_2,
        AssessmentCardioCountdown2_1, AssessmentCardioCountdown2_2, AssessmentCardioEndingWarmup_1, AssessmentCardioEndingWarmup_2,
        AssessmentCardioPrompt1Km_1, AssessmentCardioPrompt1Km_2, AssessmentCardioPrompt1Miles_1, AssessmentCardioPrompt1Miles_2,
        AssessmentCardioPrompt2_1, AssessmentCardioPrompt2_2, AssessmentCardioPrompt3Km_1, AssessmentCardioPrompt3Km_2,
        AssessmentCardioPrompt3Miles_1, AssessmentCardioPrompt3Miles_2, AssessmentCardioWarmupIntro_1, AssessmentCardioWarmupIntro_2,
        PressUp_M1_1, PressUp_M1_2, PressUp_M2_1, PressUp_M2_2, PressUp_M3_1, PressUp_M3_2, PressUp_M4_1, PressUp_M4_2, PressUp_M5_1, PressUp_M5_2, PressUp_M6_1, PressUp_M6_2, PressUp_M7_1, PressUp_M7_2, PressUp_M8_1, PressUp_M8_2,
        PressUp_F1_1, PressUp_F1_2, PressUp_F2_1, PressUp_F2_2, PressUp_F3_1, PressUp_F3_2, PressUp_F4_1, PressUp_F4_2, PressUp_F5_1, PressUp_F5_2, PressUp_F6_1, PressUp_F6_2, PressUp_F7_1, PressUp_F7_2, PressUp_F8_1, PressUp_F8_2,
        SitUp_M1_1, SitUp_M1_2, SitUp_M2_1, SitUp_M2_2, SitUp_M3_1, SitUp_M3_2, SitUp_M4_1, SitUp_M4_2, SitUp_M5_1, SitUp_M5_2, SitUp_M6_1, SitUp_M6_2, SitUp_M7_1, SitUp_M7_2, SitUp_M8_1, SitUp_M8_2,
        SitUp_F1_1, SitUp_F1_2, SitUp_F2_1, SitUp_F2_2, SitUp_F3_1, SitUp_F3_2, SitUp_F4_1, SitUp_F4_2, SitUp_F5_1, SitUp_F5_2, SitUp_F6_1, SitUp_F6_2, SitUp_F7_1, SitUp_F7_2, SitUp_F8_1, SitUp_F8_2,
        Squat_M1_1, Squat_M1_2, Squat_M2_1, Squat_M2_2, Squat_M3_1, Squat_M3_2, Squat_M4_1, Squat_M4_2, Squat_M5_1, Squat_M5_2, Squat_M6_1, Squat_M6_2, Squat_M7_1, Squat_M7_2, Squat_M8_1, Squat_M8_2,
        Squat_F1_1, Squat_F1_2, Squat_F2_1, Squat_F2_2, Squat_F3_1, Squat_F3_2, Squat_F4_1, Squat_F4_2, Squat_F5_1, Squat_F5_2, Squat_F6_1, Squat_F6_2, Squat_F7_1, Squat_F7_2, Squat_F8_1, Squat_F8_2,
        SplitSquat_M1_1, SplitSquat_M1_2, SplitSquat_M2_1, SplitSquat_M2_2, SplitSquat_M3_1, SplitSquat_M3_2, SplitSquat_M4_1, SplitSquat_M4_2, SplitSquat_M5_1, SplitSquat_M5_2, SplitSquat_M6_1, SplitSquat_M6_2, SplitSquat_M7_1, SplitSquat_M7_2, SplitSquat_M8_1, SplitSquat_M8_2,
        SplitSquat_F1_1, SplitSquat_F1_2, SplitSquat_F2_1, SplitSquat_F2_2, SplitSquat_F3_1, SplitSquat_F3_2, SplitSquat_F4_1, SplitSquat_F4_2, SplitSquat_F5_1, SplitSquat_F5_2, SplitSquat_F6_1, SplitSquat_F6_2, SplitSquat_F7_1, SplitSquat_F7_2, SplitSquat_F8_1, SplitSquat_F8_2,
        StepUp_M1_1, StepUp_M1_2, StepUp_M2_1, StepUp_M2_2, StepUp_M3_1, StepUp_M3_2, StepUp_M4_1, StepUp_M4_2, StepUp_M5_1, StepUp_M5_2, StepUp_M6_1, StepUp_M6_2, StepUp_M7_1, StepUp_M7_2, StepUp_M8_1, StepUp_M8_2,
        StepUp_F1_1, StepUp_F1_2, StepUp_F2_1, StepUp_F2_2, StepUp_F3_1, StepUp_F3_2, StepUp_F4_1, StepUp_F4_2, StepUp_F5_1, StepUp_F5_2, StepUp_F6_1, StepUp_F6_2, StepUp_F7_1, StepUp_F7_2, StepUp_F8_1, StepUp_F8_2,
        DorsalHold_M1_1, DorsalHold_M1_2, DorsalHold_M2_1, DorsalHold_M2_2, DorsalHold_M3_1, DorsalHold_M3_2, DorsalHold_M4_1, DorsalHold_M4_2, DorsalHold_M5_1, DorsalHold_M5_2, DorsalHold_M6_1, DorsalHold_M6_2, DorsalHold_M7_1, DorsalHold_M7_2, DorsalHold_M8_1, DorsalHold_M8_2,
        DorsalHold_F1_1, DorsalHold_F1_2, DorsalHold_F2_1, DorsalHold_F2_2, DorsalHold_F3_1, DorsalHold_F3_2, DorsalHold_F4_1, DorsalHold_F4_2, DorsalHold_F5_1, DorsalHold_F5_2, DorsalHold_F6_1, DorsalHold_F6_2, DorsalHold_F7_1, DorsalHold_F7_2, DorsalHold_F8_1, DorsalHold_F8_2,
        TricepDip_M1_1, TricepDip_M1_2, TricepDip_M2_1, TricepDip_M2_2, TricepDip_M3_1, TricepDip_M3_2, TricepDip_M4_1, TricepDip_M4_2, TricepDip_M5_1, TricepDip_M5_2, TricepDip_M6_1, TricepDip_M6_2, TricepDip_M7_1, TricepDip_M7_2, TricepDip_M8_1, TricepDip_M8_2,
        TricepDip_F1_1, TricepDip_F1_2, TricepDip_F2_1, TricepDip_F2_2, TricepDip_F3_1, TricepDip_F3_2, TricepDip_F4_1, TricepDip_F4_2, TricepDip_F5_1, TricepDip_F5_2, TricepDip_F6_1, TricepDip_F6_2, TricepDip_F7_1, TricepDip_F7_2, TricepDip_F8_1, TricepDip_F8_2,
        SteadyRun_M1_1, SteadyRun_M1_2, SteadyRun_M2_1, SteadyRun_M2_2, SteadyRun_M3_1, SteadyRun_M3_2, SteadyRun_M4_1, SteadyRun_M4_2, SteadyRun_M5_1, SteadyRun_M5_2, SteadyRun_M6_1, SteadyRun_M6_2, SteadyRun_M7_1, SteadyRun_M7_2, SteadyRun_M8_1, SteadyRun_M8_2,
        SteadyRun_F1_1, SteadyRun_F1_2, SteadyRun_F2_1, SteadyRun_F2_2, SteadyRun_F3_1, SteadyRun_F3_2, SteadyRun_F4_1, SteadyRun_F4_2, SteadyRun_F5_1, SteadyRun_F5_2, SteadyRun_F6_1, SteadyRun_F6_2, SteadyRun_F7_1, SteadyRun_F7_2, SteadyRun_F8_1, SteadyRun_F8_2,
        Intervals_M1_1, Intervals_M1_2, Intervals_M2_1, Intervals_M2_2, Intervals_M3_1, Intervals_M3_2, Intervals_M4_1, Intervals_M4_2, Intervals_M5_1, Intervals_M5_2, Intervals_M6_1, Intervals_M6_2, Intervals_M7_1, Intervals_M7_2, Intervals_M8_1, Intervals_M8_2,
        Intervals_F1_1, Intervals_F1_2, Intervals_F2_1, Intervals_F2_2, Intervals_F3_1, Intervals_F3_2, Intervals_F4_1, Intervals_F4_2, Intervals_F5_1, Intervals_F5_2, Intervals_F6_1, Intervals_F6_2, Intervals_F7_1, Intervals_F7_2, Intervals_F8_1, Intervals_F8_2,
        SteadyRunWarmUp_1_1, SteadyRunWarmUp_1_2, SteadyRunWarmUp_2_1, SteadyRunWarmUp_2_2, SteadyRunWarmUp_3_1, SteadyRunWarmUp_3_2, SteadyRunWarmUp_4_1, SteadyRunWarmUp_4_2, SteadyRunWarmUp_5_1, SteadyRunWarmUp_5_2, SteadyRunWarmUp_6_1, SteadyRunWarmUp_6_2, SteadyRunWarmUp_7_1, SteadyRunWarmUp_7_2, SteadyRunWarmUp_8_1, SteadyRunWarmUp_8_2,
        IntervalsWarmUp_1_1, IntervalsWarmUp_1_2, IntervalsWarmUp_2_1, IntervalsWarmUp_2_2, IntervalsWarmUp_3_1, IntervalsWarmUp_3_2, IntervalsWarmUp_4_1, IntervalsWarmUp_4_2, IntervalsWarmUp_5_1, IntervalsWarmUp_5_2, IntervalsWarmUp_6_1, IntervalsWarmUp_6_2, IntervalsWarmUp_7_1, IntervalsWarmUp_7_2, IntervalsWarmUp_8_1, IntervalsWarmUp_8_2,
        SteadyRunRun_M1_1, SteadyRunRun_M1_2, SteadyRunRun_M2_1, SteadyRunRun_M2_2, SteadyRunRun_M3_1, SteadyRunRun_M3_2, SteadyRunRun_M4_1, SteadyRunRun_M4_2, SteadyRunRun_M5_1, SteadyRunRun_M5_2, SteadyRunRun_M6_1, SteadyRunRun_M6_2, SteadyRunRun_M7_1, SteadyRunRun_M7_2, SteadyRunRun_M8_1, SteadyRunRun_M8_2,
        SteadyRunRun_F1_1, SteadyRunRun_F1_2, SteadyRunRun_F2_1, SteadyRunRun_F2_2, SteadyRunRun_F3_1, SteadyRunRun_F3_2, SteadyRunRun_F4_1, SteadyRunRun_F4_2, SteadyRunRun_F5_1, SteadyRunRun_F5_2, SteadyRunRun_F6_1, SteadyRunRun_F6_2, SteadyRunRun_F7_1, SteadyRunRun_F7_2, SteadyRunRun_F8_1, SteadyRunRun_F8_2,
        IntervalsFast_M1_1, IntervalsFast_M1_2, IntervalsFast_M2_1, IntervalsFast_M2_2, IntervalsFast_M3_1, IntervalsFast_M3_2, IntervalsFast_M4_1, IntervalsFast_M4_2, IntervalsFast_M5_1, IntervalsFast_M5_2, IntervalsFast_M6_1, IntervalsFast_M6_2, IntervalsFast_M7_1, IntervalsFast_M7_2, IntervalsFast_M8_1, IntervalsFast_M8_2,
        IntervalsFast_F1_1, IntervalsFast_F1_2, IntervalsFast_F2_1, IntervalsFast_F2_2, IntervalsFast_F3_1, IntervalsFast_F3_2, IntervalsFast_F4_1, IntervalsFast_F4_2, IntervalsFast_F5_1, IntervalsFast_F5_2, IntervalsFast_F6_1, IntervalsFast_F6_2, IntervalsFast_F7_1, IntervalsFast_F7_2, IntervalsFast_F8_1, IntervalsFast_F8_2,
        IntervalsNextFast_M1_1, IntervalsNextFast_M1_2, IntervalsNextFast_M2_1, IntervalsNextFast_M2_2, IntervalsNextFast_M3_1, IntervalsNextFast_M3_2, IntervalsNextFast_M4_1, IntervalsNextFast_M4_2, IntervalsNextFast_M5_1, IntervalsNextFast_M5_2, IntervalsNextFast_M6_1, IntervalsNextFast_M6_2, IntervalsNextFast_M7_1, IntervalsNextFast_M7_2, IntervalsNextFast_M8_1, IntervalsNextFast_M8_2,
        IntervalsNextFast_F1_1, IntervalsNextFast_F1_2, IntervalsNextFast_F2_1, IntervalsNextFast_F2_2, IntervalsNextFast_F3_1, IntervalsNextFast_F3_2, IntervalsNextFast_F4_1, IntervalsNextFast_F4_2, IntervalsNextFast_F5_1, IntervalsNextFast_F5_2, IntervalsNextFast_F6_1, IntervalsNextFast_F6_2, IntervalsNextFast_F7_1, IntervalsNextFast_F7_2, IntervalsNextFast_F8_1, IntervalsNextFast_F8_2,
        IntervalsSlow_1_1, IntervalsSlow_1_2, IntervalsSlow_2_1, IntervalsSlow_2_2, IntervalsSlow_3_1, IntervalsSlow_3_2, IntervalsSlow_4_1, IntervalsSlow_4_2, IntervalsSlow_5_1, IntervalsSlow_5_2, IntervalsSlow_6_1, IntervalsSlow_6_2, IntervalsSlow_7_1, IntervalsSlow_7_2, IntervalsSlow_8_1, IntervalsSlow_8_2,
        PressUpEncouragement_1, PressUpEncouragement_2, SitUpEncouragement_1, SitUpEncouragement_2, SquatEncouragement_1,
        SquatEncouragement_2, SplitSquatEncouragement_1, SplitSquatEncouragement_2, StepUpEncouragement_1, StepUpEncouragement_2,
        DorsalHoldEncouragement_1, DorsalHoldEncouragement_2, TricepDipEncouragement_1, TricepDipEncouragement_2, SteadyRunEncouragement_1,
        SteadyRunEncouragement_2, IntervalsEncouragement_1, IntervalsEncouragement_2, AfterFirstSet_1, AfterFirstSet_2, BeforeLastSet_1,
        BeforeLastSet_2
    }

    /**
     * A player's lifecycle as this class tracks it, set beside the MediaPlayer calls; pool
     * selection and the bulk pause, resume and stop methods go only by this value.
     */
    public enum State
    {
        IDLE,
        ERROR,
        INITIALIZED,
        PREPARING,
        STARTED,
        PAUSED
    }

    /**
     * A clip paired with a millisecond start offset; the tables here hold none, so every list of
     * them handed out is empty.
     */
    public static class TimeEncouragement
    {
        public int mStartMillisecond;
        public SoundFileId mSoundFileId;

        public TimeEncouragement(int startTime, SoundFileId soundFileId)
        {
            mStartMillisecond = startTime;
            mSoundFileId = soundFileId;
        }
    }

    /**
     * Inner, not static, so each player reaches the engine's focus counter and logger. It moves
     * IDLE, INITIALIZED after setDataSource, PREPARING after startAsync, STARTED once prepared,
     * PAUSED on pause, and back to IDLE on completion, stop or reset; ERROR waits for the pool to
     * release it.
     */
    public class SoundPlayer extends MediaPlayer
    {
        /**
         * Starts IDLE, so a freshly created player can be handed out by getIdleSoundPlayer at
         * once.
         */
        public State mState = State.IDLE;
        /**
         * The clip this player was started with by play(SoundFileId); cleared on completion and on
         * stop.
         */
        public SoundFileId tag;

        public State getState() { return mState; }

        public boolean isIdle() { return State.IDLE == mState; }

        public boolean isError() { return State.ERROR == mState; }

        public SoundFileId getTag() { return tag; }

        public void setTag(SoundFileId tag) { this.tag = tag; }

        /**
         * play(SoundFileId) loads clips through this overload; the listeners are attached here so
         * each load has them before preparation starts, and INITIALIZED is set only if
         * super.setDataSource did not throw.
         */
        @Override
        public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
                IllegalArgumentException, IllegalStateException
        {
            setOnCompletionListener((mp) -> handleCompletion(mp));
            setOnErrorListener((mp, what, extra) -> handleError(mp, what, extra));
            super.setDataSource(fd, offset, length);
            mState = State.INITIALIZED;
        }

        /**
         * Runs when prepareAsync finishes. A pause that arrived during PREPARING set PAUSED, so
         * the clip is held until resume starts it.
         */
        private void handlePrepared(MediaPlayer mp)
        {
            // Don't start if paused before preparation finished
            if (State.PAUSED != mState)
            {
                logAudioDebug("Playing");
                start();
                mState = State.STARTED;
            }
        }

        /**
         * Marks the player for removal by getIdleSoundPlayer and returns its focus share.
         * Returning true tells MediaPlayer the error is handled, so the completion listener does
         * not also run and release a second share.
         */
        private boolean handleError(MediaPlayer mp, int what, int extra)
        {
            mState = State.ERROR;
            logAudioDebug("Audio focus AudioEngine onError()");
            abandonAudioFocus();
            return true;    //Have handled error
        }

        /**
         * Clears the tag and returns the focus share, then reset puts the player back in IDLE so
         * getIdleSoundPlayer can hand it out again.
         */
        private void handleCompletion(MediaPlayer mp)
        {
            setTag(null);
            logAudioDebug("Audio focus AudioEngine onCompletion()");
            abandonAudioFocus();
            reset();
        }

        /**
         * The prepared listener is set before prepareAsync so it is in place for the callback;
         * handlePrepared only checks for PAUSED, so setting PREPARING after the call does not stop
         * the start.
         */
        public void startAsync()
        {
            setOnPreparedListener((mp) -> handlePrepared(mp));
            logAudioDebug("Preparing...");
            prepareAsync();
            mState = State.PREPARING;
        }

        /**
         * Returns a focus share only when playback or a pending preparation holds one, but sets
         * PAUSED in every case, which is the state resume and resumeAllPausedSounds look for.
         */
        @Override
        public void pause()
        {
            if (State.STARTED == mState)
            {
                super.pause();
                abandonAudioFocus();
            }
            else if (State.PREPARING == mState)
            {
                // No super.pause here because the player is still preparing; the PAUSED state set
                // below is what keeps handlePrepared from starting it.
                abandonAudioFocus();
            }

            mState = State.PAUSED;
        }

        /**
         * Acts only on PAUSED; it starts playback, then takes a new focus share, and playback
         * continues whatever that request returns.
         */
        public void resume()
        {
            logAudioDebug("====Audio focus AudioEngine resume()");
            if (State.PAUSED == mState)
            {
                start();
                mState = State.STARTED;
                logAudioDebug("Audio focus AudioEngine resume() from paused state");
                requestAudioFocus();
            }
        }

        /**
         * Stops, clears the tag, gives back the focus share and resets to IDLE so the pool can
         * reuse the player right away.
         */
        @Override
        public void stop()
        {
            super.stop();
            setTag(null);
            logAudioDebug("Audio focus AudioEngine stop()");
            abandonAudioFocus();
            reset();
        }

        /**
         * Each path back to the pool runs through here, so the tracked state matches MediaPlayer's
         * own idle state after super.reset.
         */
        @Override
        public void reset()
        {
            super.reset();
            mState = State.IDLE;
        }
    }

    /**
     * The seven muscular exercises, then the two cardio ones, as the exercises table names them.
     */
    private static final String[] TYPES = { "Press up", "Sit up", "Squat", "Split squat", "Step up", "Dorsal hold", "Tricep dip", "Steady run", "Intervals" };
    /**
     * Training levels 1 to 8; tables indexed by level use getLevel() - 1, so the stored level must
     * lie in that range.
     */
    private static final int LEVELS = 8;

    /**
     * Builds every lookup table and registers each clip's path and type; because file() uses
     * SoundFileId.valueOf, a built name that matches no constant throws IllegalArgumentException
     * here rather than at play time.
     */
    private AudioEngine()
    {
        // String.matches needs the whole name to fit the pattern, so it picks exactly
        // CooldownWalk, CooldownJog, StoppedCooldownWalk and StoppedCooldownJog; CooldownStopped
        // and ExerciseCompleteCooldownStopped stay cues.
        for (SoundId id : SoundId.values())
        {
            // The cooldown instructions follow the instruction switch; the other cues always play.
            mSoundFileIds.put(id, pair(id.name(), id.name().matches("(Stopped)?Cooldown(Walk|Jog)") ? "instruction" : "cue"));
        }

        // One shared per-instructor list each for the after-first-set and before-last-set clips,
        // reused for every muscular type below.
        List<List<SoundFileId>> afterFirstSet = perInstructor(pair("AfterFirstSet", "encouragement"));
        List<List<SoundFileId>> beforeLastSet = perInstructor(pair("BeforeLastSet", "encouragement"));
        for (int i = 0; i < TYPES.length; i++)
        {
            String type = TYPES[i];
            // The clip prefix comes from the type with words capitalised and spaces removed, and
            // it must equal a constant prefix: "Split squat" has to become "SplitSquat" to find
            // SplitSquat_M1_1 and SplitSquatEncouragement_1.
            String name = Utils.capitaliseWords(type).replace(" ", "");
            mExerciseInstructions.put(type, byGender(name + "_"));
            List<List<SoundFileId>> encouragements = perInstructor(pair(name + "Encouragement", "encouragement"));
            // Relies on the order of TYPES: indexes 0 to 6 are the muscular exercises, 7 and 8 the
            // cardio ones, which get level-only warm-up clips and no set-based encouragement.
            if (i < 7)
            {
                mEncouragements.put(type, encouragements);
                mEncouragementsAfterFirstSet.put(type, afterFirstSet);
                mEncouragementsBeforeLastSet.put(type, beforeLastSet);
            }
            else
            {
                mCardioEncouragements.put(type, encouragements);
                mWarmUpInstructions.put(type, byLevel(name + "WarmUp_"));
            }
        }
        // Only the steady run has a separate run instruction; "Intervals" uses the fast and slow
        // tables instead.
        mRunInstructions.put("Steady run", byGender("SteadyRunRun_"));

        // No timed encouragements: the steady run's random one then plays halfway through.
        Map<Preferences.Gender, List<List<List<TimeEncouragement>>>> timed = new HashMap<>();
        // gender.name().charAt(0) must be the M or F used in the constant names, as in byGender.
        for (Preferences.Gender gender : Preferences.Gender.values())
        {
            // nCopies gives immutable lists whose eight entries are all the same two-entry list of
            // empty lists, so every gender, level and instructor gets an empty list.
            timed.put(gender, Collections.nCopies(LEVELS, Collections.nCopies(2, Collections.<TimeEncouragement>emptyList())));

            List<List<SoundFileId[]>> fastRuns = new ArrayList<>();
            for (int level = 1; level <= LEVELS; level++)
            {
                SoundFileId[] first = pair("IntervalsFast_" + gender.name().charAt(0) + level, "instruction");
                SoundFileId[] next = pair("IntervalsNextFast_" + gender.name().charAt(0) + level, "instruction");
                // Regroups the two pairs by instructor: for a gender whose name begins with M,
                // level 3 stores {IntervalsFast_M3_1, IntervalsNextFast_M3_1} at index 0 and
                // {IntervalsFast_M3_2, IntervalsNextFast_M3_2} at index 1.
                fastRuns.add(Arrays.asList(new SoundFileId[] { first[0], next[0] }, new SoundFileId[] { first[1], next[1] }));
            }
            mIntervalsFastRunInstructions.put(gender, fastRuns);
        }
        mCardioTimeEncouragements.put("Steady run", timed);
        for (int level = 1; level <= LEVELS; level++)
        {
            // Added in level order, so index level - 1 holds IntervalsSlow_<level>_1 and
            // IntervalsSlow_<level>_2.
            mIntervalsSlowRunInstructions.add(pair("IntervalsSlow_" + level, "instruction"));
        }

        // First list for instructor 1, second for instructor 2; files also registers each clip as
        // "encouragement", so the encouragement switch mutes them.
        mCardioAfterEncouragements.put("Steady run", Arrays.asList(
                files("encouragement", SoundFileId.id_36_ExcellentJobThatWasAGreatRun, SoundFileId.id_37_GoodJobAnotherWorkoutUnderYourBelt, SoundFileId.id_38_GoodJobCheckTotalDistance,
                        SoundFileId.id_39_GreatWorkOut, SoundFileId.id_40_RememberEveryRunGetsYouCloserToArmyFit, SoundFileId.id_41_WellDoneOnAnotherRun),
                files("encouragement", SoundFileId.id_422_ExcellentJobThatWasAGreatRun, SoundFileId.id_423_GoodJobAnotherWorkoutUnderYourBelt, SoundFileId.id_424_GoodJobCheckTotalDistance,
                        SoundFileId.id_425_GreatWorkOut, SoundFileId.id_430_RememberEveryRunGetsYouCloserToArmyFit, SoundFileId.id_432_WellDoneOnAnotherRun)));
        mCardioAfterEncouragements.put("Intervals", Arrays.asList(
                files("encouragement", SoundFileId.id_111_GoodJobCheckTotalDistance, SoundFileId.id_112_GreatWorkOut, SoundFileId.id_113_ReallyGettingIntoStride, SoundFileId.id_114_WellDoneOnGettingAnotherRun),
                files("encouragement", SoundFileId.id_495_GoodJobCheckTotalDistance, SoundFileId.id_496_GreatWorkOut, SoundFileId.id_497_ReallyGettingIntoStride, SoundFileId.id_498_WellDoneOnGettingAnotherRun)));
        // Registered only for their path and type; the getters below return these constants
        // directly by instructor and unit, and as "instruction" they are muted with the other
        // instructions.
        files("instruction", SoundFileId.id_28_GreatEffortBeatPerformanceNextTime, SoundFileId.id_394_GoodEffortBeatPerformanceNextTime,
                SoundFileId.id_32_TakeOnOnePointFiveMileChallenge, SoundFileId.id_33_TakeOnTwoPointFourKilometreChallenge,
                SoundFileId.id_399_TakeOnOnePointFiveMileChallenge, SoundFileId.id_400_TakeOnTwoPointFourKilometreChallenge,
                SoundFileId.id_65_LastRunBeginsIn321Go, SoundFileId.id_449_LastRunBeginsIn321Go,
                SoundFileId.id_817_BenAssessmentCardioIntroKm, SoundFileId.id_818_BenAssessmentCardioIntroMiles,
                SoundFileId.id_831_MollyAssessmentCardioIntroKm, SoundFileId.id_832_MollyAssessmentCardioIntroMiles);
        // Typed "bio", which neither switch in play filters, so these play whenever audio is on.
        files("bio", SoundFileId.id_0_Bio_Matt_Crook, SoundFileId.id_792_Bio_Pamela);

        // The settings are read before any cue can play.
        refreshSettings();
    }

    /**
     * Each clip is the entry "audio/<constant name>.mp3" of the main expansion file.
     */
    private SoundFileId file(String name, String type)
    {
        // Throws IllegalArgumentException when name is not a constant, and registering an id again
        // replaces its entry. Example: name "PressUp_M1_1" is stored as "audio/PressUp_M1_1.mp3".
        SoundFileId id = SoundFileId.valueOf(name);
        mSoundFiles.put(id, new String[] { "audio/" + name + ".mp3", type });
        return id;
    }

    /**
     * Registers each id under the same type and returns them as a fixed-size list in the order
     * given.
     */
    private List<SoundFileId> files(String type, SoundFileId... ids)
    {
        for (SoundFileId id : ids)
        {
            file(id.name(), type);
        }
        return Arrays.asList(ids);
    }

    /**
     * The clips of both instructors: name_1 and name_2.
     */
    private SoundFileId[] pair(String name, String type)
    {
        // Index 0 is instructor 1 and index 1 instructor 2, the layout every getInstructor() - 1
        // lookup depends on; name "Set1Rest45" registers Set1Rest45_1 and Set1Rest45_2.
        return new SoundFileId[] { file(name + "_1", type), file(name + "_2", type) };
    }

    /**
     * Wraps each instructor's clip in a one-item list so the random pickers can draw from it, or
     * copy and extend it.
     */
    private List<List<SoundFileId>> perInstructor(SoundFileId[] pair)
    {
        return Arrays.asList(Collections.singletonList(pair[0]), Collections.singletonList(pair[1]));
    }

    /**
     * Eight entries in level order, each a two-clip list by instructor; prefix "SteadyRunWarmUp_"
     * puts SteadyRunWarmUp_4_1 and SteadyRunWarmUp_4_2 at index 3.
     */
    private List<List<SoundFileId>> byLevel(String prefix)
    {
        List<List<SoundFileId>> levels = new ArrayList<>();
        for (int level = 1; level <= LEVELS; level++)
        {
            levels.add(Arrays.asList(pair(prefix + level, "instruction")));
        }
        return levels;
    }

    /**
     * Adds the gender's first letter before the level: with prefix "PressUp_", a gender whose name
     * begins with F gets PressUp_F1_1 through PressUp_F8_2.
     */
    private Map<Preferences.Gender, List<List<SoundFileId>>> byGender(String prefix)
    {
        Map<Preferences.Gender, List<List<SoundFileId>>> genders = new HashMap<>();
        for (Preferences.Gender gender : Preferences.Gender.values())
        {
            genders.put(gender, byLevel(prefix + gender.name().charAt(0)));
        }
        return genders;
    }

    /**
     * Creates the engine on first use; later calls return the same object, so the tables and pool
     * are kept in the static field.
     */
    public static AudioEngine getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AudioEngine();
        }

        return mInstance;
    }

    /**
     * Opens the main expansion zip once; on any exception the trace is printed and the field stays
     * null, leaving play to try again.
     */
    public void initialize(Context context)
    {
        if (mMainExpansionFile == null)
        {
            //Get the file we'll load the audio data from
            try
            {
                mMainExpansionFile = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(context, 20030005, 0);
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }
    }

    /**
     * PREPARING players are included: pause marks them PAUSED so handlePrepared does not start
     * them once ready.
     */
    public void pauseAllPlayingSounds()
    {
        for (SoundPlayer soundPlayer : mSoundPlayers)
        {
            if (State.STARTED == soundPlayer.getState() || State.PREPARING == soundPlayer.getState())
            {
                soundPlayer.pause();
            }
        }
    }

    /**
     * Resumes only PAUSED players, including those paused while preparing; each resume takes a new
     * focus share.
     */
    public void resumeAllPausedSounds()
    {
        for (SoundPlayer soundPlayer : mSoundPlayers)
        {
            if (State.PAUSED == soundPlayer.getState())
            {
                soundPlayer.resume();
            }
        }
    }

    /**
     * Selects STARTED and PAUSED players only; players still PREPARING or INITIALIZED are left as
     * they are.
     */
    public void stopAllPlayingSounds()
    {
        for (SoundPlayer soundPlayer : mSoundPlayers)
        {
            if (State.STARTED == soundPlayer.getState() || State.PAUSED == soundPlayer.getState())
            {
                // calling stop also calls abandon focus
                soundPlayer.stop();
            }
        }
    }

    /**
     * Scans in pool order and returns the first IDLE player. ERROR players met before it are
     * released and removed through the iterator, which allows removal while looping; any after it
     * wait for a later scan.
     */
    private SoundPlayer getIdleSoundPlayer()
    {
        Iterator<SoundPlayer> iter = mSoundPlayers.iterator();
        while(iter.hasNext())
        {
            SoundPlayer player = iter.next();
            if (player.isIdle())
            {
                logAudioDebug("Reusing previously created SoundPlayer");
                return player;
            }

            if (player.isError())
            {
                logAudioDebug("SoundPlayer in error state found, releasing");
                player.release();
                iter.remove();
            }
        }

        // No free reusable players
        if (mSoundPlayers.size() < MAX_PLAYERS)
        {
            // Reached only when no player is IDLE; the new player starts IDLE and counts toward
            // MAX_PLAYERS, and with ten busy players the method returns null instead.
            SoundPlayer newPlayer = new SoundPlayer();
            mSoundPlayers.add(newPlayer);
            Timber.d("[AUDIO] Creating new SoundPlayer, count: %d", mSoundPlayers.size());
            return newPlayer;
        }

        logAudioDebug("Too much SoundPlayers used, can't play");
        return null;
    }

    /**
     * Also runs at the end of the constructor; play reads only the flags set here.
     */
    public void refreshSettings()
    {
        mAudioEnabled = Preferences.isAudioEnabled();
        mInstructionEnabled = Preferences.isAudioInstructionEnabled();
        mEncouragementEnabled = Preferences.isAudioEncouragementEnabled();
    }

    /**
     * Only "Steady run" and "Intervals" have warm-up entries, so another type finds no map entry.
     * Example: level 4 with instructor 2 reads index [3][1], SteadyRunWarmUp_4_2 for "Steady run".
     */
    public SoundFileId getWarmUpInstruction(String type)
    {
        List<List<SoundFileId>> o = mWarmUpInstructions.get(type);
        return o.get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    /**
     * For "Steady run" this is always an empty, immutable list; other types have no entry.
     */
    public List<TimeEncouragement> getCardioTimeEncouragements(String type)
    {
        return mCardioTimeEncouragements.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    /**
     * Only "Steady run" is in mRunInstructions; level 1 with instructor 1 gives SteadyRunRun_
     * followed by the gender letter, 1 and _1.
     */
    public SoundFileId getRunInstruction(String type)
    {
        return mRunInstructions.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    /**
     * Example: "Press up" at level 2 with instructor 1, for a gender whose name begins with F,
     * gives PressUp_F2_1.
     */
    public SoundFileId getExerciseInstruction(String type)
    {
        return mExerciseInstructions.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    /**
     * Levels 1 and 2 get the walking cooldown, levels 3 and above the jogging one.
     */
    public SoundFileId getCooldownInstruction(String type)
    {
        if (Preferences.getLevel() < 3)
        {
            return mSoundFileIds.get(SoundId.CooldownWalk)[Preferences.getInstructor() - 1];
        }
        return mSoundFileIds.get(SoundId.CooldownJog)[Preferences.getInstructor() - 1];
    }

    /**
     * The jogging cooldown whatever the level.
     */
    public SoundFileId getChallengeCooldownInstruction()
    {
        return mSoundFileIds.get(SoundId.CooldownJog)[Preferences.getInstructor() - 1];
    }

    /**
     * Example: level 5 with instructor 1 reads index 4, slot 0, which is IntervalsSlow_5_1.
     */
    public SoundFileId getIntervalsSlowRunInstruction()
    {
        return mIntervalsSlowRunInstructions.get(Preferences.getLevel() - 1)[Preferences.getInstructor() - 1];
    }

    /**
     * i picks the fast run: 0 gives the first fast-run clip, 1 the clip for following runs, and 2
     * or more the last-run countdown; a negative i reaches the array and throws.
     */
    public SoundFileId getIntervalsFastRunInstruction(int i)
    {
        if (i < 2)
        {
            return mIntervalsFastRunInstructions.get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1)[i];
        }
        // Compares with 1 only, so any instructor value other than 1 gets the second recording.
        return Preferences.getInstructor() == 1  ? SoundFileId.id_65_LastRunBeginsIn321Go : SoundFileId.id_449_LastRunBeginsIn321Go;
    }


    /**
     * The exercise's own clip is always a candidate; a warning of "FIRST" or "LAST", in any case,
     * adds the matching set clip, giving each a one-in-two chance. Any other warning leaves a
     * single candidate, which is returned.
     */
    public SoundFileId getRandomEncouragement(String type, String warning)
    {
        // Copied into a new ArrayList because the stored one-item lists are fixed-size, so addAll
        // on them would throw.
        List<SoundFileId> encouragements = new ArrayList<>(mEncouragements.get(type).get(Preferences.getInstructor() - 1));

        if (warning.equalsIgnoreCase("FIRST"))
        {
            encouragements.addAll(mEncouragementsAfterFirstSet.get(type).get(Preferences.getInstructor() - 1));
        }
        else if (warning.equalsIgnoreCase("LAST"))
        {
            encouragements.addAll(mEncouragementsBeforeLastSet.get(type).get(Preferences.getInstructor() - 1));
        }

        // Example: "Squat" with "first" and instructor 2 draws from [SquatEncouragement_2,
        // AfterFirstSet_2] with nextInt(2).
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    /**
     * Each instructor has one cardio clip, so nextInt(1) is always 0 and the result is fixed per
     * type and instructor.
     */
    public SoundFileId getRandomCardioEncouragement(String type)
    {
        List<SoundFileId> encouragements = mCardioEncouragements.get(type).get(Preferences.getInstructor() - 1);
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    /**
     * "Steady run" draws from six clips per instructor and "Intervals" from four; other types have
     * no entry.
     */
    public SoundFileId getRandomCardioAfterEncouragement(String type)
    {
        List<SoundFileId> encouragements = mCardioAfterEncouragements.get(type).get(Preferences.getInstructor() - 1);
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    /**
     * Same level split as getCooldownInstruction, using the stopped variants.
     */
    public SoundFileId getStoppedCooldownInstruction(String type)
    {
        if (Preferences.getLevel() < 3)
        {
            return mSoundFileIds.get(SoundId.StoppedCooldownWalk)[Preferences.getInstructor() - 1];
        }
        return mSoundFileIds.get(SoundId.StoppedCooldownJog)[Preferences.getInstructor() - 1];
    }

    /**
     * Imperial units get the 1.5-mile challenge clip and any other unit the 2.4-kilometre one;
     * instructor 1 gets the first recording, any other value the second.
     */
    public SoundFileId getChallengeWarmUpInstruction()
    {
        if (1 == Preferences.getInstructor())
        {
            return Preferences.Unit.IMPERIAL == Preferences.getUnit() ?
                    SoundFileId.id_32_TakeOnOnePointFiveMileChallenge :
                    SoundFileId.id_33_TakeOnTwoPointFourKilometreChallenge;

        }
        return Preferences.Unit.IMPERIAL == Preferences.getUnit() ?
                    SoundFileId.id_399_TakeOnOnePointFiveMileChallenge :
                    SoundFileId.id_400_TakeOnTwoPointFourKilometreChallenge;
    }

    /**
     * Instructor 1 gets the first recording, any other value the second.
     */
    public SoundFileId getChallengeStoppedInstruction()
    {
        return 1 == Preferences.getInstructor() ?
                SoundFileId.id_28_GreatEffortBeatPerformanceNextTime :
                SoundFileId.id_394_GoodEffortBeatPerformanceNextTime;
    }

    /**
     * Imperial units get the miles intro and any other unit the kilometre intro, from the
     * instructor-1 set or else the second set.
     */
    public SoundFileId getAssessmentWarmUpInstruction()
    {
        if (1 == Preferences.getInstructor())
        {
            return Preferences.Unit.IMPERIAL == Preferences.getUnit() ?
                    SoundFileId.id_818_BenAssessmentCardioIntroMiles :
                    SoundFileId.id_817_BenAssessmentCardioIntroKm;

        }
        return Preferences.Unit.IMPERIAL == Preferences.getUnit() ?
                    SoundFileId.id_832_MollyAssessmentCardioIntroMiles :
                    SoundFileId.id_831_MollyAssessmentCardioIntroKm;
    }



    /**
     * For SoundId.Set2Rest60 with instructor 2 this returns Set2Rest60_2; instructor values other
     * than 1 and 2 fall outside the two-slot array.
     */
    public SoundFileId getSoundFileId(SoundId id)
    {
        return mSoundFileIds.get(id)[Preferences.getInstructor() - 1];
    }

    /**
     * Returns nothing, so the caller cannot pause or stop this particular player.
     */
    public void play(SoundId id, Context context)
    {
        play(getSoundFileId(id), context);
    }

    /**
     * Returns the started player, or null when audio is off, the clip's type is muted, the pool is
     * full, focus is refused or loading fails.
     */
    public SoundPlayer play(SoundFileId id, Context context)
    {
        if (!mAudioEnabled)
        {
            return null;
        }

        // Kept after the first call; the focus methods need it set before the first request.
        if (mAudioManager == null)
        {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        // The id must have been registered by file(); the array holds the zip entry path, then the
        // type.
        final String[] file = mSoundFiles.get(id);
        final String filename = file[0];
        final String type = file[1];

        if (filename != null)
        {
            // Only "instruction" and "encouragement" clips can be muted; "cue" and "bio" play
            // whenever audio is on.
            if (!mInstructionEnabled && type.equalsIgnoreCase("instruction"))
            {
                return null;
            }
            if (!mEncouragementEnabled && type.equalsIgnoreCase("encouragement"))
            {
                return null;
            }

            // Null when all MAX_PLAYERS players are busy, and the clip is then skipped.
            SoundPlayer soundPlayer = getIdleSoundPlayer();
            if (soundPlayer != null)
            {
                try
                {
                    //Lazy load
                    if (mMainExpansionFile == null)
                    {
                        mMainExpansionFile = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(context, 20030005, 0);
                    }

                    //Hook the FD of the file to the sound player
                    AssetFileDescriptor afd = mMainExpansionFile.getAssetFileDescriptor(filename);
                    try
                    {
                        // The SoundPlayer override attaches the completion and error listeners and
                        // sets INITIALIZED. A missing expansion zip or entry surfaces as a
                        // NullPointerException, which the catch below handles.
                        soundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                    finally
                    {
                        // Closed in finally so the descriptor is released even when setDataSource
                        // throws.
                        afd.close();
                    }

                    // Focus is requested only after the data source is set, so a failed load never
                    // takes a focus share.
                    if (requestAudioFocus())
                    {
                        soundPlayer.setTag(id);
                        // The tag is set before preparation starts, so the returned player already
                        // names its clip.
                        soundPlayer.startAsync();
                        return soundPlayer;
                    }
                    else
                    {
                        // Back to IDLE so the pool can hand this player out again.
                        soundPlayer.reset();
                    }
                }
                catch (IOException | NullPointerException exc)
                {
                    exc.printStackTrace();
                    // Returns the player to IDLE so a failed load does not keep it out of the
                    // pool.
                    soundPlayer.reset();
                }
            }
        }
        return null;
    }

    /**
     * Plays content from a Uri through the same pool and focus counting; no type filtering applies
     * and no tag is set.
     */
    public void play(Uri soundUri, Context context)
    {
        if (!mAudioEnabled)
        {
            return;
        }
        if (mAudioManager == null)
        {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        SoundPlayer soundPlayer = getIdleSoundPlayer();
        if (soundPlayer != null)
        {
            try
            {
                // Uses MediaPlayer's own Context and Uri overload, not the descriptor overload
                // that SoundPlayer overrides.
                soundPlayer.setDataSource(context, soundUri);

                Timber.d("[AUDIO] Audio focus play: %d - %s", mAudioFocusRefCount, soundUri);
                if (requestAudioFocus())
                {
                    soundPlayer.startAsync();
                }
                else
                {
                    Timber.d("[AUDIO] Audio focus play couldn't get audio focus!: %d - %s", mAudioFocusRefCount, soundUri);
                    // Reset to IDLE for reuse, since without focus the player is not started.
                    soundPlayer.reset();
                }
            }
            catch (IOException | NullPointerException exc)
            {
                // The failure is logged with the current focus count and the player is reset to
                // IDLE.
                Timber.w(exc, "[AUDIO] Exception getting audio focus play: %d - %s", mAudioFocusRefCount, soundUri);
                soundPlayer.reset();
            }
        }
    }

    /**
     * Registered as the listener in every focus request; focus changes trigger no action here, so
     * playing sounds continue as they are.
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
    }

    /**
     * Synchronized on the engine like requestAudioFocus, so the counter changes one call at a time
     * whether called from player callbacks or from play; the guard keeps extra calls from driving
     * it below zero.
     */
    private synchronized void abandonAudioFocus()
    {
        if (mAudioFocusRefCount > 0)
        {
            mAudioFocusRefCount--;
            // Only the last share releases system focus; players finishing earlier leave it held
            // for the rest.
            if (mAudioFocusRefCount == 0)
            {
                logAudioDebug("Audio focus abandoned");
                mAudioManager.abandonAudioFocus(this);
            }
        }
    }

    /**
     * Example: first clip, count 0, the system grants focus and the count becomes 1; a second clip
     * while the first plays makes it 2 without asking; the first completing leaves 1; the second
     * completing reaches 0 and focus is abandoned.
     */
    private synchronized boolean requestAudioFocus()
    {
        //If not currently holding audio focus
        if (mAudioFocusRefCount == 0)
        {
            // Transient focus on the music stream that lets other audio duck rather than stop.
            int focusResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

            // On refusal the count stays 0 and false is returned, so the caller resets its player.
            if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                mAudioFocusRefCount++;
                Timber.d("[AUDIO] Audio focus new request: %d", mAudioFocusRefCount);
                return true;
            }
        }
        else
        {
            //Focus already held, just count the new user
            mAudioFocusRefCount++;
            // Later requests succeed without asking the system, since focus is already held.
            Timber.d("[AUDIO] Audio focus increase: %d", mAudioFocusRefCount);
            return true;
        }

        return false;
    }

    /**
     * Prefixes messages with "[AUDIO]" like the other log lines in this class.
     */
    private void logAudioDebug(String message)
    {
        Timber.d("[AUDIO] %s", message);
    }
}
