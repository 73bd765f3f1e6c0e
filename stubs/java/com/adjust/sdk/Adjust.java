// Stand-in for the Adjust attribution SDK (no registry serves it). Nothing is sent anywhere: it
// records the config, push token, state and events, and answers the attribution listener once
// after onCreate, on the main thread. setPushToken may come before onCreate.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Adjust {

    private static AdjustConfig config;
    private static String pushToken;
    private static boolean enabled = true;
    private static boolean resumed;
    private static String lastEventToken;
    private static int eventCount;

    public static void onCreate(AdjustConfig config) {
        Adjust.config = config;
        if (config.attributionListener != null) {
            AdjustAttribution attribution = new AdjustAttribution(config.appToken, config.environment);
            new Handler(Looper.getMainLooper()).post(() -> config.attributionListener.onAttributionChanged(attribution));
        }
    }

    public static void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /** Counts the event while enabled and after onCreate. */
    public static void trackEvent(AdjustEvent event) {
        if (config != null && enabled) {
            lastEventToken = event.eventToken;
            eventCount++;
        }
    }
}
