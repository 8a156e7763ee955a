package smt.bst.crush.manager;

import android.content.Context;
import android.text.format.DateUtils;

import app.crush.constant.AppConstants;
import smt.bst.crush.notify.CpuNotifier;
import smt.bst.crush.notify.ReminderNotifier;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * 定时通知管理器.
 */
public class ScanScheduler {
    private Context context;
    private static final byte[] lock = new byte[0];
    private static ScanScheduler instance;

    private ScanScheduler(Context context) {
        this.context = context;
    }

    /**
     * @return 获取单例.
     */
    public static ScanScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ScanScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 运行定时扫描.
     */
    public void runScheduledScans() {
        // Each check keeps its own timestamp in preferences, so they fire independently. The first
        // two also need isScanDue.
        runDailyScan();
        runFrequentScan();
        runCpuReminder();
    }

    private void runCpuReminder() {
        long lastScanTime = PrefsUtils.getLong(context, AppConstants.lastCpuReminderTime);
        long currentTime = System.currentTimeMillis();
        // The timestamp is saved before show(), so if showing throws, the next attempt still waits
        // three hours.
        if (currentTime - lastScanTime >= DateUtils.HOUR_IN_MILLIS * 3) {
            PrefsUtils.putLong(context, AppConstants.lastCpuReminderTime, currentTime);
            CpuNotifier.getInstance(context)
                       .show();
        }
    }

    /**
     * 是否到了扫描时间.
     */
    private boolean isScanDue() {
        // Gate shared by both reminders: more than one hour since AppInfoUtils.getLastScanTime.
        // This class only reads that time and never writes it.
        long lastScanTime = AppInfoUtils.getLastScanTime(context);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastScanTime > DateUtils.HOUR_IN_MILLIS) {
            return true;
        } else {
            return false;
        }
    }

    private void runDailyScan() {
        try {
            if (!isScanDue()) {
                return;
            }
            // 提示间隔为12小时 .
            long lastScanTime = PrefsUtils.getLong(context, AppConstants.lastJunkReminderTime);
            long currentTime = System.currentTimeMillis();
            // Saved before showing, so a failing show() still waits the full 12 hours before the
            // next attempt.
            if (currentTime - lastScanTime >= DateUtils.HOUR_IN_MILLIS * 12) {
                PrefsUtils.putLong(context, AppConstants.lastJunkReminderTime, currentTime);
                new ReminderNotifier(context).show(20);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 频繁扫描.
     * 4小时1次.
     */
    private void runFrequentScan() {
        try {
            if (!isScanDue()) {
                return;
            }
            long lastScanTime = PrefsUtils.getLong(context, AppConstants.lastBoostReminderTime);
            long currentTime = System.currentTimeMillis();
            // 4小时1次.
            if (currentTime - lastScanTime >= DateUtils.HOUR_IN_MILLIS * 4) {
                // Written before show(), like the daily reminder, so one failure doesn't cause
                // retries on every call.
                PrefsUtils.putLong(context, AppConstants.lastBoostReminderTime, currentTime);
                new ReminderNotifier(context).show(10);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


}
