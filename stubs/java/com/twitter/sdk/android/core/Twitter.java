// Stand-in for Twitter Kit's entry class (no registry serves Twitter Kit). It keeps the config.
package com.twitter.sdk.android.core;

public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig config) {
        Twitter.config = config;
    }

    /** The config given to initialize, or null before it. */
    public static TwitterConfig getConfig() {
        return config;
    }
}
