package smt.bst.crush.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File name and path helpers.
 */
public class FileUtils {

    /**
     * Extension without the dot ("a/b.MP4" gives "MP4"), or "" when the name has none.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Last segment of the path ("/a/b/c.log" gives "c.log"); never null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The whole text of a small file, or null when it cannot be read.
     */
    public static String readFileToString(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
