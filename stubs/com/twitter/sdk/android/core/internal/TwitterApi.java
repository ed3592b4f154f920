// Stand-in for Twitter Kit's API address.
package com.twitter.sdk.android.core.internal;

public class TwitterApi {
    public String getBaseHostUrl() {
        return "https://api.twitter.com";
    }
}
