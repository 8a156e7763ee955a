/*
 * Shows the notifications stored in LitePal as NotifiInterModel rows and, on request, clears them
 * with a batched animation. onCreate starts a load through AsyncExecutor, and its result returns
 * as MSG_LOAD_DONE on the activity's handler, which fills the list.
 * AppInfoUtils.isNotifyListenerEnabled decides whether the list area or the access prompt is
 * shown, and onResume checks it again. Tapping the clean button starts a loop between runCleanStep
 * and MSG_NEXT_ITEM that marks a batch, removes it 200 ms later and repeats until the list is
 * empty, then deletes the stored rows and shows the finish view. The handler is also passed to
 * AdManager.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.adapter.NotifiAdapter;
import app.crush.constant.AdValues;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AdManager;
import smt.bst.crush.notify.HiddenNotifier;
import smt.bst.crush.model.NotifiInterModel;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.n2)
    LinearLayout template2AdContainer;
    @BindView(R.id.fi)
    CardView insAdCard;
    @BindView(R.id.n3)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.a8)
    AppBarLayout appbarLayout;
    @BindView(R.id.o9)
    TextView tvIncludeNotilist;
    @BindView(R.id.c0)
    CheckBox ckbIncludeNotilist;
    @BindView(R.id.ko)
    RecyclerView rcvIncludeNotilist;
    @BindView(R.id.hd)
    LinearLayout llNotifiNono;
    @BindView(R.id.bf)
    TextView btnNotilist;
    @BindView(R.id.k3)
    LinearLayout notifyLayout;
    @BindView(R.id.bg)
    Button btnOkActNotiMonitor;
    @BindView(R.id.gn)
    LinearLayout linActNotiMoni;
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.a1)
    LinearLayout adContainer;
    @BindView(R.id.a2)
    ScrollView adScrollView;
    @BindView(R.id.j0)
    LinearLayout markContentLayout;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.ef)
    FrameLayout flNotilist;
    @BindView(R.id.hf)
    LinearLayout llNotifiWhole;
    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.hb)
    LinearLayout llNotifiList;
    @BindView(R.id.nh)
    TextView titlebtn;
    @BindView(R.id.n1)
    LinearLayout template2AdBanner;

    /**
     * Set on the first tap of the clean button and never reset. It blocks a second clean chain and
     * stops onResume from showing the list layout and title button again once a clean has begun.
     */
    private boolean isNotilistClicked = false;
    private AdManager adLoader;
    private Context context;
    /**
     * Assigned inside the AsyncExecutor task and null until that task has run. Afterwards it is
     * read and shrunk on the main thread by the clean steps.
     */
    private List<NotifiInterModel> notifiList;
    private NotifiAdapter notifiAdapter;

    /**
     * Codes of the messages this class sends itself. The 6000 and 8000 cases in the handler are
     * never sent from this class.
     */
    private final int MSG_LOAD_DONE = 0x0A;
    private final int MSG_NEXT_ITEM = 0x14;
    private final int MSG_FINISH = 0x1E;

    /**
     * The handler is created without a Looper while the activity is constructed, so it uses the
     * main thread's looper. Every case below therefore runs on the UI thread, including the load
     * result sent from the AsyncExecutor task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An exception in any case is logged and swallowed. In MSG_NEXT_ITEM, a failed removal
            // skips runCleanStep, so the clean chain stops there.
            try {
                switch (msg.what) {
                    case 6000:
                        showAdTemplate2(adLoader, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:
                        showBannerInContainer(adLoader, template2AdFrameLay, template2AdBanner);
                        break;
                    case MSG_LOAD_DONE:
                        showNotifiList();
                        break;
                    case MSG_NEXT_ITEM:
                        try {
                            // remove the batch that was just animated, then animate the next one
                            if (notifiList != null && notifiList.size() > 0) {
                                // The list has not changed since runCleanStep marked it, so this
                                // repeats the same computation and removes exactly the items that
                                // were marked. With 25 items, cleanSize is 10 and step is 2, so
                                // items 0 and 1 go; with 3 items, step is 0 and only item 0 goes.
                                int cleanSize = getBatchSize(10);
                                int step = notifiList.size() / cleanSize;
                                if (step > 0) {
                                    // Removing from index step-1 down to 0 keeps each lower index
                                    // valid while the front of the list is dropped.
                                    for (int j = step - 1; j >= 0; j--) {
                                        notifiList.remove(j);
                                    }
                                } else {
                                    notifiList.remove(0);
                                }

                                notifiAdapter.notifyDataSetChanged();
                                tvIncludeNotilist.setText(getString(R.string.g2, "" + notifiList.size()));
                            }
                            // Calls back into runCleanStep, which either marks the next batch or,
                            // on an empty list, ends the chain.
                            runCleanStep();
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                        break;
                    case MSG_FINISH:
                        // Runs 200 ms after runCleanStep found the list empty. It shows the finish
                        // layout, hides the title button and starts MarkOKView's animation.
                        flNotilist.setBackgroundColor(context.getResources().getColor(R.color.a4));
                        baseCleanFinishLayout.setVisibility(View.VISIBLE);
                        titlebtn.setVisibility(View.GONE);
                        baseCleanFinishLayout.setBackgroundColor(getResources().getColor(R.color.a4));
                        markOkView.startMarkAnimation();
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
        // The layout must be set before ButterKnife.bind, which looks up views in it and throws on
        // a missing id.
        setContentView(R.layout.ag);

        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.d7));
        titlebtn.setVisibility(View.GONE);
        bindViews(baseCleanFinishLayout);


        // Must stay before initLayout, which reads context at once. The adapter, ad
        // manager and finish step read it later.
        context = this;
        // The load result is dispatched through the main-thread handler only after onCreate
        // returns, so initLayout below has always run before the list is filled.
        loadNotifications();
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rechecked on every resume, so the list area appears once access is granted in
            // settings and the user returns; skipped once a clean has started.
            if (AppInfoUtils.isNotifyListenerEnabled(context)) {
                if (!isNotilistClicked) {
                    showNotifyLayout();
                    titlebtn.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and runnable, including a queued clean step, the finish step
        // and the delayed auth dialog, so none of them runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);

        // adLoader is still null when initLayout failed before reaching initAdLoader.
        if (adLoader != null) {
            adLoader.release();
        }
    }

    private void initLayout() {
        try {
            // Without listener access, only the linActNotiMoni prompt is made visible and the list
            // area keeps its state from the inflated layout. Ad loading runs in either case unless
            // an earlier step throws.
            if (AppInfoUtils.isNotifyListenerEnabled(context)) {
                showNotifyLayout();
                titlebtn.setVisibility(View.VISIBLE);
            } else {
                linActNotiMoni.setVisibility(View.VISIBLE);
            }
            initAdLoader();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void initAdLoader() {
        adLoader = new AdManager(context, AdValues.PAGES.NOTIFI);
        // AdManager gets this activity's handler, whose 6000 and 8000 cases show the native ad
        // template and the banner.
        adLoader.setHandler(handler);

        adLoader.loadNativeAd(2);
        adLoader.loadBannerAd(4);
    }

    private void showNotifyLayout() {
        // Called both from initLayout and from onResume. Repeating it is harmless, since it only
        // sets visibility and colours.
        linActNotiMoni.setVisibility(View.GONE);
        notifyLayout.setVisibility(View.VISIBLE);
        notifyLayout.setBackgroundColor(getResources().getColor(R.color.d5));
        llNotifiWhole.setBackgroundColor(getResources().getColor(R.color.a4));
    }

    public void loadNotifications() {
        try {
            // The LitePal query runs inside AsyncExecutor. Its result reaches the views only
            // through the MSG_LOAD_DONE message.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    notifiList = LitePal.findAll(NotifiInterModel.class);
                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void startAuthDialog() {
        if (handler == null) return;
        // Starts AuthDialogActivity one second after the call, with FLAG_ACTIVITY_NEW_TASK on an
        // intent built from the application context. onDestroy removes the runnable if it is still
        // pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(getApplicationContext(), AuthDialogActivity.class);
                in.putExtra(AppConstants.Keys.authGuideType, 30);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        }, 1 * 1000);
    }

    /**
     * With a non-empty list, marks the first step items for animation and schedules MSG_NEXT_ITEM
     * to remove them 200 ms later. Otherwise it cancels HiddenNotifier, deletes every stored
     * NotifiInterModel row and schedules MSG_FINISH.
     */
    private void runCleanStep() {
        try {
            boolean hasResult = false;
            if (notifiList != null) {
                if (notifiList.size() > 0) {
                    hasResult = true;
                    int cleanSize = getBatchSize(10);
                    // For 6 items, getBatchSize gives 2 and step is 3; for 5 items it gives 1, so
                    // all five animate in one pass.
                    int step = notifiList.size() / cleanSize;
                    if (step > 0) {
                        for (int j = 0; j < step; j++) {
                            notifiList.get(j).setShowAnim(true);
                        }
                    } else {
                        // Below cleanSize items (step 0), one item still animates, so every pass
                        // shrinks the list by at least one and the chain ends.
                        notifiList.get(0).setShowAnim(true);
                    }
                    notifiAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(MSG_NEXT_ITEM, 200);
                }
            }

            if (!hasResult) {
                // A null list, as before the load task has run, also takes this path and deletes
                // the stored rows.
                HiddenNotifier.getInstance(context).cancel();
                LitePal.deleteAll(NotifiInterModel.class);
                handler.sendEmptyMessageDelayed(MSG_FINISH, 200);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void openNotifySettings() {
        startActivity(new Intent(AppConstants.notifySettingsAction));
    }

    /**
     * Only a non-empty list changes the screen. The empty view is hidden, the list and the clean
     * button are shown and the count label is set; with no rows the layout stays as inflated.
     */
    private void showNotifiList() {
        try {
            if (notifiList != null) {
                if (notifiList.size() > 0) {
                    setupRecyclerView();

                    llNotifiNono.setVisibility(View.GONE);
                    llNotifiList.setVisibility(View.VISIBLE);

                    btnNotilist.setVisibility(View.VISIBLE);
                    btnNotilist.setClickable(true);
                    btnNotilist.setBackgroundColor(getResources().getColor(R.color.a4));
                    tvIncludeNotilist.setText(getString(R.string.g2, "" + notifiList.size()));

                    setItemClickListener();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void setupRecyclerView () {
        try {
            // Built after notifiList is assigned. MSG_NEXT_ITEM calls notifyDataSetChanged on it
            // after each removal.
            notifiAdapter = new NotifiAdapter(context, notifiList);
            rcvIncludeNotilist.setAdapter(notifiAdapter);
            LinearLayoutManager layout =
                    new LinearLayoutManager(context);
            rcvIncludeNotilist.setLayoutManager(layout);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void setItemClickListener() {
        if (notifiAdapter == null) return;
        notifiAdapter.setOnItemClickListener(new NotifiAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // position indexes notifiList, which shrinks during a clean. An out-of-range
                    // index throws and is caught and logged here.
                    String pkg = notifiList.get(position).getPname();
                    // When openApp reports failure for that package name, a short toast is shown.
                    if (!AppInfoUtils.openApp(context, pkg))
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.de), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    // lists of 4 to 9 items are cleared in batches of a third of their size
    private int getBatchSize(int countPerDisplayed) {
        // Returns a divisor for the batch count rather than the batch itself: 10 for fewer than 4
        // or more than 9 items, otherwise size/3. For example, 7 items give 2, so step is 7/2 = 3.
        int cleanSize = countPerDisplayed;
        if (notifiList.size() > 3 && notifiList.size() < 10) {
            cleanSize = notifiList.size() / 3;
        }
        return cleanSize;
    }

    @OnClick({R.id.nf, R.id.nh, R.id.bf, R.id.bg})
    public void onViewClicked(View view) {
        // One handler serves all four ids listed in @OnClick, and each is told apart by its view
        // id.
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.nh:
                startActivity(new Intent(this, NotificationAppActivity.class));
                break;
            case R.id.bf:
                // One clean at a time: a second tap would start a second runCleanStep chain.
                if (isNotilistClicked) break;
                isNotilistClicked = true;
                runCleanStep();
                break;
            case R.id.bg: //open_settings
                // Opens the notification settings screen and queues the auth dialog to follow one
                // second later.
                openNotifySettings();
                startAuthDialog();
                break;
        }
    }

    /**
     * Lets the 6000 handler case reach the inherited showAdInContainer.
     */
    public void showAdTemplate2(AdManager adLoader, View adContainerView,
                                LinearLayout adContainer) {
        showAdInContainer(adLoader, adContainerView, adContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity, finishes this screen and shows an interstitial, then still
        // passes the key event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// back to main
            openActivityAndFinish(this, MainActivity.class);
            showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }
}
