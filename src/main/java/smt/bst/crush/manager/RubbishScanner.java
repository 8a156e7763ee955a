package smt.bst.crush.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import smt.bst.crush.listener.ScanListener;
import app.crush.constant.AppConstants;
import smt.bst.crush.model.RubbishFile;
import smt.bst.crush.model.SdcardMediaModel;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.FileUtils;
import smt.bst.crush.utils.LogUtils;

/**
 * Singleton that walks external storage and sorts files into four categories, 0 to 3. It reports
 * per-file sizes and the final sorted lists to the ScanListener on the main thread.
 */
public class RubbishScanner {

    private static RubbishScanner instance;
    private static final Object lock = new Object();
    private Context context;
    private final int maxDepth = 5;// 扫描深度.

    private RubbishFile apkRubbish = null;
    private RubbishFile bigFileRubbish = null;
    private RubbishFile logRubbish = null;
    private RubbishFile videoRubbish = null;
    // 垃圾总大小.
    private long apkSize = 0;
    private long bigFileSize = 0;
    private long logSize = 0;
    private long videoSize = 0;
    private ScanListener listener;
    // 标记控制
    private final int listMessageWhat = 10;
    private final int itemMessageWhat = 20;
    private volatile boolean scanning;// 是否正在扫描.

    // 定义handler in UI线程.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Tied to the main looper, so listener callbacks run on the UI thread. listener is read at
        // delivery time, so a listener swapped mid-scan receives the remaining messages.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case listMessageWhat:// 返回数组.
                int type = msg.arg1;
                List<RubbishFile> fileList = (List<RubbishFile>) msg.obj;
                listener.onFilesLoaded(type, fileList);
                break;
            case itemMessageWhat:// 查询每个文件.
                int itemType = msg.arg1;
                RubbishFile item = (RubbishFile) msg.obj;
                // Totals grow one message at a time, so the getters can lag behind the worker
                // until all queued messages are handled.
                long newSize = accumulateSize(itemType, item);
                listener.onSizeUpdated(itemType, newSize);
                break;
            }
        }
    };

    /**
     * 私有化构造函数.
     */
    private RubbishScanner(Context context) {
        this.context = context;
    }

    /**
     * @return 获取单例.
     */
    public static RubbishScanner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new RubbishScanner(context);
            }
        }
        return instance;
    }

    /**
     * 开始扫描.
     * @param listener 扫描状态监听.
     */
    public void setListener(final ScanListener listener) {
        // The listener is replaced even while a scan runs. In that case no new scan starts, and
        // the new listener gets the rest of the current scan's messages.
        this.listener = listener;
        if (scanning) {
            return;
        }

        // scanning is set before the task is queued, so a second call made before the worker
        // starts doesn't launch another scan. It is cleared after scanStorage, which catches every
        // exception.
        resetCounters();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scanStorage();
                scanning = false;
            }
        });
    }

    /**
     * 计数器reset
     */
    private void resetCounters() {
        scanning = true;

        apkSize = 0;
        bigFileSize = 0;
        logSize = 0;
        videoSize = 0;
    }


    /**
     * 执行文件扫描.
     */
    private void scanStorage() {
        // Lists are rebuilt on every scan, dropping earlier results. Listeners receive the lists
        // only once the whole walk ends.
        try {
            // 初始化.
            createRubbishLists();
            // 遍历.
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard != null) {
                scanDirectory(sdcard, 0);
            }
            // 排序.
            sortRubbishLists();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 初始化各类垃圾列表.
     */
    private void createRubbishLists() {
        this.apkRubbish = new RubbishFile();
        this.bigFileRubbish = new RubbishFile();
        this.logRubbish = new RubbishFile();

        this.videoRubbish = new RubbishFile();
    }

    /**
     * 对所有list进行排好序.
     */
    private void sortRubbishLists() {
        // Lists go out in category order 0, 1, 2, 3, each sorted by RubbishFile's natural order.
        try {
            Collections.sort(this.apkRubbish.getChildren());
            sendListMessage(0, this.apkRubbish.getChildren());
            Collections.sort(this.videoRubbish.getChildren());
            sendListMessage(1,
                            this.videoRubbish.getChildren());

            Collections.sort(this.logRubbish.getChildren());
            sendListMessage(2, this.logRubbish.getChildren());

            Collections.sort(this.bigFileRubbish.getChildren());
            sendListMessage(3, this.bigFileRubbish.getChildren());

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 扫描文件夹.
     * @param root  root文件.
     * @param depth 层级.
     */
    private void scanDirectory(File root, int depth) {
        // The root is depth 0. Recursion stops before depth 6, so the deepest directory listed is
        // at depth 5.
        if (shouldSkipDirectory(root, depth)) {
            return;
        }

        File[] files = root.listFiles();
        if (files != null) {
            // 每个目录约发送10次路径
            long currentFile = 0, divisor = files.length / 10;
            if (files.length % 10 != 0) {
                divisor++;
            }

            for (File file : files) {
                if (currentFile % divisor == 0) {
                    postPathEvent(file.getPath());
                }
                currentFile++;
                // Anything that is not a regular file is treated as a directory.
                // shouldSkipDirectory drops entries that no longer exist.
                if (file.isFile()) {
                    // 分析文件
                    classifyFile(file);
                } else {
                    if (depth < maxDepth) {
                        scanDirectory(file, depth + 1);
                    }
                }
            }
        }
    }

    /**
     * 文件分类.
     * @param file 文件.
     */
    private void classifyFile(File file) {
        try {
            // First match wins, so each file lands in at most one category: install→0, log/temp→2,
            // video→1, large→3.
            if (FileUtils.isInstallFile(file)) {
                addApkFile(file);
            } else if (FileUtils.isLogFile(file) || FileUtils.isTempFile(file)) {
                addLogFile(file);
            } else if (FileUtils.isVideo(file)) {
                addVideoFile(file);
            } else if (FileUtils.isLargeFile(file)) {
                addBigFile(file);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * @param file 文件.
     */
    private void addApkFile(File file) {
        try {
            RubbishFile rubbishFile = toRubbishFile(file);
            // Status gets the category. Path keeps the absolute path, which isDuplicate
            // compares.
            rubbishFile.setStatus(AppConstants.indexes[0]);
            // A duplicate is left out of the list, but its size is still added and its item
            // message still sent.
            if (!isDuplicate(rubbishFile)) {
                // 添加数据.
                this.apkRubbish.getChildren()
                                     .add(rubbishFile);
            }
            // 总大小的累计
            this.apkRubbish.setSize(this.apkRubbish.getSize() + rubbishFile.getSize());
            sendItemMessage(rubbishFile, 0);
            // 创建对象
            SdcardMediaModel mediaModel = new SdcardMediaModel();
            // Name gets the file name and path gets the absolute path, as in
            // RubbishFile's fields.
            mediaModel.setName(rubbishFile.getName());
            mediaModel.setPath(rubbishFile.getPath());
            mediaModel.setType(0);
            mediaModel.save();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * @param file 文件.
     */
    private void addLogFile(File file) {
        RubbishFile rubbishFile = toRubbishFile(file);

        if (!isDuplicate(rubbishFile)) {
            this.logRubbish.getChildren()
                          .add(rubbishFile);
        }

        this.logRubbish.setSize(this.logRubbish.getSize() + rubbishFile.getSize());
        // The category is set after the list add. The listed object is the same instance, so it
        // carries the category too.
        rubbishFile.setStatus(AppConstants.indexes[2]);
        sendItemMessage(rubbishFile, 2);
    }

    private void addVideoFile(File file) {
        RubbishFile rubbishFile = toRubbishFile(file);
        rubbishFile.setStatus(AppConstants.indexes[1]);
        if (!isDuplicate(rubbishFile)) {
            this.videoRubbish.getChildren()
                                .add(rubbishFile);
        }
        this.videoRubbish.setSize(this.videoRubbish.getSize() + rubbishFile.getSize());
        sendItemMessage(rubbishFile, 1);
    }

    private void addBigFile(File file) {
        RubbishFile rubbishFile = toRubbishFile(file);
        rubbishFile.setStatus(AppConstants.indexes[3]);
        if (!isDuplicate(rubbishFile)) {
            this.bigFileRubbish.getChildren()
                                 .add(rubbishFile);
        }
        this.bigFileRubbish.setSize(this.bigFileRubbish.getSize() + rubbishFile.getSize());
        sendItemMessage(rubbishFile, 3);
    }

    /**
     * 是否跳过该目录.
     */
    private boolean shouldSkipDirectory(File directory, int depth) {
        boolean skip = false;
        if (directory == null || !directory.exists() || depth > maxDepth) {
            skip = true;
        }
        return skip;
    }

    /**
     * 去重.
     */
    private boolean isDuplicate(RubbishFile rubbishFile) {
        // Absolute paths are compared case-insensitively, against the log list only, whichever
        // category the file is headed for.
        boolean isDup = false;
        try {
            for (int i = 0; i < this.logRubbish.getChildren()
                                              .size(); i++) {
                RubbishFile fileInfo = logRubbish.getChildren()
                                                .get(i);
                if (fileInfo.getPath()
                            .equalsIgnoreCase(rubbishFile.getPath())) {
                    isDup = true;
                    return isDup;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isDup;
    }

    private void postPathEvent(String path) {
        EventBus.getDefault()
         .post(path);
    }

    private void sendListMessage(int type, List<RubbishFile> files) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = listMessageWhat;
            msg.arg1 = type;
            msg.obj = files;
            handler.sendMessage(msg);
        }
    }

    /**
     * 发送msg to Activity.
     * @param item 文件对象.
     * @param type 文件类型.
     */
    private void sendItemMessage(RubbishFile item, int type) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = itemMessageWhat;
            msg.arg1 = type;
            msg.obj = item;
            handler.sendMessage(msg);
        }
    }

    /**
     * file to RubbishFile.
     */
    private RubbishFile toRubbishFile(final File file) {
        RubbishFile item = new RubbishFile();
        item.setSize(file.length());
        item.setPath(file.getAbsolutePath());
        item.setName(file.getName());
        return item;
    }

    /**
     * 数据累计.
     */
    private long accumulateSize(int type, RubbishFile item) {
        // An unknown type changes no total and returns 0.
        switch (type) {
        case 2:
            try {
                logSize += item.getSize();
                return logSize;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            break;
        case 3:
            try {
                bigFileSize += item.getSize();
                return bigFileSize;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            break;
        case 1:
            try {
                videoSize += item.getSize();
                return videoSize;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            break;
        case 0:
            try {
                apkSize += item.getSize();
                return apkSize;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            break;
        }
        return 0;
    }

    /**
     * Getters return the latest scan's totals. They reset to 0 when a new scan starts.
     */
    public long getApkSize() {
        return apkSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getLogSize() {
        return logSize;
    }

    public long getBigFileSize() {
        return bigFileSize;
    }


}
