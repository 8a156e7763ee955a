/*
 * Binds MainActivity's views from an inflated layout and wires click handling for six of them. The
 * constructor looks up each view by id, casts it, and stores it in a field of the target. Each
 * clickable view gets a debounced listener that forwards to the target's onViewClicked. unbind()
 * reverses this: it nulls the target's fields, detaches those listeners and drops the target, so
 * it can succeed only once. The constructor has to run before unbind().
 */
package smt.bst.crush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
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

/**
 * T is bound to MainActivity or a subclass, so the same binding works for any activity that
 * declares these fields.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(). Its null value is how a second unbind() is
   * detected.
   */
  protected T target;

  /**
   * This and the five view fields below keep the clickable views so unbind() can remove their
   * listeners after the target's own fields are nulled.
   */
  private View viewHomeADbutton;

  private View viewMainLottie;

  private View viewMainBtnManager;

  private View viewMainBtnClean;

  private View viewMainBtnBattery;

  private View viewMainBtnCpu;

  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field in that error. So a layout without one of these ids fails here rather than later.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used where the raw View is also needed for the listener.
    // The cast checks the view against ImageView.
    view = Utils.findRequiredView(source, R.id.f0, "field 'homeADbutton' and method 'onViewClicked'");
    target.homeADbutton = Utils.castView(view, R.id.f0, "field 'homeADbutton'", ImageView.class);
    viewHomeADbutton = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself. This stops a double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This view calls the no-argument onViewClicked(). The other five pass the clicked view,
        // which lets the target tell them apart.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.it, "field 'mainLottie' and method 'onViewClicked'");
    target.mainLottie = Utils.castView(view, R.id.it, "field 'mainLottie'", LottieAnimationView.class);
    viewMainLottie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.homeFlContainer = Utils.findRequiredViewAsType(source, R.id.f3, "field 'homeFlContainer'", LinearLayout.class);
    target.mainBottomLayout = Utils.findRequiredViewAsType(source, R.id.ik, "field 'mainBottomLayout'", FrameLayout.class);
    target.mainImgManager = Utils.findRequiredViewAsType(source, R.id.is, "field 'mainImgManager'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.io, "field 'mainBtnManager' and method 'onViewClicked'");
    target.mainBtnManager = Utils.castView(view, R.id.io, "field 'mainBtnManager'", LinearLayout.class);
    viewMainBtnManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImgClean = Utils.findRequiredViewAsType(source, R.id.iq, "field 'mainImgClean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im, "field 'mainBtnClean' and method 'onViewClicked'");
    target.mainBtnClean = Utils.castView(view, R.id.im, "field 'mainBtnClean'", LinearLayout.class);
    viewMainBtnClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImgBattery = Utils.findRequiredViewAsType(source, R.id.ip, "field 'mainImgBattery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.il, "field 'mainBtnBattery' and method 'onViewClicked'");
    target.mainBtnBattery = Utils.castView(view, R.id.il, "field 'mainBtnBattery'", LinearLayout.class);
    viewMainBtnBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImgCpu = Utils.findRequiredViewAsType(source, R.id.ir, "field 'mainImgCpu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.in, "field 'mainBtnCpu' and method 'onViewClicked'");
    target.mainBtnCpu = Utils.castView(view, R.id.in, "field 'mainBtnCpu'", LinearLayout.class);
    viewMainBtnCpu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabAdlayout = Utils.findRequiredViewAsType(source, R.id.mx, "field 'tabAdlayout'", LinearLayout.class);
    target.tabAdbanner = Utils.findRequiredViewAsType(source, R.id.mw, "field 'tabAdbanner'", LinearLayout.class);
    target.homeBigADanimview = Utils.findRequiredViewAsType(source, R.id.f1, "field 'homeBigADanimview'", LottieAnimationView.class);
    target.homeADanimLay = Utils.findRequiredViewAsType(source, R.id.ez, "field 'homeADanimLay'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ni, "field 'toolbar'", Toolbar.class);
    target.mainMemoryper = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mainMemoryper'", TextView.class);
    target.mainMemory = Utils.findRequiredViewAsType(source, R.id.iu, "field 'mainMemory'", TextView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.ju, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.d8, "field 'drawerLayout'", DrawerLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.a7, "field 'appbar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.iw, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call. Without it the listener fields below, already null, would
    // throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the activity from holding the view tree after unbinding.
    target.homeADbutton = null;
    target.mainLottie = null;
    target.homeFlContainer = null;
    target.mainBottomLayout = null;
    target.mainImgManager = null;
    target.mainBtnManager = null;
    target.mainImgClean = null;
    target.mainBtnClean = null;
    target.mainImgBattery = null;
    target.mainBtnBattery = null;
    target.mainImgCpu = null;
    target.mainBtnCpu = null;
    target.tabAdlayout = null;
    target.tabAdbanner = null;
    target.homeBigADanimview = null;
    target.homeADanimLay = null;
    target.toolbar = null;
    target.mainMemoryper = null;
    target.mainMemory = null;
    target.navView = null;
    target.drawerLayout = null;
    target.appbar = null;
    target.scrollView = null;

    // The anonymous listeners capture target. Removing them releases the views' reference to the
    // activity.
    viewHomeADbutton.setOnClickListener(null);
    viewHomeADbutton = null;
    viewMainLottie.setOnClickListener(null);
    viewMainLottie = null;
    viewMainBtnManager.setOnClickListener(null);
    viewMainBtnManager = null;
    viewMainBtnClean.setOnClickListener(null);
    viewMainBtnClean = null;
    viewMainBtnBattery.setOnClickListener(null);
    viewMainBtnBattery = null;
    viewMainBtnCpu.setOnClickListener(null);
    viewMainBtnCpu = null;

    // Cleared last so that the null check above detects any later call.
    this.target = null;
  }
}
