// Stand-in for the Adjust SDK's config (no registry serves it).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    boolean eventBufferingEnabled;
    boolean sendInBackground;
    OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * This stub only stores the level and nothing reads it, whereas the Adjust SDK uses it to set
     * how much it logs.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setEventBufferingEnabled(boolean enabled) {
        eventBufferingEnabled = enabled;
    }

    public void setSendInBackground(boolean enabled) {
        sendInBackground = enabled;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public interface OnAttributionChangedListener {
        void onAttributionChanged(AdjustAttribution attribution);
    }
}
