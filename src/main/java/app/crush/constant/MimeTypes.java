/*
 * Maps file extensions to MIME type strings through one static HashMap that is filled once when
 * the class loads; getMimeType looks an extension up in that map and logs and swallows any
 * exception.
 */
package app.crush.constant;

import java.util.HashMap;

import smt.bst.crush.utils.LogUtils;

public class MimeTypes {

    // Define a map which will take a string extension and return a string mime type
    private static final HashMap<String, String> mimeTypes = new HashMap<String, String>();

    static {

        mimeTypes.put("", "image/cgm");
        mimeTypes.put("btif", "image/prs.btif");

        mimeTypes.put("", "");
        mimeTypes.put("", "");
        mimeTypes.put("", "image/vnd.fastbidsheet");

        mimeTypes.put("", "");
        mimeTypes.put("", "");
        mimeTypes.put("", "");
        mimeTypes.put("", "");
        mimeTypes.put("", "image/vnd.xiff");
        mimeTypes.put("", "image/x-pict");
        mimeTypes.put("", "image/x-pict");

        mimeTypes.put("", "video/jpeg");
        mimeTypes.put("", "video/jpm");
        mimeTypes.put("", "video/jpm");
        mimeTypes.put("", "video/mj2");
        mimeTypes.put("", "video/mj2");
        mimeTypes.put("", "video/mpeg");
        mimeTypes.put("", "video/ogg");
        mimeTypes.put("", "");
        // Example: getMimeType("mkv") returns "video/x-matroska".
        mimeTypes.put("mkv", "video/x-matroska");


    }

    /**
     * The lookup is exact and case-sensitive, so "MKV" or ".mkv" finds nothing. An extension with
     * no entry, or null, returns null; the empty string is returned only when the lookup throws.
     */
    public static String getMimeType(String extension) {
        try {
            return mimeTypes.get(extension);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }
}
