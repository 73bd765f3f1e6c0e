// Stand-in for Google Analytics' tracker (play-services-analytics; no registry serves it). It
// records the hits it is given, with the current screen name; nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final int configResId;
    private String screenName;
    private Map<String, String> lastHit;
    private int hitCount;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        lastHit = new HashMap<>(hit);
        lastHit.put("&cd", screenName);
        hitCount++;
    }
}
