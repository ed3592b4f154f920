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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

public class AudioEngine implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * At most this many players exist at once; a play request beyond that is dropped and returns
     * null instead of waiting.
     */
    private static final int MAX_PLAYERS = 10;

    private static AudioEngine mInstance;

    /**
     * All three flags start false, so nothing plays until refreshSettings has copied the
     * preferences in. Later preference changes take effect only after another refreshSettings
     * call.
     */
    private boolean mAudioEnabled;
    private boolean mInstructionEnabled;
    private boolean mEncouragementEnabled;

    private final Random mRandom = new Random();
    private final List<SoundPlayer> mSoundPlayers = new ArrayList<>();

    /**
     * Each value is a pair: index 0 is the file name inside the expansion file, and index 1 is its
     * type, compared case-insensitively against "instruction" and "encouragement".
     */
    private final Map<SoundFileId,String[]> mSoundFiles = new HashMap<>();
    /**
     * Arrays are indexed by instructor minus one, so instructor 1 reads element 0.
     */
    private final Map<SoundId, SoundFileId[]> mSoundFileIds = new HashMap<>();

    private final Map<String,List<List<SoundFileId>>> mEncouragements = new HashMap<>();
    private final Map<String,List<List<SoundFileId>>> mEncouragementsAfterFirstSet = new HashMap<>();
    private final Map<String,List<List<SoundFileId>>> mEncouragementsBeforeLastSet = new HashMap<>();
    private final Map<String,List<List<SoundFileId>>> mWarmUpInstructions = new HashMap<>();
    /**
     * Nesting is type, then gender, then level minus one, then instructor minus one. For example,
     * level 2 with instructor 1 reads element [1][0] of the gender's table.
     */
    private final Map<String,Map<Preferences.Gender,List<List<SoundFileId>>>> mRunInstructions = new HashMap<>();
    private final Map<String,Map<Preferences.Gender,List<List<SoundFileId>>>> mExerciseInstructions = new HashMap<>();

    private final Map<String,List<List<SoundFileId>>> mCardioEncouragements = new HashMap<>();
    private final Map<String,Map<Preferences.Gender,List<List<List<TimeEncouragement>>>>> mCardioTimeEncouragements = new HashMap<>();
    private final Map<String,List<List<SoundFileId>>> mCardioAfterEncouragements = new HashMap<>();

    private final Map<Preferences.Gender,List<List<SoundFileId[]>>> mIntervalsFastRunInstructions = new HashMap<>();
    private final List<SoundFileId[]> mIntervalsSlowRunInstructions = new ArrayList<>();

    private AudioManager mAudioManager = null;
    /**
     * Counts players that currently share the single system focus grant. The system is asked only
     * when this goes from 0 to 1 and released only when it returns to 0.
     */
    private int mAudioFocusRefCount = 0;
    private ZipResourceFile mMainExpansionFile = null;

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

    public enum State
    {
        IDLE,
        ERROR,
        INITIALIZED,
        PREPARING,
        STARTED,
        PAUSED
    }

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
     * MediaPlayer does not expose its state, so this player tracks its own. The engine decides
     * from it whether a player can be reused, paused, resumed or stopped. The tag holds the file
     * being played and is cleared on completion or stop.
     */
    public class SoundPlayer extends MediaPlayer
    {
        public State mState = State.IDLE;
        public SoundFileId tag;

        public State getState() { return mState; }

        public boolean isIdle() { return State.IDLE == mState; }

        public boolean isError() { return State.ERROR == mState; }

        public SoundFileId getTag() { return tag; }

        public void setTag(SoundFileId tag) { this.tag = tag; }

        @Override
        public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
                IllegalArgumentException, IllegalStateException
        {
            // Listeners are installed here so that every data source, including reused players,
            // reports completion and errors back to the engine.
            setOnCompletionListener((mp) -> handleCompletion(mp));
            setOnErrorListener((mp, what, extra) -> handleError(mp, what, extra));
            super.setDataSource(fd, offset, length);
            // The state only moves to INITIALIZED if the call above did not throw. A failed call
            // leaves the player IDLE.
            mState = State.INITIALIZED;
        }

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

        private boolean handleError(MediaPlayer mp, int what, int extra)
        {
            mState = State.ERROR;
            logAudioDebug("Audio focus AudioEngine onError()");
            abandonAudioFocus();
            // Returning true keeps MediaPlayer from also invoking the completion listener after an
            // error. The ERROR state makes getIdleSoundPlayer release the player on its next scan.
            return true;    //Have handled error
        }

        private void handleCompletion(MediaPlayer mp)
        {
            setTag(null);
            logAudioDebug("Audio focus AudioEngine onCompletion()");
            abandonAudioFocus();
            // Resetting sets the state back to IDLE, which is what makes the player available for
            // reuse.
            reset();
        }

        public void startAsync()
        {
            // The prepared listener is attached on every call, so preparation always ends in
            // handlePrepared's pause check.
            setOnPreparedListener((mp) -> handlePrepared(mp));
            logAudioDebug("Preparing...");
            prepareAsync();
            mState = State.PREPARING;
        }

        @Override
        public void pause()
        {
            if (State.STARTED == mState)
            {
                super.pause();
                abandonAudioFocus();
            }

            // A player caught while PREPARING is also marked PAUSED, so handlePrepared will not
            // start it once preparation completes.
            mState = State.PAUSED;
        }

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

        @Override
        public void stop()
        {
            super.stop();
            setTag(null);
            logAudioDebug("Audio focus AudioEngine stop()");
            abandonAudioFocus();
            reset();
        }

        @Override
        public void reset()
        {
            // This is the only place the state returns to IDLE.
            super.reset();
            mState = State.IDLE;
        }
    }

    public static AudioEngine getInstance()
    {
        if (mInstance == null)
        {
            // Created on first use and kept for the life of the process.
            mInstance = new AudioEngine();
        }

        return mInstance;
    }

    public void initialize(Context context)
    {
        // The file is opened only once. On failure the field stays null, and play retries the
        // load.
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

    public void pauseAllPlayingSounds()
    {
        for (SoundPlayer soundPlayer : mSoundPlayers)
        {
            // PREPARING players are included so that sounds still loading do not begin after a
            // pause.
            if (State.STARTED == soundPlayer.getState() || State.PREPARING == soundPlayer.getState())
            {
                soundPlayer.pause();
            }
        }
    }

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

    private SoundPlayer getIdleSoundPlayer()
    {
        Iterator<SoundPlayer> iter = mSoundPlayers.iterator();
        while(iter.hasNext())
        {
            SoundPlayer player = iter.next();
            // The first idle player in list order is reused.
            if (player.isIdle())
            {
                logAudioDebug("Reusing previously created SoundPlayer");
                return player;
            }

            if (player.isError())
            {
                logAudioDebug("SoundPlayer in error state found, releasing");
                player.release();
                // Removing through the iterator lets errored players be dropped during the scan
                // without disturbing the loop.
                iter.remove();
            }
        }

        // No free reusable players
        if (mSoundPlayers.size() < MAX_PLAYERS)
        {
            SoundPlayer newPlayer = new SoundPlayer();
            mSoundPlayers.add(newPlayer);
            Timber.d("[AUDIO] Creating new SoundPlayer, count: %d", mSoundPlayers.size());
            return newPlayer;
        }

        logAudioDebug("Too much SoundPlayers used, can't play");
        return null;
    }

    public void refreshSettings()
    {
        mAudioEnabled = Preferences.isAudioEnabled();
        mInstructionEnabled = Preferences.isAudioInstructionEnabled();
        mEncouragementEnabled = Preferences.isAudioEncouragementEnabled();
    }

    public SoundFileId getWarmUpInstruction(String type)
    {
        List<List<SoundFileId>> o = mWarmUpInstructions.get(type);
        // Level and instructor are 1-based, so each is reduced by one to index the tables.
        return o.get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    public List<TimeEncouragement> getCardioTimeEncouragements(String type)
    {
        return mCardioTimeEncouragements.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    public SoundFileId getRunInstruction(String type)
    {
        return mRunInstructions.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    public SoundFileId getExerciseInstruction(String type)
    {
        return mExerciseInstructions.get(type).get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1);
    }

    public SoundFileId getCooldownInstruction(String type)
    {
        // Levels 1 and 2 get the walking cooldown; level 3 and above get the jogging one.
        if (Preferences.getLevel() < 3)
        {
            return mSoundFileIds.get(SoundId.CooldownWalk)[Preferences.getInstructor() - 1];
        }
        return mSoundFileIds.get(SoundId.CooldownJog)[Preferences.getInstructor() - 1];
    }

    public SoundFileId getChallengeCooldownInstruction()
    {
        return mSoundFileIds.get(SoundId.CooldownJog)[Preferences.getInstructor() - 1];
    }

    public SoundFileId getIntervalsSlowRunInstruction()
    {
        return mIntervalsSlowRunInstructions.get(Preferences.getLevel() - 1)[Preferences.getInstructor() - 1];
    }

    public SoundFileId getIntervalsFastRunInstruction(int i)
    {
        // Only runs 0 and 1 come from the table. Any index of 2 or more plays a fixed "last run"
        // file chosen by instructor: instructor 1 gets one file, and every other instructor gets
        // the other.
        if (i < 2)
        {
            return mIntervalsFastRunInstructions.get(Preferences.getGender()).get(Preferences.getLevel() - 1).get(Preferences.getInstructor() - 1)[i];
        }
        return Preferences.getInstructor() == 1  ? SoundFileId.id_65_LastRunBeginsIn321Go : SoundFileId.id_449_LastRunBeginsIn321Go;
    }


    public SoundFileId getRandomEncouragement(String type, String warning)
    {
        // The base list is copied so that adding the first or last set extras never alters the
        // stored tables. A file present in both lists is twice as likely to be chosen.
        List<SoundFileId> encouragements = new ArrayList<>(mEncouragements.get(type).get(Preferences.getInstructor() - 1));

        // The warning is matched case-insensitively. Any value other than FIRST or LAST uses only
        // the base list.
        if (warning.equalsIgnoreCase("FIRST"))
        {
            encouragements.addAll(mEncouragementsAfterFirstSet.get(type).get(Preferences.getInstructor() - 1));
        }
        else if (warning.equalsIgnoreCase("LAST"))
        {
            encouragements.addAll(mEncouragementsBeforeLastSet.get(type).get(Preferences.getInstructor() - 1));
        }

        // nextInt throws if the combined list is empty, so every type needs at least one entry for
        // the current instructor.
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    public SoundFileId getRandomCardioEncouragement(String type)
    {
        List<SoundFileId> encouragements = mCardioEncouragements.get(type).get(Preferences.getInstructor() - 1);
        // The stored list is only read here, so no copy is made.
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    public SoundFileId getRandomCardioAfterEncouragement(String type)
    {
        List<SoundFileId> encouragements = mCardioAfterEncouragements.get(type).get(Preferences.getInstructor() - 1);
        return encouragements.get(mRandom.nextInt(encouragements.size()));
    }

    public SoundFileId getStoppedCooldownInstruction(String type)
    {
        if (Preferences.getLevel() < 3)
        {
            return mSoundFileIds.get(SoundId.StoppedCooldownWalk)[Preferences.getInstructor() - 1];
        }
        return mSoundFileIds.get(SoundId.StoppedCooldownJog)[Preferences.getInstructor() - 1];
    }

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

    public SoundFileId getChallengeStoppedInstruction()
    {
        return 1 == Preferences.getInstructor() ?
                SoundFileId.id_28_GreatEffortBeatPerformanceNextTime :
                SoundFileId.id_394_GoodEffortBeatPerformanceNextTime;
    }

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



    public SoundFileId getSoundFileId(SoundId id)
    {
        return mSoundFileIds.get(id)[Preferences.getInstructor() - 1];
    }

    public void play(SoundId id, Context context)
    {
        play(getSoundFileId(id), context);
    }

    public SoundPlayer play(SoundFileId id, Context context)
    {
        if (!mAudioEnabled)
        {
            return null;
        }

        // The AudioManager is taken from the first context that reaches play and kept afterwards.
        if (mAudioManager == null)
        {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        final String[] file = mSoundFiles.get(id);
        final String filename = file[0];
        final String type = file[1];

        if (filename != null)
        {
            // Instruction and encouragement files are filtered by their own switches. Files of any
            // other type play whenever audio is enabled.
            if (!mInstructionEnabled && type.equalsIgnoreCase("instruction"))
            {
                return null;
            }
            if (!mEncouragementEnabled && type.equalsIgnoreCase("encouragement"))
            {
                return null;
            }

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
                    soundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // MediaPlayer keeps its own reference to the data, so the descriptor can be
                    // closed as soon as setDataSource returns.
                    afd.close();

                    // Focus is requested before tagging and preparing, so a refused request plays
                    // nothing and returns null.
                    if (requestAudioFocus())
                    {
                        soundPlayer.setTag(id);
                        soundPlayer.startAsync();
                        return soundPlayer;
                    }
                }
                catch (IOException | NullPointerException exc)
                {
                    exc.printStackTrace();
                    // Covers a missing expansion file as well as read failures. Resetting returns
                    // the player to IDLE so the pool can reuse it.
                    soundPlayer.reset();
                }
            }
        }
        return null;
    }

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
                soundPlayer.setDataSource(context, soundUri);

                Timber.d("[AUDIO] Audio focus play: %d - %s", mAudioFocusRefCount, soundUri);
                if (requestAudioFocus())
                {
                    soundPlayer.startAsync();
                }
                else
                {
                    Timber.d("[AUDIO] Audio focus play couldn't get audio focus!: %d - %s", mAudioFocusRefCount, soundUri);
                }
            }
            catch (IOException | NullPointerException exc)
            {
                Timber.w(exc, "[AUDIO] Exception getting audio focus play: %d - %s", mAudioFocusRefCount, soundUri);
                soundPlayer.reset();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
    }

    private synchronized void abandonAudioFocus()
    {
        // The count never drops below zero, so extra abandon calls have no effect.
        if (mAudioFocusRefCount > 0)
        {
            mAudioFocusRefCount--;
            if (mAudioFocusRefCount == 0)
            {
                logAudioDebug("Audio focus abandoned");
                mAudioManager.abandonAudioFocus(this);
            }
        }
    }

    private synchronized boolean requestAudioFocus()
    {
        //If not currently holding audio focus
        if (mAudioFocusRefCount == 0)
        {
            // Transient focus with ducking lets other audio, such as music, lower its volume for
            // the prompt instead of stopping.
            int focusResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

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
            Timber.d("[AUDIO] Audio focus increase: %d", mAudioFocusRefCount);
            return true;
        }

        return false;
    }

    private void logAudioDebug(String message)
    {
        Timber.d("[AUDIO] %s", message);
    }
}
