/*
 * Connects an AppLockerSelfActivity to the views under a given root. The constructor finds four
 * required views by id and stores them in the target's fields, and it makes clicks on the back
 * view call onViewClicked. unbind later clears those fields and the listener, and it can succeed
 * only once.
 */
package smt.bst.crush.applocker;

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

public class AppLockerSelfActivity_ViewBinding<T extends AppLockerSelfActivity> implements Unbinder {
  protected T target;

  private View titlebarBackView;

  @UiThread
  public AppLockerSelfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is also kept in titlebarBackView, so unbind can still detach its click
    // listener after the target field is nulled.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.lockerSelfAdLayout = Utils.findRequiredViewAsType(source, R.id.i9, "field 'lockerSelfAdLayout'", LinearLayout.class);
    target.lockerSelfAdBanner = Utils.findRequiredViewAsType(source, R.id.i8, "field 'lockerSelfAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerSelfAdLayout = null;
    target.lockerSelfAdBanner = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}
