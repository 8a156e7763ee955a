/*
 * Connects the guide screen's six view fields and sends clicks on the back icon and the button to
 * onViewClicked. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind nulls the fields, removes both listeners and can run only once per binder.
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

public class AppLockerGuideActivity_ViewBinding<T extends AppLockerGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View guideBtnView;

  private View titlebarBackView;

  @UiThread
  public AppLockerGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked, so a
    // double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.lockerIssuetext = Utils.findRequiredViewAsType(source, R.id.hz, "field 'lockerIssuetext'", TextView.class);
    target.guideRecyclerView = Utils.findRequiredViewAsType(source, R.id.a_, "field 'guideRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.a9, "field 'guideBtn' and method 'onViewClicked'");
    target.guideBtn = Utils.castView(view, R.id.a9, "field 'guideBtn'", Button.class);
    guideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the views and target were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerIssuetext = null;
    target.guideRecyclerView = null;
    target.guideBtn = null;
    target.llTitlebar = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    guideBtnView.setOnClickListener(null);
    guideBtnView = null;

    this.target = null;
  }
}
