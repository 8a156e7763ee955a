package smt.bst.crush.sbcsdk.efinter;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 (UTF-8, no line wraps) for the config copy kept in preferences.
 */
public final class DataEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Returns "" for empty or malformed input.
     */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            Logger.log(e);
            return "";
        }
    }
}
