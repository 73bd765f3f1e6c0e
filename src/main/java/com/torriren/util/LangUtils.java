package com.torriren.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's own language ("de" or "en", kept in Preference), which may differ from the device's.
 */
public class LangUtils {

    public static String getCurrentLanguage() {
        return Preference.getInstance().getLanguage();
    }

    /**
     * A copy of the context's configuration with the app's language as its locale.
     */
    public static Configuration getLocal(Context context) {
        Locale locale = new Locale(getCurrentLanguage());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }
}
