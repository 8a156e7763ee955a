package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import smt.bst.crush.sbcsdk.model.AdInfo;

/**
 * Small helpers of the SDK: random draws, the response clean-up, the in-flight mark of a config
 * request per key prefix, and click bookkeeping.
 */
public final class RandomUtil {
    private static final Random random = new Random();
    private static final Set<String> requesting = new HashSet<>();

    /**
     * Uniform in 0..bound-1.
     */
    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }

    /**
     * The server body as the stored config: trimmed, "" for null.
     */
    public static String transform(String response) {
        return response == null ? "" : response.trim();
    }

    /**
     * Marks a config request for the prefix as in flight; false when one already is.
     */
    static synchronized boolean mark(String keyPrefix) {
        return requesting.add(keyPrefix);
    }

    public static synchronized void clear(Context context, String keyPrefix) {
        requesting.remove(keyPrefix);
    }

    /**
     * A click: one row in click_tb_ac.
     */
    public static void record(Context context, AdInfo adInfo) {
        ClickTable.insertClick(context, adInfo);
    }
}
