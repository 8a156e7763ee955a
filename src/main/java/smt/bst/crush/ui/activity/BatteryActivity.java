/*
 * Battery cleaning screen that steps through a timed sequence driven by handler messages. onCreate
 * binds views with ButterKnife and passes the finish layout to bindViews. If the battery clean
 * time was saved within five minutes, it goes straight to the finish page; otherwise it plays the
 * scan animation for 4 s. msgStartScan then switches to the cooling animation, gets package names,
 * has MemoryCleaner kill them and clean, and shows app icons four at a time. msgShowNextPage turns
 * a page each second, and when no full page is left it saves the clean time and posts
 * msgFinishClean. That message shows the finish page and starts the mark animation that
 * BaseActivity follows up on.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.manager.MemoryCleaner;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

public class BatteryActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;

    @BindView(R.id.gk)
    LottieAnimationView lavScanBattery;
    @BindView(R.id.gh)
    LottieAnimationView lavCoolingBattery;
    @BindView(R.id.fx)
    ImageView ivBatteryIcon1;

    @BindView(R.id.fy)
    ImageView ivBatteryIcon2;

    @BindView(R.id.fz)
    ImageView ivBatteryIcon3;

    @BindView(R.id.g0)
    ImageView ivBatteryIcon4;

    @BindView(R.id.g1)
    ImageView ivBatteryScan;

    @BindView(R.id.h3)
    LinearLayout llCoolingBattery;

    /**
     * These fields are bound by ButterKnife from the whole content view. BaseActivity keeps its
     * own private fields with the same names, which bindViews fills from baseCleanFinishLayout.
     */
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.a1)
    LinearLayout adContainer;
    @BindView(R.id.a2)
    ScrollView adScrollView;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.j0)
    LinearLayout markContentLayout;

    private Context context;
    /**
     * Index of the next group of four icons. showNextIconPage increments it only after all four
     * slots are set.
     */
    private int iconPageIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        ButterKnife.bind(this);
        context = this;

        titlebarTitle.setText(getString(R.string.ci));
        baseCleanFinishLayout.setVisibility(View.GONE);
        bindViews(baseCleanFinishLayout);

        startScanOrFinish();
    }

    private final int msgStartScan = 10, msgShowNextPage = 20, msgFinishClean = 30;
    /**
     * Separate from BaseActivity's messageHandler. Each onDestroy clears its own handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case msgStartScan: {
                        startCleaning();
                    }
                    break;

                    case msgShowNextPage: {
                        showNextIconPage();

                        // Goes on while the next page is full. With 12 or 13 names, startCleaning
                        // shows 0–3, then 4–7 and 8–11 follow a second apart. Then (3+1)*4=16 is
                        // above the size, so the clean time is saved and the finish page shows; a
                        // partial last page (index 12 of 13) is not shown.
                        if ((iconPageIndex + 1) * 4 <= packageNames.size()) {
                            handler.sendEmptyMessageDelayed(msgShowNextPage, 1_000);
                        } else {
                            // Saving this time makes isRecentlyCleaned return true for the next
                            // five minutes, because this class maps to batteryCleanTime.
                            PrefsUtils.putLong(getApplicationContext(), AppConstants.batteryCleanTime, System.currentTimeMillis());
                            handler.sendEmptyMessageDelayed(msgFinishClean, 1_000);
                        }
                    }
                    break;

                    case msgFinishClean: {
                        // Also reached directly from startScanOrFinish, when the scan and cooling
                        // animations were never started.
                        lavCoolingBattery.cancelAnimation();
                        lavScanBattery.setVisibility(View.GONE);
                        llCoolingBattery.setVisibility(View.GONE);

                        baseCleanFinishLayout.setVisibility(View.VISIBLE);
                        markOkView.startMarkAnimation();
                        // Stops the pulse. The finish layout is already visible, so the pulse's
                        // end listener does not restart it.
                        ivBatteryScan.clearAnimation();
                    }
                    break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending page or finish messages from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    //最近清理过则直接显示完成页，否则开始扫描
    private void startScanOrFinish() {
        if (isRecentlyCleaned()) {
            handler.sendEmptyMessage(msgFinishClean);
        } else {
            startScanAnim();
        }
    }

    private void startScanAnim() {
        lavScanBattery.setAnimation("battery_scan.json");
        lavScanBattery.loop(true);
        lavScanBattery.playAnimation();
        // The scan animation runs for 4 s before cleaning starts.
        handler.sendEmptyMessageDelayed(msgStartScan, 4000);
    }

    private List<String> packageNames;

    private void startCleaning() {
        try {
            lavScanBattery.cancelAnimation();
            lavScanBattery.setVisibility(View.GONE);
            llCoolingBattery.setVisibility(View.VISIBLE);

            lavCoolingBattery.setAnimation("battery_clean.json");
            lavCoolingBattery.loop(true);
            lavCoolingBattery.playAnimation();

            // With fewer than four names, get throws before iconPageIndex++, the exception is
            // logged, and the next msgShowNextPage goes straight to the finish step.
            packageNames = AppProcessScanner.getInstance(context).getPackageNames();
            MemoryCleaner.getInstance(context).killPackagesAsync(packageNames);
            MemoryCleaner.getInstance(context).clean(null);

            showNextIconPage();
            playScanPulse();

            //每一个page切换时间是1秒，如果没切完就继续
            handler.sendEmptyMessageDelayed(msgShowNextPage, 1_000);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void showNextIconPage() {
        try {
            // Page n fills entries 4n to 4n+3, and i % 4 picks the slot. For example, page 1 puts
            // entries 4 to 7 into icons 1 to 4.
            for (int i = iconPageIndex * 4; i < (iconPageIndex + 1) * 4; i++) {
                String packageName = packageNames.get(i);
                Bitmap bitmap = AppInfoUtils.getAppIcon(context, packageName);

                if (i % 4 == 0) {
                    ivBatteryIcon1.setImageBitmap(bitmap);
                } else if (i % 4 == 1) {
                    ivBatteryIcon2.setImageBitmap(bitmap);
                } else if (i % 4 == 2) {
                    ivBatteryIcon3.setImageBitmap(bitmap);
                } else if (i % 4 == 3) {
                    ivBatteryIcon4.setImageBitmap(bitmap);
                }
            }

            iconPageIndex++;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    private Animation scanAnimation;
    private void playScanPulse() {
        try {
            // Loaded once and reused, so the listener is attached only once.
            if (scanAnimation == null) {
                scanAnimation = AnimationUtils.loadAnimation(this, R.anim.r);
                scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // clearAnimation on the finish page ends it too, and then it stays ended.
                        if (baseCleanFinishLayout.getVisibility() != View.VISIBLE) {
                            playScanPulse();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
            }

            ivBatteryScan.setImageResource(R.drawable.a9);
            ivBatteryScan.startAnimation(scanAnimation);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    @OnClick(R.id.nf)
    public void onViewClicked() {
        // The title-bar back button only finishes. It does not open MainActivity or call
        // showInterstitial the way the hardware back key does.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens MainActivity, finishes, and calls showInterstitial. super.onKeyDown still
            // handles the key afterwards.
            openActivityAndFinish(BatteryActivity.this, MainActivity.class);
            showInterstitial();
        }

        return super.onKeyDown(keyCode, event);
    }

}
