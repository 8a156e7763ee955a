/*
 * Shows the saved clipboard rows (ClipBoardModel, stored with LitePal) newest first, and lets the
 * user check rows or select all, open one row in a detail panel, and delete either the checked
 * rows or the open one. onResume starts loadClips on a worker, which posts the rows to a
 * main-looper handler; the handler refills clipList, which the adapter shares, and picks the
 * content or empty layout. Deleting checked rows also runs on a worker that posts one removal per
 * row, then a done message that switches to the finish page with its mark animation.
 * selectedCount, totalCount and selectedList are kept in step by the check listener,
 * toggleSelectAll and the handler. The ad manager posts to the same handler.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.ClipBoardAdapter;
import app.crush.constant.AdValues;
import smt.bst.crush.manager.AdManager;
import smt.bst.crush.model.ClipBoardModel;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.TimeAgoFormatter;

public class ClipboardActivity extends BaseActivity {


    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.n2)
    LinearLayout template2AdContainer;
    @BindView(R.id.n1)
    LinearLayout template2AdBanner;
    @BindView(R.id.fi)
    CardView insAdCard;
    @BindView(R.id.n3)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.ek)
    CheckBox fragmentClipCheckbox;
    @BindView(R.id.en)
    LinearLayout fragmentFinishSelectinfoLayout;
    @BindView(R.id.em)
    RecyclerView fragmentClipRecycleView;
    @BindView(R.id.c3)
    LinearLayout clipContentLayout;
    @BindView(R.id.cb)
    LinearLayout clipNoContentLayout;
    @BindView(R.id.el)
    TextView fragmentClipDelBtn;
    @BindView(R.id.b6)
     CardView bottomLay;
    @BindView(R.id.c2)
     RelativeLayout clipListLayout;
    @BindView(R.id.c8)
     TextView clipInfoTime;
    @BindView(R.id.c5)
     TextView clipInfoContent;
    @BindView(R.id.c6)
     TextView clipInfoDelBtn;
    @BindView(R.id.c7)
     LinearLayout clipInfoLayout;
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


    /**
     * The same list object is handed to the adapter, so it is changed only in place (clear,
     * addAll, remove) and always on the main thread, followed by notifyDataSetChanged.
     */
    private List<ClipBoardModel> clipList = new ArrayList<>();

    /**
     * Checked rows; deleteSelected deletes from a copy of it. Cleared on every reload and after
     * every delete.
     */
    private List<ClipBoardModel> selectedList = new ArrayList<>();
    /**
     * Number of checked rows, clamped by the check listener to the range 0 to totalCount.
     */
    private int selectedCount;
    /**
     * Equals clipList.size() after each load, single delete and delete-done message; the check
     * listener and toggleSelectAll compare against it.
     */
    private int totalCount;
    private ClipBoardAdapter clipAdapter;
    private boolean showingClipInfo;
    /**
     * The row open in the detail panel; null when the list is shown, in which case deleteCurrent
     * does nothing.
     */
    private ClipBoardModel currentClip;
    private boolean dataChanged;
    private Context context;
    private AdManager adLoader;
    /**
     * These codes and removeItemMessage must stay distinct. They must also stay final with literal
     * initializers, because only constant variables are legal switch case labels in the handler.
     */
    private final int loadMessage = 100;
    private final int deleteDoneMessage = 110;


    /**
     * Keeps the header checkbox in step with row checks. For example, with totalCount 3 and
     * selectedCount 2, checking a third row makes the count 3, so the header is checked and
     * setAllChecked(true) runs. Unchecking one then gives 2: the header gets the R.drawable.by
     * background and is unchecked because 2 < 3.
     */
    private ClipBoardAdapter.ClipBoardCheckListener itemCheckListener = new ClipBoardAdapter.ClipBoardCheckListener() {
        @Override
        public void onCheckChanged(ClipBoardModel item) {
            try {
                if (item.isChecked()) {
                    selectedCount++;
                    // Clamps the count so repeated check events cannot push it past totalCount.
                    if (selectedCount >= totalCount) {
                        selectedCount = totalCount;
                        fragmentClipCheckbox.setChecked(true);
                        setAllChecked(true);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.by);
                    }
                    // A row that is already present is not added again, so deleting it later is
                    // not queued twice.
                    if (!selectedList.contains(item)) {
                        selectedList.add(item);
                    }
                } else {
                    selectedCount--;
                    //最小只能为0 防止越界
                    if (selectedCount <= 0) {
                        selectedCount = 0;
                        fragmentClipCheckbox.setBackground(null);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.by);
                    }
                    if (selectedCount < totalCount) {
                        fragmentClipCheckbox.setChecked(false);
                    }
                    // Removes the first equal entry; if the row was never in the list, nothing
                    // changes.
                    selectedList.remove(item);
                }
                // Every check change refreshes the delete button's enabled state and its count
                // label.
                updateDeleteButton();
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }
        }
    };

    //__________________________________________________初始化
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which finds the annotated views in
        // it.
        setContentView(R.layout.ab);
        ButterKnife.bind(this);
        context = this;
        //bind include view
        bindViews(baseCleanFinishLayout);
        titlebarTitle.setText(getString(R.string.d4));
        initRecyclerView();
        // Gives the handler to the ad manager. Cases 6000 and 8000 of that handler show the
        // template native ad and banner.
        initAdLoader();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows saved while the activity was not in front.
        loadClips();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initAdLoader() {
        adLoader = new AdManager(context, AdValues.PAGES.NOTIFI);
        adLoader.setHandler(handler);
        adLoader.loadNativeAd(2);
        adLoader.loadBannerAd(3);

    }

    /**
     * Called by the handler with the ad manager, the frame and the container to fill; it passes
     * them to showAdInContainer unchanged.
     */
    public void showAd(final AdManager adLoader, final View dismissBackgroundView, final
    LinearLayout loadedContainer) {
        showAdInContainer(adLoader, dismissBackgroundView, loadedContainer);
    }

    //__________________________________________________clickEvent

    @OnClick({R.id.c6, R.id.ek, R.id.el, R.id.nf})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: detail delete button, header select-all checkbox,
        // delete-selected button, and back image. A CheckBox has already flipped its checked state
        // when the click is delivered, so toggleSelectAll reads the new state.
        switch (view.getId()) {
            case R.id.c6:
                deleteCurrent();
                break;
            case R.id.ek:
                toggleSelectAll();
                break;
            case R.id.el:
                deleteSelected();
                break;
            case R.id.nf:
                finish();
                break;
            default:
                break;
        }
    }


    //__________________________________________________method
    private void initRecyclerView() {
        // The adapter takes clipList itself, not a copy, so later in-place changes plus a notify
        // are all it needs.
        clipAdapter = new ClipBoardAdapter(context, clipList);
        clipAdapter.setCheckListener(itemCheckListener);
        fragmentClipRecycleView.setAdapter(clipAdapter);
        clipAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        fragmentClipRecycleView.setLayoutManager(linearLayoutManager);
        // Tapping a row opens it in the detail panel by its adapter position.
        clipAdapter.setItemClickListener(new ClipBoardAdapter.ClipBoardItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClipInfo(position);
            }
        });
    }

    //__________________________________________________data
    private void loadClips() {


        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The raw List holds ClipBoardModel rows in the order LitePal returns them;
                    // reverse works on it in place.
                    List tmpList = LitePal.findAll(ClipBoardModel.class);
                    if (tmpList != null) {
                        // Rows come in save order; the list shows the newest first.
                        Collections.reverse(tmpList);
                    }
                    // The rows go to the main thread, where the adapter reads the list.
                    handler.obtainMessage(loadMessage, tmpList).sendToTarget();
                } catch (Exception ex) {
                    // On a query failure no message is posted, so the screen keeps its current
                    // rows.
                    LogUtils.logException(ex);
                }
            }
        });
    }

    /**
     * Sets every row to the same state and refreshes the list. The header background is cleared
     * because with all or none checked the partial-selection drawable does not apply.
     */
    private void setAllChecked(boolean check) {
        try {
            for (int i = 0; i < clipList.size(); i++) {
                clipList.get(i).setChecked(check);
            }
            if (clipAdapter != null) {
                clipAdapter.notifyDataSetChanged();
            }
            fragmentClipCheckbox.setBackground(null);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    //更新删除按钮显示
    private void updateDeleteButton() {
        // With nothing selected the button is disabled. The label is always rebuilt from
        // R.string.et with the count as text, so a count of 2 is formatted in as "2".
        try {
            if (selectedCount <= 0) {
                fragmentClipDelBtn.setEnabled(false);
            } else {
                fragmentClipDelBtn.setEnabled(true);
            }
            fragmentClipDelBtn.setText(String.format(getString(R.string.et), String.valueOf(selectedCount)));
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void showClipInfo(int index) {
        // Unchecks the header and runs toggleSelectAll first, so any row selection is cleared
        // (selectedCount 0, all rows unchecked) before the panel opens. An out-of-range index
        // throws in clipList.get and is only logged.
        try {
            fragmentClipCheckbox.setChecked(false);
            toggleSelectAll();
            showingClipInfo = true;

            clipListLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.VISIBLE);
            currentClip = clipList.get(index);

            clipInfoTime.setText(TimeAgoFormatter.formatTimeAgo(context, currentClip.getClipBoardTime()));
            clipInfoContent.setText(currentClip.getClipBoardContent());
            // The detail panel deletes exactly one row, so its label always shows the count 1.
            clipInfoDelBtn.setText(String.format(getString(R.string.et), "1"));
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void toggleSelectAll() {
        // Reads the state the header checkbox already has. Checked copies all of clipList into
        // selectedList and sets the count to totalCount; unchecked empties both.
        try {
            boolean check = fragmentClipCheckbox.isChecked();
            if (check) {
                selectedCount = totalCount;
                selectedList.clear();
                selectedList.addAll(clipList);
            } else {
                selectedCount = 0;
                selectedList.clear();
            }
            setAllChecked(check);
            updateDeleteButton();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void deleteSelected() {
        // With nothing checked it returns before any deletion, so the finish page is not shown.
        if (selectedList == null || selectedList.size() <= 0) {
            return;
        }

        dataChanged = true;
        // The worker deletes rows only; the lists change on the main thread, where the adapter
        // reads them.
        final List<ClipBoardModel> deleting = new ArrayList<>(selectedList);
        // The worker loops over the snapshot, so the handler clearing selectedList in the meantime
        // does not change what gets deleted.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < deleting.size(); i++) {
                        // A failure on one row is logged and the loop moves on to the next row.
                        try {
                            ClipBoardModel item = deleting.get(i);

                            // Deletes by content, so every stored row with the same text goes, not
                            // just the selected row.
                            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", item.getClipBoardContent());

                            Message msg = new Message();
                            // Removing the row from the list and clearing the system clipboard are
                            // posted to the main-looper handler instead of done on this thread.
                            msg.what = removeItemMessage;
                            msg.obj = item;
                            handler.sendMessage(msg);
                        } catch (Exception ex) {
                            LogUtils.logException(ex);
                        }
                    }
                    // The done message is queued after all removal messages on the same handler,
                    // so by the time it runs the removals have updated clipList.
                    if (handler != null) {
                        handler.sendEmptyMessage(deleteDoneMessage);
                    }
                } catch (Exception ex) {
                    LogUtils.logException(ex);
                }
            }
        });
    }

    private void deleteCurrent() {
        // Runs on the main thread in this order: delete stored rows with this content, clear the
        // system clipboard if it holds that text, drop the row from the list, close the panel
        // (which starts a reload), recount, then queue the finish page.
        try {
            if (currentClip == null) {
                return;
            }
            dataChanged = true;

            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", currentClip.getClipBoardContent());

            MiscUtils.clearClipboardIfMatches(context, currentClip.getClipBoardContent());

            clipList.remove(currentClip);
            hideClipInfo();
            totalCount = clipList.size();
            handler.sendEmptyMessage(deleteDoneMessage);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void hideClipInfo() {
        try {
            // currentClip is cleared before the reload, so a second detail delete does nothing
            // until another row is opened.
            currentClip = null;
            showingClipInfo = false;

            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            loadClips();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void showContent() {
        // Shows the list and hides both the empty layout and the detail panel; showEmptyState does
        // the same but swaps which of the content and no-content layouts is visible.
        try {
            clipNoContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipContentLayout.setVisibility(View.VISIBLE);
            if (clipAdapter != null) {
                clipAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    private void showEmptyState() {
        try {
            clipContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipNoContentLayout.setVisibility(View.VISIBLE);
            if (clipAdapter != null) {
                clipAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }


    private final int removeItemMessage = 120;
    /**
     * Bound to the main looper, so every case runs on the UI thread even when a worker sends the
     * message; this is where clipList and the views are changed.
     */
    private Handler handler = new Handler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case removeItemMessage:
                        // Removes the deleted row by equality, refreshes the list, and clears the
                        // system clipboard when it still holds that row's text.
                        ClipBoardModel clipItem = (ClipBoardModel) msg.obj;
                        clipList.remove(clipItem);
                        clipAdapter.notifyDataSetChanged();
                        MiscUtils.clearClipboardIfMatches(context, clipItem.getClipBoardContent());
                        break;
                    case loadMessage:
                        // A load replaces all state: counters and selection are reset and
                        // totalCount is set from the new rows. For example, 5 stored rows give
                        // totalCount 5, selectedCount 0, the content layout, and a disabled delete
                        // button labelled with 0.
                        totalCount = 0;
                        selectedCount = 0;
                        selectedList.clear();
                        clipList.clear();
                        if (msg.obj != null) {
                            clipList.addAll((List<ClipBoardModel>) msg.obj);
                        }
                        totalCount = clipList.size();
                        // A reload that lands after a delete leaves the finish page alone.
                        if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                            break;
                        }
                        // An empty or null result gives the empty layout.
                        if (clipList != null && clipList.size() > 0) {
                            showContent();
                        } else {
                            showEmptyState();
                        }
                        updateDeleteButton();
                        break;
                    case deleteDoneMessage:
                        // Recounts from clipList, which already lost the removed rows, resets the
                        // selection, hides the list and shows the finish layout with its mark
                        // animation.
                        totalCount = clipList.size();
                        selectedCount = 0;
                        selectedList.clear();
                        fragmentClipCheckbox.setBackground(null);
                        clipListLayout.setVisibility(View.GONE);
                        baseCleanFinishLayout.setVisibility(View.VISIBLE);
                        markOkView.startMarkAnimation();
                        break;
                    case 6000:
                        showAd(adLoader, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:
                        showBannerInContainer(adLoader, template2AdFrameLay, template2AdBanner);
                        break;
                }                
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }
        }
    };
}
