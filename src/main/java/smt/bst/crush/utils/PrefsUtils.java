/*
 * Reads and writes single values in the private shared-preferences file named "CONFIG". Every
 * write uses apply, which updates the in-memory values at once and saves to disk in the background
 * without reporting a result. Long reads default to 0, while boolean and string reads take a
 * default from the caller.
 */
package smt.bst.crush.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {


    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        // A missing key returns 0, so a stored 0 and an absent key look the same. Reading a key
        // that was stored with another type throws ClassCastException.
        return settings.getLong(key, 0);
    }


    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        // The caller's default is returned only when the key is absent.
        return settings.getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        // The default may be null, and a missing key then gives null.
        return settings.getString(key, defaultValue);
    }
}
