package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Plain copy of the server config per key prefix, in the file "&lt;prefix&gt;ad_server_data.json"
 * of the app's files directory. AdRequestStore falls back to it when the preference copy is
 * missing.
 */
public final class AdStorage {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file(Context context, String keyPrefix) {
        return new File(context.getFilesDir(), keyPrefix + "ad_server_data.json");
    }

    public static void save(Context context, String keyPrefix, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(context, keyPrefix));
            out.write(data.getBytes(UTF8));
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            close(out);
        }
    }

    public static String load(Context context, String keyPrefix) {
        File f = file(context, keyPrefix);
        if (!f.exists()) {
            return "";
        }
        try {
            return new String(readAll(new FileInputStream(f)), UTF8);
        } catch (Exception e) {
            Logger.log(e);
            return "";
        }
    }

    /**
     * The whole stream, closed afterwards; empty for null.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void close(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
