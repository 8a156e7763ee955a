/*
 * Shows the home screen: a navigation drawer, four feature tiles, a Lottie boost button and a
 * memory-usage readout. Memory figures are read on a background thread, and a message to the
 * main-looper handler then sets the colors and text. The same handler goes to AdPageManager and
 * acts on messages 6000, 7000 and 8000 to show a native ad, reload an ad after a tap, or show a
 * banner. The activity finishes only after a second back press within 2,000 ms.
 */
package smt.bst.crush;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.barlibrary.ImmersionBar;

import smt.bst.crush.applocker.AppLockerGuideActivity;
import smt.bst.crush.applocker.AppLockerSelfActivity;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AdManager;
import smt.bst.crush.ui.activity.AppManagerActivity;
import smt.bst.crush.ui.activity.BatteryActivity;
import smt.bst.crush.ui.activity.BoostActivity;
import smt.bst.crush.ui.activity.CPUActivity;
import smt.bst.crush.ui.activity.ClipboardActivity;
import smt.bst.crush.ui.activity.NotificationActivity;
import smt.bst.crush.ui.activity.PrivacyActivity;
import smt.bst.crush.ui.activity.RubbishCleanActivity;
import smt.bst.crush.ui.activity.SettingActivity;
import smt.bst.crush.ui.view.FrameAnimator;
import smt.bst.crush.ui.view.RadianRect;
import smt.bst.crush.utils.AdPageManager;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.a7)
    AppBarLayout appbar;
    private Context appContext;
    private FrameAnimator pulseAnimator;
    /**
     * The two drawables and the values 500 and true are passed to FrameAnimator for the ad button.
     */
    private final int[] homeAdIcons = {R.mipmap.d, R.mipmap.e};
    @BindView(R.id.d8)
    DrawerLayout drawerLayout;
    @BindView(R.id.f0)
    ImageView homeADbutton;
    @BindView(R.id.f1)
    LottieAnimationView homeBigADanimview;
    @BindView(R.id.ez)
    LinearLayout homeADanimLay;
    @BindView(R.id.f3)
    LinearLayout homeFlContainer;
    @BindView(R.id.ik)
    FrameLayout mainBottomLayout;
    @BindView(R.id.il)
    LinearLayout mainBtnBattery;
    @BindView(R.id.im)
    LinearLayout mainBtnClean;
    @BindView(R.id.in)
    LinearLayout mainBtnCpu;
    @BindView(R.id.io)
    LinearLayout mainBtnManager;
    @BindView(R.id.ip)
    ImageView mainImgBattery;
    @BindView(R.id.iq)
    ImageView mainImgClean;
    @BindView(R.id.ir)
    ImageView mainImgCpu;
    @BindView(R.id.is)
    ImageView mainImgManager;
    @BindView(R.id.it)
    LottieAnimationView mainLottie;
    @BindView(R.id.iu)
    TextView mainMemory;
    @BindView(R.id.iv)
    TextView mainMemoryper;
    @BindView(R.id.ju)
    NavigationView navView;
    @BindView(R.id.iw)
    ScrollView scrollView;
    @BindView(R.id.mw)
    LinearLayout tabAdbanner;
    @BindView(R.id.mx)
    LinearLayout tabAdlayout;
    @BindView(R.id.ni)
    Toolbar toolbar;

    /**
     * Static, so the values are shared by all instances; the background task writes them and the
     * handler reads them after message 10.
     */
    private static int memoryPercent;
    private static long availableMemory;
    private static long totalMemory;

    private AdManager adManager;
    private AdPageManager adLoader;
    /**
     * Set by a tap on the ad button and cleared by the first message 7000 after it, which gives
     * one reload per tap.
     */
    private boolean pendingAdShow;
    /**
     * Opaque ARGB values that updateColorByUsage picks for usage up to 40, 41 to 70, and above 70.
     */
    private int lowUsageColor = 0xFF2260FF;
    private int highUsageColor = 0xFFFF4133;
    private int midUsageColor = 0xFFFF7715;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 until the first one.
     */
    long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar.with(this).init();
        setContentView(R.layout.af);
        appContext = getApplicationContext();
        // Fade transitions need API 21, so older devices get the default transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade enterFade = new Fade();
            enterFade.setDuration(2000l);
            getWindow().setEnterTransition(enterFade);

            Fade exitFade = new Fade();
            exitFade.setDuration(2000l);
            getWindow().setExitTransition(exitFade);
        }

        // Binding has to come before setSupportActionBar and setupHomeAd, which use the bound
        // views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.d8);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.dc, R.string.db);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.ju);
        navigationView.setNavigationItemSelectedListener(this);

        setupHomeAd();
        adLoader = new AdPageManager();
        // The handler is set before getAdForActivity so that ad messages can reach this activity.
        adLoader.setHandler(handler);
        adManager = adLoader.getAdForActivity(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.d8);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
        // adManager is null-checked here and in onDestroy.
        if (adManager != null) {
            adManager.showNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

        if (adManager != null) {
            adManager.release();
        }
        if (pulseAnimator != null) {
            pulseAnimator.stop();
            pulseAnimator = null;
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.jk) {
            // An empty or missing saved pattern opens the lock setup guide; otherwise the lock
            // screen opens.
            String savePin = PrefsUtils.getString(this, AppConstants.StringKeysA.patternKey, "");
            if (TextUtils.isEmpty(savePin)) {
                Intent intent = new Intent(this, AppLockerGuideActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AppLockerSelfActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.jl) {
            Intent intent = new Intent(this, ClipboardActivity.class);
            startActivity(intent);
        } else if (id == R.id.jp) {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.jr) {
            Intent intent = new Intent(this, PrivacyActivity.class);
            startActivity(intent);
        } else if (id == R.id.js) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.jm) {
            MiscUtils.sendFeedbackEmail(appContext);
        } else if (id == R.id.jq) {
            MiscUtils.openUrl(this, AppConstants.menuUrlOne);
        } else if (id == R.id.jt) {
            MiscUtils.openUrl(this, AppConstants.menuUrlTwo);
        }

        // The drawer closes after any item, even an unmatched one, and the selection is always
        // reported as handled.
        DrawerLayout drawer = findViewById(R.id.d8);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @OnClick(R.id.f0)
    public void onViewClicked() {
        // The flag is set before the animation so that a later message 7000 triggers the reload.
        pendingAdShow = true;
        playHomeEgg();

        // Asks for a new interstitial only when none exists or the current one has not loaded.
        if (adManager.getInterstitialAd() == null || !adManager.getInterstitialAd().isLoaded()) {
            adManager.loadInterstitialAd(1);
        }

    }

    @OnClick({R.id.it, R.id.im, R.id.in, R.id.il, R.id.io})
    public void onViewClicked(View view) {
        Intent intent;
        // Each tile id opens its own screen; other ids do nothing.
        switch (view.getId()) {
            case R.id.im:
                intent = new Intent(this, RubbishCleanActivity.class);
                startActivity(intent);
                break;
            case R.id.il:
                intent = new Intent(this, BatteryActivity.class);
                startActivity(intent);
                break;
            case R.id.in:
                intent = new Intent(this, CPUActivity.class);
                startActivity(intent);
                break;
            case R.id.io:
                intent = new Intent(this, AppManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.it:
                intent = new Intent(this, BoostActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void setupHomeAd() {
        addBottomRect();
        pulseAnimator = new FrameAnimator(homeADbutton, homeAdIcons, 500, true);
        mainLottie.setAnimation("circleanim.json");
        mainLottie.loop(true);
        mainLottie.playAnimation();
        loadMemoryInfo();

    }

    private void loadMemoryInfo() {
        // Reads memory on a background thread, then asks the main-thread handler to update the
        // views.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                availableMemory = AppInfoUtils.getAvailableMemory(MainActivity.this);
                totalMemory = AppInfoUtils.getTotalMemory(MainActivity.this);
                memoryPercent = AppInfoUtils.getUsagePercent(availableMemory, totalMemory);
                if (handler != null) {
                    handler.sendEmptyMessage(refreshMessageWhat);
                }
            }
        });
    }

    private void playHomeEgg() {
        if (homeADanimLay == null || homeBigADanimview == null) {
            return;
        }
        // Removing the overlay's click listener leaves it with no click handler while the
        // animation plays.
        homeADanimLay.setOnClickListener(null);
        homeADanimLay.setVisibility(View.VISIBLE);
        homeBigADanimview.setAnimation("home_egg.json");
        // One end listener at a time: each tap would otherwise add another reloadAd call.
        homeBigADanimview.removeAllAnimatorListeners();
        homeBigADanimview.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (homeADanimLay != null) {
                        homeADanimLay.setVisibility(View.GONE);
                    }
                    // The ad reload runs once the animation ends; any exception is logged and not
                    // rethrown.
                    adLoader.reloadAd(adManager);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        homeBigADanimview.playAnimation();


    }

    public void addBottomRect() {
        RadianRect radianRect = new RadianRect(appContext);
        // Opaque white.
        radianRect.setBgColor(0xffffffff);
        radianRect.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mainBottomLayout.addView(radianRect);
    }

    public void updateColorByUsage(int usagePercent) {

        // 40 and below counts as low, 55 as mid, 71 as high; a negative value also counts as low.
        if (usagePercent <= 40) {
            homeFlContainer.setBackgroundColor(lowUsageColor);
            appbar.setBackgroundColor(lowUsageColor);
            mainMemory.setTextColor(lowUsageColor);
            mainMemoryper.setTextColor(lowUsageColor);
        } else if (usagePercent > 40 && usagePercent <= 70) {
            homeFlContainer.setBackgroundColor(midUsageColor);
            appbar.setBackgroundColor(midUsageColor);
            mainMemory.setTextColor(midUsageColor);
            mainMemoryper.setTextColor(midUsageColor);

        } else if (usagePercent > 70) {
            homeFlContainer.setBackgroundColor(highUsageColor);
            appbar.setBackgroundColor(highUsageColor);
            mainMemory.setTextColor(highUsageColor);
            mainMemoryper.setTextColor(highUsageColor);
        }
    }

    public void updateMemoryText() {
        // Integer math keeps two truncated decimals. With 4,294,967,296 total and 1,073,741,824
        // available, used is 300/100f = 3.0 G, and 1.999 G would show as 1.99.
        float usedG = ((totalMemory - availableMemory) * 100 / 1024 / 1024 / 1024) / 100f;
        // The same truncation applies to the total: 6,000,000,000 bytes gives 558 / 100f = 5.58 G.
        float totalG = (totalMemory * 100 / 1024 / 1024 / 1024) / 100f;
        // Percent is the integer from AppInfoUtils.getUsagePercent.
        mainMemoryper.setText(memoryPercent + "%");
        mainMemory.setText(usedG + " G / " + totalG + " G");
    }

    /**
     * The field is final with a constant initializer, which makes it a compile-time constant and
     * so usable as a case label.
     */
    private final int refreshMessageWhat = 10;
    /**
     * Bound to the main looper, so handleMessage updates views on the UI thread even when the
     * message comes from the background task.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshMessageWhat:
                    updateColorByUsage(memoryPercent);
                    updateMemoryText();
                    break;
                case 6000:
                    // Puts the native ad in tabAdlayout, then scrolls so it is in view.
                    adLoader.showNativeAd(adManager, null, tabAdlayout);
                    scrollToBottom();
                    break;
                case 7000:
                    // A 7000 message does nothing unless a tap is pending and the activity is
                    // still running.
                    if (!pendingAdShow) {
                        break;
                    }
                    if (isFinishing()) {
                        break;
                    }
                    pendingAdShow = false;
                    adLoader.reloadAd(adManager);
                    break;
                case 8000:
                    // Banner ads go into tabAdbanner.
                    adLoader.showBannerAd(adManager, null, tabAdbanner);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Consumes the back key, so the activity finishes only on a second press within 2,000
            // ms. The first press shows a toast. With the drawer open, onBackPressed closes it.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, getString(R.string.f8), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void scrollToBottom() {
        if (scrollView != null) {
            // post runs the scroll on a later turn of the UI loop, after the ad view added by the
            // same message.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

    }

    public void resume() {

    }

}
