/*
 * Asks for the lock pattern through a PatternUnlockPanel built on the layout's panel view and,
 * once the panel reports success through unlockListener, finishes and opens AppLockerHomeActivity.
 * The back icon only finishes, and the ad containers are filled on create and again when
 * BaseActivity reports a loaded ad.
 */
package smt.bst.crush.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import smt.bst.crush.R;
import smt.bst.crush.listener.ActionListener;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.PatternUnlockPanel;
import smt.bst.crush.utils.LogUtils;

public class AppLockerSelfActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.i9)
    LinearLayout lockerSelfAdLayout;
    @BindView(R.id.i8)
    LinearLayout lockerSelfAdBanner;

    private PatternUnlockPanel selfLockView;
    /**
     * Built in onCreate, before any unlock can fire the listener that starts it.
     */
    private Intent returnIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        ButterKnife.bind(this);

        // Set title
        titlebarTitle.setText(getString(R.string.d2));

        // Set up the unlock panel
        initPatternLock();

        // Set Return intent
        returnIntent = new Intent(this, AppLockerHomeActivity.class);

        showAdInContainer(null, lockerSelfAdLayout);
    }

    private void initPatternLock() {
        try {
            // Set view
            selfLockView = new PatternUnlockPanel(this, findViewById(R.id.ia));
            selfLockView.setCallback(unlockListener);
            // Callback, mode and pattern view id are all set before bindViews is called.
            selfLockView.setSetupMode(false);
            selfLockView.setPatternViewId(R.id.i_);
            selfLockView.bindViews();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * A field initializer runs before onCreate, so the listener is already set when
     * initPatternLock hands it to the panel.
     */
    private ActionListener unlockListener = new ActionListener() {
        @Override
        public void onAction() {
            // Finish
            finish();

            // Open the app locker home
            startActivity(returnIntent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.nf)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onNativeAdLoaded() {
        super.onNativeAdLoaded();
        // Filling the container again here covers an ad that loads after onCreate.
        showAdInContainer(null, lockerSelfAdLayout);
    }

    @Override
    protected void onBannerAdLoaded() {
        super.onBannerAdLoaded();
        showBannerInContainer(null, lockerSelfAdBanner);
    }
}
