// Stand-in for Twitter Kit's OAuth answer.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class OAuthResponse {
    public TwitterAuthToken authToken;
}
