/*
 * Binds SMSActivity's six views by id, casting each to its field's type. Only the close icon gets
 * a DebouncingOnClickListener. unbind nulls every field, removes that one listener and clears
 * target, so a second call throws IllegalStateException.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class SMSActivity_ViewBinding<T extends SMSActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the g2 view so that unbind can remove its listener after ivClose is nulled.
   */
  private View view2131230970;

  @UiThread
  public SMSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.g2, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.g2, "field 'ivClose'", ImageView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments here, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    target.smsAppicon = Utils.findRequiredViewAsType(source, R.id.mb, "field 'smsAppicon'", ImageView.class);
    target.smsAppname = Utils.findRequiredViewAsType(source, R.id.mc, "field 'smsAppname'", TextView.class);
    target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.ol, "field 'tvSmsName'", TextView.class);
    target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.ok, "field 'tvSmsContent'", TextView.class);
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.h1, "field 'llAdContainer'", LinearLayout.class);
    target.llAdBanner = Utils.findRequiredViewAsType(source, R.id.h2, "field 'llAdBanner'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.smsAppicon = null;
    target.smsAppname = null;
    target.tvSmsName = null;
    target.tvSmsContent = null;
    target.llAdContainer = null;
    target.llAdBanner = null;

    // The stored view is the only handle left for removing the listener.
    view2131230970.setOnClickListener(null);
    view2131230970 = null;

    this.target = null;
  }
}
