package smt.bst.crush.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

import app.crush.constant.AppConstants;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.manager.ScanScheduler;
import smt.bst.crush.model.ClipBoardModel;
import smt.bst.crush.notify.KeepNotifier;
import smt.bst.crush.ui.extra.ChargeActivity;
import smt.bst.crush.ui.extra.PkgAddActivity;
import smt.bst.crush.ui.extra.UnInsPkgActivity;
import smt.bst.crush.ui.extra.UnlockCleanActivity;
import smt.bst.crush.ui.extra.WifiActivity;
import smt.bst.crush.utils.ForegroundAppUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * The app's background service. It stays in the foreground with KeepNotifier's notification,
 * opens the pop-ups on system events while their switches are on (NotifiService opens the SMS
 * one), saves each new clipboard text and runs the reminder checks on a periodic tick.
 */
public class KeepService extends Service {
    // Id of the ongoing notification that keeps this service in the foreground.
    public static final int NOTIFICATION_ID = 10;
    // Period of the reminder tick. ScanScheduler's gates are whole hours (1 h since the last
    // clean, then 3 h, 4 h and 12 h), so an hourly check posts each reminder within an hour of it
    // falling due.
    public static final long TICK_PERIOD = DateUtils.HOUR_IN_MILLIS;
    // Switches stored by SettingActivity and GuideAcitivty under these names.
    public static final String CHARGE_MONITOR_KEY = "sha_charge_monitor";
    public static final String SMART_REMINDER_KEY = "sha_smart_reminder";

    private Handler handler;
    private BroadcastReceiver eventReceiver;
    private BroadcastReceiver packageReceiver;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    private String lastClip;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            try {
                if (PrefsUtils.getBoolean(KeepService.this, SMART_REMINDER_KEY, true)) {
                    ScanScheduler.getInstance(getApplicationContext()).runScheduledScans();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            handler.postDelayed(this, TICK_PERIOD);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context keeps KeepNotifier's battery receiver alive beyond this instance.
        KeepNotifier.getInstance(getApplicationContext()).setService(this);
        postForeground();
        registerEvents();
        watchClipboard();
        AppLockMonitor.getInstance(getApplicationContext()).start();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(tick, TICK_PERIOD);
    }

    /**
     * KeepNotifier starts the running service again when the temperature changes, so every start
     * posts a freshly built notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        postForeground();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            handler.removeCallbacks(tick);
            unregisterReceiver(eventReceiver);
            unregisterReceiver(packageReceiver);
            clipboardManager.removePrimaryClipChangedListener(clipListener);
            KeepNotifier.getInstance(getApplicationContext()).setService(null);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        super.onDestroy();
    }

    private void postForeground() {
        try {
            startForeground(NOTIFICATION_ID, KeepNotifier.getInstance(getApplicationContext()).build());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void registerEvents() {
        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onEvent(intent, isInitialStickyBroadcast());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(eventReceiver, filter);

        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPackageEvent(intent);
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    private void onEvent(Intent intent, boolean initialSticky) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                if (PrefsUtils.getBoolean(this, CHARGE_MONITOR_KEY, true)) {
                    startActivity(popup(ChargeActivity.class));
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (PrefsUtils.getBoolean(this, SMART_REMINDER_KEY, true)) {
                    startActivity(popup(UnlockCleanActivity.class));
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Apps unlocked with the pattern are locked again once the screen goes off.
                ForegroundAppUtils.resetAllLockStates();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Registering delivers the current state at once; only later changes to a
                // connected network count.
                if (initialSticky || intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    return;
                }
                NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    startActivity(popup(WifiActivity.class));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void onPackageEvent(Intent intent) {
        try {
            // An update removes and adds the same package; it is neither an install nor an uninstall.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) || intent.getData() == null) {
                return;
            }
            String pname = intent.getData().getSchemeSpecificPart();
            if (TextUtils.isEmpty(pname)) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // The app lists hold launchable apps only, as AppScanner stores them.
                if (getPackageManager().getLaunchIntentForPackage(pname) != null) {
                    AppModelDao.saveApp(this, pname);
                }
                if (PrefsUtils.getBoolean(this, AppConstants.apkCleanKey, true)) {
                    Intent addIntent = popup(PkgAddActivity.class);
                    addIntent.putExtra(AppConstants.EXTRA_PACKAGE_NAME, pname);
                    addIntent.putExtra(AppConstants.EXTRA_PERMISSION_LIST, getPermissionIndexes(pname));
                    startActivity(addIntent);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                AppModelDao.deleteApp(pname);
                if (PrefsUtils.getBoolean(this, AppConstants.uninstallKey, true)) {
                    Intent removeIntent = popup(UnInsPkgActivity.class);
                    removeIntent.putExtra(AppConstants.EXTRA_PACKAGE_NAME, pname);
                    startActivity(removeIntent);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The "_"-joined indexes of the permission groups (AppConstants.permissionGroups, named by
     * AppConstants.PERMISSION_NAME_RES) from which the package requests at least one permission,
     * e.g. "0_3" for camera and location. Empty when it requests none of them.
     */
    private String getPermissionIndexes(String pname) {
        StringBuilder indexes = new StringBuilder();
        try {
            String[] requested = getPackageManager().getPackageInfo(pname, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested == null) {
                return "";
            }
            List<String> requestedList = Arrays.asList(requested);
            for (int i = 0; i < AppConstants.permissionGroups.length; i++) {
                for (String permission : AppConstants.permissionGroups[i]) {
                    if (requestedList.contains(permission)) {
                        if (indexes.length() > 0) {
                            indexes.append("_");
                        }
                        indexes.append(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return indexes.toString();
    }

    private Intent popup(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void watchClipboard() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                saveClip();
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Stores the new clip text with the time, in place of any earlier row with the same text. A
     * second report of the same clip is skipped, and so is the empty clip that
     * MiscUtils.clearClipboardIfMatches leaves (which lets the same text be saved again after it
     * was deleted).
     */
    private void saveClip() {
        try {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return;
            }
            CharSequence text = clip.getItemAt(0).getText();
            String content = text == null ? "" : text.toString();
            if (content.equals(lastClip)) {
                return;
            }
            lastClip = content;
            if (content.length() == 0) {
                return;
            }
            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", content);
            ClipBoardModel model = new ClipBoardModel();
            model.setClipBoardContent(content);
            model.setClipBoardTime(System.currentTimeMillis());
            model.save();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
