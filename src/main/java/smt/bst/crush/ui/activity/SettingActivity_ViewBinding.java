/*
 * Binds SettingActivity's views from a root view into its fields. Four of them (back, the
 * temperature row, and the charge and smart checkboxes) get debouncing click listeners that
 * forward to onViewClicked. The APK clean and uninstall checkboxes get no click listener here; the
 * activity attaches checked-change listeners to them itself. unbind nulls every bound field,
 * removes the four click listeners through the views kept in this class, and clears target, so a
 * second call throws.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Each of the four listener views is held here because unbind nulls the matching activity fields
   * before it removes the listeners.
   */
  private View viewTitlebarBack;

  private View viewLlSettingTemperature;

  private View viewCbCharge;

  private View viewCbSmart;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws with the quoted field name. The click views are
    // fetched untyped first so the same object is both cast into the field and kept here.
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
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
    target.tvTemperatureSelect = Utils.findRequiredViewAsType(source, R.id.op, "field 'tvTemperatureSelect'", TextView.class);
    // The temperature row is a plain LinearLayout, and setting this listener makes it clickable.
    // Its clicks open SetTempActivity through onViewClicked.
    view = Utils.findRequiredView(source, R.id.hh, "field 'llSettingTemperature' and method 'onViewClicked'");
    target.llSettingTemperature = Utils.castView(view, R.id.hh, "field 'llSettingTemperature'", LinearLayout.class);
    viewLlSettingTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.n2, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.fi, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.n3, "field 'template2AdFrameLay'", LinearLayout.class);
    target.setApkCleanCheckbox = Utils.findRequiredViewAsType(source, R.id.m4, "field 'setApkCleanCheckbox'", CheckBox.class);
    target.setUninstallCheckbox = Utils.findRequiredViewAsType(source, R.id.m5, "field 'setUninstallCheckbox'", CheckBox.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.n1, "field 'template2AdBanner'", LinearLayout.class);
    // The checkbox still toggles itself. The click listener runs after the toggle, so
    // onViewClicked saves the new state.
    view = Utils.findRequiredView(source, R.id.br, "field 'cbCharge' and method 'onViewClicked'");
    target.cbCharge = Utils.castView(view, R.id.br, "field 'cbCharge'", CheckBox.class);
    viewCbCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bs, "field 'cbSmart' and method 'onViewClicked'");
    target.cbSmart = Utils.castView(view, R.id.bs, "field 'cbSmart'", CheckBox.class);
    viewCbSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.llTitlebar = null;
    target.tvTemperatureSelect = null;
    target.llSettingTemperature = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.setApkCleanCheckbox = null;
    target.setUninstallCheckbox = null;
    target.template2AdBanner = null;
    target.cbCharge = null;
    target.cbSmart = null;

    // Listeners are removed through the views kept here, because the activity's own fields were
    // already nulled above.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewLlSettingTemperature.setOnClickListener(null);
    viewLlSettingTemperature = null;
    viewCbCharge.setOnClickListener(null);
    viewCbCharge = null;
    viewCbSmart.setOnClickListener(null);
    viewCbSmart = null;

    this.target = null;
  }
}
