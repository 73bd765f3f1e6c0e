package com.torriren.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log, one per level (logError is E under a second name). The tag
 * and message are passed through unchanged.
 */
public class WriteLog {
    public static final void D(String debugTag, String message) {
        Log.d(debugTag, message);
    }

    public static final void V(String verboseTag, String message) {
        Log.v(verboseTag, message);
    }

    public static final void I(String infoTag, String message) {
        Log.i(infoTag, message);
    }

    public static final void W(String warningTag, String message) {
        Log.w(warningTag, message);
    }

    public static final void E(String errorTag, String message) {
        Log.e(errorTag, message);
    }

    public static final void logError(String errorTag, String message) {
        Log.e(errorTag, message);
    }
}
