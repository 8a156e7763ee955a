package smt.bst.crush.sbcsdk.efinter;

import android.util.Log;

/**
 * Debug log of the ad SDK, tag "AdSdk". Never throws.
 */
public final class Logger {
    private static final String TAG = "AdSdk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Exception e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void logException(Exception e) {
        log(e);
    }

    public static void logError(Exception e) {
        log(e);
    }
}
