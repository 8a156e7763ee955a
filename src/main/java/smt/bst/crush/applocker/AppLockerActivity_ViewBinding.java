/*
 * Connects the lock screen's eight view fields to views under a root. The constructor looks each
 * id up and casts it, failing with a message that names the field if the view is absent or of the
 * wrong type. unbind sets the same fields back to null and can run only once per binder.
 */
package smt.bst.crush.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;

import smt.bst.crush.R;

public class AppLockerActivity_ViewBinding<T extends AppLockerActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is the guard against a second unbind.
   */
  protected T target;

  @UiThread
  public AppLockerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.lockerAppIconSmall = Utils.findRequiredViewAsType(source, R.id.hs, "field 'lockerAppIconSmall'", ImageView.class);
    target.lockerSurfaceview = Utils.findRequiredViewAsType(source, R.id.ih, "field 'lockerSurfaceview'", SurfaceView.class);
    target.lockerAppiconBig = Utils.findRequiredViewAsType(source, R.id.hu, "field 'lockerAppiconBig'", ImageView.class);
    target.lockerAppName = Utils.findRequiredViewAsType(source, R.id.ht, "field 'lockerAppName'", TextView.class);
    target.lockerAdLayout = Utils.findRequiredViewAsType(source, R.id.hr, "field 'lockerAdLayout'", LinearLayout.class);
    target.lockerAdBanner = Utils.findRequiredViewAsType(source, R.id.hq, "field 'lockerAdBanner'", LinearLayout.class);
    target.lockerPatternview = Utils.findRequiredViewAsType(source, R.id.i0, "field 'lockerPatternview'", PatternLockView.class);
    target.lockerPatternviewLayout = Utils.findRequiredViewAsType(source, R.id.i1, "field 'lockerPatternviewLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockerAppIconSmall = null;
    target.lockerSurfaceview = null;
    target.lockerAppiconBig = null;
    target.lockerAppName = null;
    target.lockerAdLayout = null;
    target.lockerAdBanner = null;
    target.lockerPatternview = null;
    target.lockerPatternviewLayout = null;

    this.target = null;
  }
}
