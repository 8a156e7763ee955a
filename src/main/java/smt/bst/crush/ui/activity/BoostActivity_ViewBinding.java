/*
 * Binds a BoostActivity's view fields to the views inside a source view, and undoes that on
 * unbind. The constructor looks up each id through ButterKnife's Utils and writes the result into
 * the target's fields. Utils fails with the quoted field name when a required view is absent or
 * has another type. The back button also gets a debounced click that calls onViewClicked. unbind
 * nulls every field and detaches that click listener, and a second call throws.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

public class BoostActivity_ViewBinding<T extends BoostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View titlebarBackView;

  @UiThread
  public BoostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up and cast in two steps, because the same view serves both as the field and as the
    // holder of the click listener.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.boostScanBg = Utils.findRequiredViewAsType(source, R.id.b1, "field 'boostScanBg'", LottieAnimationView.class);
    target.boostScanLottie = Utils.findRequiredViewAsType(source, R.id.b2, "field 'boostScanLottie'", LottieAnimationView.class);
    target.boostTotalNum = Utils.findRequiredViewAsType(source, R.id.b4, "field 'boostTotalNum'", TextView.class);
    target.boostRunApps = Utils.findRequiredViewAsType(source, R.id.b0, "field 'boostRunApps'", TextView.class);
    target.boostCleaningRunApp = Utils.findRequiredViewAsType(source, R.id.ay, "field 'boostCleaningRunApp'", TextView.class);
    target.boostCleaningLayout = Utils.findRequiredViewAsType(source, R.id.ax, "field 'boostCleaningLayout'", LinearLayout.class);
    target.boostRootLayout = Utils.findRequiredViewAsType(source, R.id.az, "field 'boostRootLayout'", LinearLayout.class);
    target.boostClean = Utils.findRequiredViewAsType(source, R.id.aw, "field 'boostClean'", LottieAnimationView.class);
    target.boostScanText = Utils.findRequiredViewAsType(source, R.id.b3, "field 'boostScanText'", TextView.class);
  }

  /**
   * Clearing target at the end makes this binder single-use, because a second call finds it null
   * and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, so any of its code that still runs has to
    // check them before use.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.markOkView = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.boostScanBg = null;
    target.boostScanLottie = null;
    target.boostTotalNum = null;
    target.boostRunApps = null;
    target.boostCleaningRunApp = null;
    target.boostCleaningLayout = null;
    target.boostRootLayout = null;
    target.boostClean = null;
    target.boostScanText = null;

    // Removing the listener stops later clicks on the released view from reaching the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}
