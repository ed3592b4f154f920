// Stand-in for Twitter Kit's signed-in user session.
package com.twitter.sdk.android.core;

public class TwitterSession {
    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
    }
}
