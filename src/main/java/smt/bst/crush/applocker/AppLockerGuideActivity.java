/*
 * Guides the user through picking apps to lock before setting a password. onCreate attaches an
 * adapter to shownList, then a background task loads stored AppModel rows into appList, locks and
 * moves to the top any installed package from a preset list, counts locked apps and registers them
 * with the lock monitor. It then posts MSG_INIT_LIST. The main thread copies appList into
 * shownList, refreshes the list and texts, and starts a second pass that loads icons and posts
 * each finished position. Adapter toggles adjust lockedCount, and the button opens the password
 * screen, closing the guide once a password is reported set.
 */
package smt.bst.crush.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.AppLockAdapter;
import smt.bst.crush.listener.ToggleListener;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.ThreadPool;

public class AppLockerGuideActivity extends BaseActivity {

    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.hz)
    TextView lockerIssuetext;
    @BindView(R.id.a_)
    RecyclerView guideRecyclerView;
    @BindView(R.id.a9)
    Button guideBtn;

    private AppLockAdapter appAdapter;
    /**
     * The background load fills this list in place. The adapter shows shownList, which only the
     * main thread fills, from this list once the load is done.
     */
    private List<AppModel> appList = new ArrayList<>();
    /**
     * Same list object the adapter holds, so it is changed only in handleMessage on the main
     * thread.
     */
    private List<AppModel> shownList = new ArrayList<>();
    /**
     * Raised by the background pass for each locked app, then moved by +1 or -1 on each toggle;
     * read for the button and issue texts.
     */
    private int lockedCount = 0;
    private final int MSG_INIT_LIST = 100;
    private final int MSG_UPDATE_COUNT = 110;
    private final int MSG_ICON_LOADED = 120;

    /**
     * Created without a looper argument during construction, so it uses the main looper and
     * handleMessage runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_INIT_LIST:
                        shownList.addAll(appList);
                        if (appAdapter != null) appAdapter.notifyDataSetChanged();
                        updateGuideButton();
                        updateIssueText();
                        // Icons are fetched a second time after the list is visible, each position
                        // refreshed as it completes.
                        loadIcons();
                        break;
                    case MSG_UPDATE_COUNT:
                        updateGuideButton();
                        break;
                    case MSG_ICON_LOADED:
                        // arg1 is an appList index, which matches the shownList position because
                        // shownList was copied from appList in the same order.
                        if(null!=appAdapter)appAdapter.notifyItemChanged(msg.arg1);
                        break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    private ToggleListener toggleListener = new ToggleListener() {
        @Override
        public void onToggle(boolean isLocked) {
            try {
                // Example: with 3 locked, locking one gives 4 and unlocking it again gives 3.
                lockedCount += (isLocked ? 1 : -1);
                handler.sendEmptyMessage(MSG_UPDATE_COUNT);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);
        titlebarTitle.setText(R.string.d2);
        initAppList();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Wired by the binding to the back icon and the button.
     */
    @OnClick({R.id.nf, R.id.a9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.a9:
                // Mode 10 and request code 1000; onActivityResult matches on 1000.
                Intent intent = new Intent(this, AppLockerSetPwdActivity.class);
                intent.putExtra(AppConstants.IntentKeys.KEY_MODE,10);
                startActivityForResult(intent, 1000);
                break;
        }
    }


    private void initAppList() {
        try {
            // The adapter keeps shownList itself, so filling that list and calling
            // notifyDataSetChanged later is enough to show the rows.
            appAdapter = new AppLockAdapter(this, shownList);
            appAdapter.setChangeListener(toggleListener);
            guideRecyclerView.setAdapter(appAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            guideRecyclerView.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Clears appList, then adds every stored AppModel plus one blank model at the end; an empty
     * table leaves the list empty with no blank. MSG_INIT_LIST is posted even then, so the screen
     * still shows the counts.
     */
    private void loadApps() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (appList) {
                        appList.clear();
                    }
                    List<AppModel> list = LitePal.findAll(AppModel.class);
                    if(null!=list&&list.size()>0){
                        appList.addAll(list);
                        // This model has no package name, so the preset matching below skips it
                        // through its isEmpty check.
                        appList.add(new AppModel());
                        list.clear();
                    }
                    updateLockedStates();
                    handler.sendEmptyMessage(MSG_INIT_LIST);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * Walks the preset list from last to first and moves each installed match to index 0, so the
     * preset order ends up on top. Example: preset [A, B], both installed: B goes to 0, then A,
     * giving [A, B, ...]. Each match is saved as locked, and only the first row per package moves.
     */
    private void updateLockedStates() {
        try {
            char[][] encodedPackages = AppConstants.Keys.encodedPackages;
            // Installed packages from the preset list are locked and moved to the top
            for (int i = encodedPackages.length - 1; i >= 0; --i) {
                String packageName = new String(encodedPackages[i]);
                if (MiscUtils.isPackageInstalled(this, packageName)) {
                    int ii;
                    synchronized (appList) {
                        ii = appList.size() - 1;
                    }
                    // The size is read once under the lock, and each step locks again, so toggles
                    // and the UI thread are not blocked for the whole scan.
                    for (; ii >= 0; --ii) {
                        synchronized (appList) {
                            AppModel appModel = appList.get(ii);
                            if (!TextUtils.isEmpty(appModel.getPname()) && packageName.equals(appModel.getPname())) {
                                appList.remove(ii);
                                appModel.setLocked(true);
                                appModel.save();
                                appList.add(0, appModel);
                                break;
                            }
                        }
                    }
                }
            }
            if (null == appList) return;
            // Counts rows already stored as locked as well as the preset ones just locked, and
            // registers every locked package with AppLockMonitor.
            for (int i = 0; i < appList.size(); i++) {
                AppModel appInfo = appList.get(i);
                appInfo.setIcon(AppInfoUtils.getAppIcon(getApplicationContext(), appInfo.getPname()));
                if (appInfo.isLocked()) {
                    lockedCount++;
                    AppLockMonitor.getInstance(getApplicationContext()).addLockedPackage(appInfo.getPname());
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void updateGuideButton() {
        // The string resource is formatted with the count passed as text.
        String title = String.format(getString(R.string.fg), String.valueOf(lockedCount));
        guideBtn.setText(title);
    }

    private void updateIssueText() {
        String title = String.format(getString(R.string.fj),String.valueOf(lockedCount));
        lockerIssuetext.setText(title);
    }

    /**
     * Runs on the thread pool and posts one MSG_ICON_LOADED per index, so rows update one by one.
     */
    private void loadIcons() {

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < appList.size(); i++) {
                        AppModel appInfo = appList.get(i);
                        appInfo.setIcon(AppInfoUtils.getAppIcon(getApplicationContext(), appInfo.getPname()));
                        if (null != handler) {
                            Message msg = new Message();
                            msg.what = MSG_ICON_LOADED;
                            msg.arg1 = i;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1000) {
            // Without result data the guide stays open. It closes only when the KEY_PWD_SET flag
            // is true.
            if(null==data) return;
            try{
                boolean isDone = data.getBooleanExtra(AppConstants.IntentKeys.KEY_PWD_SET,false);
                LogUtils.logMessage("set pwd result:"+isDone);
                if(isDone)finish();
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }
}
