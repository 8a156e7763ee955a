package smt.bst.crush.manager;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

/**
 * Singleton that gathers other apps' package names, first from recent activity, then topped up
 * with installed non-system apps. getPackageNames hands the list out.
 */
public class AppProcessScanner {

    private List<String> packageNames = new ArrayList<>();
    private long lastScanTime = 0;
    private static AppProcessScanner instance;
    private Context context;

    /**
     * The context from the first getInstance call is kept for the singleton's lifetime. Contexts
     * passed to later calls are ignored.
     */
    private AppProcessScanner(Context context) {
        this.context = context;
    }

    /**
     * 获取单例
     */
    public static AppProcessScanner getInstance(Context context) {
        // Double-checked lock. The outer test skips locking once the instance exists; the inner
        // test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppProcessScanner.class) {
                if (instance == null) {
                    instance = new AppProcessScanner(context);
                }
            }
        }
        return instance;
    }

    /**
     * 重新扫描.
     */
    public void refresh() {
        // Rescan when nothing is collected yet or the last refresh was over five minutes (300,000
        // ms) ago. The scan runs on the executor, so the list may still be empty or partly filled
        // when this returns.
        if (packageNames.size() == 0 ||
            System.currentTimeMillis() - lastScanTime > DateUtils.MINUTE_IN_MILLIS * 5) {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    collectPackages();
                }
            });
        }
        // The stamp is written on every call, including calls that skip the scan. With a non-empty
        // list, calls less than five minutes apart keep moving the next rescan further out.
        lastScanTime = System.currentTimeMillis();
    }

    /**
     * 返回结果.
     */
    public List<String> getPackageNames() {
        // Returns a copy, so callers that add to it do not change the scanner's list. It is
        // filled from a background thread, and writers lock on this list object.
        synchronized (packageNames) {
            return new ArrayList<>(this.packageNames);
        }
    }

    /**
     * The target count comes from MiscUtils.randomInt(10, 15). Below API 23 running processes are
     * read; from 23 on, usage stats. The size is returned, or whatever was reached before an
     * exception.
     */
    private int collectPackages() {
        int count = 0;
        try {
            PackageManager pm = context.getPackageManager();
            int scanCount = MiscUtils.randomInt(10, 15);
            if (Build.VERSION.SDK_INT < 23) {
                count = collectFromRunningProcesses(pm, scanCount);
            } else {
                count = collectFromUsageStats(pm, scanCount);
            }

            // Top up and shuffle only on a shortfall. The list is never cleared here, so count
            // includes entries left from earlier scans.
            if (count < scanCount) {
                addInstalledPackages(scanCount, count);
                synchronized (packageNames) {
                    count = this.packageNames.size();
                    Collections.shuffle(this.packageNames);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return count;
    }

    private int collectFromRunningProcesses(PackageManager pm, int scanCount) {
        int count = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appInfoList = am.getRunningAppProcesses();
            if (appInfoList != null && appInfoList.size() > 0) {
                addFromProcesses(pm, appInfoList, scanCount);
            }
            appInfoList.clear();
            synchronized (packageNames) {
                count = this.packageNames.size();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return count;
    }

    private void addFromProcesses(PackageManager pm, List<ActivityManager.RunningAppProcessInfo> appInfoList, int scanCount) {
        try {
            String currentPackage = context.getPackageName();
            int count = 0;
            for (int i = 0; i < appInfoList.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = appInfoList.get(i);
                if (info.pkgList != null) {
                    // Only the first package of each process is used. A name the package manager
                    // can't resolve throws, and the outer catch then ends the whole loop.
                    String scanPackage = info.pkgList[0];
                    if (currentPackage.equals(scanPackage)) {
                        continue;
                    }
                    PackageInfo pInfo = pm.getPackageInfo(scanPackage, 0);
                    scanPackage = pInfo.packageName;
                    if (!AppInfoUtils.isIgnoredPackage(context, scanPackage)) {
                        synchronized (packageNames) {
                            this.packageNames.add(scanPackage);
                            count++;
                        }
                        // count rises only for accepted packages, so this pass adds at most
                        // scanCount names.
                        if (count >= scanCount) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 通过使用统计获取最近运行的APP.
     */
    private int collectFromUsageStats(PackageManager pm, int scanCount) {
        int count = 0;
        try {
            // Repeats the caller's version check, so this method returns 0 by itself below API 23.
            if (Build.VERSION.SDK_INT < 23) {
                return 0;
            }

            List<UsageStats> appInfoList = AppInfoUtils.getUsageStats(context, 60 * 10);
            if (appInfoList != null && appInfoList.size() > 0) {
                addFromUsageStats(pm, appInfoList, scanCount);
                appInfoList.clear();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            // Runs even after an exception, so the caller still gets the size including whatever
            // addFromUsageStats managed to add.
            synchronized (packageNames) {
                count = this.packageNames.size();
            }
        }
        return count;
    }

    private void addFromUsageStats(PackageManager pm, List<UsageStats> appInfoList, int scanCount) {
        try {
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }

            int size = appInfoList.size();
            PackageInfo pInfo = null;
            String packageName = context.getPackageName();
            int count = 0;
            for (int i = 0; i < size; i++) {
                UsageStats stat = appInfoList.get(i);
                String scanPackage = stat.getPackageName();
                if (packageName.equals(scanPackage)) {
                    continue;
                }
                // A package that fails to resolve is logged and skipped, and the loop goes on.
                try {
                    pInfo = pm.getPackageInfo(scanPackage, 0);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    pInfo = null;
                }
                if (pInfo != null && !AppInfoUtils.isIgnoredPackage(context, pInfo.packageName)) {
                    synchronized (packageNames) {
                        this.packageNames.add(pInfo.packageName);
                        count++;
                    }
                    if (count >= scanCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 获取安装的应用包名.
     */
    private void addInstalledPackages(int scanCount, int count) {
        // fillCount is the shortfall. With a target of 12 and 5 found, at most 7 installed apps
        // are added. The count parameter is then reused as the tally of additions.
        int fillCount = scanCount - count;
        try {
            List<PackageInfo> pInfoList = AppInfoUtils.getInstalledPackages(context);
            if (pInfoList == null) {
                return;
            }

            int len = pInfoList.size();
            count = 0;
            String currentPackage = context.getPackageName();
            for (int i = 0; i < len; i++) {
                PackageInfo info = pInfoList.get(i);
                if (info == null || currentPackage.equals(info.packageName)) {
                    continue;
                }
                // System apps are skipped, as are null entries, ignored apps and this app itself.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || AppInfoUtils.isIgnoredPackage(context, info.packageName)) {
                    continue;
                }
                synchronized (packageNames) {
                    this.packageNames.add(info.packageName);
                    count++;
                }
                if (count >= fillCount) {
                    break;
                }
            }

            pInfoList.clear();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
