/*
 * A singleton that preloads six short sounds into a SoundPool and plays them by index. Playback is
 * skipped until every load has completed, while that sound's cooldown is active, or when audio is
 * off in Preferences. The public constants are indexes and must match positions in SOUNDS and
 * repeatDelays.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

public class ClickSounds {
  public static final int BTN_CLICK = 0;
  public static final int INST_TAB_ON = 1;
  public static final int INST_TAB_OFF = 2;
  public static final int TRN_TAB_ON = 3;
  public static final int TRN_TAB_OFF = 4;
  public static final int EMPTY = 5;
  private static final int SOUNDS[] = {
      R.raw.btn_click,
      R.raw.inst_tab_on,
      R.raw.inst_tab_off,
      R.raw.trn_tab_on,
      R.raw.trn_tab_off,
      R.raw.empty
  };
  private static ClickSounds instance;
  private final int[] soundIds = new int[SOUNDS.length];

  /**
   * Minimum gap in ms per sound, in SOUNDS order: BTN_CLICK can replay after 200, the four tab
   * sounds after 400, and EMPTY after 100.
   */
  private final int[] repeatDelays = new int[]{200, 400, 400, 400, 400, 100};
  private final long[] nextPlayTimes = new long[SOUNDS.length];
  /**
   * Counts sounds still loading. It starts at MAX_VALUE so nothing plays before the constructor
   * sets it to 6; each completion callback lowers it whatever its status, and playback opens at 0.
   */
  public int loaded = Integer.MAX_VALUE;
  private final SoundPool soundPool;

  private ClickSounds(Context c) {
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    // The listener is registered before the load calls so that no completion is missed.
    soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
    loaded = SOUNDS.length;
    for (int i = 0; i < SOUNDS.length; i++) {
      soundIds[i] = soundPool.load(c, SOUNDS[i], 1);
    }
  }

  private void onSoundLoaded(SoundPool sp, int sid, int status) {
    loaded--;
  }

  public static void disable(int soundId, Context context) {
    // Moves the sound's next allowed play time one second ahead, muting it for 1000 ms.
    getInstance(context).nextPlayTimes[soundId] = SystemClock.uptimeMillis() + 1000L;
  }

  public static synchronized ClickSounds getInstance(Context context) {
    if (instance == null) {
      instance = new ClickSounds(context);
    }
    return instance;
  }

  public static void play(int soundId, Context context) {
    getInstance(context).play_(soundId, context);
  }

  private void play_(int soundId, Context context) {
    if (loaded != 0) {
      return;
    }
    if (nextPlayTimes[soundId] >= SystemClock.uptimeMillis()) {
      return;
    }
    if (!Preferences.isAudioEnabled()) {
      return;
    }
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Volume follows the ringer level as a fraction: ring volume 5 of a maximum 7 gives about 0.71
    // on both channels.
    float leftVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING) / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    float rightVolume = leftVolume;
    // The cooldown starts at the moment of play, so a repeat within repeatDelays of it is dropped.
    nextPlayTimes[soundId] = SystemClock.uptimeMillis() + repeatDelays[soundId];
    soundPool.play(soundIds[soundId], leftVolume, rightVolume, 1, 0, 1.0f);
  }
}
