// Stand-in for Twitter Kit's OAuth 1.0a sign-in: Twitter's API can't be reached here, so token requests fail.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.internal.TwitterApi;

import java.io.IOException;

public class OAuth1aService {
    private final TwitterApi api;

    public OAuth1aService(TwitterCore twitterCore, TwitterApi api) {
        this.api = api;
    }

    public void requestTempToken(Callback<OAuthResponse> callback) {
        // failure is called before this method returns, not later from a network response as in
        // Twitter Kit.
        callback.failure(new TwitterException("Request failure", new IOException("Twitter's API can't be reached")));
    }

    public String getAuthorizeUrl(TwitterAuthToken requestToken) {
        return api.getBaseHostUrl() + "/oauth/authorize?oauth_token=" + requestToken.token;
    }

    public void requestAccessToken(Callback<OAuthResponse> callback, TwitterAuthToken requestToken, String verifier) {
        callback.failure(new TwitterException("Request failure", new IOException("Twitter's API can't be reached")));
    }
}
