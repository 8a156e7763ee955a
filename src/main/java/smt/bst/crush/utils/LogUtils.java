package smt.bst.crush.utils;

import android.util.Log;

/**
 * Debug logging to android.util.Log under one tag. Never throws.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void logException(Throwable e) {
        try {
            Log.w(TAG, String.valueOf(e), e);
        } catch (Throwable ignored) {
        }
    }

    public static void logExceptionWithTag(String tag, Throwable e) {
        try {
            Log.w(TAG, tag + ": " + e, e);
        } catch (Throwable ignored) {
        }
    }

    public static void error(Throwable e) {
        try {
            Log.e(TAG, String.valueOf(e), e);
        } catch (Throwable ignored) {
        }
    }

    public static void logMessage(String msg) {
        try {
            Log.i(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void info(String msg) {
        try {
            Log.i(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void debug(String msg) {
        try {
            Log.d(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }
}
