/*
 * Runs a memory boost screen that either jumps straight to its finish page, when the last boost
 * counts as recent, or plays a scan animation while it kills the packages that AppProcessScanner
 * reports and stores the boost time. When the scan animation ends, the counter views fade in and
 * message 20 starts two things: a looping clean animation and a background thread. That thread
 * posts message 30 every 250 ms, and each such message steps an "n/total" label and adds a random
 * amount to a displayed cleaned size. When the clean animation has played its repeats, message 10
 * fades the views out and shows the finish page with that size. Timers and animation callbacks all
 * reach the views through one main-thread handler.
 */
package smt.bst.crush.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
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

import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.manager.MemoryCleaner;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class BoostActivity extends BaseActivity {
    @BindView(R.id.b0)
    TextView boostRunApps;
    @BindView(R.id.b4)
    TextView boostTotalNum;
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.aw)
    LottieAnimationView boostClean;
    @BindView(R.id.j0)
    LinearLayout markContentLayout;
    @BindView(R.id.a1)
    LinearLayout adContainer;
    @BindView(R.id.a2)
    ScrollView adScrollView;
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.ax)
    LinearLayout boostCleaningLayout;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.b1)
    LottieAnimationView boostScanBg;
    @BindView(R.id.b2)
    LottieAnimationView boostScanLottie;
    @BindView(R.id.b3)
    TextView boostScanText;
    @BindView(R.id.az)
    LinearLayout boostRootLayout;
    @BindView(R.id.ay)
    TextView boostCleaningRunApp;
    private Context context;

    /**
     * killRunningApps replaces this with the scanned package count. The 10 only stays on the
     * recently-boosted path.
     */
    private int totalCount = 10; //boost app count
    /**
     * Progress shown by the counter label. It starts at 1 so the first label reads 1 of the total,
     * and only message 30 raises it.
     */
    private int currentCount = 1;

    /**
     * Package names from the last scan. killRunningApps replaces the empty list, and afterward
     * only its size is used.
     */
    private List<String> scannedApps=new ArrayList<>();
    /**
     * Main-looper handler that owns every step of the sequence: 20 starts the clean phase, 30
     * advances the counter and 10 ends the clean phase. The counter thread and the animation
     * listeners only post these codes, so the views are changed on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    finishBoostAnimation();
                    break;
                case 20:
                    startBoostAnimation();
                    break;
                case 30:
                    currentCount++;
                    // The counter thread tests the count before this handler has raised it, so it
                    // can post a few extra 30s. This bound keeps the label from passing total of
                    // total; with a total of 4 it stops at 4/4.
                    if (currentCount <= totalCount) {
                        boostRunApps.setText(formatProgress(currentCount));
                        updateTotalSize();
                    }
                    break;
            }
        }
    };

    /**
     * Fires once the scan animation finishes and hands over to the counter phase. The other
     * callbacks are left empty.
     */
    private Animator.AnimatorListener scanEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onScanAnimationEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * Fires after the clean animation has played its last repeat. It posts 10 instead of calling
     * finishBoostAnimation directly, so the end step runs from the handler like the other steps.
     */
    private Animator.AnimatorListener cleanEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            handler.sendEmptyMessage(10);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        // Every view field stays null until this bind, so it must come before any use of them.
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(R.string.a7);
        bindViews(baseCleanFinishLayout);
        // context has to be set first, because killRunningApps passes it to the scanner and the
        // cleaner.
        startScanOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.nf})
    public void onViewClicked() {
        openActivityAndFinish(this, MainActivity.class);
        showInterstitial();
    }

    /**
     * All three Lottie views are set up before the branch, so both paths start from the same
     * setup. Any exception in loading or playing is only logged and leaves the screen as it was.
     */
    public void startScanOrFinish() {
        try {
            boostScanLottie.setAnimation("circleanim.json");
            boostScanBg.setAnimation("lizi.json");
            boostScanBg.useHardwareAcceleration();
            boostScanBg.loop(true);
            boostScanLottie.addAnimatorListener(scanEndListener);
            boostClean.setAnimation("boost_clean.json");
            boostClean.loop(true);
            // When wasShownRecently reports true for the stored boost time, no packages are killed
            // and the cleaning layout goes to showCleanFinishPage.
            if (wasShownRecently(AppConstants.lastBoostTime)) {
                showCleanFinishPage(boostCleaningLayout);
            } else {
                playScanAnimation();
                // The kills start right after the scan does. It is the scan animation's own end
                // that drives the next step, not the kill.
                killRunningApps();
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Sets totalCount from the scan, so an empty scan gives 0 and the later counter thread exits
     * at once. The kill runs asynchronously, and the boost time is written right after the kills
     * are queued without waiting for them.
     */
    public void killRunningApps() {
        scannedApps= AppProcessScanner.getInstance(context).getPackageNames();
        totalCount=scannedApps.size();
        MemoryCleaner.getInstance(context).killPackagesAsync(scannedApps);
        MemoryCleaner.getInstance(context).clean(null);
        PrefsUtils.putLong(getApplicationContext(),AppConstants.lastBoostTime,System.currentTimeMillis());
    }

    public void playScanAnimation() {
        try {
            boostScanLottie.playAnimation();
            boostScanBg.playAnimation();
        } catch (Exception e) {
            LogUtils.logExceptionWithTag("showScanView", e);
        }
    }

    /**
     * Plays the exit animation on both scan views, then stops their Lottie playback. fillAfter
     * holds the exit end state so the views do not reappear. The running-apps label briefly shows
     * the bare total until message 20 replaces it with the n/total text.
     */
    private void onScanAnimationEnd() {
        try {
            Animation scanExit = AnimationUtils.loadAnimation(this, R.anim.s);
            scanExit.setFillAfter(true);
            boostScanLottie.startAnimation(scanExit);
            boostScanBg.startAnimation(scanExit);
            boostScanLottie.cancelAnimation();
            boostScanBg.cancelAnimation();
            boostScanText.setVisibility(View.GONE);
            AlphaAnimation alphaAnimation = createFadeOutAnimation();
            boostRunApps.setVisibility(View.VISIBLE);
            boostRunApps.startAnimation(alphaAnimation);
            boostCleaningRunApp.startAnimation(alphaAnimation);
            boostRunApps.setText("" + totalCount);
            handler.sendEmptyMessage(20);
        } catch (Exception exception) {
            LogUtils.logException(exception);
        }
    }

    /**
     * Entered from message 20. The clean animation repeats totalCount / 4 times after its first
     * play: 10 packages give 2 repeats and 3 plays, and 3 or fewer packages give a single play.
     * cleanEndListener then posts 10.
     */
    public void startBoostAnimation() {
        try {
            if (boostClean != null) {
                boostClean.setRepeatCount(totalCount/4);
                boostClean.addAnimatorListener(cleanEndListener);
                boostClean.playAnimation();
            }
            Animation alphaAnimation =
                    AnimationUtils.loadAnimation(this,R.anim.o);
            if (boostTotalNum != null) {
                boostTotalNum.setVisibility(View.VISIBLE);
                boostTotalNum.startAnimation(alphaAnimation);
                updateTotalSize();
            }
            if (boostRunApps != null) {
                boostRunApps.setVisibility(View.VISIBLE);
                boostRunApps.startAnimation(alphaAnimation);
                // With no running apps the label reads 0 of 0, not 1 of 0.
                boostRunApps.setText(formatProgress(Math.min(currentCount, totalCount)));
            }
            if (boostCleaningRunApp != null) {
                boostCleaningRunApp.setVisibility(View.VISIBLE);
                boostCleaningRunApp.startAnimation(alphaAnimation);
            }
            // Posts 30 every 250 ms until the handler has raised currentCount to totalCount, and
            // never touches views itself. With 5 packages the label moves from 1/5 to 5/5 in about
            // one second.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (currentCount < totalCount) {
                        try {
                            Thread.sleep(250);
                            handler.sendEmptyMessage(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Entered from message 10. The listener fires when the 500 ms fade of the clean animation view
     * ends. It then copies the size text already shown into the finish message and shows the
     * finish page. The size label fades on a separate instance that carries no listener.
     */
    public void finishBoostAnimation() {
        try {
            boostClean.cancelAnimation();
            boostClean.clearAnimation();
            final AlphaAnimation alphaAnimation = createFadeOutAnimation();
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        String totalSize=boostTotalNum.getText().toString();
                        cleanFinishInfo.setText(getString(R.string.gq,totalSize));
                        showCleanFinishPage(boostCleaningLayout);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            boostClean.startAnimation(alphaAnimation);
            AlphaAnimation fadeOut = createFadeOutAnimation();
            boostTotalNum.startAnimation(fadeOut);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Builds "progress/total" and places it into the R.string.e2 format; 3 with a total of 10
     * fills the template with "3/10".
     */
    private String formatProgress(int progress) {
        StringBuffer sb = new StringBuffer();
        sb.append(progress).append("/").append(totalCount);
        return String.format(getString(R.string.e2), sb.toString());
    }
    /**
     * Running total of bytes shown as cleaned. It only grows, by one random step per
     * updateTotalSize call.
     */
    private long cleanedBytes;
    /**
     * Adds MiscUtils.randomInt(11, 39) mebibytes and shows the total as the value plus the unit
     * from formatFileSize. A draw of 20 after a draw of 15 adds 20971520 bytes to 15728640, for
     * 36700160. It runs once when the clean phase starts and once per counter step, so 10 packages
     * give about 10 steps.
     */
    private void updateTotalSize() {
        try {
            long randomCache = MiscUtils.randomInt(11, 39) * 1024L * 1024L;
            cleanedBytes += randomCache;
            ItemInfo itemInfo = MiscUtils.formatFileSize(cleanedBytes);
            String totalSize = new StringBuffer(String.valueOf(itemInfo.value)).append(itemInfo.unit).toString();
            boostTotalNum.setText(totalSize);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Fades from fully visible to invisible over 500 ms. fillAfter keeps the view at zero alpha
     * once the fade ends.
     */
    private AlphaAnimation createFadeOutAnimation() {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        return fadeOut;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and shows an interstitial, and the key is then still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivityAndFinish(this, MainActivity.class);
            showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }
}
