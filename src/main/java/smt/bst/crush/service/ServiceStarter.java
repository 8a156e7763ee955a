package smt.bst.crush.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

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
            Intent intent = new Intent(context, KeepService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
