/*
 * Runs a 3x3 pattern lock in two modes. The caller sets the ids of the title, message and pattern
 * views, then calls bindViews, which finds them under the root and styles the pattern view. Each
 * finished pattern becomes a string and goes to onPatternComplete, and the drawing is cleared 200
 * ms later. In verify mode the string is compared with the one stored in preferences. In setup
 * mode a first entry is taken and a matching second entry is required before it is saved.
 * ActionListener receives onAction on success and onReset after a failed verify.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.listener.ActionListener;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class PatternUnlockPanel {

    private TextView messageView;
    private PatternLockView patternView;
    private Context context;
    private ActionListener listener;
    private TextView titleView;
    private View rootView;
    private PatternLockViewListener patternListener;
    private int stage;
    private int failCount;
    private int titleViewId;
    private int messageViewId;
    private final int minPatternLength = 4;
    private String firstPattern = "";
    private int patternViewId;
    private boolean setupMode;

    public PatternUnlockPanel(Context context, View view) {
        // Only onComplete has any behaviour; the other three callbacks are left empty.
        this.patternListener = new PatternLockViewListener() {
            @Override
            public void onComplete(List<PatternLockView.Dot> list) {
                try{
                    // Gives one character per selected dot on this 3x3 grid, so the string length
                    // is the number of dots used by the length check.
                    String pattern = PatternLockUtils.patternToString(patternView, list);
                    onPatternComplete(pattern);

                    // Keeps the CORRECT or WRONG colour set by onPatternComplete visible for 200
                    // ms before the grid clears for the next try.
                    patternView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            patternView.clearPattern();
                        }
                    }, 200);
                }catch (Exception e){
                    LogUtils.logException(e);
                }
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> list) {
            }

            @Override
            public void onStarted() {
            }
        };
        this.context = context;
        this.rootView = view;
    }

    /**
     * setTitleViewId, setMessageViewId and setPatternViewId must be called before this, because
     * the lookups use those stored ids.
     */
    public void bindViews() {
        try {
            if (this.rootView == null) {
                return;
            }
            this.titleView = this.rootView.findViewById(this.titleViewId);
            this.messageView = this.rootView.findViewById(this.messageViewId);
            // Puts the title and message in their first-entry prompt state.
            setTextSafely(this.titleView, R.string.fv);
            setTextSafely(this.messageView, R.string.fw);
            this.patternView = this.rootView.findViewById(this.patternViewId);
            setupPatternView();
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    private void setupPatternView() {
        try {
            if (this.patternView == null) {
                return;
            }
            this.patternView.addPatternLockListener(this.patternListener);
            // A 3x3 grid; the four-dot minimum below is counted on this grid.
            this.patternView.setDotCount(3);
            this.patternView.setDotNormalSize((int) MiscUtils.dpToPxDefault(10.0f));
            this.patternView.setDotSelectedSize((int) MiscUtils.dpToPxDefault(24.0f));
            this.patternView.setPathWidth((int) MiscUtils.dpToPxDefault(3.0f));
            this.patternView.setAspectRatioEnabled(true);
            this.patternView.setAspectRatio(2);
            this.patternView.setNormalStateColor(-9000967);
            this.patternView.setCorrectStateColor(-14524161);
            this.patternView.setWrongStateColor(-48845);
            this.patternView.setDotAnimationDuration(200);
            this.patternView.setPathEndAnimationDuration(100);
            this.patternView.setInStealthMode(false);
            this.patternView.setTactileFeedbackEnabled(true);
            this.patternView.setInputEnabled(true);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    private void onPatternComplete(String pattern) {
        try {
            if (this.setupMode) {
                if (handlePattern(pattern)) {
                    return;
                }
            } else {
                // With nothing saved, the empty default matches only an empty pattern string, so
                // no drawn pattern unlocks.
                String savedPattern = PrefsUtils.getString(this.context, AppConstants.StringKeysA.patternKey, "");
                if (pattern.equals(savedPattern)) {
                    this.patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    if (this.listener != null) {
                        this.listener.onAction();
                    }
                    return;
                }
                this.patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                setTextSafely(this.messageView, R.string.fx);
                if (this.listener != null) {
                    // Called on every wrong attempt; failCount is not used in this mode, so
                    // retries are unlimited here.
                    this.listener.onReset();
                    return;
                }
                return;
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    /**
     * Trace: in stage 0, handleFirstEntry always returns true. In stage 1 a match saves the
     * pattern, and a mismatch shows WRONG and raises failCount. The second mismatch (failCount 2 >
     * 1) returns to stage 0 with a cleared firstPattern, so the user gets two confirm tries before
     * starting over.
     */
    private boolean handlePattern(String pattern) {
        try {
            if (handleFirstEntry(pattern)) {
                return true;
            }

            if (confirmPattern(pattern)) {
                return true;
            }

            this.patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            this.messageView.setText(R.string.fx);
            this.failCount++;
            if (this.failCount > 1) {
                setTextSafely(this.titleView, R.string.fv);
                setTextSafely(this.messageView, R.string.fw);
                this.stage = 0;
                this.failCount = 0;
                this.firstPattern = "";
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Applies only in stage 0 and returns true on both branches, so a pattern that is too short
     * stays in stage 0 without counting as a failure. For example, 3 dots are rejected and 4 dots
     * move to stage 1.
     */
    private boolean handleFirstEntry(String pattern) {
        if (this.stage == 0) {
            setTextSafely(this.titleView, R.string.fv);
            setTextSafely(this.messageView, R.string.fw);
            if (pattern.length() < this.minPatternLength) {
                this.patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                return true;
            }

            setTextSafely(this.titleView, R.string.fu);
            setTextSafely(this.messageView, R.string.fs);
            this.firstPattern = pattern;
            this.stage++;
            return true;
        }
        return false;
    }

    /**
     * On a match the pattern is stored under patternKey and onAction fires. stage is not reset, so
     * later patterns on this panel are compared with firstPattern again.
     */
    private boolean confirmPattern(String pattern) {
        if (pattern.equals(this.firstPattern)) {
            setTextSafely(this.titleView, R.string.ft);
            setTextSafely(this.messageView, R.string.fy);
            this.patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            PrefsUtils.putString(this.context, AppConstants.StringKeysA.patternKey, pattern);
            if (this.listener != null) {
                this.listener.onAction();
            }
            return true;
        }
        return false;
    }

    /**
     * Skips missing views and logs failed string lookups, so one bad view or resource does not
     * stop the caller's other steps.
     */
    private void setTextSafely(TextView textView, int stringResId) {
        if (textView == null) {
            return;
        }
        try {
            textView.setText(stringResId);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    public void setCallback(ActionListener callback) {
        this.listener = callback;
    }

    public void setPatternViewId(int viewId) {
        this.patternViewId = viewId;
    }

    public void setTitleViewId(int viewId) {
        this.titleViewId = viewId;
    }

    public void setMessageViewId(int viewId) {
        this.messageViewId = viewId;
    }

    /**
     * Read on every completed pattern, so switching it changes the path for the next pattern at
     * once.
     */
    public void setSetupMode(boolean setupMode) {
        this.setupMode = setupMode;
    }
}
