/*
 * Plays a bundled intro video full-screen and then hands off to RouterActivity, passing along any
 * deep-link payload from the Branch session. onCreate installs a TextureView with this activity as
 * its surface listener. When the surface becomes available, a MediaPlayer is created and drawn
 * onto it. Playback completion and any playback failure both lead to
 * finishLoaderAndSwitchToNextActivity. onStart opens the Branch session, whose callback may fill
 * deepLinkObject; the field is read only at hand-off, so a result arriving after that is not
 * forwarded. The player and its Surface are shared state, released together by destroyIntroVideo.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.deeplinking.DeepLinkObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class AppIntroActivity extends GActivity implements TextureView.SurfaceTextureListener {

    /**
     * Stays null unless the Branch callback supplies all four keys with a numeric image value;
     * RouterActivity then receives a null extra.
     */
    private DeepLinkObject deepLinkObject = null;
    private MediaPlayer mediaPlayer;
    private Surface videoSurface;

    /**
     * Builds deepLinkObject only when image, title, body and cta are all present; image must be a
     * String holding an integer, e.g. "3" becomes 3, while a non-numeric string or a non-String
     * value is caught and leaves the field unchanged.
     */
    private void onDeepLinkResult(JSONObject JSONObject, BranchError error) {
        if (error == null) {
            if (JSONObject.has("image") && JSONObject.has("title") && JSONObject.has("body") && JSONObject.has("cta")) {
                try {
                    String image = (String) JSONObject.get("image");
                    String title = (String) JSONObject.get("title");
                    String body = (String) JSONObject.get("body");
                    String cta = (String) JSONObject.get("cta");

                    deepLinkObject = new DeepLinkObject(Integer.parseInt(image), title, body, cta);
                } catch (JSONException | NumberFormatException | ClassCastException exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            // A Branch error is only logged; the intro keeps playing and hands off without
            // deep-link data.
            timber.log.Timber.w("[BRANCH] Branch error: %s (%d)", error.getMessage(), error.getErrorCode());
        }
    }

    /**
     * Does nothing when no player or surface exists; clearing the field makes later onPause/onResume calls
     * skip the released player.
     */
    private void destroyIntroVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }

    /**
     * The player argument is not used; the player is released in onDestroy after finish().
     */
    private void onIntroVideoCompleted(MediaPlayer mediaPlayer) {
        finishLoaderAndSwitchToNextActivity();
    }

    /**
     * finish() removes the intro from the back stack, and the resulting onDestroy releases the
     * player and surface.
     */
    private void finishLoaderAndSwitchToNextActivity() {
        Intent intent = new Intent(this, RouterActivity.class);
        intent.putExtra(WelcomeActivity.DEEP_LINK_OBJECT, deepLinkObject);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize preferences
        Preferences.initialize(this);

        // Hardware acceleration for the intro video
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The listener is set before the view is attached by setContentView, so
        // onSurfaceTextureAvailable is delivered once the texture exists.
        TextureView textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        setContentView(textureView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyIntroVideo();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null before the surface is ready and after release, so pausing is skipped then.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes playback after onPause; before the surface exists, playback starts in
        // onSurfaceTextureAvailable instead.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opens a Branch session on every start, using the launching intent's data URI; the result
        // arrives in onDeepLinkResult.
        Branch.getInstance().initSession(this::onDeepLinkResult, getIntent().getData(), this);

        ClickSounds.play(5, this);
    }

    // SurfaceTextureListener

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Releases any earlier player and surface first, so a repeated surface callback never
            // leaves two players running.
            destroyIntroVideo();

            // MediaPlayer.create returns null when it fails, and the next call on it then throws
            // into the catch below, which skips the intro.
            mediaPlayer = MediaPlayer.create(this, R.raw.intro_hd_new);

            videoSurface = new Surface(surface);
            mediaPlayer.setSurface(videoSurface);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(this::onIntroVideoCompleted);
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure during setup skips the video and moves on at once.
            timber.log.Timber.e("Error playing intro video: %s", e.getMessage());
            finishLoaderAndSwitchToNextActivity();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the Surface
        // wrapper is released separately in destroyIntroVideo.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
