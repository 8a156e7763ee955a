package smt.bst.crush.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active network connection.
 */
public class NetworkUtil {

    /**
     * ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1) or another type of the connected network,
     * -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
