/*
 * Lists stored photo records whose type column is 10, with a confirmation dialog for deleting one.
 * loadPhotos runs on AsyncExecutor: it queries LitePal, drops records whose file no longer exists
 * (deleting their rows), fills photos and always posts msgRefresh. On the main thread,
 * refreshEmptyState hides the spinner, copies photos into shownPhotos, which backs the adapter,
 * and shows either the list or the empty text. A delete tap in the adapter stores its position in
 * selectedIndex and opens the dialog; sure removes that entry and its database row, then
 * refreshes, and cancel just hides the dialog. The screen also asks for the camera permission and
 * fills the ad containers through BaseActivity.
 */
package smt.bst.crush.applocker;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.SdcardMediaAdapter;
import smt.bst.crush.model.SdcardMediaModel;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

public class AppLockerPhotoActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.i3)
    LinearLayout lockerPhotoAdLayout;
    @BindView(R.id.i2)
    LinearLayout lockerPhotoAdBanner;
    @BindView(R.id.i7)
    RecyclerView lockerPhotoRecyclerView;
    @BindView(R.id.i6)
    TextView lockerPhotoNull;
    @BindView(R.id.i5)
    ProgressBar lockerPhotoLoading;
    @BindView(R.id.o4)
    TextView tvDialogTitle;
    @BindView(R.id.o3)
    TextView tvDialogContent;
    @BindView(R.id.oo)
    TextView tvSure;
    @BindView(R.id.nt)
    TextView tvCancel;
    @BindView(R.id.i4)
    LinearLayout lockerPhotoDelDialog;

    private SdcardMediaAdapter photoAdapter;
    private final int msgRefresh = 100;
    /**
     * Filled by the loader thread and edited by the delete dialog; the adapter sees it only
     * through shownPhotos.
     */
    private List<SdcardMediaModel> photos = new ArrayList<>();
    // The adapter's rows: refreshEmptyState copies photos here on the main thread.
    private List<SdcardMediaModel> shownPhotos = new ArrayList<>();
    /**
     * Stays -1 until a delete dialog opens; a get(-1) on sure would throw and be logged.
     */
    private int selectedIndex = -1;

    /**
     * Built on the main thread, so refreshEmptyState always runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case msgRefresh: {
                        // Refresh media
                        refreshEmptyState();
                    }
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
        setContentView(R.layout.a4);
        ButterKnife.bind(this);

        // Set title
        titlebarTitle.setText(getString(R.string.d2));

        // Set up the list
        initPhotoList();

        // Load photos
        loadPhotos();

        // Check and request camera permission
        if (!hasCameraPermission()) {
            // Asks for the camera permission with request code 1 only when the check fails or
            // throws.
            ActivityCompat.requestPermissions(AppLockerPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        // Show ad
        showAdInContainer(null, lockerPhotoAdLayout);
    }

    private boolean hasCameraPermission() {
        try {
            return AppInfoUtils.hasPermission(this, Manifest.permission.CAMERA);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        // Reached when the permission check throws, so a failed check counts as not granted.
        return false;
    }

    private void initPhotoList() {
        try {
            // Set it
            photoAdapter = new SdcardMediaAdapter(this, shownPhotos);
            lockerPhotoRecyclerView.setAdapter(photoAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            lockerPhotoRecyclerView.setLayoutManager(layoutManager);
            photoAdapter.setOnDeleteClickListener(deleteListener);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void loadPhotos() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (photos) {
                        photos.clear();
                    }

                    // The type value goes in as the string "10" to fill the single placeholder.
                    List<SdcardMediaModel> mediaModelsTemp = LitePal.where("type = ? ", String.valueOf(10)).find(SdcardMediaModel.class);

                    // Remove missing files
                    removeMissingFiles(mediaModelsTemp);

                    if (mediaModelsTemp != null && mediaModelsTemp.size() > 0) {

                        synchronized (photos) {
                            photos.addAll(mediaModelsTemp);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.logException(e);
                }

                // Sent even when the query threw, so the spinner is always hidden and the empty
                // state shown.
                if (handler != null) {
                    // Refresh view
                    handler.sendEmptyMessage(msgRefresh);
                }
            }
        });
    }

    /**
     * Walks from the end so remove(i) doesn't shift unvisited entries; for [a exists, b missing, c
     * exists] it keeps c, removes b and deletes its row, keeps a, leaving [a, c].
     */
    private void removeMissingFiles(List<SdcardMediaModel> mediasTemp) {
        try {
            if (mediasTemp == null || mediasTemp.size() <= 0) {
                return;
            }

            for (int i = mediasTemp.size() - 1; i >= 0; i--) {
                SdcardMediaModel model = mediasTemp.get(i);
                String path = model.getPath();
                File file = new File(path);
                if (!file.exists()) {
                    mediasTemp.remove(i);
                    model.delete();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * clear then addAll makes shownPhotos an exact copy of photos; the adapter is notified only
     * when there are rows, since an empty list is hidden anyway.
     */
    private void refreshEmptyState() {
        try {
            lockerPhotoLoading.setVisibility(View.GONE);
            shownPhotos.clear();
            shownPhotos.addAll(photos);
            if (photos != null && photos.size() > 0) {
                // Show view
                lockerPhotoNull.setVisibility(View.GONE);
                lockerPhotoRecyclerView.setVisibility(View.VISIBLE);

                photoAdapter.notifyDataSetChanged();
            } else {
                lockerPhotoNull.setVisibility(View.VISIBLE);
                lockerPhotoRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private SdcardMediaAdapter.OnDeleteClickListener deleteListener = new SdcardMediaAdapter.OnDeleteClickListener() {
        @Override
        public void onDeleteClick(int position) {
            showDeleteDialog(position);
        }
    };

    /**
     * position comes from the adapter, so it indexes shownPhotos, which matches photos as of the
     * last refresh.
     */
    private void showDeleteDialog(int position) {
        try {
            selectedIndex = position;
            lockerPhotoDelDialog.setVisibility(View.VISIBLE);
            SdcardMediaModel item = photos.get(position);
            tvDialogContent.setText(getString(R.string.f4, item.getName()));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNativeAdLoaded() {
        showAdInContainer(null, lockerPhotoAdLayout);
    }

    @Override
    protected void onBannerAdLoaded() {
        showBannerInContainer(null, lockerPhotoAdBanner);
    }

    @OnClick({R.id.nf, R.id.oo, R.id.nt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.oo: {
                try {
                    lockerPhotoDelDialog.setVisibility(View.GONE);
                    // The item is read before removal so its database row can still be deleted
                    // afterwards.
                    SdcardMediaModel item = photos.get(selectedIndex);

                    // Remove and delete db record
                    photos.remove(selectedIndex);
                    item.delete();

                    // Send message to refresh view
                    handler.sendEmptyMessage(msgRefresh);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
            break;
            case R.id.nt:
                lockerPhotoDelDialog.setVisibility(View.GONE);
                break;
        }
    }
}
