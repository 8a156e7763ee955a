/*
 * Binds BatteryActivity's views in the ButterKnife style. The constructor finds each bound id in
 * source, casts it to the field's type and assigns it to target. The back button also gets a
 * debounced listener that calls onViewClicked. unbind nulls every field and detaches that
 * listener; calling it a second time throws.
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

public class BatteryActivity_ViewBinding<T extends BatteryActivity> implements Unbinder {
  /**
   * Kept so that unbind can clear the same activity's fields. It is null after unbind.
   */
  protected T target;

  private View titlebarBackView;

  @UiThread
  public BatteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is kept in titlebarBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier one is still
    // being debounced, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the id is missing from source or has the wrong type, so the layout set
    // in onCreate must contain every one of them.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.lavScanBattery = Utils.findRequiredViewAsType(source, R.id.gk, "field 'lavScanBattery'", LottieAnimationView.class);
    target.lavCoolingBattery = Utils.findRequiredViewAsType(source, R.id.gh, "field 'lavCoolingBattery'", LottieAnimationView.class);
    target.ivBatteryIcon1 = Utils.findRequiredViewAsType(source, R.id.fx, "field 'ivBatteryIcon1'", ImageView.class);
    target.ivBatteryIcon2 = Utils.findRequiredViewAsType(source, R.id.fy, "field 'ivBatteryIcon2'", ImageView.class);
    target.ivBatteryIcon3 = Utils.findRequiredViewAsType(source, R.id.fz, "field 'ivBatteryIcon3'", ImageView.class);
    target.ivBatteryIcon4 = Utils.findRequiredViewAsType(source, R.id.g0, "field 'ivBatteryIcon4'", ImageView.class);
    target.ivBatteryScan = Utils.findRequiredViewAsType(source, R.id.g1, "field 'ivBatteryScan'", ImageView.class);
    target.llCoolingBattery = Utils.findRequiredViewAsType(source, R.id.h3, "field 'llCoolingBattery'", LinearLayout.class);
    target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lavScanBattery = null;
    target.lavCoolingBattery = null;
    target.ivBatteryIcon1 = null;
    target.ivBatteryIcon2 = null;
    target.ivBatteryIcon3 = null;
    target.ivBatteryIcon4 = null;
    target.ivBatteryScan = null;
    target.llCoolingBattery = null;
    target.markOkView = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}
