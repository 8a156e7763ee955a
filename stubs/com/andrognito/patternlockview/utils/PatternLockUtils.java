// Replacement for PatternLockView 1.0.0's PatternLockUtils (library not served): patternToString
// only, the one member the app calls.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * One number per dot, row * dotCount + column, so a 3x3 grid gives one digit per dot.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
