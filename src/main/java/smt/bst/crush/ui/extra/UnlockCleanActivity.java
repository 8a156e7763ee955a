/*
 * Runs a memory-clean flow over a list of package names taken from AppProcessScanner, or from a
 * built-in list when none are found. onCreate shows the package count and up to five icons. It
 * starts the cleaning at once: it kills the packages, calls MemoryCleaner.clean, and starts a
 * background loop. For each package, the loop adds a cached or random size to totalCleanedSize and
 * posts MSG_SHOW_RESULT so the main thread redraws the total. A popup waits for the user: one
 * button finishes, and the other plays the unlock animation. When the animation ends, queued total
 * updates are dropped and the result page is shown.
 */
package smt.bst.crush.ui.extra;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.manager.MemoryCleaner;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

public class UnlockCleanActivity extends BaseActivity {

    @BindView(R.id.oy)
    LottieAnimationView unlockAnimview;
    @BindView(R.id.eh)
    FrameLayout flUnlockAnim;
    @BindView(R.id.ei)
    FrameLayout flUnlockclean;
    @BindView(R.id.hn)
    LinearLayout llUnlockPop;
    @BindView(R.id.c1)
    TextView cleanFinishInfo;
    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.fd)
    ImageView imgUnlock5;
    @BindView(R.id.fa)
    ImageView imgUnlock2;
    @BindView(R.id.fb)
    ImageView imgUnlock3;
    @BindView(R.id.fc)
    ImageView imgUnlock4;
    @BindView(R.id.f_)
    ImageView imgUnlock1;
    @BindView(R.id.oz)
    TextView unlockNum;
    @BindView(R.id.p0)
    TextView unlockUnit;
    @BindView(R.id.ot)
    TextView tvUnlockNum;
    @BindView(R.id.l1)
    LinearLayout rootviewUnlockclean;
    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;

    private List<String> cleanPackages;
    /**
     * Running total written by the background loop in cleanPackage and read on the main thread by
     * updateCleanedSize.
     */
    private long totalCleanedSize;
    // messages
    private final int MSG_SHOW_RESULT = 100;
    private final int MSG_SHOW_TITLEBAR = 110;

    /**
     * Created during construction on the main thread, so without an explicit looper it handles
     * messages on the main looper.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try {
                switch (msg.what) {
                    // Redraws the running total each time a package is counted.
                    case MSG_SHOW_RESULT:
                        updateCleanedSize();
                        break;
                    // Despite the name, this switches the whole screen to the result page.
                    case MSG_SHOW_TITLEBAR:
                        showResultPage();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Called before super.onCreate so the custom enter and exit transition applies to this
        // launch.
        overridePendingTransition(R.anim.m, R.anim.n);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        ButterKnife.bind(this);
        cleanPackages = AppProcessScanner.getInstance(this).getPackageNames();
        // The fallback list comes first, so that the icons and the clean task see it.
        addDefaultPackages();
        initViews();
        // The animation panel stays hidden until the confirm button in the popup is pressed.
        flUnlockAnim.setVisibility(View.GONE);
    }
    /**
     * Opens MainActivity without finishing this screen.
     */
    @OnClick(R.id.nf)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
    }
    /**
     * Cleaning starts here, before the user answers the popup; the confirm button only plays the
     * animation that leads to the result page.
     */
    private void initViews()
    {
        llTitlebar.setVisibility(View.GONE);
        unlockAnimview.setAnimation("unlock_clean.json");
        unlockAnimview.addAnimatorListener(animatorListener);
        showPackageIcons();
        bindViews(baseCleanFinishLayout);
        startCleanTask();
    }
    // Falls back to the built-in package list when none were found.
    private void addDefaultPackages() {
        try {
            if(cleanPackages == null || cleanPackages.size() <= 0) {
                // Each default name is copied into a new String and appended to the existing list.
                for(int index = 0; index < AppConstants.StringKeysA.defaultPackages.length; ++index) {
                    cleanPackages.add(new String(AppConstants.StringKeysA.defaultPackages[index]));
                }
            }
        } catch(Exception e) {
            LogUtils.logException(e);
        }
    }
    private void startCleanTask()
    {
        // Packages are killed only when the list has entries, while clean(null) and the background
        // loop always run.
        if(cleanPackages != null && cleanPackages.size() > 0) {
            MemoryCleaner.getInstance(this).killPackagesAsync(cleanPackages);
        }
        MemoryCleaner.getInstance(this).clean(null);
        startBackgroundClean();
    }
    private void startBackgroundClean()
    {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cleanAllPackages();
            }

        });
    }

    private void cleanAllPackages()
    {
        try {
            if(cleanPackages == null) {
                return ;
            }
            // Each package is followed by a 260 ms sleep, so ten packages take at least 2.6 s; a
            // failure on one package is logged, and the loop goes on.
            for(int i = 0; i < cleanPackages.size(); ++i) {
                try {
                    cleanPackage(cleanPackages.get(i));
                    Thread.sleep(260);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void cleanPackage(String pkg)
    {
        try {
            long size = 0;
            if(!TextUtils.isEmpty(pkg)) {
                // Takes the cache size from the first stored AppModel row whose pname matches; an
                // empty name or a missing row leaves size at 0.
                List<AppModel> models = LitePal.where("pname = ? ", pkg).find(AppModel.class);
                if (models != null && models.size() > 0) {
                    AppModel model = models.get(0);
                    if (model != null) {
                        size = model.getCacheSize();
                    }
                }
            }
            // no known cache size: use a random 11-39 MB
            if(size == 0) {
                size = MiscUtils.randomInt(11, 39);
                // Converts megabytes to bytes; for example, 20 becomes 20 × 1,048,576 =
                // 20,971,520.
                size *= 1024 * 1024;
            }
            totalCleanedSize += size;
            // Each counted package posts one update, so the total on screen rises step by step as
            // the loop runs.
            if(handler != null) {
                handler.sendEmptyMessage(MSG_SHOW_RESULT);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void updateCleanedSize()
    {
        try {
            // The same formatted value and unit fill the live counter and the "<value><unit>
            // optimized" line on the result page.
            ItemInfo itemInfo = MiscUtils.formatFileSize(totalCleanedSize);
            if(unlockNum != null) {
                unlockNum.setText(String.valueOf(itemInfo.value));
            }
            if(unlockUnit != null) {
                unlockUnit.setText(itemInfo.unit);
            }

            StringBuffer sb = new StringBuffer( String.valueOf(itemInfo.value) ).append(itemInfo.unit).append(" optimized");
            cleanFinishInfo.setText(sb.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {

        }
        @Override
        public void onAnimationEnd(Animator animation)
        {
            // Triggered only when the unlock animation ends, which starts the switch to the result
            // page.
            onAnimationDone();
        }
        @Override
        public void onAnimationCancel(Animator animation)
        {

        }
        @Override
        public void onAnimationRepeat(Animator animation)
        {
        }
    };
    private void onAnimationDone() 
    {
        try {
            // The result-page message is queued first; removeMessages then drops only total
            // updates already queued, and the background loop can still post new ones afterwards.
            handler.sendEmptyMessage(MSG_SHOW_TITLEBAR);
            handler.removeMessages(MSG_SHOW_RESULT);
            unlockAnimview.pauseAnimation();
            unlockAnimview.clearAnimation();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
    /**
     * Each view is null-checked and the steps are wrapped, so a missing view skips only its own
     * change.
     */
    private void showResultPage()
    {
        try {
            if(llTitlebar != null) {
                llTitlebar.setVisibility(View.VISIBLE);
            }
            if(rootviewUnlockclean != null) {
                rootviewUnlockclean.setBackgroundColor(getResources().getColor(R.color.a4));
            }
            if(baseCleanFinishLayout != null) {
                baseCleanFinishLayout.setVisibility(View.VISIBLE);
            }
            if(flUnlockclean != null) {
                flUnlockclean.setVisibility(View.GONE);
            }
            if(markOkView != null) {
                markOkView.startMarkAnimation();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // On the result page, back returns to MainActivity; before that, it just closes. In
            // both cases the event still reaches super.onKeyDown.
            if(baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                openActivityAndFinish(this, MainActivity.class);
            }
            else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * bi dismisses the screen; bh hides the popup and reveals and plays the unlock animation,
     * whose end leads to the result page.
     */
    @OnClick({R.id.bi, R.id.bh})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.bi:
                finish();
                break;
            case R.id.bh:
                llUnlockPop.setVisibility(View.GONE);
                flUnlockAnim.setVisibility(View.VISIBLE);
                unlockAnimview.playAnimation();
                break;
        }
    }

    /**
     * Shows the icons of the first five packages; with fewer, the remaining slots stay empty.
     */
    private void showPackageIcons() {
        // The count shows the whole list size, so eight packages show "8" while only five icons
        // fill.
        tvUnlockNum.setText(String.valueOf(cleanPackages.size()));
        ImageView[] slots = {imgUnlock1, imgUnlock2, imgUnlock3, imgUnlock4, imgUnlock5};
        for (int i = 0; i < slots.length && i < cleanPackages.size(); i++) {
            slots[i].setImageBitmap(AppInfoUtils.getAppIcon(this, cleanPackages.get(i)));
        }
    }
}
