package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (file "ad_sdk"): per key prefix the config fetch time
 * ("time_get_ad_data") and the encoded server config ("ad_server_data").
 */
public final class PrefUtil {
    static final String FILE = "ad_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
