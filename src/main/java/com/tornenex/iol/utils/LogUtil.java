/*
 * Thin wrappers that pass tag and message straight to android.util.Log at debug, info, warn and
 * error level.
 */
package com.tornenex.iol.utils;

import android.util.Log;

/**
 * Log shortcuts by level.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
