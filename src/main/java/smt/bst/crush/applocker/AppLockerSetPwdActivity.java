/*
 * Screen where the user draws a lock pattern during setup. onCreate binds views, reads the mode
 * extra and starts a looping guide animation. It then hands the root layout to a
 * PatternUnlockPanel in setup mode. When the panel calls patternListener, finishWithMode closes or
 * keeps the screen according to mode and starts the app-lock monitor. Native and banner ads are
 * placed in their containers at creation and again whenever the base class reports an ad loaded.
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

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.listener.ActionListener;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.PatternUnlockPanel;
import smt.bst.crush.utils.LogUtils;

public class AppLockerSetPwdActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.id)
    LottieAnimationView lockerSetpwdAnim;
    @BindView(R.id.ie)
    TextView lockerSetpwdInfo1;
    @BindView(R.id.eh)
    TextView lockerSetpwdInfo2;
    @BindView(R.id.ic)
    LinearLayout lockerSetpwdAdLayout;
    @BindView(R.id.ig)
    PatternLockView lockerSetpwdPatternview;
    @BindView(R.id.l0)
    LinearLayout rootSetpwd;
    @BindView(R.id.ib)
    LinearLayout lockerSetpwdAdBanner;

    private int mode;
    private PatternUnlockPanel patternHelper;

    /**
     * patternHelper invokes this through onAction; onReset keeps the empty default from
     * ActionListener.
     */
    private ActionListener patternListener = new ActionListener() {
        @Override
        public void onAction() {
            finishWithMode();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        // Must run after setContentView, because binding looks up views in the inflated layout,
        // and before any bound field below is read.
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.d2));
        readMode();
        initPatternLock();
        showAdInContainer(null, lockerSetpwdAdLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.nf)
    public void onViewClicked() {
        finish();
    }

    private void readMode() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            // A missing extra, or a null intent, leaves mode at 0, which matches neither case in
            // finishWithMode.
            mode = intent.getIntExtra(AppConstants.IntentKeys.KEY_MODE, 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void initPatternLock() {
        try {
            lockerSetpwdAnim.setAnimation("lock_guide.json");
            lockerSetpwdAnim.loop(true);
            lockerSetpwdAnim.playAnimation();
            // The panel's view ids are set before bindViews so it can locate the pattern, title
            // and message views inside the root layout.
            patternHelper = new PatternUnlockPanel(this, findViewById(R.id.l0));
            patternHelper.setCallback(patternListener);
            patternHelper.setSetupMode(true);
            patternHelper.setPatternViewId(R.id.ig);
            patternHelper.setTitleViewId(R.id.ie);
            patternHelper.setMessageViewId(R.id.eh);
            patternHelper.bindViews();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Example: mode 10 returns result code 1000 with KEY_PWD_SET true, closes this screen and
     * opens AppLockerHomeActivity. Mode 20 only closes it, and any other mode leaves the screen
     * open. The monitor is started in all three cases.
     */
    private void finishWithMode() {
        try {
            switch (mode) {
                case 10:
                    Intent intent = new Intent();
                    intent.putExtra(AppConstants.IntentKeys.KEY_PWD_SET, true);
                    setResult(1000, intent);
                    finish();
                    startActivity(new Intent(this, AppLockerHomeActivity.class));
                    break;
                case 20:
                    finish();
                    break;
            }
            AppLockMonitor.getInstance(this).start();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onNativeAdLoaded() {
        super.onNativeAdLoaded();
        showAdInContainer(null, lockerSetpwdAdLayout);
    }

    @Override
    protected void onBannerAdLoaded() {
        super.onBannerAdLoaded();
        showBannerInContainer(null, lockerSetpwdAdBanner);
    }
}
