// Stand-in for EasyVideoPlayer: plays its source with Android's MediaPlayer on a TextureView as soon as it is ready, with a play/pause button and seek bar that a tap shows or hides, and reports to its EasyVideoCallback.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Every call on the callback is made without a null check, so in this stub setSource, start, pause
 * and the player's events all fail when no callback is set.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView texture;
    private final LinearLayout controls;
    private final ImageButton playPause;
    private final SeekBar seekBar;
    private EasyVideoCallback callback;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared, controlsDisabled;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            seekBar.setMax(player.getDuration());
            seekBar.setProgress(player.getCurrentPosition());
            postDelayed(this, 200);
        }
    };

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playPause = new ImageButton(context);
        playPause.setBackground(null);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (fromUser && prepared) player.seekTo(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x80000000);
        controls.addView(playPause);
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            if (!controlsDisabled) controls.setVisibility(controls.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
    }

    /** Set it before the source: it hears of every step from preparing on. */
    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            callback.onPrepared(this);
            fitVideo();
            // This stub always starts playback as soon as the source is prepared, while the
            // library starts on its own only when auto-play is switched on.
            start();
        });
        player.setOnCompletionListener(mp -> {
            playPause.setImageResource(android.R.drawable.ic_media_play);
            callback.onCompletion(this);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
            callback.onBuffering(percent);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
            return true;
        });
        if (surface != null) player.setSurface(surface);
        callback.onPreparing(this);
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            callback.onError(this, e);
        }
    }

    /** Keeps the video's proportions inside the view. */
    private void fitVideo() {
        float width = player.getVideoWidth(), height = player.getVideoHeight();
        if (width <= 0 || height <= 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / width, getHeight() / height);
        Matrix matrix = new Matrix();
        matrix.setScale(width * scale / getWidth(), height * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        texture.setTransform(matrix);
    }

    public void start() {
        if (!prepared) return;
        player.start();
        playPause.setImageResource(android.R.drawable.ic_media_pause);
        callback.onStarted(this);
        post(progress);
    }

    public void pause() {
        if (!isPlaying()) return;
        player.pause();
        playPause.setImageResource(android.R.drawable.ic_media_play);
        callback.onPaused(this);
    }

    public void stop() {
        if (!prepared) return;
        player.stop();
        prepared = false;
        playPause.setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void hideControls() {
        controls.setVisibility(GONE);
    }

    /** A tap no longer brings the controls back. */
    public void disableControls() {
        // In this stub only the flag is set, so controls already showing stay on screen until
        // hideControls is called; the library's disableControls also hides them at once.
        controlsDisabled = true;
    }

    public void setThemeColor(int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
    }

    private void release() {
        removeCallbacks(progress);
        prepared = false;
        if (player != null) player.release();
        player = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
