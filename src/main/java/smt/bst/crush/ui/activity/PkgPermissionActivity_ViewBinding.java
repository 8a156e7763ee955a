/*
 * Connects PkgPermissionActivity's eight bound fields to views found by id in the given root.
 * Clicks on the back view and on the detail text both go to the same onViewClicked, which tells
 * them apart by view id. Both click listeners drop rapid repeat clicks. The two clickable views
 * are kept so unbind can detach their listeners after clearing every field.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class PkgPermissionActivity_ViewBinding<T extends PkgPermissionActivity> implements Unbinder {
    protected T target;

    private View titlebarBackView;
    private View tvInstallDetailView;

    @UiThread
    public PkgPermissionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout, with the given
        // description in the message.
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, so the switch in onViewClicked can pick the back
                // action.
                target.onViewClicked(v);
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.fv, "field 'ivAppIcon'", ImageView.class);
        target.ivAppName = Utils.findRequiredViewAsType(source, R.id.fw, "field 'ivAppName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.oa, "field 'tvInstallDetail' and method 'onViewClicked'");
        target.tvInstallDetail = Utils.castView(view, R.id.oa, "field 'tvInstallDetail'", TextView.class);
        tvInstallDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same handler as the back view, and the view id selects opening the app details.
                target.onViewClicked(v);
            }
        });
        target.recycleViewInstallpermission = Utils.findRequiredViewAsType(source, R.id.kr, "field 'recycleViewInstallpermission'", RecyclerView.class);
        target.insPermissionAdlay = Utils.findRequiredViewAsType(source, R.id.fj, "field 'insPermissionAdlay'", LinearLayout.class);
        target.llInstallPermissioninfo = Utils.findRequiredViewAsType(source, R.id.h6, "field 'llInstallPermissioninfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.ivAppIcon = null;
        target.ivAppName = null;
        target.tvInstallDetail = null;
        target.recycleViewInstallpermission = null;
        target.insPermissionAdlay = null;
        target.llInstallPermissioninfo = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // call into the activity.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;
        tvInstallDetailView.setOnClickListener(null);
        tvInstallDetailView = null;

        this.target = null;
    }
}
