/*
 * Connects NotificationAppActivity's three bound fields to views found by id in the given root.
 * Clicks on the back view go to onViewClicked through a listener that drops rapid repeat clicks.
 * The back view is kept so unbind can detach its listener.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class NotificationAppActivity_ViewBinding<T extends NotificationAppActivity> implements Unbinder {
    protected T target;

    private View titlebarBackView;

    @UiThread
    public NotificationAppActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing, and the message names the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        target.rcvNotifiHiddenApplist = Utils.findRequiredViewAsType(source, R.id.kq, "field 'rcvNotifiHiddenApplist'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag and is cleared last, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.rcvNotifiHiddenApplist = null;

        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;

        // After this, the activity's fields and the back listener hold no views.
        this.target = null;
    }
}
