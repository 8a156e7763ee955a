/*
 * Binds UnInsPkgActivity's annotated views in the style of ButterKnife's generated bindings. The
 * constructor finds each required view under source, casts it to the field's type, and assigns it
 * to the target activity. It routes clicks on the close icon and the clean button to
 * onViewClicked(View). unbind reverses this: it clears the fields, detaches the two listeners, and
 * drops the target. The rows' text views are not bound here; the activity looks them up itself.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class UnInsPkgActivity_ViewBinding<T extends UnInsPkgActivity> implements Unbinder
{
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View closeView;

  private View uninstallCleanView;

  @UiThread
  public UnInsPkgActivity_ViewBinding(final T target, View source) 
  {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string is
    // used in the error; castView fails likewise if the type does not match.
    view = Utils.findRequiredView(source, R.id.gc, "field 'ivSelficon'");
    target.ivSelficon = Utils.castView(view, R.id.gc, "field 'ivSelficon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ny, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.ny, "field 'tvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hj, "field 'llUninstallInfo'");
    target.llUninstallInfo = Utils.castView(view, R.id.hj, "field 'llUninstallInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bc, "field 'btUninstallClean' and method 'onViewClicked'");
    target.btUninstallClean = Utils.castView(view, R.id.bc, "field 'btUninstallClean'", Button.class);
    uninstallCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hm, "field 'll_uninstall_item_memory'");
    target.ll_uninstall_item_memory = Utils.castView(view, R.id.hm, "field 'll_uninstall_item_memory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hk, "field 'll_uninstall_item_ad'");
    target.ll_uninstall_item_ad = Utils.castView(view, R.id.hk, "field 'll_uninstall_item_ad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hl, "field 'll_uninstall_item_app'");
    target.ll_uninstall_item_app = Utils.castView(view, R.id.hl, "field 'll_uninstall_item_app'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() 
    {
    T target = this.target;
    // A second unbind call throws, because the target is set to null at the end of the first.
    if (target == null) 
        {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivSelficon = null;
    target.tvClose = null;
    target.llUninstallInfo = null;
    target.btUninstallClean = null;
    target.ll_uninstall_item_memory = null;
    target.ll_uninstall_item_ad = null;
    target.ll_uninstall_item_app = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    uninstallCleanView.setOnClickListener(null);
    uninstallCleanView = null;

    this.target = null;
  }
}
