/*
 * Connects MarkActivity to its layout. The constructor looks up each view by id in the source view
 * and stores it in the matching field of the target. It routes clicks on five of those views to
 * the target's single onViewClicked handler, and keeps its own reference to each clickable view.
 * The target must not use these fields before the constructor has run. unbind may be called once:
 * it clears the fields, detaches the listeners and nulls target, so a second call throws.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import smt.bst.crush.R;

/**
 * The type bound lets this binding fill the fields of MarkActivity or of any subclass, since every
 * assignment goes through T.
 */
public class MarkActivity_ViewBinding<T extends MarkActivity> implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null as its last step and checks it to
     * detect a repeat call.
     */
    protected T target;

    /**
     * These clickable views are kept apart from the target's fields because unbind nulls those
     * fields first and still needs these views to remove their listeners.
     */
    private View viewMarkBottomLeftBtn;
    private View viewMarkBottomRightBtn;
    private View viewTvSaveMark;
    private View viewTitlebarBack;
    private View viewTitlebarBtn;

    @UiThread
    public MarkActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type. A layout change therefore fails here, at bind time,
        // rather than later as a null field.
        target.rcvBookmarkList = Utils.findRequiredViewAsType(source, R.id.kn, "field 'rcvBookmarkList'", RecyclerView.class);
        target.markNocontent = Utils.findRequiredViewAsType(source, R.id.j9, "field 'markNocontent'", LinearLayout.class);
        // A clickable view is found once as a plain View, so the same object serves the typed
        // field, the listener and the saved reference.
        view = Utils.findRequiredView(source, R.id.iy, "field 'markBottomLeftBtn' and method 'onViewClicked'");
        target.markBottomLeftBtn = Utils.castView(view, R.id.iy, "field 'markBottomLeftBtn'", TextView.class);
        viewMarkBottomLeftBtn = view;
        // DebouncingOnClickListener drops a further click while the current one is still being
        // handled. All five clickable views share onViewClicked, which tells them apart by the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iz, "field 'markBottomRightBtn' and method 'onViewClicked'");
        target.markBottomRightBtn = Utils.castView(view, R.id.iz, "field 'markBottomRightBtn'", TextView.class);
        viewMarkBottomRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.markListLayout = Utils.findRequiredViewAsType(source, R.id.j8, "field 'markListLayout'", RelativeLayout.class);
        target.markEditTitle = Utils.findRequiredViewAsType(source, R.id.j2, "field 'markEditTitle'", EditText.class);
        target.markEditUrl = Utils.findRequiredViewAsType(source, R.id.j3, "field 'markEditUrl'", EditText.class);
        view = Utils.findRequiredView(source, R.id.oj, "field 'tvSaveMark' and method 'onViewClicked'");
        target.tvSaveMark = Utils.castView(view, R.id.oj, "field 'tvSaveMark'", TextView.class);
        viewTvSaveMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.markEditLayout = Utils.findRequiredViewAsType(source, R.id.j1, "field 'markEditLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        viewTitlebarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nh, "field 'titlebarBtn' and method 'onViewClicked'");
        target.titlebarBtn = Utils.castView(view, R.id.nh, "field 'titlebarBtn'", TextView.class);
        viewTitlebarBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because this.target only becomes null at the end of a
        // completed unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding its views after unbind.
        target.rcvBookmarkList = null;
        target.markNocontent = null;
        target.markBottomLeftBtn = null;
        target.markBottomRightBtn = null;
        target.markListLayout = null;
        target.markEditTitle = null;
        target.markEditUrl = null;
        target.tvSaveMark = null;
        target.markEditLayout = null;
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.titlebarBtn = null;

        // Each listener captures target, so removing the listeners keeps the views from still
        // reaching the activity.
        viewMarkBottomLeftBtn.setOnClickListener(null);
        viewMarkBottomLeftBtn = null;
        viewMarkBottomRightBtn.setOnClickListener(null);
        viewMarkBottomRightBtn = null;
        viewTvSaveMark.setOnClickListener(null);
        viewTvSaveMark = null;
        viewTitlebarBack.setOnClickListener(null);
        viewTitlebarBack = null;
        viewTitlebarBtn.setOnClickListener(null);
        viewTitlebarBtn = null;

        this.target = null;
    }
}
