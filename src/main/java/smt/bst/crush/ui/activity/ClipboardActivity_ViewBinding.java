/*
 * Looks up ClipboardActivity's title bar, ad containers, list, detail panel and finish-page views
 * in a source hierarchy and stores each in the activity's matching field. Four views (back image,
 * header checkbox, delete-selected button, detail delete button) get debounced click listeners
 * that all call onViewClicked(v), so the activity tells them apart by id. The constructor binds
 * everything at once on the UI thread; unbind() nulls every field, then detaches the four
 * listeners through the view references it kept. A second unbind() throws because target is
 * already null.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

public class ClipboardActivity_ViewBinding<T extends ClipboardActivity> implements Unbinder {
    /**
     * The activity being bound; null after unbind(), which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The four clickable views are kept here as well as in the activity's fields, because unbind()
     * nulls those fields before it removes the listeners.
     */
    private View titlebarBackView;
    private View fragmentClipCheckboxView;
    private View fragmentClipDelBtnView;
    private View clipInfoDelBtnView;

    @UiThread
    public ClipboardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks this id, with the description naming the field
        // and the click method.
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        // Passing the clicked view lets onViewClicked dispatch on its id; this listener is shared
        // in form by all four clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.n2, "field 'template2AdContainer'", LinearLayout.class);
        target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.n1, "field 'template2AdBanner'", LinearLayout.class);
        target.insAdCard = Utils.findRequiredViewAsType(source, R.id.fi, "field 'insAdCard'", CardView.class);
        target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.n3, "field 'template2AdFrameLay'", LinearLayout.class);
        // A CheckBox toggles its own state before this listener fires, so onViewClicked, through
        // toggleSelectAll, reads the new checked state.
        view = Utils.findRequiredView(source, R.id.ek, "field 'fragmentClipCheckbox' and method 'onViewClicked'");
        target.fragmentClipCheckbox = Utils.castView(view, R.id.ek, "field 'fragmentClipCheckbox'", CheckBox.class);
        fragmentClipCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call; a missing id or a view of
        // another class fails here.
        target.fragmentFinishSelectinfoLayout = Utils.findRequiredViewAsType(source, R.id.en, "field 'fragmentFinishSelectinfoLayout'", LinearLayout.class);
        target.fragmentClipRecycleView = Utils.findRequiredViewAsType(source, R.id.em, "field 'fragmentClipRecycleView'", RecyclerView.class);
        target.clipContentLayout = Utils.findRequiredViewAsType(source, R.id.c3, "field 'clipContentLayout'", LinearLayout.class);
        target.clipNoContentLayout = Utils.findRequiredViewAsType(source, R.id.cb, "field 'clipNoContentLayout'", LinearLayout.class);
        // The delete-selected button; onViewClicked sends its id to deleteSelected, which returns
        // at once when nothing is checked.
        view = Utils.findRequiredView(source, R.id.el, "field 'fragmentClipDelBtn' and method 'onViewClicked'");
        target.fragmentClipDelBtn = Utils.castView(view, R.id.el, "field 'fragmentClipDelBtn'", TextView.class);
        fragmentClipDelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLay = Utils.findRequiredViewAsType(source, R.id.b6, "field 'bottomLay'", CardView.class);
        target.clipListLayout = Utils.findRequiredViewAsType(source, R.id.c2, "field 'clipListLayout'", RelativeLayout.class);
        target.clipInfoTime = Utils.findRequiredViewAsType(source, R.id.c8, "field 'clipInfoTime'", TextView.class);
        target.clipInfoContent = Utils.findRequiredViewAsType(source, R.id.c5, "field 'clipInfoContent'", TextView.class);
        // The detail panel's delete button; onViewClicked sends its id to deleteCurrent, which
        // returns when no row is open.
        view = Utils.findRequiredView(source, R.id.c6, "field 'clipInfoDelBtn' and method 'onViewClicked'");
        target.clipInfoDelBtn = Utils.castView(view, R.id.c6, "field 'clipInfoDelBtn'", TextView.class);
        clipInfoDelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clipInfoLayout = Utils.findRequiredViewAsType(source, R.id.c7, "field 'clipInfoLayout'", LinearLayout.class);
        target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
        target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
        target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
        target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
        // The finish layout is bound last; the activity's handler checks its visibility to decide
        // whether a reload may change the visible layouts.
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.template2AdContainer = null;
        target.template2AdBanner = null;
        target.insAdCard = null;
        target.template2AdFrameLay = null;
        target.fragmentClipCheckbox = null;
        target.fragmentFinishSelectinfoLayout = null;
        target.fragmentClipRecycleView = null;
        target.clipContentLayout = null;
        target.clipNoContentLayout = null;
        target.fragmentClipDelBtn = null;
        target.bottomLay = null;
        target.clipListLayout = null;
        target.clipInfoTime = null;
        target.clipInfoContent = null;
        target.clipInfoDelBtn = null;
        target.clipInfoLayout = null;
        target.markOkView = null;
        target.cleanFinishInfo = null;
        target.adContainer = null;
        target.adScrollView = null;
        target.markContentLayout = null;
        target.baseCleanFinishLayout = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the activity through the final target parameter.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;
        fragmentClipCheckboxView.setOnClickListener(null);
        fragmentClipCheckboxView = null;
        fragmentClipDelBtnView.setOnClickListener(null);
        fragmentClipDelBtnView = null;
        clipInfoDelBtnView.setOnClickListener(null);
        clipInfoDelBtnView = null;

    }
}
