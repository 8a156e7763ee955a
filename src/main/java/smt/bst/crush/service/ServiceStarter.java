package smt.bst.crush.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import smt.bst.crush.utils.LogUtils;

/**
 * Starts the app's background service, KeepService.
 */
public class ServiceStarter {

    /**
     * From Android 8 on the service is started as a foreground service; it then posts its ongoing
     * notification itself.
     */
    public static void start(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, KeepService.class));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
