/*
 * Binds WifiActivity's close icon, network indicator, speed labels and two ad containers from its
 * layout, and routes close-icon clicks to onViewClicked. The constructor runs on the UI thread and
 * fails if a required view is missing or of the wrong type. unbind clears the fields and the
 * listener once and throws if called again.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

public class WifiActivity_ViewBinding<T extends WifiActivity> implements Unbinder {
    protected T target;

    private View closeView;

    @UiThread
    public WifiActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The close icon is both a field and a click source, so it is found once, cast for the
        // field, and kept in closeView for unbind.
        view = Utils.findRequiredView(source, R.id.g2, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.g2, "field 'ivClose'", ImageView.class);
        closeView = view;
        // Debounced so a rapid second tap is dropped instead of calling onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ivNetIcon = Utils.findRequiredViewAsType(source, R.id.g9, "field 'ivNetIcon'", ImageView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.oe, "field 'tvNetName'", TextView.class);
        target.tvSpeedtx = Utils.findRequiredViewAsType(source, R.id.on, "field 'tvSpeedtx'", TextView.class);
        target.tvSpeedrx = Utils.findRequiredViewAsType(source, R.id.om, "field 'tvSpeedrx'", TextView.class);
        target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ho, "field 'llAdContainer'", LinearLayout.class);
        target.llAdBanner = Utils.findRequiredViewAsType(source, R.id.hp, "field 'llAdBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivClose = null;
        target.ivNetIcon = null;
        target.tvNetName = null;
        target.tvSpeedtx = null;
        target.tvSpeedrx = null;
        target.llAdContainer = null;
        target.llAdBanner = null;

        // Removing the listener releases the anonymous class's hold on target, so the icon no
        // longer keeps the activity reachable.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
