/*
 * Binds PkgAddActivity's seven views by id and casts each to its field's type. The close icon and
 * the install-view button also get a DebouncingOnClickListener that calls onViewClicked with the
 * clicked view. unbind nulls every field, removes both listeners and clears target, so calling it
 * twice throws IllegalStateException.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class PkgAddActivity_ViewBinding<T extends PkgAddActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the g2 view so that unbind can remove its listener after the field has been nulled.
   */
  private View view2131230970;

  /**
   * Keeps the bb view for the same purpose.
   */
  private View view2131230795;

  @UiThread
  public PkgAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSelficon = Utils.findRequiredViewAsType(source, R.id.gc, "field 'ivSelficon'", ImageView.class);
    // Clickable views are looked up uncast first, because the raw view also receives the listener.
    view = Utils.findRequiredView(source, R.id.g2, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.g2, "field 'ivClose'", ImageView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInstallApp = Utils.findRequiredViewAsType(source, R.id.g8, "field 'ivInstallApp'", ImageView.class);
    target.tvInstallAppName = Utils.findRequiredViewAsType(source, R.id.o_, "field 'tvInstallAppName'", TextView.class);
    target.tvInstallPermissionDes = Utils.findRequiredViewAsType(source, R.id.ob, "field 'tvInstallPermissionDes'", TextView.class);
    target.llUninstallInfo = Utils.findRequiredViewAsType(source, R.id.hj, "field 'llUninstallInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bb, "field 'btInstallView' and method 'onViewClicked'");
    target.btInstallView = Utils.castView(view, R.id.bb, "field 'btInstallView'", Button.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelficon = null;
    target.ivClose = null;
    target.ivInstallApp = null;
    target.tvInstallAppName = null;
    target.tvInstallPermissionDes = null;
    target.llUninstallInfo = null;
    target.btInstallView = null;

    // The listeners are removed through the stored views, which are the only handles left.
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;

    this.target = null;
  }
}
