/*
 * Binds AppLockerPhotoActivity's view fields to the views with matching ids under the source view,
 * and sends clicks on the back icon and on the dialog's sure and cancel texts to onViewClicked.
 * The constructor looks up each required id and casts the view to the field's declared type,
 * failing if a view is absent or of another type. unbind nulls every bound field, removes the
 * three click listeners and drops the target, so a second call throws.
 */
package smt.bst.crush.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

/**
 * T lets the same binding serve subclasses of the activity.
 */
public class AppLockerPhotoActivity_ViewBinding<T extends AppLockerPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Only the three clickable views are kept, so unbind can remove their listeners.
   */
  private View titlebarBackView;

  private View sureView;

  private View cancelView;

  @UiThread
  public AppLockerPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is bound as a field and also given a click listener, so its view is looked up
    // once and stored.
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
    target.lockerPhotoAdLayout = Utils.findRequiredViewAsType(source, R.id.i3, "field 'lockerPhotoAdLayout'", LinearLayout.class);
    target.lockerPhotoAdBanner = Utils.findRequiredViewAsType(source, R.id.i2, "field 'lockerPhotoAdBanner'", LinearLayout.class);
    target.lockerPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.i7, "field 'lockerPhotoRecyclerView'", RecyclerView.class);
    target.lockerPhotoNull = Utils.findRequiredViewAsType(source, R.id.i6, "field 'lockerPhotoNull'", TextView.class);
    target.lockerPhotoLoading = Utils.findRequiredViewAsType(source, R.id.i5, "field 'lockerPhotoLoading'", ProgressBar.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.o4, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.o3, "field 'tvDialogContent'", TextView.class);
    // Sure and cancel both route to onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.oo, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.oo, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nt, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.nt, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lockerPhotoDelDialog = Utils.findRequiredViewAsType(source, R.id.i4, "field 'lockerPhotoDelDialog'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerPhotoAdLayout = null;
    target.lockerPhotoAdBanner = null;
    target.lockerPhotoRecyclerView = null;
    target.lockerPhotoNull = null;
    target.lockerPhotoLoading = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvSure = null;
    target.tvCancel = null;
    target.lockerPhotoDelDialog = null;

    // Without clearing these, the views would keep calling into the activity after unbinding.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
