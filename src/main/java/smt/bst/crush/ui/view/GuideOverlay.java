/*
 * Controls a guide overlay built from an inflated layout. It finds the child views once at
 * construction and sends both the next and skip buttons to one click listener, which hides the
 * whole root before calling GuideCallback. setMode picks one of three layouts: 10 shows only the
 * overlay frame, 20 shows the gesture and click areas with two Lottie animations, and 30 shows the
 * gesture area alone with one animation moved down. show makes the root visible again. The text
 * setters leave the current text in place when given an empty string.
 */
package smt.bst.crush.ui.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

public class GuideOverlay {

    private ImageView nextButton;
    private LinearLayout clickLayout;
    private LinearLayout gestureLayout;
    private FrameLayout overlayLayout;
    private LinearLayout rootView;
    private LottieAnimationView primaryAnim;
    private LottieAnimationView secondaryAnim;
    private TextView titleText;
    private TextView hintText;
    private TextView skipButton;
    private GuideCallback callback;
    private int mode;

    /**
     * Hides the root before it dispatches, so either button dismisses the guide even when no
     * callback is set. Any exception from the callback is logged and not rethrown.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
                
                int viewId = v.getId();
                switch (viewId) {
                    // Next button: same id as nextButton below.
                    case R.id.ah:
                        if (callback != null) {
                            callback.onNext();
                        }
                        break;
                    // Skip button: same id as skipButton below.
                    case R.id.ac:
                        if (callback != null) {
                            callback.onSkip();
                        }
                        break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    /**
     * A null root makes initViews throw, log and leave every child field null, so the null checks
     * in the later methods are what keep them from crashing.
     */
    public GuideOverlay(LinearLayout rootView) {
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        try {
            nextButton = rootView.findViewById(R.id.ah);
            gestureLayout = rootView.findViewById(R.id.ad);
            clickLayout = rootView.findViewById(R.id.af);
            overlayLayout = rootView.findViewById(R.id.ak);
            primaryAnim = rootView.findViewById(R.id.ae);
            secondaryAnim = rootView.findViewById(R.id.ag);
            titleText = rootView.findViewById(R.id.aj);
            hintText = rootView.findViewById(R.id.ai);
            skipButton = rootView.findViewById(R.id.ac);

            // If the next button is not found, this call throws and the catch skips the rest, so
            // skipButton also gets no listener.
            nextButton.setOnClickListener(clickListener);
            skipButton.setOnClickListener(clickListener);
            // On Android, setting even a null click listener makes the root clickable, so taps on
            // empty overlay space are consumed and do not reach the views underneath.
            rootView.setOnClickListener(null);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Any mode other than 10, 20 or 30 is stored but changes no visibility.
     */
    public void setMode(int mode) {
        this.mode = mode;
        
        try {
            switch (mode) {
                case 10:
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                    if (gestureLayout != null) {
                        gestureLayout.setVisibility(View.GONE);
                    }
                    if (clickLayout != null) {
                        clickLayout.setVisibility(View.GONE);
                    }
                    break;
                    
                case 20:
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.GONE);
                    }
                    if (gestureLayout != null) {
                        gestureLayout.setVisibility(View.VISIBLE);
                    }
                    if (clickLayout != null) {
                        clickLayout.setVisibility(View.VISIBLE);
                    }
                    if (primaryAnim != null) {
                        // Pausing before setAnimation swaps the composition cleanly when setMode
                        // is called again with an animation already running.
                        primaryAnim.pauseAnimation();
                        primaryAnim.setAnimation("click.json");
                        primaryAnim.playAnimation();
                        primaryAnim.setRepeatCount(8);
                    }
                    if (secondaryAnim != null) {
                        secondaryAnim.pauseAnimation();
                        secondaryAnim.setAnimation("lead_gesture.json");
                        secondaryAnim.playAnimation();
                        secondaryAnim.setRepeatCount(4);
                    }
                    break;
                    
                case 30:
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.GONE);
                    }
                    if (clickLayout != null) {
                        clickLayout.setVisibility(View.GONE);
                    }
                    if (gestureLayout != null) {
                        gestureLayout.setVisibility(View.VISIBLE);
                    }
                    if (primaryAnim != null) {
                        // Casts on the assumption that primaryAnim sits in a FrameLayout. Any
                        // other parent throws a ClassCastException, which is logged, and the
                        // animation setup below is skipped.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) primaryAnim.getLayoutParams();
                        // Converts 20 dp to pixels so primaryAnim sits lower in this mode than in
                        // mode 20, which leaves its margin alone.
                        params.topMargin = (int) MiscUtils.dpToPxDefault(20.0f);
                        primaryAnim.pauseAnimation();
                        primaryAnim.setAnimation("lead_gesture.json");
                        primaryAnim.playAnimation();
                        primaryAnim.setRepeatCount(5);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        // Null or empty input keeps whatever title the layout already has.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setSkipText(String skipText) {
        if (TextUtils.isEmpty(skipText)) {
            return;
        }
        if (skipButton != null) {
            skipButton.setText(skipText);
        }
    }

    public void setTitleSize(int sizeSp) {
        if (titleText != null) {
            // The size is treated as scaled pixels, so 18 gives 18sp and follows the user's font
            // scale.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public void hideHintText() {
        if (hintText != null) {
            hintText.setVisibility(View.GONE);
        }
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    public interface GuideCallback {
        void onNext();
        void onSkip();
    }
}
