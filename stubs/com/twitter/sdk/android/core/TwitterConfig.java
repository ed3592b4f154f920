// Stand-in for Twitter Kit's configuration.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class TwitterConfig {
    private TwitterConfig() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * Every Builder setting is dropped, unlike Twitter Kit's TwitterConfig, which keeps them.
         */
        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
