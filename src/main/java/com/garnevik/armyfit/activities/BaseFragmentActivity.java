/*
 * Gives every screen shared behaviour on top of GActivity. State is split two ways: a static flag,
 * shared by all instances, decides whether onResume runs the force-update check, while each
 * instance keeps its own input-pause deadline, which onResume clears and dispatchTouchEvent reads.
 * The toolbar setup methods switch between two toolbars in the layout, the plain one and the
 * centred-title one, and they look views up by id, so they must be called after setContentView.
 * Twitter sharing takes two steps: doTwitterStuff starts sign-in and keeps the request token, and
 * onActivityResult exchanges that token for an access token, stores it and tweets.
 */
package com.garnevik.armyfit.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.snackbar.Snackbar;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.internal.TwitterApi;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aService;
import com.twitter.sdk.android.core.internal.oauth.OAuthResponse;
import com.twitter.sdk.android.core.models.Tweet;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.FontCache;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.RequestCode;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.backend.videomanager.Download;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.utils.CustomTypefaceSpan;
import com.garnevik.armyfit.utils.PermissionChecker;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;

import java.util.Set;

/**
 * Base of the app's screens: toolbars, screen-on, input pausing, trackers, permissions, the
 * force-update check, the video download progress receiver, sharing and the popup answers.
 */
public abstract class BaseFragmentActivity extends GActivity implements PopupFragment.NoticeDialogListener, ForceUpdateListener {

    /**
     * Length of the input pause, in milliseconds, that the no-argument pauseEvents() applies.
     */
    private static final long DEFAULT_EVENT_PAUSE = 500;

    /**
     * Shared by all screens: an exercise screen switches the check off for its own resume and on
     * again when it pauses, so the next screen checks.
     */
    private static boolean shouldCheckAppVersion = true;

    /**
     * When set, this takes precedence over titleResource in getTitleString.
     */
    protected String titleString;
    /**
     * Zero means no title resource; getTitleString then returns titleString, which may be null.
     */
    @StringRes
    protected int titleResource;
    /**
     * ActionBar DISPLAY_* bits and icon for the exercise toolbar; the home toolbar uses icon for
     * its progress button.
     */
    protected int displayOptions;
    @DrawableRes
    protected int icon;
    /**
     * Decides whether setupHomeToolbar shows the settings button.
     */
    protected boolean isHomeActivity;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread even when posted
     * from other threads.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A SystemClock.elapsedRealtime deadline; 0 (as set in onResume) means input is not paused.
     * Being elapsed time, it is not affected by changes to the wall clock.
     */
    private long eventsPausedUntil;
    /**
     * Set when the temporary token arrives in doTwitterStuff and read by onActivityResult to swap
     * it for an access token.
     */
    private TwitterAuthToken twitterRequestToken;

