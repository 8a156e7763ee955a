// Stand-in for ExoPlayer's util.Util (obfuscated name "ac"; SDK_INT keeps its real name; ExoPlayer
// is not used by the app): only the members that src/main/java/com/google/android/exoplayer2/video/**
// calls.
package com.google.android.exoplayer2.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ac {

    /** Util.SDK_INT. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private ac() {
    }

    /** Util.createHandler: a handler on the looper that passes messages to the callback. */
    public static Handler a(Looper looper, Handler.Callback callback) {
        return new Handler(looper, callback);
    }

    /** Util.castNonNull: returns the value unchanged. */
    public static <T> T a(T value) {
        return value;
    }
}
