/*
 * Binds SetTempActivity's title bar, the two unit radio buttons with their group, the cancel and
 * confirm buttons and three ad layouts from a root view into the activity's fields. Back, cancel
 * and confirm each get a debouncing click listener that forwards to onViewClicked. There, back and
 * cancel finish the screen and confirm calls confirmUnit. unbind must be called at most once: it
 * nulls the fields, detaches the three listeners and then clears target.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class SetTempActivity_ViewBinding<T extends SetTempActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null value means the bindings are gone.
   */
  protected T target;

  private View viewTitlebarBack;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public SetTempActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws here with the quoted field name. The three click views
    // are looked up untyped first so the same object can be kept for unbinding.
    view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
    // The radio group is bound without a listener. SetTempActivity attaches its own checked-change
    // listener after it sets the initial selection.
    target.rbSheshi = Utils.findRequiredViewAsType(source, R.id.km, "field 'rbSheshi'", RadioButton.class);
    target.rbHuashi = Utils.findRequiredViewAsType(source, R.id.kl, "field 'rbHuashi'", RadioButton.class);
    target.rgTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.kv, "field 'rgTemperatureUnit'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.nt, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.nt, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oo, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.oo, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.n2, "field 'template2AdContainer'", LinearLayout.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.n3, "field 'template2AdFrameLay'", LinearLayout.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.n1, "field 'template2AdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rbSheshi = null;
    target.rbHuashi = null;
    target.rgTemperatureUnit = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.template2AdContainer = null;
    target.template2AdFrameLay = null;
    target.template2AdBanner = null;

    // The listener views are reached through this class's own references, because the matching
    // activity fields were nulled just above.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}
