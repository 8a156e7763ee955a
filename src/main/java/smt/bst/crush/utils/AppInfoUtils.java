package smt.bst.crush.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.crush.constant.AppConstants;

/**
 * Installed-app, permission and memory helpers.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }
    }

    /**
     * The permissions of AppConstants.storagePhonePermissions not granted yet (empty when all are).
     */
    public static String[] getUngrantedPermissions(Context context) {
        List<String> list = new ArrayList<>();
        for (String permission : AppConstants.storagePhonePermissions) {
            if (!hasPermission(context, permission)) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Installed package, or null when it is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every installed package, in a list the caller may change.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        return new ArrayList<>(context.getPackageManager().getInstalledPackages(0));
    }

    /**
     * The app's label, or "" for an unknown package.
     */
    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app's icon as a bitmap, or null for a null or unknown package.
     */
    public static Bitmap getAppIcon(Context context, String pkg) {
        try {
            if (pkg == null) {
                return null;
            }
            Drawable drawable = context.getPackageManager().getApplicationIcon(pkg);
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSystemApp(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Packages never listed or stopped by the boost: this app, system apps and the home launcher.
     */
    public static boolean isIgnoredPackage(Context context, String pkg) {
        if (pkg == null || pkg.equals(context.getPackageName()) || isSystemApp(context, pkg)) {
            return true;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return launcher != null && launcher.activityInfo != null && pkg.equals(launcher.activityInfo.packageName);
    }

    /**
     * Usage statistics of the last {@code seconds} seconds (needs usage access; empty without it).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static List<UsageStats> getUsageStats(Context context, int seconds) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        return manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - seconds * 1000L, now);
    }

    public static void forceStopProcess(ActivityManager activityManager, String processName) {
        activityManager.killBackgroundProcesses(processName);
    }

    /**
     * Time (ms) of the user's last junk clean, boost, CPU cool or battery save; 0 if none.
     */
    public static long getLastScanTime(Context context) {
        long last = PrefsUtils.getLong(context, AppConstants.lastCleanTimeKey);
        last = Math.max(last, PrefsUtils.getLong(context, AppConstants.lastBoostTime));
        last = Math.max(last, PrefsUtils.getLong(context, AppConstants.lastCoolTime));
        return Math.max(last, PrefsUtils.getLong(context, AppConstants.batteryCleanTime));
    }

    /**
     * Available RAM in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Used share of RAM, 0..100 (0 when the total is unknown).
     */
    public static int getUsagePercent(long available, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - available) * 100 / total);
    }

    /**
     * Whether this app is an enabled notification listener.
     */
    public static boolean isNotifyListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the app's launcher screen; false when it has none.
     */
    public static boolean openApp(Context context, String pkg) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    /**
     * Opens the system "App info" page of the package.
     */
    public static void openAppDetails(Context context, String pkg) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
