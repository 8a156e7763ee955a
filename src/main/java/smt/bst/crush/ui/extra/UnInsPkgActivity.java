/*
 * Shows a screen for one package, whose name comes from the launching intent, with three rows:
 * that package's media cache size, and two other sizes. onCreate starts a background lookup of the
 * media size through MediaCacheCleaner, which posts the result back to the UI thread. It also
 * loads a rounded icon and fills the rows. The clean button closes this screen and opens
 * UnInsPkgDetailActivity with the three sizes as extras. It then starts an asynchronous media
 * cache clear for the package. The close button only finishes.
 */
package smt.bst.crush.ui.extra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.MediaCacheCleaner;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.BitmapUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

public class UnInsPkgActivity extends BaseActivity {

    @BindView(R.id.ny)
    ImageView tvClose;
    @BindView(R.id.gc)
    ImageView ivSelficon;
    @BindView(R.id.hj)
    LinearLayout llUninstallInfo;
    @BindView(R.id.bc)
    Button btUninstallClean;
    TextView tvAppName;
    TextView tvAppSize;
    TextView tvAdName;
    TextView tvMemoryName;
    @BindView(R.id.hm)
    LinearLayout ll_uninstall_item_memory;
    @BindView(R.id.hk)
    LinearLayout ll_uninstall_item_ad;
    @BindView(R.id.hl)
    LinearLayout ll_uninstall_item_app;

    /**
     * Media size written by the background task in loadCacheSize and read on the UI thread by
     * showCacheSize and the clean-button handler; it stays 0 until the lookup returns.
     */
    private long appCacheSize;
    private float adSize;
    private float memorySize;
    private String packageName;

    MediaCacheCleaner mediaCacheCleaner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);
        ButterKnife.bind(this);
        mediaCacheCleaner = MediaCacheCleaner.getInstance(this);
        packageName = getIntent().getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
        loadCacheSize();
        loadIcon();
        initItems();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    private void loadCacheSize()
    {
        AsyncExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs off the UI thread, so only the field is set here; the view update is posted
                // back below.
                appCacheSize = mediaCacheCleaner.getMediaTotalSize(packageName);
                // Called from a worker thread, so runOnUiThread posts the runnable, and it runs
                // only after onCreate has returned and initItems has assigned tvAppSize.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showCacheSize();
                    }
                });
            }
        });
    }
    /**
     * Called twice: from initItems, usually while appCacheSize is still 0, and again when the
     * background lookup finishes, which overwrites the first text.
     */
    private void showCacheSize()
    {
        try {
            // Any size of zero or less, including a lookup that has not finished, shows "0M";
            // otherwise value and unit from formatFileSize are joined with no space.
            String cacheSize = "0M";
            if(appCacheSize > 0) {
                ItemInfo itemInfo = MiscUtils.formatFileSize(appCacheSize);
                cacheSize = itemInfo.value + itemInfo.unit;
            }
            // tvAppSize is only assigned in initItems, so this guards the case where initItems
            // threw before reaching that assignment.
            if(tvAppSize != null) {
                tvAppSize.setText(cacheSize);
            }
        }catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void loadIcon()
    {
        try{
            // Decodes the drawable and rounds it with 30 and HalfType.ALL; on any exception the
            // ImageView keeps its layout image.
            Bitmap roundBmp = BitmapUtils.roundAndCrop(BitmapFactory.decodeResource(getResources(), R.drawable.b4), 30, BitmapUtils.HalfType.ALL);
            ivSelficon.setImageBitmap(roundBmp);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }
    private void initItems()
    {
        try {
            // All three rows reuse the same child ids (oq for the name, or for the size, gd for
            // the icon), so each lookup is scoped to its own row container.
            tvAppName = ll_uninstall_item_app.findViewById(R.id.oq);
            tvAppName.setText(getString(R.string.a6));
            tvAppSize = ll_uninstall_item_app.findViewById(R.id.or);
            ((ImageView) ll_uninstall_item_app.findViewById(R.id.gd)).setImageResource(R.drawable.b7);
            showCacheSize();

            tvAdName = ll_uninstall_item_ad.findViewById(R.id.oq);
            tvAdName.setText(getString(R.string.a5));
            TextView tvAdSize = ll_uninstall_item_ad.findViewById(R.id.or);
            // The ad and memory figures are random values from 1 to 10 with one decimal, not measurements. The same
            // values are passed on to the detail screen.
            adSize = MiscUtils.roundTo(MiscUtils.randomFloat(1.0f, 10.0f), 1);
            // Float concatenation prints the rounded value directly, for example 3.7 becomes
            // "3.7M".
            tvAdSize.setText(adSize + "M");
            ((ImageView) ll_uninstall_item_ad.findViewById(R.id.gd)).setImageResource(R.drawable.b6);

            tvMemoryName = ll_uninstall_item_memory.findViewById(R.id.oq);
            tvMemoryName.setText(getString(R.string.cu));
            TextView tvMemSize = ll_uninstall_item_memory.findViewById(R.id.or);
            memorySize = MiscUtils.roundTo(MiscUtils.randomFloat(1.0f, 10.0f), 1);
            tvMemSize.setText(memorySize + "M");
            ((ImageView) ll_uninstall_item_memory.findViewById(R.id.gd)).setImageResource(R.drawable.b8);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    @OnClick({R.id.ny, R.id.bc})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.bc:
                // finish() only marks the activity to close, so the statements below still run,
                // and the detail screen still starts.
                finish();
                Intent intent = new Intent(getApplicationContext(), UnInsPkgDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_TYPE, 6);
                // The cache size goes as a long and the two others as floats, so a reader must use
                // getLongExtra and getFloatExtra.
                intent.putExtra(AppConstants.EXTRA_APP_CACHE_SIZE, appCacheSize);
                intent.putExtra(AppConstants.EXTRA_AD_SIZE, adSize);
                intent.putExtra(AppConstants.EXTRA_MEMORY_SIZE, memorySize);
                startActivity(intent);
                // Started after the detail screen is requested; it runs asynchronously with the
                // package name from the launching intent.
                mediaCacheCleaner.clearMediaCacheAsync(packageName);
                break;
            case R.id.ny:
                finish();
                break;
        }
    }

}
