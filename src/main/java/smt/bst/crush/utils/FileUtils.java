package smt.bst.crush.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Pattern;

import app.crush.constant.MimeTypes;

/**
 * File name, path and type helpers.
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

    public static String getMimeType(File file) {
        String mime = null;

        if (file.isDirectory()) {
            return null;
        }

        try {
            String ext = FileUtils.getFileExtension(file.getName());

            if (ext != null && !ext.isEmpty()) {
                // Lower-casing lets "MP4" match the lower-case extensions the platform lookup
                // expects.
                ext = ext.toLowerCase(Locale.ROOT);

                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

                if (mime == null) {
                    mime = MimeTypes.getMimeType(ext);
                }
            }

            if (mime != null) {
                return mime;
            }

            return "*/*";
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return mime;
    }

    private static boolean matchesWildcard(final String request, final String filename) {
        final String pattern = request.replace("*", ".*");
        return Pattern.matches(pattern, filename);
    }

    public static boolean isVideo(File file) {
        String mimeType = getMimeType(file);

        if (mimeType == null) {
            return false;
        }

        return matchesWildcard("video/*", mimeType);
    }

    public static boolean isInstallFile(File file) {
        String fileName = FileUtils.getFileName(file.getPath());

        return fileName.endsWith(".apk") || fileName.endsWith(".crdownload");
    }

    public static boolean isLargeFile(File file) {
        // 100 * 1024 * 1024 = 104857600 bytes. A file of exactly that size does not count as
        // large.
        return file.length() > 100 * 1024 * 1024;
    }

    public static boolean isTempFile(File file) {
        String fileName = FileUtils.getFileName(file.getPath());

        return fileName.endsWith(".tmp") || fileName.endsWith(".temp");
    }

    public static boolean isLogFile(File file) {
        String fileName = FileUtils.getFileName(file.getPath());

        return fileName.endsWith(".log");
    }
}