    /**
     * Hands each "message_progress" broadcast of the video DownloadService to the screen showing
     * that download.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Download object travels as a serializable extra, so the receiver gets a
            // deserialized copy and not the sender's object.
            Download download = (Download) intent.getSerializableExtra("download");
            // Dispatch goes by the concrete screen type, to static updateUI methods; on any other
            // screen the broadcast is ignored.
            if (BaseFragmentActivity.this instanceof WarmUpActivity) {
                // The position extra falls back to 0 when the sender did not include it.
                WarmUpActivity.updateUI(download, intent.getIntExtra("position", 0));
            } else if (BaseFragmentActivity.this instanceof ExerciseInfoActivity) {
                ExerciseInfoActivity.updateUI(download);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the deadline means a pause started before leaving the screen cannot block input
        // when the user returns.
        eventsPausedUntil = 0;
        // The flag is static, so a screen that switched it off also suppresses the check for any
        // other screen resumed before it is switched back on.
        if (shouldCheckAppVersion) {
            ForceUpdateUtils.checkAppVersion(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy; if registerReceiver was never called, unregistering
        // does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    @Override
    public void showForceUpdateDialog() {
        // Passes whether the screen is currently resumed; createDialog may return null, in which
        // case nothing is shown.
        Dialog dialog = ForceUpdateDialog.createDialog(this, getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (dialog != null) { dialog.show(); }
    }

    public void setShouldCheckAppVersion(boolean shouldCheck) {
        shouldCheckAppVersion = shouldCheck;
    }

    public String getTitleString() {
        // Example: titleString null and titleResource set resolves the string resource;
        // titleString set returns it as is; both unset returns null.
        return titleString != null || titleResource == 0 ? titleString : getString(titleResource);
    }

    // Input pausing: touches and the exercise screens' back are ignored until the pause ends or
    // the screen resumes.
    public void pauseEvents() {
        pauseEvents(DEFAULT_EVENT_PAUSE);
    }

    public void pauseEvents(long milliseconds) {
        // Example: called when the elapsed time is 10000 ms with the default 500, it blocks input
        // until 10500.
        eventsPausedUntil = SystemClock.elapsedRealtime() + milliseconds;
    }

    public boolean canAct() {
        // The comparison uses >=, so input resumes exactly at the deadline.
        return SystemClock.elapsedRealtime() >= eventsPausedUntil;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While paused the event is reported as consumed and never reaches the views.
        return !canAct() || super.dispatchTouchEvent(event);
    }

    public void screenOn() {
        // Only keeps the screen on while this window is visible; screenOff clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void screenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Trackers
    public Set<IEventTracker> getEventTrackers() {
        // These three getters return the application's tracker sets, so every screen shares the
        // same trackers.
        return ArmyFitApplication.getInstance().getEventTrackers();
    }

    public Set<IScreenTracker> getScreenTrackers() {
        return ArmyFitApplication.getInstance().getScreenTrackers();
    }

    public Set<IUserPropertiesTracker> getUserPropertiesTrackers() {
        return ArmyFitApplication.getInstance().getUserPropertiesTrackers();
    }

    // Permissions
    public boolean isPermissionGranted(String permission) {
        return PermissionChecker.isPermissionGranted(this, permission);
    }

    /**
     * Does nothing when the permission is already held, so no result arrives then.
     */
    public void requestRuntimePermission(String permission, int requestCode) {
        // When the permission is already held no request is made, so onRequestPermissionsResult is
        // not called and the caller must handle that case itself.
        if (!isPermissionGranted(permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public boolean isPermissionGrantedFromResult(int[] grantResults) {
        // Only the first result is read, which fits the single-permission requests made above; an
        // empty array, as when the request is cancelled, counts as denied.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    // Messages
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public static void customiseSnackBar(LayoutInflater inflater, Snackbar snackbar, Exercise exercise) {
        // The inflater is used only for its context, to read the "downloaded" string that follows
        // the exercise name.
        snackbar.setText(exercise.ExerciseName + " " + inflater.getContext().getString(R.string.downloaded));
    }

    /**
     * Registers once for the download progress; unregistered in onDestroy.
     */
    public void registerReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Removing before adding means repeated calls leave a single registration, so each
        // broadcast is delivered once.
        manager.unregisterReceiver(progressReceiver);
        manager.registerReceiver(progressReceiver, new IntentFilter("message_progress"));
    }

    // Toolbars
    private void useToolbar(Toolbar toolbar, boolean setEnabled) {
        // getSupportActionBar is non-null right after setSupportActionBar, which the following
        // calls rely on.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(setEnabled);
        actionBar.setDisplayShowHomeEnabled(setEnabled);
        actionBar.setHomeButtonEnabled(setEnabled);
        // The built-in title is switched off because the toolbar_title view inside the layout
        // shows the text.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void showToolbarButtons(Toolbar toolbar, boolean settings, boolean info, boolean overall) {
        toolbar.findViewById(R.id.toolbar_settings).setVisibility(settings ? View.VISIBLE : View.GONE);
        toolbar.findViewById(R.id.toolbar_info).setVisibility(info ? View.VISIBLE : View.GONE);
        toolbar.findViewById(R.id.toolbar_overall).setVisibility(overall ? View.VISIBLE : View.GONE);
        // The restart button is hidden by every toolbar set up here; screens that need it must
        // show it themselves.
        toolbar.findViewById(R.id.toolbar_restart).setVisibility(View.GONE);
    }

    /**
     * The title view hides when title is null; the toolbar buttons are hidden.
     */
    public void setupBackToolbar(String title, boolean setEnabled) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        useToolbar(toolbar, setEnabled);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        // The old text is kept when title is null, but the title view is hidden in that case
        // anyway.
        if (title != null) {
            titleView.setText(title);
        }
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        toolbar.setBackgroundColor(Color.WHITE);
        showToolbarButtons(toolbar, false, false, false);
    }

    /**
     * Hides the plain toolbar and shows the centred-title one. A null title keeps the previous text.
     */
    public void setupCentreTitleToolbar(String title, boolean setEnabled) {
        // Hiding the plain toolbar first keeps only one toolbar visible; setupHomeToolbar does the
        // reverse.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar_centre_title);
        toolbar.setVisibility(View.VISIBLE);
        useToolbar(toolbar, setEnabled);
        if (title != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        }
        toolbar.setBackgroundColor(Color.WHITE);
        View iconButton = toolbar.findViewById(R.id.toolbar_info);
        // The null check allows centred-title layouts that have no toolbar_info button.
        if (iconButton != null) {
            iconButton.setVisibility(View.GONE);
        }
        // The highlight bar is hidden by default with this toolbar; callers may show it again
        // afterwards.
        showHighlight(false);
    }

    /**
     * The icon shows in the centred-title toolbar's own toolbar_info button.
     */
    public void setupCentreTitleToolbarWithIcon(String title, boolean setEnabled, @DrawableRes int iconRes, View.OnClickListener listener) {
        setupCentreTitleToolbar(title, setEnabled);
        // Looked up inside the centred-title toolbar, because the plain toolbar has its own
        // toolbar_info view.
        ImageView iconButton = findViewById(R.id.toolbar_centre_title).findViewById(R.id.toolbar_info);
        iconButton.setImageResource(iconRes);
        iconButton.setOnClickListener(listener);
        iconButton.setVisibility(View.VISIBLE);
    }

    /**
     * Settings (home screen only), info and progress buttons; the progress button shows icon and
     * calls onOverallClick.
     */
    public void setupHomeToolbar(String title, View.OnClickListener onOverallClick) {
        // Hides the centred-title toolbar so that only the plain toolbar shows.
        findViewById(R.id.toolbar_centre_title).setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        // false: the home toolbar never shows an up arrow.
        useToolbar(toolbar, false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        // The settings button appears only on the home screen, while info and progress buttons
        // always appear.
        showToolbarButtons(toolbar, isHomeActivity, true, true);
        ImageView overall = toolbar.findViewById(R.id.toolbar_overall);
        overall.setImageResource(icon);
        overall.setOnClickListener(onOverallClick);
        // The click listener is set even when the settings button is hidden; it fires only once
        // the button is visible.
        toolbar.findViewById(R.id.toolbar_settings).setOnClickListener(v -> openSettings());
    }

    private void openSettings() {
        clickSound();
        startActivity(new Intent(this, SettingsActivity.class));
        // The new screen slides in from the right, which pairs with the left-to-right slide that
        // TermsAndConditionsActivity uses on back.
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    /**
     * Uses the toolbar's own title, with displayOptions and icon; the screen manages its buttons.
     */
    public void setupExerciseToolbar(String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // OR-ing in DISPLAY_SHOW_TITLE keeps the title visible whatever bits displayOptions holds.
        actionBar.setDisplayOptions(displayOptions | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setIcon(icon);
        actionBar.setTitle(title);
    }

    /**
     * Shows or hides the bar under the toolbar, where the layout has one.
     */
    public void showHighlight(boolean show) {
        View highlight = findViewById(R.id.toolbar_highlight);
        if (highlight != null) {
            highlight.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed, so any back handling a subclass adds, such as exit
        // animations, also applies to the up arrow.
        onBackPressed();
        return true;
    }

    /**
     * Sets the app's bold font on the bar's item titles.
     */
    public void customiseBottomNavigationBar(Menu menu, BottomNavigationMenuView menuView) {
        // The font comes from FontCache, so repeated calls reuse one Typeface.
        Typeface typeface = FontCache.getInstance().get(this, "ProximaNovaBold.otf");
        for (int i = 0; i < menu.size(); i++) {
            SpannableString title = new SpannableString(menu.getItem(i).getTitle());
            // The span covers the whole title; INCLUSIVE_INCLUSIVE makes text later inserted at
            // either end take the same font.
            title.setSpan(new CustomTypefaceSpan("", typeface), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            menu.getItem(i).setTitle(title);
        }
    }

    // Popup answers
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Both answers only dismiss the popup here; screens override them to act on the choice.
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    // Sharing
    public void shareWithFacebook(String message) {
        // The message is sent as the share's quote; the user edits and posts it in the share
        // dialog.
        ShareDialog.show(this, new ShareLinkContent.Builder().setQuote(message).build());
    }

    /**
     * Tweets with the stored access token; without one, the user signs in through TwitterAuthorize
     * first and onActivityResult tweets.
     */
    public void doTwitterStuff(final String message) {
        String token = Preferences.getTwitterAccessToken();
        // A stored access token skips sign-in entirely; its secret is read from preferences to go
        // with it.
        if (token != null) {
            tweet(new TwitterAuthToken(token, Preferences.getTwitterAccessTokenSecret()), message);
            return;
        }
        final OAuth1aService oAuthService = new OAuth1aService(TwitterCore.getInstance(), new TwitterApi());
        // The callback runs asynchronously; on success the TwitterAuthorize screen receives the
        // authorize URL and the message, and the message comes back in its result.
        oAuthService.requestTempToken(new Callback<OAuthResponse>() {
            @Override
            public void success(Result<OAuthResponse> result) {
                twitterRequestToken = result.data.authToken;
                Intent intent = new Intent(BaseFragmentActivity.this, TwitterAuthorize.class);
                intent.putExtra("URL", oAuthService.getAuthorizeUrl(twitterRequestToken));
                intent.putExtra("MESSAGE", message);
                startActivityForResult(intent, RequestCode.TWITTER);
            }

            @Override
            public void failure(TwitterException exception) {
                // Any failure to get a temporary token shows the generic error toast, and nothing
                // else happens.
                showError(getString(R.string.something_went_wrong));
            }
        });
    }

    private void tweet(TwitterAuthToken token, String message) {
        // The session is built from the token alone, with user id 0 and no user name; only the
        // token signs the request.
        TwitterCore.getInstance().getApiClient(new TwitterSession(token, 0, null)).getStatusesService()
                .update(message, null, null, null, null, null, null, null, null)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        // Success and failure both come back on callbacks; success gives only a
                        // short confirmation toast.
                        Toast.makeText(BaseFragmentActivity.this, "Shared on Twitter", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        showError(getString(R.string.something_went_wrong));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when the result is RESULT_OK from the Twitter request; a cancelled
        // sign-in does nothing.
        if (RequestCode.TWITTER == requestCode && RESULT_OK == resultCode) {
            // The message comes back from TwitterAuthorize because the callback that started
            // sign-in has ended by the time this runs.
            final String message = data.getStringExtra("MESSAGE");
            new OAuth1aService(TwitterCore.getInstance(), new TwitterApi()).requestAccessToken(new Callback<OAuthResponse>() {
                @Override
                public void success(Result<OAuthResponse> result) {
                    TwitterAuthToken token = result.data.authToken;
                    // Storing the token and secret lets the next share take the direct path in
                    // doTwitterStuff.
                    Preferences.setTwitterAccessTokenAndSecret(token.token, token.secret);
                    tweet(token, message);
                }

                @Override
                public void failure(TwitterException exception) {
                    showError(getString(R.string.something_went_wrong));
                }
            }, twitterRequestToken, data.getStringExtra("VERIFIER"));
        }
    }
}
