/*
 * Drives a junk-file cleaning screen through three phases: scanning, reviewing and selecting
 * results, then deleting with a completion view. A RubbishScanner instance reports per-category
 * size updates and finished file lists through scanListener. The activity caches each list, marks
 * that category done and rebuilds the adapter. Once all four categories are in, it fades the
 * scanning view and posts MSG_SCAN_DONE to a main-thread handler. Selection changes from the
 * adapter come back through selectListener, which keeps selectedFiles and selectedSize in step.
 * The clean button starts a background loop that deletes the selection and reports to the handler,
 * while scan path strings arrive over EventBus only while the activity is resumed.
 */
package smt.bst.crush.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.adapter.RubbishAdapter;
import app.crush.constant.AppConstants;
import smt.bst.crush.listener.RubbishListener;
import smt.bst.crush.listener.ScanListener;
import smt.bst.crush.manager.RubbishScanner;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.model.RubbishFile;
import smt.bst.crush.model.RubbishType;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.MiscUtils;

/**
 * Categories are identified by an int status: 0 for apk, 1 for video, 2 for log and 3 for big
 * files. Every switch below uses this mapping, and it is also the index used with rubbishTypes and
 * AppConstants.titleIds.
 */
public class RubbishCleanActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;

    @BindView(R.id.lb)
    FrameLayout rubbishScanLayout;
    @BindView(R.id.ld)
    TextView rubbishScanPathText;

    @BindView(R.id.lc)
    LottieAnimationView scanlottie;
    @BindView(R.id.l_)
    LottieAnimationView rubbishScanBg;

    @BindView(R.id.la)
    RelativeLayout rubbishScanFinishLayout;

    @BindView(R.id.lj)
    TextView scanFinishNum;
    @BindView(R.id.lm)
    TextView scanFinishUnit;

    @BindView(R.id.lk)
    RecyclerView scanFinishRecycleView;
    /**
     * Recreated on every onFilesLoaded call, so it stays null until the first category list
     * arrives; the save and restore hooks do nothing while it is null.
     */
    private RubbishAdapter rubbishAdapter;

    @BindView(R.id.li)
    TextView scanFinishBtn;

    @BindView(R.id.a2)
    ScrollView adScrollView;

    @BindView(R.id.aq)
    LinearLayout cleanFinishLayout;

    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.l3)
    LottieAnimationView cleanlottie;

    @BindView(R.id.l2)
    LinearLayout rubbishCleaningLayout;

    @BindView(R.id.l4)
    TextView rubbishCleaningNum;
    @BindView(R.id.l5)
    TextView rubbishCleaningUnit;

    @BindView(R.id.j0)
    LinearLayout markContentLayout;
    @BindView(R.id.j_)
    MarkOKView markOkView;

    @BindView(R.id.a1)
    LinearLayout adContainer;

    /**
     * Obtained in initScanner; loadRubbishSizes fetches it again if it is still null.
     */
    private RubbishScanner rubbishScanner;

    /**
     * Each list is null until its category's onFilesLoaded delivers non-null data; setItemChecked
     * and onModeChanged index into them, so they rely on that category having loaded.
     */
    private List<RubbishFile> apkFiles;
    private List<RubbishFile> videoFiles;
    private List<RubbishFile> bigFiles;
    private List<RubbishFile> logFiles;

    /**
     * Cached per-category sizes read from the scanner by loadRubbishSizes; computeScannedDelta
     * compares a new report against these before refreshing them.
     */
    private long apkSize;
    private long videoSize;
    private long bigFileSize;
    private long logSize;
    /**
     * Running estimate of junk found: onSizeUpdated raises it by deltas, each onFilesLoaded resets
     * it to the sum of the four cached sizes, and MSG_SCAN_DONE displays it.
     */
    private long totalSize = 0;
    /**
     * Bytes currently selected; drives the clean button text and enablement, and counts down
     * during deletion. For example, selecting files of 3 MB and 2 MB gives 5 MB, and deleting the
     * first leaves 2 MB.
     */
    private long selectedSize = 0;

    /**
     * Set only in onFilesLoaded and only when non-null data arrives; isAllScanned needs all four.
     */
    private boolean bigFileScanDone = false;
    private boolean apkScanDone = false;
    private boolean logScanDone = false;
    private boolean videoScanDone = false;

    private List<RubbishType> rubbishTypes = new ArrayList<>();
    /**
     * Also serves as the work queue for deleteSelectedFiles, which takes items from index 0 until
     * it is empty.
     */
    private List<RubbishFile> selectedFiles = new ArrayList<>();

    /**
     * What codes posted to the handler; MSG_PROGRESS is accepted but leads to no UI change.
     */
    private final int MSG_PROGRESS = 100;
    private final int MSG_SCAN_DONE = 110;
    private final int MSG_DELETE_PROGRESS = 120;
    private final int MSG_CLEAN_DONE = 130;

    /**
     * Bound to the main looper so the deletion thread and scanner callbacks can post UI work
     * safely to one thread; any exception while handling is logged instead of crashing the app.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        break;
                    // Stops both looping scan animations, swaps the scanning layout for the
                    // results layout and shows totalSize.
                    case MSG_SCAN_DONE: {
                        scanlottie.cancelAnimation();
                        rubbishScanBg.cancelAnimation();
                        rubbishScanLayout.setVisibility(View.GONE);
                        rubbishScanFinishLayout.setVisibility(View.VISIBLE);
                        showSize(scanFinishNum, scanFinishUnit);
                        break;
                    }
                    // Posted after each deleted file, so the remaining selectedSize is shown as it
                    // shrinks.
                    case MSG_DELETE_PROGRESS:
                        updateCleanSize();
                        break;
                    case MSG_CLEAN_DONE:
                        showCleanFinished();
                        break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve against the
        // inflated layout; every later step uses those fields.
        setContentView(R.layout.am);
        ButterKnife.bind(this);

        titlebarTitle.setText(R.string.aa);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        scanFinishRecycleView.setLayoutManager(layoutManager);

        initAnimations();
        // Attaches scanListener so later scanner reports reach this activity.
        initScanner();
    }

    @OnClick({R.id.li, R.id.nf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cleaning view is shown before deletion starts, so its text captures selectedSize
            // while it still holds the full selection. Deletion runs asynchronously, so the clean
            // time is written to preferences as soon as the work is queued, not when it finishes.
            case R.id.li: {
                showCleaning();

                deleteSelectedFiles();
                PrefsUtils.putLong(getApplicationContext(), AppConstants.lastCleanTimeKey, System.currentTimeMillis());
                break;
            }
            // Navigates to MainActivity and shows an interstitial; the hardware back key takes the
            // same path in onKeyDown.
            case R.id.nf:
                openActivityAndFinish(this, MainActivity.class);
                this.showInterstitial();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing register with onPause's unregister limits path updates to the time the screen is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads two Lottie assets for the scanning phase and loops them; they keep playing until
     * MSG_SCAN_DONE cancels them.
     */
    private void initAnimations() {
        try {
            this.bindViews(cleanFinishLayout);
            scanlottie.setAnimation("circleanim.json");
            rubbishScanBg.setAnimation("lizi.json");

            scanlottie.loop(true);
            rubbishScanBg.loop(true);

            scanlottie.playAnimation();
            rubbishScanBg.playAnimation();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    private void initScanner() {
        rubbishScanner = RubbishScanner.getInstance(this);
        rubbishScanner.setListener(scanListener);
    }

    /**
     * Does nothing until all four done flags are set. It is called after every onFilesLoaded, so
     * the 150 ms fade first runs on the call that delivers the last category.
     */
    public void showResultsIfScanned() {
        try {
            if (isAllScanned()) {
                // Fade out the scanning view before showing the results
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        try {
                            rubbishScanLayout.setVisibility(View.GONE);

                            // The scanning layout is hidden on fade end, and the switch to results
                            // happens through the handler as a queued message.
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_SCAN_DONE);
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                alphaAnimation.setDuration(150);
                rubbishScanLayout.startAnimation(alphaAnimation);
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Hides the results, starts the looping cleaning animation and fills the completion text now,
     * because deletion will count selectedSize down.
     */
    public void showCleaning() {
        try {
            rubbishCleaningLayout.setVisibility(View.VISIBLE);
            rubbishScanFinishLayout.setVisibility(View.GONE);
            cleanlottie.setAnimation("rubbish_clean.json");
            cleanlottie.loop(true);
            cleanlottie.playAnimation();

            if (cleanFinishInfo != null) {
                ItemInfo info = MiscUtils.formatFileSize(selectedSize, true);
                StringBuffer sb = new StringBuffer()
                        .append(info.value)
                        .append(info.unit);
                // The formatted value and unit are joined with no space before being placed into
                // the R.string.gq format string.
                cleanFinishInfo.setText(String.format(getString(R.string.gq), sb.toString()));
            }

            updateCleanSize();


        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Reached through MSG_CLEAN_DONE once deletion and its minimum delay are over; it swaps to the
     * completion layout and starts the check-mark animation.
     */
    private void showCleanFinished() {
        try {
            rubbishCleaningLayout.setVisibility(View.GONE);
            cleanFinishLayout.setVisibility(View.VISIBLE);
            cleanlottie.clearAnimation();
            markOkView.startMarkAnimation();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Shows the current selectedSize in the cleaning layout; it is called once from showCleaning
     * and again on each MSG_DELETE_PROGRESS.
     */
    public void updateCleanSize() {
        try {
            ItemInfo info = MiscUtils.formatFileSize(selectedSize, true);
            if (rubbishCleaningNum != null) {
                rubbishCleaningNum.setText(String.valueOf(info.value));
            }
            if (rubbishCleaningUnit != null) {
                rubbishCleaningUnit.setText(String.valueOf(info.unit));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private ScanListener scanListener = new ScanListener() {
        @Override
        public void onSizeUpdated(int status, long scanned) {
            try {
                // Example: with cached apkSize 10 and scanned 25, the delta is 15, so totalSize
                // grows by 15 and the cache then becomes the scanner's current value.
                long diff = computeScannedDelta(status, scanned);
                totalSize += diff;
                handler.sendEmptyMessage(MSG_PROGRESS);

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        @Override
        public void onFilesLoaded(int status, List<RubbishFile> data) {
            try {
                // Replaces the running total with the sum of the cached sizes, so drift from
                // accumulated deltas does not carry over.
                sumTotalSize();

                // Null data leaves that category's done flag unset, so showResultsIfScanned
                // keeps waiting for it.
                if (data != null) {
                    // Each case appends one RubbishType and then sets its size through get(n),
                    // which assumes the category lands at index n. This needs categories to be
                    // delivered in status order 0, 1, 2, 3.
                    switch (status) {
                        case 0: {
                            apkFiles = data;
                            apkScanDone = true;
                            rubbishTypes.add(new RubbishType("apk", apkFiles, getString(AppConstants.titleIds[0]), false, status));
                            rubbishTypes.get(0).setSize(rubbishScanner.getApkSize());
                            break;
                        }
                        case 1: {
                            videoFiles = data;
                            videoScanDone = true;
                            rubbishTypes.add(new RubbishType("video", videoFiles, getString(AppConstants.titleIds[1]), false, status));
                            rubbishTypes.get(1).setSize(rubbishScanner.getVideoSize());
                            break;
                        }
                        case 2: {
                            logFiles = data;
                            logScanDone = true;
                            rubbishTypes.add(new RubbishType("log", logFiles, getString(AppConstants.titleIds[2]), false, status));
                            rubbishTypes.get(2).setSize(rubbishScanner.getLogSize());
                            break;
                        }
                        case 3: {
                            bigFiles = data;
                            bigFileScanDone = true;
                            rubbishTypes.add(new RubbishType("bigfile", bigFiles, getString(AppConstants.titleIds[3]), false, status));
                            rubbishTypes.get(3).setSize(rubbishScanner.getBigFileSize());
                            break;
                        }
                    }
                }

                // The adapter is rebuilt over the shared rubbishTypes list each time, and
                // selectListener handles both item and category events.
                rubbishAdapter = new RubbishAdapter(rubbishTypes);
                rubbishAdapter.setListener(selectListener);
                rubbishAdapter.setCheckListener(selectListener);

                scanFinishRecycleView.setAdapter(rubbishAdapter);
                rubbishAdapter.notifyDataSetChanged();

                showResultsIfScanned();

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    private RubbishListener selectListener = new RubbishListener() {
        @Override
        public void onRubbishChecked(RubbishFile rubbishFile, int status) {
            if (rubbishFile.isChecked()) {
                setItemChecked(rubbishFile.getStatus(), status, false);
                try {
                    if (selectedFiles == null) {
                        return;
                    }
                    // Deselecting one file also clears its category flag, since the category is no
                    // longer fully selected.
                    selectedFiles.remove(rubbishFile);
                    selectedSize -= rubbishFile.getSize();

                    int tpStatus = rubbishFile.getStatus();
                    rubbishTypes.get(tpStatus).setChecked(false);

                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            } else {
                setItemChecked(rubbishFile.getStatus(), status, true);
                try {
                    if (selectedFiles == null) {
                        return;
                    }
                    // The contains check stops a file's size from being added twice.
                    if (!selectedFiles.contains(rubbishFile)) {
                        selectedFiles.add(rubbishFile);
                        selectedSize += rubbishFile.getSize();
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            // Button text and the list are refreshed after every toggle, so the shown total
            // follows selectedSize.
            updateCleanButton();

            rubbishAdapter.notifyDataSetChanged();
        }

        @Override
        public void onModeChanged(int status, boolean checked) {
            boolean ischecked = true;
            if (checked) {
                ischecked = false;
                rubbishTypes.get(status).setChecked(false);
                removeSelectedFiles(rubbishTypes.get(status).getFiles());
                // removeSelectedFiles leaves selectedSize alone, so the category's recorded total
                // size is subtracted here.
                selectedSize -= rubbishTypes.get(status).getSize();
            } else {
                rubbishTypes.get(status).setChecked(true);
                // addSelectedFiles adds sizes only for files not already selected, so files picked
                // one by one earlier are not counted twice.
                addSelectedFiles(rubbishTypes.get(status).getFiles());
            }

            // The new category state is then copied onto every file in the matching list; an
            // unknown status changes no files.
            switch (status) {
                case 0: {
                    setFilesChecked(apkFiles, ischecked);
                    break;
                }
                case 1: {
                    setFilesChecked(videoFiles, ischecked);
                    break;
                }
                case 2: {
                    setFilesChecked(logFiles, ischecked);
                    break;
                }
                case 3: {
                    setFilesChecked(bigFiles, ischecked);
                    break;
                }
            }

            updateCleanButton();

            rubbishAdapter.notifyDataSetChanged();
        }
    };

    /**
     * files must be non-null; the category must already have loaded.
     */
    private void setFilesChecked(List<RubbishFile> files, boolean ischecked) {
        for (int i = 0; i < files.size(); i++) {
            files.get(i).setChecked(ischecked);
        }
    }

    /**
     * status picks the category list and position indexes into it; any status outside 0 to 3 is
     * ignored.
     */
    private void setItemChecked(int status, int position, boolean ischecked) {
        switch (status) {
            case 0: {
                apkFiles.get(position).setChecked(ischecked);
                break;
            }
            case 1: {
                videoFiles.get(position).setChecked(ischecked);
                break;
            }
            case 2: {
                logFiles.get(position).setChecked(ischecked);
                break;
            }
            case 3: {
                bigFiles.get(position).setChecked(ischecked);
                break;
            }
        }
    }

    /**
     * Appends files not already present and adds each one's size; it returns early on a null or
     * empty list.
     */
    private void addSelectedFiles(List<RubbishFile> files) {
        try {
            if (files == null || files.size() == 0) {
                return;
            }
            if (selectedFiles == null) {
                return;
            }
            for (int i = 0; i < files.size(); i++) {
                RubbishFile rubbishFile = files.get(i);
                if (!selectedFiles.contains(rubbishFile)) {
                    selectedFiles.add(rubbishFile);
                    selectedSize += rubbishFile.getSize();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // Only drops the files from the selection; the caller adjusts selectedSize
    private void removeSelectedFiles(List<RubbishFile> files) {
        try {
            if (selectedFiles == null) {
                return;
            }
            if (files == null) {
                return;
            }
            selectedFiles.removeAll(files);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * True only once every category has delivered a non-null list.
     */
    private boolean isAllScanned() {
        return apkScanDone && bigFileScanDone && logScanDone && videoScanDone;
    }


    /**
     * EventBus delivers posted Strings on the main thread. After scanning completes the activity
     * unregisters itself and drops the message; otherwise it replaces AppConstants.pathPrefix with
     * a localized label followed by two spaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFile(String msg) {
        try {
            if (isAllScanned()) {
                EventBus.getDefault().unregister(this);
                return;
            }
            if (rubbishScanPathText != null) {

                String replace = msg.replace(AppConstants.pathPrefix, getResources().getString(R.string.e_) + "  ");
                rubbishScanPathText.setText(replace);
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Formats totalSize and writes value and unit into the two given views, skipping any that are
     * null.
     */
    private void showSize(TextView sizetext, TextView unitext) {
        try {
            ItemInfo info = MiscUtils.formatFileSize(totalSize, true);
            if (sizetext != null) {
                sizetext.setText(String.valueOf(info.value));
            }
            if (unitext != null) {
                unitext.setText(info.unit);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Uses the caches filled by loadRubbishSizes, so it is only as current as the last size
     * update.
     */
    private void sumTotalSize() {
        totalSize = apkSize + logSize + videoSize + bigFileSize;
    }


    // Returns how much the given category grew since the last update, never negative
    private long computeScannedDelta(int status, long scanned) {
        // Each case takes the difference against the cached size first, then refreshes all four
        // caches; an unknown status only refreshes them.
        long diff = 0;
        switch (status) {
            case 0: {
                try {
                    diff = scanned - apkSize;
                    loadRubbishSizes();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                break;
            }
            case 1: {
                try {
                    diff = scanned - videoSize;
                    loadRubbishSizes();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                break;
            }
            case 2: {
                try {
                    diff = scanned - logSize;
                    loadRubbishSizes();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                break;
            }
            case 3: {
                try {
                    diff = scanned - bigFileSize;
                    loadRubbishSizes();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                break;
            }
            default: {
                loadRubbishSizes();
                break;
            }
        }

        // Example: a report of 20 against a cached 30 gives -10, which is clamped to 0 so
        // totalSize never shrinks here.
        if (diff < 0) {
            diff = 0;
        }

        return diff;
    }

    /**
     * Reads all four category sizes from the scanner at once, so one update refreshes every cache.
     */
    private void loadRubbishSizes() {
        try {
            if (rubbishScanner == null) {

                rubbishScanner = RubbishScanner.getInstance(this);
            }
            apkSize = rubbishScanner.getApkSize();
            videoSize = rubbishScanner.getVideoSize();
            logSize = rubbishScanner.getLogSize();
            bigFileSize = rubbishScanner.getBigFileSize();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Button text is the R.string.gp label, two spaces, then value and unit; the button is
     * disabled whenever selectedSize is zero or negative.
     */
    private void updateCleanButton() {
        try {

            if (scanFinishBtn == null) {
                return;
            }

            ItemInfo info = MiscUtils.formatFileSize(selectedSize, true);
            final StringBuffer sb = new StringBuffer(getString(R.string.gp))
                    .append("  ")
                    .append(info.value)
                    .append(info.unit);
            scanFinishBtn.setText(sb);

            if (selectedSize <= 0) {
                scanFinishBtn.setEnabled(false);
            } else {
                scanFinishBtn.setEnabled(true);
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void deleteSelectedFiles() {

        // Runs off the main thread; progress and completion reach the UI only through handler
        // messages.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RubbishFile selectedFile = null;
                    int totalTime = 0;
                    while (selectedFiles != null && selectedFiles.size() > 0) {
                        // Each file is taken from the front of the list under a lock on the list
                        // itself.
                        synchronized (selectedFiles) {
                            selectedFile = selectedFiles.get(0);
                            selectedFiles.remove(0);
                        }
                        if (selectedFile != null) {
                            // getPath() is used as the file path.
                            File file = new File(selectedFile.getPath());
                            // Only files that still exist lower selectedSize; each loop pass still
                            // posts progress and waits 100 ms.
                            if (file.exists()) {
                                file.delete();
                                selectedSize -= selectedFile.getSize();
                            }
                        }
                        handler.sendEmptyMessage(MSG_DELETE_PROGRESS);
                        // Pace the deletion so the cleaning animation stays visible
                        totalTime += 100;
                        Thread.sleep(100);
                    }

                    // Completion is delayed by at least 2000 ms. For example, 5 files give
                    // totalTime 500, so the delay is 2000 ms, while 30 files give 3000 ms.
                    handler.sendEmptyMessageDelayed(MSG_CLEAN_DONE, (totalTime > 2000) ? totalTime : 2000);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (rubbishAdapter == null) {
                return;
            }
            rubbishAdapter.saveState(outState);

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring is handed to the adapter only if one exists at this point.
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (rubbishAdapter == null) {
                return;
            }
            rubbishAdapter.restoreState(savedInstanceState);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Unregisters again as a final step in case the activity is destroyed while still registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first opens MainActivity and shows the interstitial, then still passes the
        // event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivityAndFinish(this, MainActivity.class);
            this.showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }


}
