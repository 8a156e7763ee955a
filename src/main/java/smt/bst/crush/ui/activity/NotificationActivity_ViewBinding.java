/*
 * Connects NotificationActivity to its layout. The constructor looks up 26 views by id in the
 * source view, casts each to its field's type and stores it on the target. Four of them also get a
 * click listener that forwards to the target's onViewClicked: the back icon, the clean button, the
 * settings button and the title button. Those four views are also kept here so unbind can detach
 * their listeners. The target must not use its fields before the constructor has run. unbind
 * clears every field and listener, then nulls target, so it can succeed only once.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

/**
 * Bound to NotificationActivity or a subclass, since all fields are assigned through T.
 */
public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
    /**
     * Non-null from construction until the end of unbind; unbind uses it to detect a second call.
     */
    protected T target;

    /**
     * Kept because unbind nulls the target's fields before it removes the listeners and still
     * needs these views.
     */
    private View viewTitlebarBack;
    private View viewBtnNotilist;
    private View viewBtnOkActNotiMonitor;
    private View viewTitlebtn;

    @UiThread
    public NotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // missing, so a layout without this view fails at bind time.
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        viewTitlebarBack = view;
        // The debouncing listener drops a repeat click while the current one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are found and cast in one call, which throws
        // IllegalStateException when the id is absent or the type differs.
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.n2, "field 'template2AdContainer'", LinearLayout.class);
        target.insAdCard = Utils.findRequiredViewAsType(source, R.id.fi, "field 'insAdCard'", CardView.class);
        target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.n3, "field 'template2AdFrameLay'", LinearLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.a8, "field 'appbarLayout'", AppBarLayout.class);
        target.tvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.o9, "field 'tvIncludeNotilist'", TextView.class);
        target.ckbIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.c0, "field 'ckbIncludeNotilist'", CheckBox.class);
        target.rcvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.ko, "field 'rcvIncludeNotilist'", RecyclerView.class);
        target.llNotifiNono = Utils.findRequiredViewAsType(source, R.id.hd, "field 'llNotifiNono'", LinearLayout.class);
        // Taps on the clean button pass through both this debounce and the activity's
        // isNotilistClicked check, so only one clean chain starts.
        view = Utils.findRequiredView(source, R.id.bf, "field 'btnNotilist' and method 'onViewClicked'");
        target.btnNotilist = Utils.castView(view, R.id.bf, "field 'btnNotilist'", TextView.class);
        viewBtnNotilist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.k3, "field 'notifyLayout'", LinearLayout.class);
        // Declared as Button here, so the view at this id must be a Button or castView throws.
        view = Utils.findRequiredView(source, R.id.bg, "field 'btnOkActNotiMonitor' and method 'onViewClicked'");
        target.btnOkActNotiMonitor = Utils.castView(view, R.id.bg, "field 'btnOkActNotiMonitor'", Button.class);
        viewBtnOkActNotiMonitor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.linActNotiMoni = Utils.findRequiredViewAsType(source, R.id.gn, "field 'linActNotiMoni'", LinearLayout.class);
        // MarkOKView is this program's own view class, and the cast requires the layout to use
        // exactly it or a subclass.
        target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
        target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
        target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
        target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
        target.flNotilist = Utils.findRequiredViewAsType(source, R.id.ef, "field 'flNotilist'", FrameLayout.class);
        target.llNotifiWhole = Utils.findRequiredViewAsType(source, R.id.hf, "field 'llNotifiWhole'", LinearLayout.class);
        target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
        target.llNotifiList = Utils.findRequiredViewAsType(source, R.id.hb, "field 'llNotifiList'", LinearLayout.class);
        // The title button shares onViewClicked with the other three, and the activity tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.nh, "field 'titlebtn' and method 'onViewClicked'");
        target.titlebtn = Utils.castView(view, R.id.nh, "field 'titlebtn'", TextView.class);
        viewTitlebtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.n1, "field 'template2AdBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target becomes null only at the end of a completed unbind, so a second call stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding its views after unbind.
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.template2AdContainer = null;
        target.insAdCard = null;
        target.template2AdFrameLay = null;
        target.appbarLayout = null;
        target.tvIncludeNotilist = null;
        target.ckbIncludeNotilist = null;
        target.rcvIncludeNotilist = null;
        target.llNotifiNono = null;
        target.btnNotilist = null;
        target.notifyLayout = null;
        target.btnOkActNotiMonitor = null;
        target.linActNotiMoni = null;
        target.markOkView = null;
        target.cleanFinishInfo = null;
        target.adContainer = null;
        target.adScrollView = null;
        target.markContentLayout = null;
        target.baseCleanFinishLayout = null;
        target.flNotilist = null;
        target.llNotifiWhole = null;
        target.llTitlebar = null;
        target.llNotifiList = null;
        target.titlebtn = null;
        target.template2AdBanner = null;

        // Each listener captures target, so detaching them keeps the views from still reaching the
        // activity.
        viewTitlebarBack.setOnClickListener(null);
        viewTitlebarBack = null;
        viewBtnNotilist.setOnClickListener(null);
        viewBtnNotilist = null;
        viewBtnOkActNotiMonitor.setOnClickListener(null);
        viewBtnOkActNotiMonitor = null;
        viewTitlebtn.setOnClickListener(null);
        viewTitlebtn = null;

        // Marks the binding as cleared for the guard at the top of unbind.
        this.target = null;
    }
}
