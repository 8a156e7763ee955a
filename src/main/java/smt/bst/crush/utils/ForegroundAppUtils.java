/*
 * Finds the package of the app that is in front and updates stored lock states. API levels up to
 * 21 read the top running task from ActivityManager. Later levels scan usage events from the last
 * ten seconds, which needs the usage access that hasUsageAccess checks. Lock state changes are
 * queued on AsyncExecutor threads, so they finish after the calling method returns and give the
 * caller no result.
 */
package smt.bst.crush.utils;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.model.LockModel;

public class ForegroundAppUtils {

    /**
     * 通过 ActivityManager 获取顶部运行程序的包名
     */
    public static String getForegroundPackage(Context context) {
        String packageName;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            // Only SecurityException is turned into an empty string here; other exceptions reach
            // the caller.
            packageName = runningTaskInfo.topActivity.getPackageName();
        } catch (SecurityException e) {
            LogUtils.logException(e);
            packageName = "";
        }
        return packageName;
    }

    /**
     * 获取顶部运行程序的包名, API > 21 时通过 UsageStatsManager 获取
     *
     * @see ForegroundAppUtils#hasUsageAccess(Context) 判断是否有权限
     */
    public static String getRunningAppPackage(Context context) {
        try {
            // API 21 and below take the task-list path. Any exception from either path makes the
            // method return "".
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                return getTopAppLegacy(context);
            }

            return getTopAppUsageStats(context);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * <=API21
     */
    private static String getTopAppLegacy(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // A null or empty task list gives "" instead of throwing.
        if (tasks != null && !tasks.isEmpty()) {
            return tasks.get(0).topActivity.getPackageName();
        }

        return "";
    }

    /**
     * >API21
     */
    private static String getTopAppUsageStats(Context context) {
        // This repeats the caller's version guard, so a direct call on API 21 or below also
        // returns "".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return "";
        }

        String topPackageName = "";
        long time = System.currentTimeMillis();
        // We get usage events for the last 10 seconds
        UsageStatsManager usageStatsManager;
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // One Event object is reused, and getNextEvent overwrites its fields on each step, so only
        // the package name string is kept between steps.
        UsageEvents.Event event = new UsageEvents.Event();
        UsageEvents usageEvents = usageStatsManager.queryEvents(time - 1000 * 10, time);

        // The last app moved to the foreground wins
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackageName = event.getPackageName();
            }
        }

        // The result is "" when no MOVE_TO_FOREGROUND event fell in the window, for example when
        // the same app has stayed in front for more than ten seconds.
        if (!TextUtils.isEmpty(topPackageName)) {
            return topPackageName;
        }

        return "";
    }

    /**
     * 判断是否有usage使用权
     * >=API21
     */
    public static boolean hasUsageAccess(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // cheat by querying usage stats
                long currentTime = System.currentTimeMillis();
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // Stats are queried from time 0 to now. A null or empty result is taken to mean no
                // access. Below API 21 the method returns true without querying.
                List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, currentTime);

                if (stats == null) {
                    return false;
                }
                if (stats.isEmpty()) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    public static String getCurrentPackage(Context context) {
        // Only levels below 21 go to getForegroundPackage. API 21 itself goes through
        // getRunningAppPackage, which still routes it to the task list.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return getForegroundPackage(context);
        } else {
            return getRunningAppPackage(context);
        }
    }

    /**
     * 将所有app的锁状态重置为0
     */
    public static void resetAllLockStates() {
        // With all set to true the package name is ignored, so null is accepted here.
        updateLockState(null, 0, true);
    }

    public static void setLockState(String packageName, int lockState) {
        updateLockState(packageName, lockState, false);
    }

    /**
     * @param all 是否更新所有的,而不是指定的包名
     */
    private static void updateLockState(final String pname, final int lockState, final boolean all) {
        // The query and saves run on a pool thread, so callers cannot wait for them or see their
        // outcome.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LockModel> lms;
                    if (all) {
                        lms = LitePal.findAll(LockModel.class);
                    } else {
                        // Rows match on exact pname. If nothing matches, the table is left
                        // unchanged.
                        lms = LitePal.where("pname = ? ", pname).find(LockModel.class);
                    }

                    if (lms == null || lms.size() <= 0) {
                        return;
                    }

                    for (int i = 0; i < lms.size(); i++) {
                        LockModel lm = lms.get(i);
                        // A null entry ends the whole task, so the rows after it in the list are
                        // not updated.
                        if (lm == null) {
                            return;
                        }

                        lm.setLockState(lockState);
                        // Each row is saved on its own. An exception partway through leaves the
                        // earlier rows saved and is logged.
                        lm.save();
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }
}
