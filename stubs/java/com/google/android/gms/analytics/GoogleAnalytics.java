// Stand-in for Google Analytics for Android (play-services-analytics; no registry serves it).
// Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /** A tracker for the configuration in the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
