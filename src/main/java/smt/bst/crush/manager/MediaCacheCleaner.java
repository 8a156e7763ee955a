package smt.bst.crush.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.model.SdcardMediaModel;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.FileUtils;
import smt.bst.crush.utils.LogUtils;

/**
 * Finds entries whose names contain a given string, directly inside the external storage root and
 * its DOWNLOAD folder with no recursion. It sums their sizes or deletes them.
 */
public class MediaCacheCleaner {
    private static MediaCacheCleaner instance;
    private Context context;
    private static final byte[] lock = new byte[0];

    private MediaCacheCleaner(Context context) {
        this.context = context;
    }

    public static MediaCacheCleaner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new MediaCacheCleaner(context);
            }
        }
        return instance;
    }

    /**
     * 查询手机里名称匹配的媒体文件.
     */
    private List<SdcardMediaModel> listMediaFiles(String fileName) {
        // Both directories feed one list. Directories are not filtered out.
        List<SdcardMediaModel> list = new ArrayList<>();
        // 默认查询.
        collectMatchingFiles(fileName, list, FileUtils.getExternalStoragePath());
        // 当前下载列表查询.
        StringBuilder builder = new StringBuilder(FileUtils.getExternalStoragePath());
        builder.append(File.separator)
               .append(Environment.DIRECTORY_DOWNLOADS);
        collectMatchingFiles(fileName, list, builder.toString());
        return list;
    }

    /**
     * 外置sdcard媒体文件大小.
     */
    public long getMediaTotalSize(String fileName) {
        // Without this guard an empty name would match every entry, since contains("") is always
        // true.
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        long totalSize = 0;
        try {
            List<SdcardMediaModel> list = listMediaFiles(fileName);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    totalSize += list.get(i)
                                 .getMediaSize();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return totalSize;
    }

    /**
     * 异步删除匹配的文件.
     */
    public void clearMediaCacheAsync(final String fileName) {
        // Same guard. An empty name would otherwise select every entry in both directories for
        // deletion.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Runs on the executor with no callback, so callers can't tell when deletion finishes or
        // whether it succeeded.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deleteMediaFiles(fileName);
            }
        });
    }

    /**
     * 清理所有文件.
     */
    private void deleteMediaFiles(String fileName) {
        try {
            List<SdcardMediaModel> list = listMediaFiles(fileName);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SdcardMediaModel model = list.get(i);
                    deleteMediaFile(model);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 删除指定文件.
     */
    private void deleteMediaFile(SdcardMediaModel model) {
        try {
            String path = model.getPath();
            File file = new File(path);
            if (file.exists()) {
                // The result of delete() is ignored, so a failed deletion goes unreported.
                file.delete();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 收集目录directoryPath下名称包含fileName的所有文件.
     */
    private void collectMatchingFiles(String fileName, List<SdcardMediaModel> mediaList, String directoryPath) {
        try {
            File directory = new File(directoryPath);
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Entries with empty names are skipped before the substring test.
                    if (TextUtils.isEmpty(files[i].getName())) {
                        continue;
                    }
                    if (files[i].getName()
                                .contains(fileName)) {
                        File file = files[i];
                        addMediaModel(file, mediaList);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 将文件转为对象并加入列表.
     */
    private void addMediaModel(File file, List<SdcardMediaModel> medias) {
        if (file == null) {
            return;
        }
        if (medias == null) {
            return;
        }
        try {
            SdcardMediaModel model = new SdcardMediaModel();
            model.setPath(file.getPath());
            model.setMediaSize(file.length());
            medias.add(model);
            // Logs path and length of each match, once per call to getMediaTotalSize or delete.
            LogUtils.logMessage("File " + file.getPath() + " " + file.length());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
