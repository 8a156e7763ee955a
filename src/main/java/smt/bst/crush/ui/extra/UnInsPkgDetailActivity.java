/*
 * Plays the "rubbish_clean.json" Lottie animation over the uninstall page, then shows the finish
 * page. When the animation ends, the listener sends a message to a main-looper handler. It then
 * stops the animation and hides the page. The handler calls the base class's showCleanFinishPage
 * on baseCleanFinishLayout. The title bar's back icon and the back key both lead to MainActivity.
 */
package smt.bst.crush.ui.extra;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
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

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.view.MarkOKView;
import smt.bst.crush.utils.LogUtils;

public class UnInsPkgDetailActivity extends BaseActivity {

    @BindView(R.id.j_)
    MarkOKView markOkView;
    @BindView(R.id.ow)
    LottieAnimationView lottieAnim;
    @BindView(R.id.eg)
    FrameLayout flUninstallPage;

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.aq)
    LinearLayout baseCleanFinishLayout;

    /**
     * Only the end callback does anything: it starts the switch to the finish page.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            endCleanAnimation();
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);
        ButterKnife.bind(this);
        bindViews(baseCleanFinishLayout);
        flUninstallPage.setVisibility(View.VISIBLE);
        lottieAnim.setAnimation("rubbish_clean.json");
        lottieAnim.addAnimatorListener(animatorListener);
        // With a repeat count of 1, the animation plays twice in all, and onAnimationEnd fires
        // only after the second pass.
        lottieAnim.setRepeatCount(1);
        lottieAnim.playAnimation();
    }

    private void endCleanAnimation()
    {
        try {
            // This runs on the main thread inside the animation callback, so the queued message is
            // handled only after this method returns and the page is hidden.
            handler.sendEmptyMessage(cleanFinishMsg);
            lottieAnim.pauseAnimation();
            lottieAnim.clearAnimation();
            flUninstallPage.setVisibility(View.GONE);
        } catch (Exception e){
            LogUtils.logException(e);
        }
    }

    /**
     * Goes to MainActivity and closes this screen.
     */
    @OnClick(R.id.nf)
    public void onViewClicked()
    {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Declared before the handler, so the handler's comparison sees the value 10, since instance
     * fields initialize in textual order.
     */
    private final int cleanFinishMsg = 10;
    /**
     * Bound to the main looper, so showCleanFinishPage touches views on the UI thread whatever
     * thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == cleanFinishMsg) {
                showCleanFinishPage(baseCleanFinishLayout);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens MainActivity, closes this screen, and shows an interstitial; the key event
        // still goes on to super.onKeyDown afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            openActivityAndFinish(this, MainActivity.class);
            showInterstitial();
        }
        return super.onKeyDown(keyCode, event);
    }
}
