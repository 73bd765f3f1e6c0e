// Stand-in for Twitter Kit's logger (no registry serves Twitter Kit); it keeps the log level.
package com.twitter.sdk.android.core;

public class DefaultLogger {

    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
