/*
 * Plays a bundled instructional video, then returns to the caller with RESULT_OK and the user's
 * profile in the result intent. On a first viewing, as reported by Preferences, the player
 * controls are hidden and disabled, skip is hidden and back is ignored. The only ways out are then
 * completion, or skip once an error has revealed it. After Preferences reports the video as
 * watched, controls stay available and skip shows from the start. The player callbacks only log,
 * except error, which reveals skip, and completion, which returns to the caller.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;

import java.util.Locale;

public class AssessmentVideoActivity extends AppCompatActivity implements EasyVideoCallback {

    /**
     * Key used to read the profile from the incoming intent and to write it into the result
     * intent.
     */
    public static String PROFILE_OBJECT = "PROFILE_OBJECT";
    public ProfileObjectHelper profileObjectHelper;
    @BindView(R.id.assessment_video_player)
    public EasyVideoPlayer videoPlayer;
    @BindView(R.id.assessment_video_skip)
    public TextView skip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the video player and the
        // skip link in it.
        DataBindingUtil.setContentView(this, getLayout());
        ButterKnife.bind(this);

        getBundle();

        // Registered before setSource so that any callbacks raised while the source loads reach
        // this activity.
        videoPlayer.setCallback(this);
        // Builds an android.resource URI from the package name and the raw resource's integer id,
        // which %s formats as decimal digits.
        Uri myVideoUri = Uri.parse(String.format(Locale.getDefault(), "android.resource://%s/raw/%s",
                getApplication().getPackageName(), R.raw.assessment_video));
        videoPlayer.setSource(myVideoUri);

        // First viewing: controls are hidden and disabled. Later viewings keep the player's
        // default controls.
        if (!Preferences.wasAssessmentVideoWatched()) {
            videoPlayer.hideControls();
            videoPlayer.disableControls();
        }

        videoPlayer.setThemeColor(ContextCompat.getColor(this, R.color.brand));
        skip.setVisibility(Preferences.wasAssessmentVideoWatched() ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignoring back means the user can leave only through goToBeginAssessment.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @OnClick(R.id.assessment_video_skip)
    public void goBack() {
        goToBeginAssessment();
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onStarted");
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPaused");
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPreparing");
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onPrepared");
    }

    @Override
    public void onBuffering(int percent) {
        timber.log.Timber.d("[VIDEO] Callback: onBuffering %d%%", percent);
    }

    /**
     * On a first viewing, back is ignored and skip is hidden, so an error would leave no way out;
     * revealing skip gives one.
     */
    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        timber.log.Timber.w(e, "[VIDEO] Callback: onError");
        skip.setVisibility(View.VISIBLE);
    }

    /**
     * Finishing playback returns to the caller exactly as tapping skip does.
     */
    @Override
    public void onCompletion(EasyVideoPlayer player) {
        timber.log.Timber.d("[VIDEO] Callback: onCompletion");
        goToBeginAssessment();
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
        timber.log.Timber.d("[VIDEO] Callback: onRetry");
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
        timber.log.Timber.d("[VIDEO] Callback: onSubmit");
    }

    /**
     * Falls back to the stored user profile only when the intent has no extras at all. If extras
     * exist but lack PROFILE_OBJECT, the field ends up null.
     */
    private void getBundle() {
        if (getIntent().getExtras() != null) {
            profileObjectHelper = getIntent().getParcelableExtra(PROFILE_OBJECT);
        } else {
            profileObjectHelper = ProfileObjectHelper.getUserProfile(this);
        }
    }

    /**
     * Hands the profile back as an activity result, so the caller has to start this activity for a
     * result to receive it. The transition slides the screen out from left to right.
     */
    private void goToBeginAssessment() {
        Intent intent = new Intent();
        intent.putExtra(PROFILE_OBJECT, profileObjectHelper);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    public int getLayout() {
        return R.layout.assessment_video_activity;
    }

}
