/*
 * Lists installed apps for locking and guides the user to grant usage access. On create, an
 * AsyncExecutor task reads every AppModel from LitePal into appModels, moves locked apps to the
 * front and registers their package names with AppLockMonitor, then posts msgDataSetChanged. The
 * handler runs on the main thread: it copies appModels into shownModels, which backs the adapter,
 * refreshes the list, and starts a ThreadPool task. That task sets each model's icon and posts
 * msgItemChanged with the row index. Usage access is checked on create, which shows the
 * GuideOverlay, and on every resume, which toggles the no-access banner; both open the
 * usage-access settings and then AuthDialogActivity 2000 ms later.
 */
package smt.bst.crush.applocker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.ui.activity.AuthDialogActivity;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.GuideOverlay;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.ForegroundAppUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.ThreadPool;

public class AppLockerHomeActivity extends BaseActivity {

    /**
     * These fields are filled by the ButterKnife.bind call in onCreate and stay null until then.
     */
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.hv)
    LinearLayout lockerHomeIntruderLay;
    @BindView(R.id.hw)
    LinearLayout lockerHomeNoauthLay;
    @BindView(R.id.hy)
    Button lockerHomeResetPwda;
    @BindView(R.id.hx)
    RecyclerView mRecyclerView;
    @BindView(R.id.hz)
    TextView lockerIssuetext;
    @BindView(R.id.ab)
    LinearLayout authDialogRootview;

    private AppLockAdapter appAdapter;
    /**
     * Written by the loader thread; the adapter never reads this list directly, only the copy in
     * shownModels.
     */
    private List<AppModel> appModels = new ArrayList<>();
    // The adapter's rows: only the main thread fills them, from appModels once the loader is done.
    private List<AppModel> shownModels = new ArrayList<>();
    /**
     * Message codes for the handler: 100 reloads the whole list, 110 redraws one row whose
     * position travels in arg1.
     */
    private final int msgDataSetChanged = 100;

    private final int msgItemChanged = 110;


    /**
     * A Handler made without a Looper binds to the constructing thread's looper; the activity is
     * constructed on the main thread, so every message and posted Runnable here runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case msgDataSetChanged:
                        // Icon loading starts only after this copy, so every position later sent
                        // in msgItemChanged names a row that already exists in the adapter.
                        shownModels.addAll(appModels);
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        // Load icon details
                        loadAppIcons();
                        break;

                    case msgItemChanged:
                        if (appAdapter != null) {
                            appAdapter.notifyItemChanged(msg.arg1);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any failure while handling a message is logged and swallowed, so the list just
                // keeps its previous contents.
                LogUtils.logException(e);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);

        titlebarTitle.setText(R.string.d2);

        // Set up the auth view and the app list
        initAuthView();
        // The adapter is attached before the loader starts, so it already exists when
        // msgDataSetChanged arrives.
        initAppList();

        // Load locked apps list
        loadLockedApps();

        // Check and show auth view
        checkAndShowAuthView();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the usage-access settings screen.
        AppLockMonitor.getInstance(this).start();

        try {
            // Check access
            if (lockerHomeNoauthLay == null)
                return;

            // Rechecked on each resume so that granting access in settings hides the banner;
            // 0xAA000000 is ARGB black at alpha 170 of 255, about two-thirds opaque.
            if (ForegroundAppUtils.hasUsageAccess(this)) {
                lockerHomeNoauthLay.setVisibility(View.GONE);
            } else {
                lockerHomeNoauthLay.setVisibility(View.VISIBLE);
                authDialogRootview.setBackgroundColor(0xAA000000);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by initAuthView, which onCreate calls before checkAndShowAuthView, so the overlay exists
     * when it is shown.
     */
    private GuideOverlay authView;

    private void initAuthView() {
        authView = new GuideOverlay(findViewById(R.id.ab));
        authView.setMode(10);
        authView.setCallback(new GuideOverlay.GuideCallback() {
            @Override
            public void onSkip() {
                MiscUtils.openUsageAccessSettings(getApplicationContext());
                startAuthDialogDelayed();
            }

            @Override
            public void onNext() {
            }
        });
    }

    /**
     * Attaches the adapter to shownModels, so the loader's changes to appModels show only once the
     * main thread has copied them there.
     */
    private void initAppList() {
        try {
            // Set adapter
            appAdapter = new AppLockAdapter(this, shownModels);
            mRecyclerView.setAdapter(appAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Runs off the main thread and hands its result to the UI only through msgDataSetChanged.
     */
    private void loadLockedApps() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (appModels) {
                        appModels.clear();
                    }
                    // Read from db
                    List<AppModel> models = LitePal.findAll(AppModel.class);
                    if (models != null && models.size() > 0) {
                        appModels.addAll(models);
                        models.clear();
                    }

                    // Rearrange it
                    List<AppModel> lockedModels = new ArrayList<>();
                    int size;
                    synchronized (appModels) {
                        size = appModels.size() - 1;
                    }
                    // Walking from the last index down lets remove(i) drop an item without
                    // shifting the indexes still to visit; for [A locked, B, C locked] it visits
                    // C, B, A, collects [C, A], leaves [B], and addAll(0, ...) then gives [C, A,
                    // B], so locked apps come first in reverse database order.
                    for (int i = size; i >= 0; i--) {
                        AppModel appModel;
                        synchronized (appModels) {
                            appModel = appModels.get(i);
                        }
                        if (appModel.isLocked()) {
                            lockedModels.add(appModel);
                            // Remove it
                            synchronized (appModels) {
                                appModels.remove(i);
                            }
                            // Register the locked package
                            AppLockMonitor.getInstance(getApplicationContext()).addLockedPackage(appModel.getPname());
                        }
                    }

                    // Add back all locked at top
                    if (lockedModels.size() > 0) {
                        appModels.addAll(0, lockedModels);
                        lockedModels.clear();
                    }

                    // Send to ui
                    handler.sendEmptyMessage(msgDataSetChanged);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * shownModels holds the same AppModel objects as appModels, so setting an icon here changes
     * the row the adapter draws, and the msgItemChanged for index i redraws just that row.
     */
    private void loadAppIcons() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < appModels.size(); i++) {

                        AppModel appModel = appModels.get(i);
                        // Load Icons
                        Bitmap icon = AppInfoUtils.getAppIcon(getApplicationContext(), appModel.getPname());
                        // Set icon
                        appModel.setIcon(icon);

                        // Send message
                        if (handler != null) {
                            Message message = new Message();
                            message.what = msgItemChanged;
                            // Set position
                            message.arg1 = i;
                            handler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * Shows the overlay only when usage access is missing; with access, or with no overlay,
     * nothing happens.
     */
    private void checkAndShowAuthView() {
        try {
            // Check whether auth is completed or not
            if (!ForegroundAppUtils.hasUsageAccess(this)) {
                if (authView != null)
                    authView.show();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Back closes the screen, the intruder layout opens AppLockerPhotoActivity, reset opens
     * AppLockerSetPwdActivity, and the no-access banner goes to settings like the overlay's skip.
     */
    @OnClick({R.id.nf, R.id.hv, R.id.hw, R.id.hy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.hv:
                startActivity(new Intent(this, AppLockerPhotoActivity.class));
                break;
            case R.id.hy: {
                Intent intent = new Intent(this, AppLockerSetPwdActivity.class);
                // Mode value 20 is passed through unchanged under AppConstants.IntentKeys.KEY_MODE.
                intent.putExtra(AppConstants.IntentKeys.KEY_MODE, 20);
                startActivity(intent);
            }
            break;
            case R.id.hw:
                MiscUtils.openUsageAccessSettings(getApplicationContext());
                startAuthDialogDelayed();
                break;
        }
    }

    /**
     * Posting through handler runs the launch on the main thread 2000 ms later.
     */
    private void startAuthDialogDelayed() {
        if (handler == null)
            return;

        // Delay redirection
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start auth activity
                Intent authIntent = new Intent(getApplicationContext(), AuthDialogActivity.class);
                authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(authIntent);
            }
        }, 2000);

    }

}
