package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.text.TextUtils;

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
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] bytes = new byte[(int) f.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, UTF8);
        } catch (Exception e) {
            Logger.log(e);
            return "";
        } finally {
            close(in);
        }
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
