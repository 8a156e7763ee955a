/*
 * Shows a charging screen with the start time, a count of package names, and the battery level.
 * onCreate fills cleanItems from AppProcessScanner, falling back to
 * AppConstants.DefaultCleanItems.entries, and then lays out the views. A BatteryReceiver is
 * registered on the first onResume and unregistered in onDestroy. It updates the current level and
 * the gain since its first broadcast through the shared startLevel and isFirstLevel fields.
 * Tapping the boost card plays a looping animation and posts a delayed message, and the handler
 * then reveals the finished layout. Closing routes through openActivityAndFinish, which always
 * opens MainActivity.
 */
package smt.bst.crush.ui.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.crush.constant.AppConstants;
import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.LogUtils;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.nh)
    TextView titlebtn;
    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.be)
    ImageView btnChargeClose;
    @BindView(R.id.nu)
    TextView tvChargeCurrent;
    @BindView(R.id.nw)
    TextView tvChargeStartTime;
    @BindView(R.id.nx)
    TextView tvChargeTotal;
    @BindView(R.id.nv)
    TextView tvChargeNum;
    @BindView(R.id.bd)
    CardView btnChargeBoost;//加速充电
    @BindView(R.id.cu)
    CardView cvChargePop;
    @BindView(R.id.gg)
    LottieAnimationView lavCharge;
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.a0)
    LinearLayout adBanner;
    @BindView(R.id.a1)
    LinearLayout adContainer;
    @BindView(R.id.dd)
    LinearLayout endLockLay;
    @BindView(R.id.dc)
    LinearLayout endBrowserLay;
    @BindView(R.id.a2)
    ScrollView adScrollView;
    @BindView(R.id.j0)
    LinearLayout markContentLayout;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.bx)
    FrameLayout chargeRootview;


    /**
     * Null until the first onResume; the null check there stops repeated resumes from registering
     * a second receiver.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Level from the first battery broadcast this activity receives; tvChargeTotal shows the
     * current level minus this value.
     */
    private int startLevel = 0;
    /**
     * True until the first broadcast records startLevel, so later broadcasts keep that first
     * reading as the baseline.
     */
    private boolean isFirstLevel = true;
    private long startTime = 0;
    /**
     * Package names whose count is shown in tvChargeNum; only its size is displayed.
     */
    private List<String> cleanItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the enter and exit transition animations for this screen.
        overridePendingTransition(R.anim.m, R.anim.n);
        super.onCreate(savedInstanceState);
        interstitialEnabled=true;
        setContentView(R.layout.aa);
        // Fills every @BindView field and wires onViewClicked; initViews and later steps use these
        // views, so this must come first.
        ButterKnife.bind(this);

        // Must run before loadCleanItems, which keeps a non-empty scanner list. It must also run
        // before initViews, which reads cleanItems.size().
        cleanItems = AppProcessScanner.getInstance(this).getPackageNames();
        // Make sure there are some items to clean
        loadCleanItems();
        initViews();
    }

    private void initViews() {
        // The title bar stays hidden until showChargeFinished makes it visible.
        llTitlebar.setVisibility(View.GONE);
        lavCharge.setAnimation("unlock_clean.json");
        lavCharge.loop(true);
        // The animation is loaded and set to loop but kept hidden until the boost card is tapped.
        lavCharge.setVisibility(View.GONE);
        showStartTimeAndCount();
        bindViews(baseCleanFinishLayout);
    }

    private void showStartTimeAndCount() {
        // Uses a 24-hour clock, so a start at 2:05 pm shows as 14:05.
        startTime = System.currentTimeMillis();
        Date date = new Date(startTime);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String startTimeText = format.format(date);
        tvChargeStartTime.setText(startTimeText);
        String itemsText = getResources().getString(R.string.ey);
        StringBuffer countHtml = new StringBuffer();
        // The count is wrapped in a coloured font tag that Html.fromHtml renders; for 12 items the
        // text is a coloured "12 " followed by itemsText.
        countHtml.append("<font color='#FF5454'>" + cleanItems.size() + " </font>" + itemsText);
        tvChargeNum.setText(Html.fromHtml(countHtml.toString()));
    }

    private void loadCleanItems() {
        try {
            // A non-empty scanner list is kept as it is; the built-in entries are added only when
            // the list is empty.
            if (null != cleanItems && cleanItems.size() > 0) {
                return;
            }

            // Fall back to the built-in list
            String[] cleanAppNames = AppConstants.DefaultCleanItems.entries;
            for (int i = 0; i < cleanAppNames.length; i += 1) {
                // Each built-in entry is added as a new String copy.
                cleanItems.add(new String(cleanAppNames[i]));
            }
        } catch (Exception e) {
            // Any failure is logged, and cleanItems keeps whatever it held when the exception
            // occurred.
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (null == batteryReceiver) {
                batteryReceiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                registerReceiver(batteryReceiver, filter);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending hide message so that handleMessage does not run against this destroyed
        // activity.
        handler.removeMessages(hideMessageId);
        try {
            // Only a receiver created in onResume is unregistered; if onResume never ran, the
            // field is still null and nothing is done.
            if (null != batteryReceiver) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @OnClick({R.id.nf, R.id.be, R.id.bd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Title-bar back button; the override below always opens MainActivity.
            case R.id.nf:
                openActivityAndFinish(this, MainActivity.class);
                break;
            // Close button just ends this screen.
            case R.id.be:
                finish();
                break;
            case R.id.bd:   //加速充电
                // The boost card swaps the pop-up card for the playing animation.
                cvChargePop.setVisibility(View.GONE);
                lavCharge.setVisibility(View.VISIBLE);
                lavCharge.playAnimation();
                // After 3000 ms the handler hides the animation and shows the finished layout.
                handler.sendEmptyMessageDelayed(hideMessageId, 3000);
                break;
        }
    }

    /**
     * The only message id the handler acts on; posted by the boost click and removed in onDestroy.
     */
    private final int hideMessageId = 210;

    /**
     * Created by an Activity field initializer with no Looper argument, so it uses the looper of
     * the thread that builds the activity and runs its messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == hideMessageId) {
                    lavCharge.setVisibility(View.GONE);
                    // Reached only after the 3-second delay; switches the screen to its finished
                    // state.
                    showChargeFinished();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    /**
     * Each view is null-checked before use, and any exception is logged instead of thrown.
     */
    private void showChargeFinished() {
        try {
            if (null != llTitlebar) llTitlebar.setVisibility(View.VISIBLE);
            if (null != chargeRootview)
                chargeRootview.setBackgroundColor(getResources().getColor(R.color.a4));
            if (null != baseCleanFinishLayout)
                baseCleanFinishLayout.setVisibility(View.VISIBLE);
            if (null != markOkView) markOkView.startMarkAnimation();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * An inner class, so it can read and write the activity's level fields and views.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // EXTRA_LEVEL defaults to 0 when the broadcast lacks it.
                    int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);// 获得当前电量
                    if (isFirstLevel) {
                        startLevel = current;
                        isFirstLevel = false;
                    }
                    String levelFormat = getResources().getString(R.string.f1);
                    // The level is passed to the format string with a percent sign appended, for
                    // example "46%".
                    tvChargeCurrent.setText(String.format(levelFormat, current + "%"));
                    StringBuffer chargeTotal = new StringBuffer();
                    // For example, a first broadcast of 40 sets startLevel to 40, and a later
                    // broadcast of 46 shows "6%".
                    chargeTotal.append((current - startLevel) + "%");
                    tvChargeTotal.setText(chargeTotal.toString());
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once the finished layout is showing, back opens MainActivity; before that it only
            // finishes.
            if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                openActivityAndFinish(this, MainActivity.class);
            } else {
                finish();
            }
        }
        // The key event is still passed on to the superclass after either route.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void openActivityAndFinish(Context who, Class<?> cls) {
        // The who and cls arguments are ignored; it always opens MainActivity from this activity
        // and then calls cancelAutoShow.
        super.openActivityAndFinish(this, MainActivity.class);
        cancelAutoShow();
    }
}
