/*
 * Sets up app-wide state when the process starts. It refreshes the process scanner, initializes
 * LitePal, scans installed apps and starts services. It then seeds the ignore list on a background
 * thread and starts the SDK event handler.
 */
package smt.bst.crush;

import android.support.multidex.MultiDexApplication;

import java.util.List;

import org.litepal.LitePal;

import app.crush.constant.AdValues;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.manager.AppScanner;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.sbcsdk.api.SdkEventHandler;
import smt.bst.crush.service.ServiceStarter;
import smt.bst.crush.utils.AdFactory;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppProcessScanner.getInstance(getApplicationContext()).refresh();
        // LitePal has to be initialized before the background task below calls findAll.
        LitePal.initialize(this);
        AppScanner.getInstance(this).scanInstalledApps();
        ServiceStarter.start(getApplicationContext());
        initIgnoreList();

        // The SDK handler is initialized, then configured, then started, in that order.
        SdkEventHandler.init(this, AdFactory.buildAdKey(AdValues.baseCode), AdFactory.buildAdKey(AdValues.offsetCode));
        SdkEventHandler.configure(this, AdValues.placeholder);
        SdkEventHandler.start(this);
    }

    private void initIgnoreList() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NotifiIngoreModel> list = LitePal.findAll(NotifiIngoreModel.class);
                    // Defaults are written only when the table is empty; a single stored entry
                    // skips all seeding, so a relaunch adds no duplicates.
                    if (list == null || list.size() == 0) {
                        for (int i = 0; i < AppConstants.defaultIgnoredPackages.length; i++) {
                            NotifiIngoreModel notifiIngoreModel = new NotifiIngoreModel();
                            notifiIngoreModel.setPname(AppConstants.defaultIgnoredPackages[i]);
                            notifiIngoreModel.save();
                        }
                    }
                } catch (Exception e) {
                    // Any database failure is logged and the app keeps starting.
                    LogUtils.logException(e);
                }
            }
        });
    }
}
