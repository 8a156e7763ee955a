/*
 * Drives a 3×3 pattern-lock panel that either records a new pattern password or checks a gesture
 * against the pattern kept in preferences. The constructor picks the mode from whether a stored
 * pattern exists, then wires the lock view. Each finished gesture goes from the view's listener
 * into checkPattern, which verifies a stored pattern directly or, in setting mode, runs the
 * record-then-confirm flow in handlePattern. On success the optional listener fires and the panel
 * hides, and hiding resets the step, error and first-pattern state for the next showing.
 */
package smt.bst.crush.ui.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

public class PatternPasswordHelper implements View.OnClickListener {

    private View rootView;
    /**
     * Preference key holding the confirmed pattern string; isPasswordSaved treats an absent or
     * empty value as no password.
     */
    private final String prefKey = "share_pri_pwd";
    /**
     * Shortest accepted pattern, compared against the length of the string that PatternLockUtils
     * builds from the gesture.
     */
    private final int minPatternLength = 4;
    private PatternLockView patternLockView;
    private Context context;
    private TextView messageText, titleText;
    private String firstPattern = "";
    private boolean shown;
    /**
     * 0 while recording the first pattern, 1 while waiting for the user to repeat it.
     */
    int stepCount;
    /**
     * Mismatched confirmations in the current setup round; the second one restarts the round.
     */
    int errorCount;
    private OnPatternSuccessListener listener;
    private boolean settingPassword;

    public PatternPasswordHelper(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        // Needs context assigned first. Without a stored pattern the helper starts in setting
        // mode, which setSettingPassword can later override.
        settingPassword = !isPasswordSaved();
        initialize();
    }

    private void initialize() {
        try {
            if (rootView == null)
                return;
            rootView.setOnClickListener(null);
            findViews();
            setupPatternLock();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void findViews() {
        patternLockView = rootView.findViewById(R.id.kb);
        titleText = rootView.findViewById(R.id.kd);
        messageText = rootView.findViewById(R.id.kc);
    }

    private void setupPatternLock() {
        try {
            patternLockView.addPatternLockListener(patternListener);
            patternLockView.setDotCount(3);
            patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(context, R.dimen.ex));
            patternLockView.setAspectRatioEnabled(true);
            patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
            patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            patternLockView.setDotAnimationDuration(150);
            patternLockView.setPathEndAnimationDuration(100);
            patternLockView.setInStealthMode(false);
            patternLockView.setTactileFeedbackEnabled(true);
            patternLockView.setInputEnabled(true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            hide();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public boolean isPasswordSaved() {
        return !TextUtils.isEmpty(PrefsUtils.getString(context, prefKey, ""));
    }

    public void show() {
        if (rootView != null) {
            shown = true;
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding always clears setup progress, so a half-entered pattern is not carried into the next
     * showing.
     */
    public void hide() {
        if (rootView != null) {
            shown = false;
            rootView.setVisibility(View.GONE);
        }
        reset();
    }

    private void reset() {
        stepCount = 0;
        errorCount = 0;
        firstPattern = "";
        if (titleText != null)
            titleText.setText(context.getString(R.string.ad));
        if (messageText != null)
            messageText.setText(context.getString(R.string.cr));
    }

    public boolean isShown() {
        return shown;
    }

    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String pass = PatternLockUtils.patternToString(patternLockView, pattern);
            checkPattern(pass);
            // Cleared after checking so the next gesture starts on an empty grid.
            patternLockView.clearPattern();
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onCleared() {
            LogUtils.logMessage("Pattern Unlock onCleared：");
        }
    };

    private void checkPattern(String pass) {
        try {
            if (settingPassword) {//设置密码
                if (handlePattern(pass)) return;
            } else {//验证密码
                // On a match the view is marked correct and the caller is notified before the
                // panel hides. Otherwise the error text stays up, and the user may retry with no
                // attempt limit.
                if (pass.equals(PrefsUtils.getString(context, prefKey, ""))) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    if (listener != null)
                        listener.onSuccess();
                    hide();
                } else {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    messageText.setText(context.getString(R.string.cs));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // First step records the pattern, second step confirms and saves it
    private boolean handlePattern(String pass) {
        try {
            // In the first step each attempt resets the prompts. A too-short pattern is marked
            // wrong and the step stays at 0, while an accepted one is remembered and the flow
            // moves on to confirmation.
            if (stepCount == 0) {
                titleText.setText(context.getString(R.string.ad));
                messageText.setText(context.getString(R.string.cr));
                if (pass.length() < minPatternLength) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    return true;
                } else {
                    titleText.setText(context.getString(R.string.af));
                    messageText.setText(context.getString(R.string.cp));
                    firstPattern = pass;
                    ++stepCount;
                    return true;
                }
            } else {
                // A repeat equal to the remembered pattern is saved to preferences and reported to
                // the listener. It then closes the panel through hide, which resets the state.
                if (pass.equals(firstPattern)) {
                    titleText.setText(context.getString(R.string.co));
                    messageText.setText(context.getString(R.string.ct));
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    PrefsUtils.putString(context, prefKey, pass);
                    if (listener != null)
                        listener.onSuccess();
                    hide();
                    return true;
                } else {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    messageText.setText(context.getString(R.string.cs));
                    ++errorCount;
                    // For example, the first mismatch leaves errorCount at 1 and keeps the
                    // remembered pattern for another try. A second mismatch makes it 2, so the
                    // prompts and state return to step 0.
                    if (errorCount > 1) {
                        titleText.setText(context.getString(R.string.ad));
                        messageText.setText(context.getString(R.string.cr));
                        stepCount = 0;
                        errorCount = 0;
                        firstPattern = "";
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Reached only after a confirmation mismatch or an exception; checkPattern does nothing
        // more with false.
        return false;
    }

    /**
     * Switches between recording a new pattern and verifying the stored one; the step state is not
     * reset here.
     */
    public void setSettingPassword(boolean settingPassword) {
        this.settingPassword = settingPassword;
    }

    public void setListener(OnPatternSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnPatternSuccessListener {
        void onSuccess();
    }
}
