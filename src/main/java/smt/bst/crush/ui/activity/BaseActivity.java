/*
 * Base activity that holds the shared "clean finished" page and the ad flow for its subclasses.
 * onCreate creates an AdPageManager, hands it messageHandler, and marks an interstitial request as
 * pending. Results come back as messages on that main-thread handler, which clear adRequestPending
 * and call hooks that subclasses can override. A subclass passes its finish layout to bindViews,
 * then shows it. When MarkOKView fires the listener set in bindViews, msgMarkAnim is posted;
 * slideOutMark then moves the mark up and fills the native, banner and interstitial slots.
 * resumeTimestamp and pendingResumeAd track whether the page is in the foreground, and auto-show
 * messages are dropped while it is paused or finishing.
 */
package smt.bst.crush.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import smt.bst.crush.R;
import smt.bst.crush.applocker.AppLockerGuideActivity;
import smt.bst.crush.applocker.AppLockerSelfActivity;
import smt.bst.crush.listener.VoidListener;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AdManager;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.AdPageManager;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class BaseActivity extends Activity {

    private MarkOKView markOkView;
    private LinearLayout adContainer;
    private int themeColor = 0xffffa500;

    private long resumeTimestamp = -1;//页面回到前台的时间戳，暂停时为-1
    protected boolean interstitialEnabled;//该页面是否显示插屏广告
    /**
     * Set when messageHandler auto-shows an interstitial. The next tryShowInterstitial clears it
     * and returns without doing anything, so one call is skipped after each auto-show.
     */
    private boolean interstitialShownRecently;
    private boolean adRequestPending = false;//插屏是否正在请求中
    /**
     * True from onPause until the next onResume, which clears it and retries tryShowInterstitial.
     * While it is true, isAdBlocked returns true.
     */
    private boolean pendingResumeAd;
    private AdPageManager adHelper;
    /**
     * Time in ms that the page must be in the foreground before the interstitial auto-shows.
     * scheduleAutoShow subtracts the time already spent, and tryShowInterstitial waits the full
     * amount.
     */
    private int autoShowDelayMs = 2000;

    private LinearLayout adAnchorLayout;

    private TextView cleanFinishInfo;
    private LinearLayout markContentLayout;
    private LinearLayout baseCleanFinishLayout;
    private LinearLayout appLockerEntry;
    private LinearLayout privacyEntry;

    private AdManager adManager;

    private ScrollView adScrollView;

    //子类共用的完成页布局，在这里统一查找
    protected void bindViews(View stubView) {
        // The finish-page parts are looked up inside stubView, but the two entry rows come from
        // the activity's whole content view. A missing view throws here and the exception is
        // logged, so every field after it stays null. Call this before showCleanFinishPage or
        // slideOutMark.
        try {
            markOkView = stubView.findViewById(R.id.j_);
            markOkView.setAnimListener(markAnimListener);

            cleanFinishInfo = stubView.findViewById(R.id.c1);

            markContentLayout = stubView.findViewById(R.id.j0);
            baseCleanFinishLayout = stubView.findViewById(R.id.aq);
            adContainer = stubView.findViewById(R.id.a1);
            adAnchorLayout = stubView.findViewById(R.id.a0);
            adScrollView = stubView.findViewById(R.id.a2);


            appLockerEntry = findViewById(R.id.dd);
            privacyEntry = findViewById(R.id.dc);
            appLockerEntry.setOnClickListener(entryClickListener);
            privacyEntry.setOnClickListener(entryClickListener);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private final int msgMarkAnim = 900;
    private VoidListener markAnimListener = new VoidListener() {
        @Override
        public void onTrigger() {
            scheduleMarkAnim();
        }
    };

    /**
     * msgNativeLoaded, msgBannerLoaded, msgInterstitialLoaded and msgInterstitialFailed are never
     * sent in this class. They reach messageHandler only from outside it, such as through the
     * handler given to AdPageManager.
     */
    private final int msgAutoShowAd = 100, msgNativeLoaded = 6000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();

        adHelper = new AdPageManager();
        // messageHandler is an instance field initializer, so it is already set here even though
        // it is declared further down.
        adHelper.setHandler(messageHandler);

        // Set before getAdForActivity. Until msgInterstitialLoaded or msgInterstitialFailed
        // arrives, tryShowInterstitial never calls requestInterstitial.
        adRequestPending = true;//标记插屏请求中
        adManager = adHelper.getAdForActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the current foreground period. scheduleAutoShow and the auto-show log measure
        // elapsed time from this value.
        resumeTimestamp = System.currentTimeMillis();

        // On the first resume pendingResumeAd still has its default of false, so only a return
        // from a pause retries the interstitial.
        if (pendingResumeAd) {
            pendingResumeAd = false;
            tryShowInterstitial();
        }
    }

    protected void tryShowInterstitial() {
        try {
            // Checks run in this order: disabled page, one skip after an auto-show, already-loaded
            // ad, then a new request only if none is pending. A null adManager throws, and the
            // exception is logged.
            if (!interstitialEnabled) {
                return;
            }

            if (interstitialShownRecently) {
                interstitialShownRecently = false;
                return;
            }

            if (adManager.getInterstitialAd().isLoaded()) {
                if (messageHandler == null) {
                    return;
                }

                messageHandler.sendEmptyMessageDelayed(msgAutoShowAd, autoShowDelayMs);
            } else {
                // adRequestPending is cleared only by msgInterstitialLoaded or msgInterstitialFailed,
                // so no second request starts before then.
                if (adRequestPending) return;
                requestInterstitial();
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page as paused so that queued or later auto-shows are refused, and removes any
        // msgAutoShowAd already waiting.
        pendingResumeAd = true;

        resumeTimestamp = -1;
        if (messageHandler != null) {
            messageHandler.removeMessages(msgAutoShowAd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (messageHandler != null) {
            // Drops every pending message, msgMarkAnim included, so no slide-out or ad call runs
            // on a destroyed page.
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (adManager != null) {
            adManager.release();
        }
    }


    private View.OnClickListener entryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dd: {
                    // Opens the guide when no pattern is stored under patternKey, otherwise the
                    // locker screen itself.
                    if (TextUtils.isEmpty(PrefsUtils.getString(getApplicationContext(), AppConstants.StringKeysA.patternKey, ""))) {
                        startActivity(new Intent(getApplicationContext(), AppLockerGuideActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), AppLockerSelfActivity.class));
                    }
                }
                break;
                case R.id.dc: {
                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                }
                break;
            }
        }
    };


    protected boolean wasShownRecently(String cleanTimeKey) {
        try {
            // Returns true only when the stored time is less than 30 s ago. For example, 10 000 ms
            // ago gives true and exactly 30 000 ms gives false. An exception gives false.
            long cleanTime = PrefsUtils.getLong(this, cleanTimeKey);
            long now = System.currentTimeMillis();
            if (now - cleanTime < 30000) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    public void showCleanFinishPage(View stubView) {
        try {
            // Needs bindViews first. The mark animation started here leads, through
            // markAnimListener, to scheduleMarkAnim and then slideOutMark.
            stubView.setVisibility(View.GONE);
            baseCleanFinishLayout.setVisibility(View.VISIBLE);
            markOkView.startMarkAnimation();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public void slideOutMark() {
        try {
            // Moves up by 200 dp over 600 ms. The same animation object is started on both
            // markOkView and markContentLayout, so they move together.
            TranslateAnimation anim = new TranslateAnimation(
                    0, 0, 0, 0 - MiscUtils.dpToPx(this, 200f)
            );
            anim.setDuration(600);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (markOkView != null) {
                        markOkView.setVisibility(View.GONE);
                    }

                    if (adScrollView != null) {
                        adScrollView.setVisibility(View.VISIBLE);
                    }

                    // Runs only once the slide has ended: the native ad goes into adContainer, the
                    // banner into adAnchorLayout, and then the interstitial call follows.
                    showAdInContainer(adScrollView, adContainer);
                    showBannerInContainer(adScrollView, adAnchorLayout);
                    showInterstitial();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            markOkView.startAnimation(anim);
            markContentLayout.startAnimation(anim);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 5min内是否已经清理过
     *
     * @return
     */
    protected boolean isRecentlyCleaned() {
        try {
            String cleanTimeKey = "";
            long cleanTime = 0;

            // The key is chosen by the concrete subclass. Any other class leaves the key empty and
            // gets false.
            if (this instanceof BoostActivity) {
                cleanTimeKey = AppConstants.lastBoostTime;
                cleanTime = PrefsUtils.getLong(this, cleanTimeKey);
            } else if (this instanceof RubbishCleanActivity) {
                cleanTimeKey = AppConstants.lastCleanTimeKey;
                cleanTime = PrefsUtils.getLong(this, cleanTimeKey);
            } else if (this instanceof CPUActivity) {
                cleanTimeKey = AppConstants.lastCoolTime;
                cleanTime = PrefsUtils.getLong(this, cleanTimeKey);
            } else if (this instanceof BatteryActivity) {
                cleanTimeKey = AppConstants.batteryCleanTime;
                cleanTime = PrefsUtils.getLong(this, cleanTimeKey);
            }

            if (TextUtils.isEmpty(cleanTimeKey)) {
                return false;
            }

            long now = System.currentTimeMillis();
            // Inclusive 5-minute window: cleaned 299 s ago gives true, 301 s ago gives false. This
            // differs from the strict 30 s check in wasShownRecently.
            if (now - cleanTime <= 300_000) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return false;
    }


    protected void showAdInContainer(View container, LinearLayout layout) {
        // The two-argument overloads use this page's adManager, and the others take an explicit
        // one. All of them do nothing until onCreate has set adHelper.
        if (adHelper == null) return;
        adHelper.showNativeAd(adManager, container, layout);
    }

    protected void showAdInContainer(AdManager ad, View container, LinearLayout layout) {
        if (adHelper == null) return;
        adHelper.showNativeAd(ad, container, layout);
    }

    protected void showBannerInContainer(View container, LinearLayout anchor) {
        if (adHelper == null) return;
        adHelper.showBannerAd(adManager, container, anchor);
    }

    protected void showBannerInContainer(AdManager ad, View container, LinearLayout anchor) {
        if (adHelper == null) return;
        adHelper.showBannerAd(ad, container, anchor);
    }

    //展示插屏
    protected void showInterstitial() {
        if (adHelper == null) return;
        // Delegates to adHelper.reloadAd with this page's adManager. It is called on auto-show,
        // from cancelAutoShow, at the end of the slide-out, and by subclasses.
        adHelper.reloadAd(adManager);
    }

    public void scheduleMarkAnim() {
        if (messageHandler != null) {
            // The slide-out starts 800 ms after MarkOKView signals.
            messageHandler.sendEmptyMessageDelayed(msgMarkAnim, 800);
        }
    }

    protected void openActivityAndFinish(Context context, Class<?> targetActivityClass) {
        // With a null class the activity only finishes.
        if (targetActivityClass != null) {
            startActivity(new Intent(context, targetActivityClass));
        }
        finish();
    }

    //取消自动展示，并立即展示插屏
    protected void cancelAutoShow() {
        // Clearing resumeTimestamp also keeps isAdBlocked true until the next onResume, so later
        // auto-show attempts are dropped.
        resumeTimestamp = -1;
        if (messageHandler != null) {
            messageHandler.removeMessages(msgAutoShowAd);
        }

        showInterstitial();
    }

    //插屏加载完成后，按延时安排自动展示
    protected void scheduleAutoShow() {
        try {
            if (isAdBlocked()) {
                LogUtils.logMessage("on inters ad loaded,not allow show,return");
                return;
            }

            // Example: resumed 500 ms ago gives a delay of 1500 ms. Resumed 3000 ms ago posts the
            // message at once. When the page is paused, resumeTimestamp is -1 and isAdBlocked has
            // already returned.
            long deltaT = System.currentTimeMillis() - resumeTimestamp;
            LogUtils.logMessage("on inters ad loaded,cur time - start time = " + (System.currentTimeMillis() - resumeTimestamp));
            if (messageHandler != null) {
                if (deltaT > autoShowDelayMs) {
                    messageHandler.sendEmptyMessage(msgAutoShowAd);
                } else {
                    messageHandler.sendEmptyMessageDelayed(msgAutoShowAd, autoShowDelayMs - deltaT);
                }
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private boolean isAdBlocked() {
        // Blocked while paused (timestamp -1 or pendingResumeAd) or while finishing.
        return resumeTimestamp < 0 || isFinishing() || pendingResumeAd;
    }

    /**
     * Hooks for subclasses, called by the handler for msgNativeLoaded, msgBannerLoaded and
     * msgInterstitialLoaded. They do nothing by default.
     */
    protected void onNativeAdLoaded() {
    }

    protected void onBannerAdLoaded() {
    }

    protected void onInterstitialLoaded() {
    }


    private void requestInterstitial() {
        if (adHelper != null) {
            // Set before loading so that tryShowInterstitial calls made meanwhile do not start
            // another request.
            adRequestPending = true;
            adHelper.loadInterstitial(adManager);
        }
    }

    private final int msgBannerLoaded = 8000, msgInterstitialLoaded = 7000, msgInterstitialFailed = 7020;
    /**
     * Runs on the main looper, so slideOutMark and the hooks touch views on the UI thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case msgAutoShowAd: {
                    // Checked again on delivery because the page may have paused or begun
                    // finishing since the message was posted.
                    if (isAdBlocked()) {
                        LogUtils.logMessage("auto show inters,not allow show,return");
                        return;
                    }

                    long now = System.currentTimeMillis();
                    LogUtils.logMessage("auto show inters,time:" + (now - resumeTimestamp));
                    // Makes the next tryShowInterstitial return without scheduling another
                    // auto-show.
                    interstitialShownRecently = true;
                    showInterstitial();
                }
                break;

                case msgInterstitialLoaded: {
                    // Both the loaded and failed messages clear the pending flag, which lets
                    // tryShowInterstitial request again.
                    adRequestPending = false;
                    onInterstitialLoaded();
                }
                break;

                case msgMarkAnim:
                    slideOutMark();
                    break;

                case msgBannerLoaded:
                    onBannerAdLoaded();
                    break;

                case msgNativeLoaded: {
                    onNativeAdLoaded();
                }
                break;

                case msgInterstitialFailed: {
                    adRequestPending = false;
                }
                break;
            }
        }
    };


}
