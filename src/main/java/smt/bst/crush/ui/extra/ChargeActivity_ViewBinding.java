/*
 * Binds ChargeActivity's views from a source view. The constructor looks up each id that the
 * activity's @BindView fields use, casts the view to the field's type and stores it. A missing
 * required id makes the lookup throw. For the three clickable ids (title-bar back, close and
 * boost) it also keeps the view and attaches a DebouncingOnClickListener that calls onViewClicked
 * with the clicked view. unbind reverses this: it nulls every field, removes the three listeners
 * and clears target, so a second unbind throws IllegalStateException.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * The type parameter lets the same binding serve any subclass of ChargeActivity.
 */
public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Holds the nf view so that unbind can remove its click listener after the field itself has been
   * cleared.
   */
  private View view2131231243;

  /**
   * Holds the be view for the same listener removal in unbind.
   */
  private View view2131230798;

  /**
   * Holds the bd view for the same listener removal in unbind.
   */
  private View view2131230797;

  @UiThread
  public ChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up first and cast separately, because the uncast view is also
    // needed for the listener.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    view2131231243 = view;
    // The debouncing listener drops rapid repeat clicks and then passes the clicked view on; its
    // id selects the case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use the combined lookup-and-cast call.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.titlebtn = Utils.findRequiredViewAsType(source, R.id.nh, "field 'titlebtn'", TextView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.be, "field 'btnChargeClose' and method 'onViewClicked'");
    target.btnChargeClose = Utils.castView(view, R.id.be, "field 'btnChargeClose'", ImageView.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChargeCurrent = Utils.findRequiredViewAsType(source, R.id.nu, "field 'tvChargeCurrent'", TextView.class);
    target.tvChargeStartTime = Utils.findRequiredViewAsType(source, R.id.nw, "field 'tvChargeStartTime'", TextView.class);
    target.tvChargeTotal = Utils.findRequiredViewAsType(source, R.id.nx, "field 'tvChargeTotal'", TextView.class);
    target.tvChargeNum = Utils.findRequiredViewAsType(source, R.id.nv, "field 'tvChargeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bd, "field 'btnChargeBoost' and method 'onViewClicked'");
    target.btnChargeBoost = Utils.castView(view, R.id.bd, "field 'btnChargeBoost'", CardView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvChargePop = Utils.findRequiredViewAsType(source, R.id.cu, "field 'cvChargePop'", CardView.class);
    target.lavCharge = Utils.findRequiredViewAsType(source, R.id.gg, "field 'lavCharge'", LottieAnimationView.class);
    target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.a0, "field 'adBanner'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
    target.endLockLay = Utils.findRequiredViewAsType(source, R.id.dd, "field 'endLockLay'", LinearLayout.class);
    target.endBrowserLay = Utils.findRequiredViewAsType(source, R.id.dc, "field 'endBrowserLay'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.chargeRootview = Utils.findRequiredViewAsType(source, R.id.bx, "field 'chargeRootview'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebtn = null;
    target.llTitlebar = null;
    target.btnChargeClose = null;
    target.tvChargeCurrent = null;
    target.tvChargeStartTime = null;
    target.tvChargeTotal = null;
    target.tvChargeNum = null;
    target.btnChargeBoost = null;
    target.cvChargePop = null;
    target.lavCharge = null;
    target.markOkView = null;
    target.cleanFinishInfo = null;
    target.adBanner = null;
    target.adContainer = null;
    target.endLockLay = null;
    target.endBrowserLay = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.chargeRootview = null;

    // The stored views are the only remaining handles for removing the listeners, because the
    // target fields were nulled above.
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;

    this.target = null;
  }
}
