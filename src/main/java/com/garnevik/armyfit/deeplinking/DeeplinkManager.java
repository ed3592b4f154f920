/*
 * Sends a link either to an external viewer or to a screen inside the app. open takes a String or
 * a Uri. A link with an http or https scheme goes to a plain ACTION_VIEW intent. Any other link is
 * compared with each InternalDeeplink entry on exact scheme, host and path segments, and the first
 * match becomes a tab index. That index restarts HomeActivity in a cleared task with the train
 * menu selected. A link that matches no entry is only logged as a warning.
 */
package com.garnevik.armyfit.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Responsible for interpreting deeplinks
 */
public class DeeplinkManager {
    /**
     * Throwing stops instantiation even through reflection; every method is static.
     */
    private DeeplinkManager()     {
        throw new AssertionError();
    }

    private static void goToTrainScreenWithTabIndex(Context context, int tabIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets startActivity work from a non-Activity context, and CLEAR_TASK removes the
        // existing task so HomeActivity starts afresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_SELECTED_MENU_ID", R.id.action_train);
        // The extra keys are plain string literals, so any reader must use exactly the same
        // spelling.
        intent.putExtra("EXTRA_SELECTED_TAB_ID", tabIndex);
        context.startActivity(intent);
    }

    private static boolean isWebLink(Uri uri) {
        String scheme = uri.getScheme();

        // A link without a scheme, such as a relative path, yields null and falls through to
        // internal matching.
        return scheme != null && (
                scheme.equals("http") ||
                        scheme.equals("https"));
    }

    private static void navigateToDeeplink(Context context, InternalDeeplink deeplink) {
        Timber.d("[DEEPLINK] Navigating to deeplink %s", deeplink);
        switch (deeplink) {
            case TRAIN_SESSIONS:
                goToTrainScreenWithTabIndex(context, 0);
                break;

            case TRAIN_RUN_PRACTICE:
                goToTrainScreenWithTabIndex(context, 1);
                break;

            default:
                // This default is reached only if a constant is added to InternalDeeplink without
                // a case here.
                throw new IllegalStateException("Unexpected value: " + deeplink);
        }
    }

    public static void open(Context context, String url) {
        // Parsing does no validation; a malformed string still yields a Uri, which then simply
        // matches nothing.
        Uri url_text = Uri.parse(url);
        open(context, url_text);
    }

    private static void openExternalBrowserForUri(Context context, Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(i);
    }

    private static void parseInternalDeeplink(Context context, Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> pathSegments = uri.getPathSegments();

        // Try and match deeplink to an internal deeplink
        InternalDeeplink internalDeeplink = null;
        for (InternalDeeplink deeplink : InternalDeeplink.values()) {
            // equals is called on the enum's non-null values, so a null scheme or host from the
            // Uri fails to match instead of throwing.
            if (deeplink.scheme.equals(scheme) &&
                    deeplink.host.equals(host) &&
                    deeplink.pathSegments.equals(pathSegments)) {
                internalDeeplink = deeplink;
                break;
            }
        }

        if (internalDeeplink != null) {
            navigateToDeeplink(context, internalDeeplink);
        } else {
            Timber.w("[DEEPLINK] Failed to open deeplink %s", uri.toString());
        }
    }

    public static void open(Context context, Uri uri) {
        if (isWebLink(uri)) {
            openExternalBrowserForUri(context, uri);
        } else {
            parseInternalDeeplink(context, uri);
        }
    }

    /**
     * Each entry is one in-app destination. Matching requires the whole path segment list to be
     * equal, so an extra or missing segment fails.
     */
    public enum InternalDeeplink {
        TRAIN_SESSIONS("armyfit", "train", Collections.singletonList("sessions")),
        TRAIN_RUN_PRACTICE("armyfit", "train", Collections.singletonList("assessment"));

        private final String scheme;
        private final String host;
        private final List<String> pathSegments;

        InternalDeeplink(String scheme, String host, List<String> pathSegments) {
            this.scheme = scheme;
            this.host = host;
            this.pathSegments = pathSegments;
        }

        @Override
        public String toString() {
            return "InternalDeeplink{" +
                    "scheme='" + scheme + '\'' +
                    ", host='" + host + '\'' +
                    ", pathSegments=" + pathSegments +
                    '}';
        }
    }
}
