/*
 * Sends messages to the Android log under one fixed tag: log at info level, debug at debug level,
 * logError at error level.
 */
package com.drasalia.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
