package smt.bst.crush.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.List;

import org.litepal.LitePal;

import app.crush.constant.AppConstants;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Singleton that stores launchable installed apps as AppModel rows.
 */
public class AppScanner {
    private static AppScanner instance;

    private Context context;

    private AppScanner(Context context) {
        this.context = context;
    }

    public static AppScanner getInstance(Context context) {
        if(instance == null) {
            synchronized (AppScanner.class) {
                if(instance == null) {
                    instance = new AppScanner(context);
                }
            }
        }

        return instance;
    }

    /**
     * Skips only when the scanned flag is set and rows exist. If the flag is set but the table is
     * empty, the scan runs again.
     */
    public void scanInstalledApps() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<PackageInfo> packs = AppInfoUtils.getInstalledPackages(context);
                    List<AppModel> added = LitePal.findAll(AppModel.class);

                    boolean hasBeenScanned = PrefsUtils.getBoolean(context, AppConstants.appsScannedKey, false);

                    if(hasBeenScanned && added != null && added.size() > 0) return;

                    PackageManager pm = context.getPackageManager();

                    if(packs == null || packs.size() <= 0) return;
                    int len = packs.size();

                    // Iterates backwards so that removing entry i from packs does not shift the
                    // entries still to be visited.
                    for (int i = len-1; i >= 0; i--) {
                        PackageInfo packInfo = packs.get(i);
                        ApplicationInfo appInfo = packInfo.applicationInfo;
                        int flag = appInfo.flags;

                        String pname = packInfo.packageName;

                        // This app itself is never stored.
                        if(context.getPackageName().equals(pname)) {
                            packs.remove(i);
                            continue;
                        }

                        // Packages with no launch intent are not stored.
                        Intent launch = pm.getLaunchIntentForPackage(packInfo.packageName);

                        if(launch==null) {
                            packs.remove(i);
                            continue;
                        }

                        // A row left by an earlier, unfinished scan is not stored twice.
                        if(AppModelDao.isAppExists(pname)) continue;

                        String name = AppInfoUtils.getAppName(context, pname);
                        Bitmap icon = AppInfoUtils.getAppIcon(context, pname);

                        AppModel app = new AppModel();
                        app.setName(name);
                        app.setIcon(icon);
                        app.setPname(pname);

                        // The system flag is read from the package's ApplicationInfo flags bit.
                        if((flag & ApplicationInfo.FLAG_SYSTEM)!=0) {
                            // system app
                            app.setSystemApp(true);
                        } else {
                            app.setSystemApp(false);
                        }

                        app.save();
                    }

                    // The flag is set only after the whole loop finishes without an exception.
                    PrefsUtils.putBoolean(context, AppConstants.appsScannedKey, true);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }
}
