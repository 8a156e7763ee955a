/*
 * Binds UnInsPkgDetailActivity's annotated views in the style of ButterKnife's generated bindings.
 * The constructor finds each required view by id, casts it, and stores it on the activity. It
 * wires the title bar back icon to the no-argument onViewClicked. unbind clears those fields and
 * the listener, and it may be called only once.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

public class UnInsPkgDetailActivity_ViewBinding<T extends UnInsPkgDetailActivity> implements Unbinder
{
  protected T target;

  /**
   * Held so unbind can detach the click listener from the back icon.
   */
  private View backView;

  @UiThread
  public UnInsPkgDetailActivity_ViewBinding(final T target, View source) 
  {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id; the description string identifies the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    backView = view;
    // Debounced, so taps in quick succession trigger onViewClicked only once; the clicked view is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ng, "field 'titlebarTitle'");
    target.titlebarTitle = Utils.castView(view, R.id.ng, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ow, "field 'lottieAnim'");
    target.lottieAnim = Utils.castView(view, R.id.ow, "field 'lottieAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.eg, "field 'flUninstallPage'");
    target.flUninstallPage = Utils.castView(view, R.id.eg, "field 'flUninstallPage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.j_, "field 'markOkView'");
    target.markOkView = Utils.castView(view, R.id.j_, "field 'markOkView'", MarkOKView.class);
    view = Utils.findRequiredView(source, R.id.aq, "field 'baseCleanFinishLayout'");
    target.baseCleanFinishLayout = Utils.castView(view, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() 
    {
    T target = this.target;
    // Throws if bindings were already cleared, since the target is nulled at the end.
    if (target == null) 
        {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lottieAnim = null;
    target.flUninstallPage = null;
    target.markOkView = null;
    target.baseCleanFinishLayout = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
