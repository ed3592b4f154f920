// Stand-in for Twitter Kit's Tweet model.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
