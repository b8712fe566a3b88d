/*
 * Statistics entry points that each write one debug log line under a shared tag. The context
 * arguments are not used.
 */
package com.drasalia.shoppingguide.util;

import android.content.Context;
import android.util.Log;

/**
 * Page and event statistics; the analytics service is not reachable, so calls are only logged.
 */
public class StatUtil {

    private static final String TAG = "StatUtil";

    public static void record(Context context, String name) {
        Log.d(TAG, "record " + name);
    }

    public static void recordPage(Context context, String page) {
        Log.d(TAG, "recordPage " + page);
    }

    public static void trackPage(Context context, String page) {
        Log.d(TAG, "trackPage " + page);
    }

    /**
     * Overloads whose first parameter is a String include it in the log line, unlike the Context
     * variants.
     */
    public static void trackPage(String pageName, String page) {
        Log.d(TAG, "trackPage " + pageName + " " + page);
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onEvent(String pageName, String event) {
        Log.d(TAG, "onEvent " + pageName + " " + event);
    }
}
