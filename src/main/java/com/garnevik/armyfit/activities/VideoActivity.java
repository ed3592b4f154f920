/*
 * Plays a local file or a stream, chosen by the MEDIA extra, in an EasyVideoPlayer. The close
 * button and back key both stop playback before the activity ends, and onPause pauses it. The
 * player's callbacks only log.
 */
package com.garnevik.armyfit.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.R;

import java.io.File;

/**
 * Handles playing an online or local video.
 * {@link #PATH} - a required String extra with the existing path to a local video file, or the URL to an online stream
 * {@link #MEDIA} - a required int extra with either {@link #LOCAL_VIDEO} or {@link #STREAM_VIDEO}
 */

public class VideoActivity extends GActivity implements EasyVideoCallback {

    public static final String PATH = "path";
    public static final String MEDIA = "media";

    /**
     * Values the MEDIA extra must carry; any other value leaves the player without a source.
     */
    private static final int LOCAL_VIDEO = 1;

    private static final int STREAM_VIDEO = 2;

    private EasyVideoPlayer player;

    /**
     * Stops playback only if it is running, then finishes, matching what the back key does.
     */
    private void onCloseClicked(final View view) {
        ClickSounds.play(0, view.getContext());

        if (player.isPlaying()) player.stop();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (player.isPlaying()) player.stop();
        super.onBackPressed();
    }

    @Override
    public void onBuffering(int percent) {
        // The doubled percent sign prints a literal "%", e.g. 45 logs as "45%".
        timber.log.Timber.d("[VIDEO] Callback: onBuffering %d%%", percent);
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onCompletion");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        player = (EasyVideoPlayer) findViewById(R.id.player);

        final ImageView close = (ImageView) findViewById(R.id.close_video_activity);

        // The system click sound is turned off because onCloseClicked plays ClickSounds instead.
        close.setSoundEffectsEnabled(false);
        close.setOnClickListener(this::onCloseClicked);

        // Set before the source below, so this activity is already the callback when loading
        // begins.
        player.setCallback(this);

        Bundle bundle = getIntent().getExtras();
        // A missing MEDIA extra reads as 0, matches neither case, and no source is set.
        int mediaType = bundle.getInt(MEDIA);
        String path = bundle.getString(PATH);
        File video;
        switch (mediaType) {
            case LOCAL_VIDEO:
                // PATH must name an existing local file here; for STREAM_VIDEO it is parsed as a
                // URI instead.
                video = new File(path);
                player.setSource(Uri.fromFile(video));
                break;
            case STREAM_VIDEO:
                player.setSource(Uri.parse(path));
                break;
        }
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        timber.log.Timber.w(e, "[VIDEO] Callback: onError");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including while finishing after stop.
        player.pause();
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPaused");
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPrepared");
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPreparing");
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
        timber.log.Timber.d("[VIDEO] Callback: onRetry");
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onStarted");
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
        timber.log.Timber.d("[VIDEO] Callback: onSubmit");
    }

}
