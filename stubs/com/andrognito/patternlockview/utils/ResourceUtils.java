// Replacement for PatternLockView 1.0.0's ResourceUtils (library not served): getDimensionInPx
// only, the one member the app calls.
package com.andrognito.patternlockview.utils;

import android.content.Context;

public class ResourceUtils {

    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
