/*
 * Loads an OAuth page from the URL extra in a WebView and watches every page start for the
 * callback address. When the address before the query matches, the query is split into name=value
 * pairs; an oauth_verifier value is returned as VERIFIER, together with the incoming MESSAGE
 * extra, as a RESULT_OK result, and the activity finishes.
 */
package com.garnevik.armyfit.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link TwitterAuthorize} handles performing an OAUTH callback out of the app
 */

public class TwitterAuthorize extends GActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webview = new WebView(this);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // only the part before the query is logged, the query may carry OAuth tokens
                timber.log.Timber.d("[WEBVIEW] Loading: %s", url.split("\\?")[0]);
                try {
                    if (url.split("\\?")[0].equalsIgnoreCase("http://www.fitness-app.example/callback")) {
                        // Example: "...callback?oauth_token=a&oauth_verifier=b" gives
                        // ["oauth_token=a", "oauth_verifier=b"], and the verifier is "b". A
                        // callback with no query throws here, so finish() is skipped.
                        String vars[] = url.split("\\?")[1].split("&");
                        timber.log.Timber.d("[WEBVIEW] Vars: %d", vars.length);
                        for (String var : vars) {
                            if (var.split("=")[0].equalsIgnoreCase("oauth_verifier")) {
                                // A bare "oauth_verifier" with no "=" throws here, and the catch
                                // below skips finish(). If the pair appears twice, the last value
                                // is the one returned.
                                String verifier = var.split("=")[1];
                                Intent intent = new Intent();
                                intent.putExtra("VERIFIER", verifier);
                                intent.putExtra("MESSAGE", getIntent().getStringExtra("MESSAGE"));
                                setResult(RESULT_OK, intent);
                            }
                        }
                        // Reached even when no verifier was found; then no result is set and the
                        // caller gets RESULT_CANCELED.
                        finish();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    timber.log.Timber.w(e, "[WEBVIEW] Exception splitting vars");
                }
            }
        });

        setContentView(webview);

        Bundle extras = getIntent().getExtras();

        // With no extras nothing is loaded and the screen stays blank.
        if (extras != null) {
            webview.loadUrl(extras.getString("URL"));
        }
    }
}
