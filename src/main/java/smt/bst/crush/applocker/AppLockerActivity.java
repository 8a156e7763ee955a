/*
 * Shows a full-screen pattern lock in front of a locked app. It reads the package name from the
 * launching intent, then shows that app's icon and label and waits on a pattern panel. A correct
 * pattern records a lock state for the package and closes the screen. Each wrong pattern raises a
 * stored per-package error count. Past three wrong attempts it asks the camera capturer for a
 * picture through this screen's surface, at most once a minute across all instances. The back key
 * does not close the screen, and ad containers are filled at creation and again when ads finish
 * loading.
 */
package smt.bst.crush.applocker;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.listener.ActionListener;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.CameraCapturer;
import smt.bst.crush.model.LockModel;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.PatternUnlockPanel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.ForegroundAppUtils;
import smt.bst.crush.utils.LogUtils;

public class AppLockerActivity extends BaseActivity {


    /**
     * Minimum gap between two intruder captures: 60,000 ms, one minute.
     */
    private final int captureIntervalMillis = 1000 * 60;
    /**
     * ButterKnife fills these view fields when onCreate calls bind; they are null before that.
     */
    @BindView(R.id.ih)
    SurfaceView lockerSurfaceview;
    @BindView(R.id.hs)
    ImageView lockerAppIconSmall;
    @BindView(R.id.hu)
    ImageView lockerAppiconBig;
    @BindView(R.id.ht)
    TextView lockerAppName;
    @BindView(R.id.hr)
    LinearLayout lockerAdLayout;
    @BindView(R.id.hq)
    LinearLayout lockerAdBanner;

    @BindView(R.id.i0)
    PatternLockView lockerPatternview;
    @BindView(R.id.i1)
    LinearLayout lockerPatternviewLayout;
    private PatternUnlockPanel patternLockHelper;

    /**
     * Set by showLockedApp from the intent; used as the database key for error counts and as the
     * package passed to setLockState.
     */
    private String lockedPackageName;
    /**
     * Label shown on screen, also the first part of the capture file name.
     */
    private String appLabel;
    private SurfaceHolder surfaceHolder;
    /**
     * Static, so the one-minute limit holds across every instance of this screen in the process;
     * the start value 0 lets the first capture through at once.
     */
    private static long lastIntruderCaptureTime=0L;

    /**
     * Handed to the pattern panel: onAction stores lock state 1 for the package and closes the
     * screen, and onReset counts one wrong attempt.
     */
    private ActionListener unlockCallback = new ActionListener() {
        @Override
        public void onAction() {
            ForegroundAppUtils.setLockState(lockedPackageName, 1);
            finish();
        }

        @Override
        public void onReset() {
            recordWrongAttempt();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        // Binding must come first, because the init methods below read the bound views and would
        // hit null fields otherwise.
        ButterKnife.bind(this);
        initPatternLock();
        initSurfaceHolder();
        showLockedApp();
        showAdInContainer(null, lockerAdLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns quietly when there is no intent or the package extra is empty, leaving icon and
     * label unset; any exception is logged and ends the fill partway.
     */
    private void showLockedApp() {
        try {
            Intent intent = getIntent();
            if (intent == null) return;
            lockedPackageName = intent.getStringExtra(AppConstants.StringKeysA.packageNameExtra);
            if (TextUtils.isEmpty(lockedPackageName)) return;
            Bitmap appIcon = loadAppIcon();
            lockerAppIconSmall.setImageBitmap(appIcon);
            lockerAppiconBig.setImageBitmap(appIcon);
            appLabel = AppInfoUtils.getAppName(this, lockedPackageName);
            lockerAppName.setText(appLabel);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Registers an empty callback; the holder is kept only so recordWrongAttempt can hand it to
     * the camera capturer.
     */
    private void initSurfaceHolder() {
        try {
            surfaceHolder = lockerSurfaceview.getHolder();
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Wraps the layout i1 with pattern view i0 in a panel in verify mode (setup mode false), wired
     * to unlockCallback.
     */
    private void initPatternLock() {
        try {
            patternLockHelper = new PatternUnlockPanel(this, findViewById(R.id.i1));
            patternLockHelper.setCallback(unlockCallback);
            patternLockHelper.setSetupMode(false);
            patternLockHelper.setPatternViewId(R.id.i0);
            patternLockHelper.bindViews();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Uses the first LockModel row whose pname matches; with no row nothing is counted. Example:
     * stored count 1 becomes 2 and is saved; stored 3 becomes 4, which is over 3, so a capture
     * runs if over a minute has passed, and the count saved is 0.
     */
    private void recordWrongAttempt() {
        try {
            List<LockModel> lockModelList = LitePal.where("pname = ? ", lockedPackageName).find(LockModel.class);
            if (lockModelList == null || lockModelList.size() == 0) {
                return;
            }
            LockModel lockModel = lockModelList.get(0);
            if (lockModel == null) return;
            int errorCount = lockModel.getErrorCount();
            errorCount++;
            // More than three wrong patterns: capture at most once per timeout, then reset the counter
            if (errorCount > 3) {
                if((System.currentTimeMillis()-lastIntruderCaptureTime)>captureIntervalMillis) {
                    lastIntruderCaptureTime = System.currentTimeMillis();
                    // File name is label, underscore, package, e.g. "Mail_com.example.mail".
                    StringBuffer bufFileName = new StringBuffer(appLabel).append("_").append(lockedPackageName);
                    CameraCapturer.getInstance(this).startCapture(this, bufFileName.toString(), surfaceHolder);
                }
                // Reset happens even when the time limit skipped the capture, so the next capture
                // needs four more wrong patterns.
                errorCount = 0;
            }
            lockModel.setErrorCount(errorCount);
            lockModel.save();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * A BitmapDrawable icon is returned as is; any other drawable is painted into a new ARGB_8888
     * bitmap at its intrinsic size. Returns null on any failure, such as an unknown package or a
     * non-positive intrinsic size that createBitmap rejects.
     */
    private Bitmap loadAppIcon() {
        Bitmap ret = null;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(lockedPackageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) return ret;
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(pm);
            if (appIcon instanceof BitmapDrawable)
                return ((BitmapDrawable) appIcon).getBitmap();
            ret = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would finish the
        // screen never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the native ad container again when an ad arrives after onCreate already tried.
     */
    @Override
    protected void onNativeAdLoaded() {
        showAdInContainer(null,lockerAdLayout);
    }

    @Override
    protected void onBannerAdLoaded() {
        super.onBannerAdLoaded();
        showBannerInContainer(null,lockerAdBanner);
    }
}
