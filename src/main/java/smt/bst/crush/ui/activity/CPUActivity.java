/*
 * Runs a CPU cooling screen that either shows its finish layout at once, when isRecentlyCleaned
 * reports true, or plays a scan animation for 4 s while a background task reads a temperature. The
 * reading comes from the first CPU temperature file that holds an in-range value. When no file
 * does, a battery-change receiver supplies the battery temperature instead. After the scan, the
 * cooling phase kills the scanned packages and lowers the shown temperature three times, each by a
 * random 1 to 5 degrees at one-second ticks. It then reports the summed drop, stores the cooling
 * time and shows the finish layout, with all view work going through one main-looper handler keyed
 * by the MSG_ codes.
 */
package smt.bst.crush.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.FileUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class CPUActivity extends BaseActivity {
    @BindView(R.id.h4)
    LinearLayout llCoolingCpu;
    @BindView(R.id.o0)
    TextView tvCpuValue;
    @BindView(R.id.gl)
    LottieAnimationView lavScanCpu;
    @BindView(R.id.gi)
    LottieAnimationView lavCoolingCpu;
    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.a1)
    LinearLayout adContainer;
    @BindView(R.id.a2)
    ScrollView adScrollView;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.j0)
    LinearLayout markContentLayout;
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    private BatteryReceiver batteryReceiver;
    /**
     * Sum of the Celsius degrees taken off so far. It is shown as the total drop and is subtracted
     * from every battery reading.
     */
    private float coolingTemp;

    private Context context;

    /**
     * Last file content read by the scan task, written on that background thread.
     */
    private String tempText="";
    /**
     * Shown temperature in degrees Celsius. It is written by the scan task, the battery receiver
     * and the cooling ticks, and 0 means no file gave an in-range reading.
     */
    private float temperature = 0;
    /**
     * Set after the first battery broadcast, so only that first reading waits before it is shown.
     */
    private boolean hasReceivedBattery = false;
    /**
     * Ticks handled so far. With coolingSteps at 3, ticks 0 to 2 lower the temperature and tick 3
     * finishes.
     */
    private int coolingStep = 0;
    private int coolingSteps = 3;
    private final int MSG_UPDATE_TEMP=10;
    private final int MSG_REGISTER_RECEIVER=20;
    private final int MSG_START_COOLING=30;
    private final int MSG_FINISH=40;
    private final int MSG_COOL_TICK=50;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TEMP:
                    updateTemperatureText();
                    break;
                case MSG_REGISTER_RECEIVER:
                    // The receiver is created once and reused, so a repeat of this message
                    // registers the same instance. ACTION_BATTERY_CHANGED is a sticky broadcast,
                    // so registering delivers the current battery state right away.
                    if (batteryReceiver == null)
                        batteryReceiver = new CPUActivity.BatteryReceiver();
                    context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    break;
                // Posted 4 s after the scan starts. The kills run whether or not a temperature was
                // found, and the first cooling tick follows 1 s later.
                case MSG_START_COOLING:
                    lavScanCpu.cancelAnimation();
                    lavScanCpu.setVisibility(View.GONE);
                    llCoolingCpu.setVisibility(View.VISIBLE);
                    lavCoolingCpu.setAnimation("cpu_clean.json");
                    lavCoolingCpu.loop(true);
                    lavCoolingCpu.playAnimation();
                    List<String> apps= AppProcessScanner.getInstance(context).getPackageNames();
                    MemoryCleaner.getInstance(context).killPackagesAsync(apps);
                    MemoryCleaner.getInstance(context).clean(null);
                    handler.sendEmptyMessageDelayed(MSG_COOL_TICK,1000);
                    break;
                // Reached from the last cooling tick, and also directly from startScanOrFinish
                // when a recent clean is reported.
                case MSG_FINISH:
                    lavCoolingCpu.cancelAnimation();
                    llCoolingCpu.setVisibility(View.GONE);
                    baseCleanFinishLayout.setVisibility(View.VISIBLE);
                    markOkView.startMarkAnimation();
                    break;
                case MSG_COOL_TICK:
                    // With drops of 2, 4 and 1, the temperature goes from 40.0 to 33.0 over three
                    // ticks and coolingTemp ends at 7. The fourth tick then reports 7.0 ℃, or 12.6
                    // with the Fahrenheit unit string, and posts the finish.
                    if(coolingStep<coolingSteps) {
                        int randomDrop = MiscUtils.randomInt(1, 5);
                        coolingTemp += randomDrop;
                        temperature -= randomDrop;
                        updateTemperatureText();
                        handler.sendEmptyMessageDelayed(MSG_COOL_TICK, 1000);
                    }else {
                        String tempUnit=PrefsUtils.getString(context,AppConstants.TEMP_UNIT_KEY,AppConstants.TEMP_UNIT_DEFAULT);
                        boolean fahrenheit=tempUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT);
                        String unit=fahrenheit?getString(R.string.gv):"℃";
                        // coolingTemp sums Celsius drops; in Fahrenheit a drop scales by 1.8 (no offset).
                        float drop=fahrenheit?MiscUtils.roundTo(coolingTemp*1.8f,2):coolingTemp;
                        cleanFinishInfo.setText("CPU Cooling "+drop+" "+unit);
                        PrefsUtils.putLong(getApplicationContext(),AppConstants.lastCoolTime,System.currentTimeMillis());
                        handler.sendEmptyMessage(MSG_FINISH);
                    }
                    // Raised after both branches. The finish branch posts no further tick, so the
                    // count stops at 4.
                    coolingStep++;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        context = this;
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.go));
        baseCleanFinishLayout.setVisibility(View.GONE);
        bindViews(baseCleanFinishLayout);
        startScanOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing of the scan or cooling runs once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The receiver exists only if the file scan found nothing, so otherwise the unregister is
        // skipped.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @OnClick({R.id.nf})
    public void onViewClicked() {
        openActivityAndFinish(this, MainActivity.class);
        showInterstitial();
    }

    /**
     * A recent clean skips the scan, the temperature read and the kills, and goes straight to the
     * finish layout.
     */
    private void startScanOrFinish() {
            if (isRecentlyCleaned()) {
                handler.sendEmptyMessage(MSG_FINISH);
            } else {
                startScanAnim();
            }
    }

    /**
     * The cooling step is queued 4 s ahead before the temperature read starts, so cooling begins
     * on time whether or not a reading has arrived.
     */
    private void startScanAnim() {
        lavScanCpu.setAnimation("cpu_scan.json");
        lavScanCpu.loop(true);
        lavScanCpu.playAnimation();
        handler.sendEmptyMessageDelayed(MSG_START_COOLING,4000);
        scanCpuTemperature();
    }

    /**
     * Runs on AsyncExecutor, and its results reach the views only through handler messages.
     */
    private void scanCpuTemperature(){
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes the first path whose content parses to a value from 20000 to 50000
                    // inclusive. Other values and unreadable numbers are passed over.
                    for (int i =0; i <AppConstants.cpuTempPaths.length; i++) {
                        String path=AppConstants.cpuTempPaths[i];
                        tempText = FileUtils.readFileToString(path);
                        if (!TextUtils.isEmpty(tempText)) {
                            float value;
                            try {
                                value=Float.parseFloat(tempText);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            if(value>=20000 &&value<=50000) {
                                temperature = value;
                                break;
                            }
                        }
                    }
                    // Only a path inside the accepted range sets temperature, so 0 here means
                    // every path failed and the battery fallback is requested.
                    if (temperature > 0) {
                        // the value read is in thousandths of a degree
                        temperature = temperature / 1000;
                        // For example, 45123 becomes 45.123 and, rounded to 2 places, 45.12.
                        temperature = MiscUtils.roundTo(temperature, 2);
                        handler.sendEmptyMessage(MSG_UPDATE_TEMP);
                        LogUtils.logMessage("CPU" + " : " + temperature);
                        return;
                    }
                    handler.sendEmptyMessage(MSG_REGISTER_RECEIVER);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * Writes the Celsius text first and overwrites it when the stored unit equals
     * TEMP_UNIT_FAHRENHEIT. For example, 45.12 becomes 113.216 before rounding to 2 places.
     */
    private void updateTemperatureText() {
        try {
            String temperatureUnitType = PrefsUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            if (tvCpuValue != null) {
                tvCpuValue.setText(String.valueOf(temperature) + "℃");
                if (temperatureUnitType.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                    float t = (float) (temperature * 1.8 + 32f);
                    t = MiscUtils.roundTo(t, 2);
                    tvCpuValue.setText(String.valueOf(t) + getString(R.string.gv));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivityAndFinish(this, MainActivity.class);
            showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it writes the activity's temperature field directly. The first broadcast
     * is shown after a 6 s delay through MSG_UPDATE_TEMP, and later ones update the text at once.
     * An extra of 315 with coolingTemp at 7 gives 24.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // The extra is in tenths of a degree Celsius. Integer division drops the
                    // fraction, so 315 becomes 31. The cooling already shown stays taken off.
                    temperature = intent.getIntExtra("temperature", 0) / 10 - coolingTemp;
                    LogUtils.logMessage("receiver temperature " + temperature);
                    if (!hasReceivedBattery) {
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_TEMP, 6 * 1000);
                    } else {
                        updateTemperatureText();
                    }
                    hasReceivedBattery = true;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
