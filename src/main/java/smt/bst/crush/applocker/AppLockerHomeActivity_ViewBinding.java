/*
 * Binds AppLockerHomeActivity's view fields to the views with matching ids under the source view,
 * and sends clicks on the back icon, the no-access banner, the intruder layout and the reset
 * button to onViewClicked. The constructor looks up each required id and casts the view to the
 * field's type, failing if a view is absent or of the wrong type. unbind reverses every step, so
 * it may run only once.
 */
package smt.bst.crush.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

/**
 * T lets the same binding serve subclasses of the activity.
 */
public class AppLockerHomeActivity_ViewBinding<T extends AppLockerHomeActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View titlebarBackView;

  private View noauthLayView;

  private View intruderLayView;

  private View resetPwdView;

  @UiThread
  public AppLockerHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hw, "field 'lockerHomeNoauthLay' and method 'onViewClicked'");
    target.lockerHomeNoauthLay = Utils.castView(view, R.id.hw, "field 'lockerHomeNoauthLay'", LinearLayout.class);
    noauthLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lockerIssuetext = Utils.findRequiredViewAsType(source, R.id.hz, "field 'lockerIssuetext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hv, "field 'lockerHomeIntruderLay' and method 'onViewClicked'");
    target.lockerHomeIntruderLay = Utils.castView(view, R.id.hv, "field 'lockerHomeIntruderLay'", LinearLayout.class);
    intruderLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hy, "field 'lockerHomeResetPwda' and method 'onViewClicked'");
    target.lockerHomeResetPwda = Utils.castView(view, R.id.hy, "field 'lockerHomeResetPwda'", Button.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hx, "field 'mRecyclerView'", RecyclerView.class);
    target.authDialogRootview = Utils.findRequiredViewAsType(source, R.id.ab, "field 'authDialogRootview'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerHomeNoauthLay = null;
    target.lockerIssuetext = null;
    target.lockerHomeIntruderLay = null;
    target.lockerHomeResetPwda = null;
    target.mRecyclerView = null;
    target.authDialogRootview = null;

    // Clearing the listeners stops the views from calling back into the activity after unbinding.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    noauthLayView.setOnClickListener(null);
    noauthLayView = null;
    intruderLayView.setOnClickListener(null);
    intruderLayView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;

    // Dropping the reference marks the binding as used up for the check above.
    this.target = null;
  }
}
