/*
 * Connects an AppLockerSetPwdActivity to the views under a root view. The constructor finds nine
 * required views by id, casts each to its field's type and assigns it on the target, and it routes
 * clicks on the back view to onViewClicked. unbind reverses this by nulling every field, detaching
 * the back view's listener and dropping the target, so it works only once.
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

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;

import smt.bst.crush.R;

public class AppLockerSetPwdActivity_ViewBinding<T extends AppLockerSetPwdActivity> implements Unbinder {
  protected T target;

  private View titlebarBackView;

  @UiThread
  public AppLockerSetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view fails at bind time with
    // a readable error rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener ignores a further tap that arrives before the previous one has been
    // handled, so finish is reached once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.lockerSetpwdAnim = Utils.findRequiredViewAsType(source, R.id.id, "field 'lockerSetpwdAnim'", LottieAnimationView.class);
    target.lockerSetpwdInfo1 = Utils.findRequiredViewAsType(source, R.id.ie, "field 'lockerSetpwdInfo1'", TextView.class);
    target.lockerSetpwdInfo2 = Utils.findRequiredViewAsType(source, R.id.eh, "field 'lockerSetpwdInfo2'", TextView.class);
    target.lockerSetpwdAdLayout = Utils.findRequiredViewAsType(source, R.id.ic, "field 'lockerSetpwdAdLayout'", LinearLayout.class);
    target.lockerSetpwdPatternview = Utils.findRequiredViewAsType(source, R.id.ig, "field 'lockerSetpwdPatternview'", PatternLockView.class);
    target.rootSetpwd = Utils.findRequiredViewAsType(source, R.id.l0, "field 'rootSetpwd'", LinearLayout.class);
    target.lockerSetpwdAdBanner = Utils.findRequiredViewAsType(source, R.id.ib, "field 'lockerSetpwdAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerSetpwdAnim = null;
    target.lockerSetpwdInfo1 = null;
    target.lockerSetpwdInfo2 = null;
    target.lockerSetpwdAdLayout = null;
    target.lockerSetpwdPatternview = null;
    target.rootSetpwd = null;
    target.lockerSetpwdAdBanner = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}
