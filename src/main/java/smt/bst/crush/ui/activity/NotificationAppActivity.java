/*
 * Shows the apps stored through LitePal as a one-column list, ticking those whose package name is
 * not in the stored ignore list and unticking those that are. A background task reads both tables
 * and hands each AppModel to a main-looper handler, which appends it to the list the adapter
 * shares and refreshes the view. Once the last app is queued, the icon pass is posted to the same
 * handler, so it starts only after every queued app is in the list. The icons then load in the
 * background and the rows refresh one at a time. The handler is a field initializer, so it exists
 * before onCreate runs.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.AppListAdapter;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

public class NotificationAppActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.kq)
    RecyclerView rcvNotifiHiddenApplist;

    private Context context;
    private AppListAdapter adapter;
    /**
     * Shared by reference with the adapter. Only the handler appends to it, on the main thread,
     * and loadAppIcons reads it by index.
     */
    private ArrayList<AppModel> appModels;
    /**
     * Filled by loadIgnoredApps on the background thread before the scan. When it is null or empty
     * nothing is hidden, so every app is ticked.
     */
    private List<NotifiIngoreModel> ignoredModels;

    /**
     * Message codes for the handler. 10 appends msg.obj if present and redraws the list, and 20
     * redraws only the row at arg1. Both are compile-time constants, which lets them serve as case
     * labels.
     */
    private final int refreshAllWhat = 10;
    private final int refreshItemWhat = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        ButterKnife.bind(this);
        context = this;

        // Must run before loadApps. It creates appModels and an adapter sharing that
        // same list instance, which the handler then appends to.
        initRecyclerView();

        loadApps();

        titlebarTitle.setText(getString(R.string.eb));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued appends, row refreshes and a pending icon-pass post. Background tasks
        // already running can still send to the handler.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.nf)
    public void onViewClicked() {
        finish();
    }

    private void initRecyclerView() {
        try {
            appModels = new ArrayList<>();
            adapter = new AppListAdapter(context, appModels);
            rcvNotifiHiddenApplist.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rcvNotifiHiddenApplist.setLayoutManager(linearLayoutManager);
        } catch (Resources.NotFoundException e) {
            LogUtils.logException(e);
        }
    }

    private void loadApps() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Ignored apps are queued first, unticked, so they land at the top of the list.
                // The ignore list this fills is what isIgnored checks in the loop below.
                loadIgnoredApps();
                List<AppModel> allApps = LitePal.findAll(AppModel.class);
                try {
                    int index = 0;
                    while (index < allApps.size()) {
                        final AppModel appModel = allApps.get(index);
                        // With an empty ignore list, every app is added ticked.
                        if (ignoredModels != null && ignoredModels.size() > 0) {
                            if (!isIgnored(appModel.getPname())) {
                                appModel.setCheck(true);
                                handler.obtainMessage(refreshAllWhat, appModel).sendToTarget();
                            }
                        }else {
                            appModel.setCheck(true);
                            handler.obtainMessage(refreshAllWhat, appModel).sendToTarget();
                        }
                        // The icon pass is posted after every append message, so by the time it
                        // runs all the apps are in appModels. An empty table never reaches this
                        // step, and then no icons are loaded.
                        if (index == allApps.size() - 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadAppIcons();
                                }
                            });
                        }
                        index++;
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                // A message with a null obj only redraws the list. This also covers an empty table
                // or a failure partway through.
                handler.sendEmptyMessage(refreshAllWhat);
            }
        });

    }

    /**
     * Linear scan by exact package name. Any exception, such as a null name, ends the scan and is
     * logged, and the app counts as not ignored.
     */
    private boolean isIgnored(String pName) {
        try {
            for (int i = 0; i < ignoredModels.size(); i++) {
                if (ignoredModels.get(i).getPname().equals(pName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    private void loadAppIcons() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Position i is also the adapter row, because appModels is the adapter's own list,
                // so arg1 targets the row whose icon was just set.
                for (int i = 0; i < appModels.size(); i++) {
                    final AppModel model = appModels.get(i);
                    String pName = model.getPname();
                    Bitmap icon = AppInfoUtils.getAppIcon(context, pName);
                    model.setIcon(icon);

                    Message message = new Message();
                    message.what = refreshItemWhat;
                    message.arg1 = i;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void loadIgnoredApps() {
        try {
            // Each stored package name is looked up in the app table. Matches are sent unticked
            // for the handler to append, and names with no match are skipped.
            ignoredModels = LitePal.findAll(NotifiIngoreModel.class);
            if (ignoredModels != null && ignoredModels.size() > 0) {
                for (int i = 0; i < ignoredModels.size(); i++) {
                    AppModel appModel = AppModelDao.findApp(ignoredModels.get(i).getPname());
                    if (appModel != null) {
                        appModel.setCheck(false);
                        handler.obtainMessage(refreshAllWhat, appModel).sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // Refreshes the whole list or, with arg1 as position, a single item
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread, the only place appModels gains items.
            switch (msg.what) {
                case refreshAllWhat:
                    // An app sent from the background tasks joins the adapter's list here.
                    if (msg.obj != null) {
                        appModels.add((AppModel) msg.obj);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case refreshItemWhat:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
}
