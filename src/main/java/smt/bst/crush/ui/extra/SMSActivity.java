/*
 * Displays a message's sender name, its text, and the sending app's icon and name, all taken from
 * Intent extras. Its overrides of BaseActivity's native, interstitial and banner callbacks place
 * content in llAdContainer, call scheduleAutoShow, and fill llAdBanner. Both the close icon and
 * the back key go through openActivityAndFinish, which always opens MainActivity and then calls
 * cancelAutoShow.
 */
package smt.bst.crush.ui.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crush.constant.AppConstants;
import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.utils.AppInfoUtils;

public class SMSActivity extends BaseActivity {
    @BindView(R.id.g2)
    ImageView ivClose;
    @BindView(R.id.mb)
    ImageView smsAppicon;
    @BindView(R.id.mc)
    TextView smsAppname;
    @BindView(R.id.ol)
    TextView tvSmsName;
    @BindView(R.id.ok)
    TextView tvSmsContent;

    @BindView(R.id.h1)
    LinearLayout llAdContainer;
    @BindView(R.id.h2)
    LinearLayout llAdBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialEnabled=true;
        setContentView(R.layout.ap);
        ButterKnife.bind(this);

        showSmsInfo();
    }

    @OnClick({R.id.g2})
    public void onViewClicked() {
        openActivityAndFinish(this, MainActivity.class);
    }

    private void showSmsInfo() {
        // Missing extras come back as null strings and are passed to the views and lookups as they
        // are.
        Intent smsIntent = getIntent();
        String smsName = smsIntent.getStringExtra(AppConstants.EXTRA_SMS_NAME);
        String smsContent = smsIntent.getStringExtra(AppConstants.EXTRA_SMS_CONTENT);
        String smsPackageName = smsIntent.getStringExtra(AppConstants.EXTRA_SMS_PACKAGE);
        tvSmsName.setText(smsName);
        tvSmsContent.setText(smsContent);
        smsAppicon.setImageBitmap(AppInfoUtils.getAppIcon(getApplicationContext(), smsPackageName));
        smsAppname.setText(AppInfoUtils.getAppName(getApplicationContext(), smsPackageName));
    }

    @Override
    protected void onNativeAdLoaded() {
        // Passes null as the first argument and llAdContainer as the target container.
        showAdInContainer(null,llAdContainer);
    }

    @Override
    protected void onInterstitialLoaded() {
        // This schedule is cancelled in openActivityAndFinish when the screen is left.
        scheduleAutoShow();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always opens MainActivity, and the event is still passed to the superclass.
            openActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void openActivityAndFinish(Context who, Class<?> cls) {
        // The who and cls arguments are ignored, so every exit opens MainActivity.
        super.openActivityAndFinish(this, MainActivity.class);
        cancelAutoShow();
    }

    @Override
    protected void onBannerAdLoaded() {
        // The superclass runs first, then the banner is placed in llAdBanner.
        super.onBannerAdLoaded();
        showBannerInContainer(null, llAdBanner);
    }
}
