package smt.bst.crush.sbcsdk.api;

import android.content.Context;
import android.text.TextUtils;

import smt.bst.crush.sbcsdk.efinter.AdLoader;

/**
 * Starts the ad SDK: init with the app id and key, configure with the config server address
 * (blank: no server is asked, ads come from the stored config or the default keys), start.
 */
public final class SdkEventHandler {
    private static String appId = "";
    private static String appKey = "";
    private static String address = "";

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        AdLoader.getInstance(context, key);
    }

    public static void configure(Context context, String config) {
        address = config == null ? "" : config;
    }

    /**
     * Fetches the config when an address is configured and the stored one has expired.
     */
    public static void start(Context context) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        AdLoader.getInstance(context, appKey).requestConfig(address, appId);
    }
}
