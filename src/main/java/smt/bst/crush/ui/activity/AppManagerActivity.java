package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.AppAdapter;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

/**
 * App manager: the installed apps that are not system apps, with a tick per app. Uninstall asks
 * the system to remove every ticked app; a row tap opens the app's details in system settings.
 * The list is reloaded on every resume, so removed apps disappear.
 */
public class AppManagerActivity extends BaseActivity {

    ImageView titlebarBack;
    TextView titlebarTitle;
    RecyclerView rcvAppList;
    TextView tvUninstall;
    LinearLayout template2AdContainer;
    LinearLayout template2AdFrameLay;
    LinearLayout template2AdBanner;

    private Context context;
    private List<AppModel> apps = new ArrayList<>();
    private AppAdapter adapter;

    private final int MSG_LOAD_DONE = 10;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DONE) {
                showApps((List<AppModel>) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        context = this;
        titlebarBack = findViewById(R.id.nf);
        titlebarTitle = findViewById(R.id.ng);
        rcvAppList = findViewById(R.id.app_manager_list);
        tvUninstall = findViewById(R.id.app_manager_uninstall);
        template2AdContainer = findViewById(R.id.n2);
        template2AdFrameLay = findViewById(R.id.n3);
        template2AdBanner = findViewById(R.id.n1);

        titlebarTitle.setText(R.string.app_manager_title);
        titlebarBack.setOnClickListener(clickListener);
        tvUninstall.setOnClickListener(clickListener);
        rcvAppList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nf:
                    finish();
                    break;
                case R.id.app_manager_uninstall:
                    uninstallChecked();
                    break;
            }
        }
    };

    private void loadApps() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<AppModel> loaded = new ArrayList<>();
                try {
                    List<AppModel> rows = LitePal.findAll(AppModel.class);
                    for (AppModel app : rows) {
                        if (app.isSystemApp()) {
                            continue;
                        }
                        // A package that is gone loses its row.
                        if (!MiscUtils.isPackageInstalled(context, app.getPname())) {
                            AppModelDao.deleteApp(app.getPname());
                            continue;
                        }
                        app.setIcon(AppInfoUtils.getAppIcon(context, app.getPname()));
                        loaded.add(app);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                handler.obtainMessage(MSG_LOAD_DONE, loaded).sendToTarget();
            }
        });
    }

    private void showApps(List<AppModel> loaded) {
        // The rows are read again from the table, so no tick survives the reload.
        apps.clear();
        apps.addAll(loaded);
        adapter = new AppAdapter(context, apps);
        adapter.setCheckListener(new AppAdapter.AppCheckListener() {
            @Override
            public void onAppChecked(int position) {
                AppModel app = apps.get(position);
                app.setCheck(!app.isCheck());
                updateUninstallButton();
            }
        });
        adapter.setItemClickListener(new AppAdapter.AppItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppInfoUtils.openAppDetails(context, apps.get(position).getPname());
            }
        });
        rcvAppList.setAdapter(adapter);
        updateUninstallButton();
    }

    private void updateUninstallButton() {
        boolean anyChecked = false;
        for (AppModel app : apps) {
            anyChecked |= app.isCheck();
        }
        tvUninstall.setEnabled(anyChecked);
    }

    private void uninstallChecked() {
        for (AppModel app : apps) {
            if (!app.isCheck()) {
                continue;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPname()));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    protected void onNativeAdLoaded() {
        showAdInContainer(template2AdFrameLay, template2AdContainer);
    }

    @Override
    protected void onBannerAdLoaded() {
        showBannerInContainer(template2AdFrameLay, template2AdBanner);
    }
}
