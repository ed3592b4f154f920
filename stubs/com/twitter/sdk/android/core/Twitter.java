// Stand-in for Twitter Kit: Twitter's API can't be reached here, so initialising sets nothing up.
package com.twitter.sdk.android.core;

public final class Twitter {
    public static void initialize(TwitterConfig config) {
    }
}
