/*
 * Looks up the views of a RubbishCleanActivity inside a given root view, stores them in the
 * activity's fields, and wires the back button and the scan-finish button to the activity's
 * onViewClicked. The constructor does all of the binding in one pass and must run on the UI
 * thread. unbind reverses it: it nulls every field, detaches both click listeners and finally
 * clears target. A second call to unbind fails at its first check, because clearing target is its
 * last step.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

public class RubbishCleanActivity_ViewBinding<T extends RubbishCleanActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.titlebarBack because unbind nulls that field before it removes the
   * listener through this reference.
   */
  private View viewTitlebarBack;

  private View viewScanFinishBtn;

  @UiThread
  public RubbishCleanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the message names the field. A layout change therefore fails here, not later as a null
    // field.
    target.scanlottie = Utils.findRequiredViewAsType(source, R.id.lc, "field 'scanlottie'", LottieAnimationView.class);
    target.cleanlottie = Utils.findRequiredViewAsType(source, R.id.l3, "field 'cleanlottie'", LottieAnimationView.class);
    View view;
    // Found once as a plain View and then cast, so the same object can be stored in the field and
    // also given a click listener.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Both buttons forward the clicked view to the one onViewClicked, so the activity must tell
    // them apart by that view. The debouncing listener drops clicks that arrive before its posted
    // re-enable has run, which stops a fast double tap from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    target.rubbishScanPathText = Utils.findRequiredViewAsType(source, R.id.ld, "field 'rubbishScanPathText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li, "field 'scanFinishBtn' and method 'onViewClicked'");
    target.scanFinishBtn = Utils.castView(view, R.id.li, "field 'scanFinishBtn'", TextView.class);
    viewScanFinishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rest of the fields are plain lookups with no listener, so unbind only has to null them.
    target.scanFinishNum = Utils.findRequiredViewAsType(source, R.id.lj, "field 'scanFinishNum'", TextView.class);
    target.scanFinishUnit = Utils.findRequiredViewAsType(source, R.id.lm, "field 'scanFinishUnit'", TextView.class);
    target.scanFinishRecycleView = Utils.findRequiredViewAsType(source, R.id.lk, "field 'scanFinishRecycleView'", RecyclerView.class);
    target.rubbishCleaningNum = Utils.findRequiredViewAsType(source, R.id.l4, "field 'rubbishCleaningNum'", TextView.class);
    target.rubbishCleaningUnit = Utils.findRequiredViewAsType(source, R.id.l5, "field 'rubbishCleaningUnit'", TextView.class);
    target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
    target.cleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'cleanFinishLayout'", LinearLayout.class);
    target.rubbishScanLayout = Utils.findRequiredViewAsType(source, R.id.lb, "field 'rubbishScanLayout'", FrameLayout.class);
    target.rubbishScanFinishLayout = Utils.findRequiredViewAsType(source, R.id.la, "field 'rubbishScanFinishLayout'", RelativeLayout.class);
    target.rubbishCleaningLayout = Utils.findRequiredViewAsType(source, R.id.l2, "field 'rubbishCleaningLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
    target.rubbishScanBg = Utils.findRequiredViewAsType(source, R.id.l_, "field 'rubbishScanBg'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanlottie = null;
    target.cleanlottie = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rubbishScanPathText = null;
    target.scanFinishBtn = null;
    target.scanFinishNum = null;
    target.scanFinishUnit = null;
    target.scanFinishRecycleView = null;
    target.rubbishCleaningNum = null;
    target.rubbishCleaningUnit = null;
    target.markOkView = null;
    target.cleanFinishInfo = null;
    target.cleanFinishLayout = null;
    target.rubbishScanLayout = null;
    target.rubbishScanFinishLayout = null;
    target.rubbishCleaningLayout = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.rubbishScanBg = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewScanFinishBtn.setOnClickListener(null);
    viewScanFinishBtn = null;

    this.target = null;
  }
}
