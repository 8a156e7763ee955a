package smt.bst.crush.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import app.crush.constant.MimeTypes;

public final class FileUtils2 {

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
