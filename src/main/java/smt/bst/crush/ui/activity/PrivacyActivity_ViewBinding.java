/*
 * Connects a PrivacyActivity to the views of its inflated layout and wires their clicks. The
 * constructor looks up each view by resource id, stores it in a field of the target activity, and
 * for clickable views also keeps a private reference here and attaches a debouncing listener that
 * forwards to the activity's single onViewClicked(View) handler. unbind() reverses this: it nulls
 * the activity's view fields, detaches every listener this object installed, drops its own
 * references, and then forgets the target, so it may be called only once per binding.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;

import smt.bst.crush.R;

/**
 * Implements ButterKnife's Unbinder so the owning activity can release its views when it is torn
 * down; T lets a subclass of PrivacyActivity be bound with the same field assignments.
 */
public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() finishes; unbind() uses a null value here to
     * detect that it has already run.
     */
    protected T target;

    /**
     * These 17 fields hold only the views that received a click listener, so unbind() can detach
     * exactly those listeners without going back through the activity's fields.
     */
    private View backTitleView;
    private View editTitleView;
    private View linTitleView;
    private View searchView;
    private View address1View;
    private View address2View;
    private View address3View;
    private View address4View;
    private View bookmarkView;
    private View backWebView;
    private View goWebView;
    private View homeWebView;
    private View refreshWebView;
    private View bookWebView;
    private View cancelView;
    private View sureView;
    private View dialogLayoutView;

    /**
     * Must run on the main thread, normally right after the activity's content view is set,
     * because it walks the live view hierarchy under source and installs listeners on those views.
     * Any missing id or wrong view type throws IllegalStateException from ButterKnife's Utils,
     * with the quoted field description in the message, so layout and activity fields must stay in
     * step.
     */
    @UiThread
    public PrivacyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Views that are only read or updated by the activity are fetched and cast in one step
        // with findRequiredViewAsType; no listener or local reference is kept for them.
        target.iconBrowserPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.f5, "field 'iconBrowserPrivtBrowserTitle'", ImageView.class);
        // Clickable views are fetched as plain View first so the same object can be both cast into
        // the typed activity field and kept untyped here for listener removal.
        View view = Utils.findRequiredView(source, R.id.an, "field 'backBrowserPrivtBrowserTitle' and method 'onViewClicked'");
        target.backBrowserPrivtBrowserTitle = Utils.castView(view, R.id.an, "field 'backBrowserPrivtBrowserTitle'", ImageView.class);
        // This reference is what unbind() later uses to clear the listener; without it the
        // listener would remain attached after the activity's field is nulled.
        backTitleView = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled, then re-enables itself, so quick double taps reach onViewClicked once; every
        // clickable view forwards to the same handler, which must branch on the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.oi, "field 'tvPrivtBrowserTitle'", TextView.class);
       // The title edit box also gets a click listener, so taps on it go to onViewClicked as well
       // as giving it focus.
       editTitleView= Utils.findRequiredView(source, R.id.d_, "field 'editPrivtBrowserTitle' and method 'onViewClicked'");
        target.editPrivtBrowserTitle = Utils.castView(editTitleView, R.id.d_, "field 'editPrivtBrowserTitle'", EditText.class);
        editTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container around the title area is clickable on its own, so a tap on its padding or
        // non-clickable children also reaches onViewClicked.
        linTitleView=Utils.findRequiredView(source, R.id.gt, "field 'linPrivtBrowserTitle' and method 'onViewClicked'");
        target.linPrivtBrowserTitle = Utils.castView(linTitleView, R.id.gt, "field 'linPrivtBrowserTitle'", LinearLayout.class);
        linTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The body edit box is bound for reading and writing only; unlike the title edit box it
        // has no click listener.
        target.editPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.d9, "field 'editPrivtBrowserBody'", EditText.class);
        searchView=Utils.findRequiredView(source, R.id.ga, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(searchView, R.id.ga, "field 'ivSearch'", ImageView.class);
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four address rows follow one pattern: find, cast to LinearLayout, keep a reference,
        // forward clicks; adding a fifth row needs a new field here and matching lines in
        // unbind().
        address1View=Utils.findRequiredView(source, R.id.go, "field 'linAdress1PrivtBrowserBody' and method 'onViewClicked'");
        target.linAdress1PrivtBrowserBody = Utils.castView(address1View, R.id.go, "field 'linAdress1PrivtBrowserBody'", LinearLayout.class);
        address1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        address2View=Utils.findRequiredView(source, R.id.gp, "field 'linAdress2PrivtBrowserBody' and method 'onViewClicked'");
        target.linAdress2PrivtBrowserBody = Utils.castView(address2View, R.id.gp, "field 'linAdress2PrivtBrowserBody'", LinearLayout.class);
        address2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        address3View=Utils.findRequiredView(source, R.id.gq, "field 'linAdress3PrivtBrowserBody' and method 'onViewClicked'");
        target.linAdress3PrivtBrowserBody = Utils.castView(address3View, R.id.gq, "field 'linAdress3PrivtBrowserBody'", LinearLayout.class);
        address3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        address4View=Utils.findRequiredView(source, R.id.gr, "field 'linAdress4PrivtBrowserBody' and method 'onViewClicked'");
        target.linAdress4PrivtBrowserBody = Utils.castView(address4View, R.id.gr, "field 'linAdress4PrivtBrowserBody'", LinearLayout.class);
        address4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The button strip container is bound without a listener, so clicks on its empty space are
        // not forwarded.
        target.browserBodyBtnLayout = Utils.findRequiredViewAsType(source, R.id.b_, "field 'browserBodyBtnLayout'", LinearLayout.class);
        bookmarkView=Utils.findRequiredView(source, R.id.av, "field 'bookmarkPrivtBrowserBody' and method 'onViewClicked'");
        target.bookmarkPrivtBrowserBody = Utils.castView(bookmarkView, R.id.av, "field 'bookmarkPrivtBrowserBody'", LinearLayout.class);
        bookmarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two ad containers are only bound as LinearLayout fields; any ad content is placed
        // into them by the activity.
        target.browserAdlay = Utils.findRequiredViewAsType(source, R.id.b9, "field 'browserAdlay'", LinearLayout.class);
        target.browserAdbanner = Utils.findRequiredViewAsType(source, R.id.b8, "field 'browserAdbanner'", LinearLayout.class);
        target.linearPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.gy, "field 'linearPrivtBrowserBody'", RelativeLayout.class);
        target.linWebviewMain = Utils.findRequiredViewAsType(source, R.id.gv, "field 'linWebviewMain'", LinearLayout.class);
        // The web navigation controls (back, go, home, refresh, bookmark) are ImageViews, and each
        // forwards to the same handler as the rest.
        backWebView=Utils.findRequiredView(source, R.id.ao, "field 'backBrowserPrivtBrowserWb' and method 'onViewClicked'");
        target.backBrowserPrivtBrowserWb = Utils.castView(backWebView, R.id.ao, "field 'backBrowserPrivtBrowserWb'", ImageView.class);
        backWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        goWebView=Utils.findRequiredView(source, R.id.ep, "field 'goBrowserPrivtBrowserWb' and method 'onViewClicked'");
        target.goBrowserPrivtBrowserWb = Utils.castView(goWebView, R.id.ep, "field 'goBrowserPrivtBrowserWb'", ImageView.class);
        goWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        homeWebView=Utils.findRequiredView(source, R.id.f2, "field 'homeBrowserPrivtBrowserWb' and method 'onViewClicked'");
        target.homeBrowserPrivtBrowserWb = Utils.castView(homeWebView, R.id.f2, "field 'homeBrowserPrivtBrowserWb'", ImageView.class);
        homeWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        refreshWebView=Utils.findRequiredView(source, R.id.ks, "field 'refreshBrowserPrivtBrowserWb' and method 'onViewClicked'");
        target.refreshBrowserPrivtBrowserWb = Utils.castView(refreshWebView, R.id.ks, "field 'refreshBrowserPrivtBrowserWb'", ImageView.class);
        refreshWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        bookWebView=Utils.findRequiredView(source, R.id.at, "field 'bookBrowserPrivtBrowserWb' and method 'onViewClicked'");
        target.bookBrowserPrivtBrowserWb = Utils.castView(bookWebView, R.id.at, "field 'bookBrowserPrivtBrowserWb'", ImageView.class);
        bookWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The web area and main container are bound without listeners; the activity may switch
        // between them by changing their visibility.
        target.linPrivtBrowserWb = Utils.findRequiredViewAsType(source, R.id.gu, "field 'linPrivtBrowserWb'", LinearLayout.class);
        target.linPrivateBrowserMain = Utils.findRequiredViewAsType(source, R.id.gs, "field 'linPrivateBrowserMain'", LinearLayout.class);
        // The dialog title and content text views are bound for display only; the cancel and
        // confirm buttons below are the dialog's clickable parts.
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.o4, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.o3, "field 'tvDialogContent'", TextView.class);
        // Cancel and confirm are both TextViews routed to onViewClicked, which tells them apart by
        // the view passed in.
        cancelView=  Utils.findRequiredView(source, R.id.nt, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(cancelView, R.id.nt, "field 'tvCancel'", TextView.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        sureView=    Utils.findRequiredView(source, R.id.oo, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(sureView, R.id.oo, "field 'tvSure'", TextView.class);
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The dialog's inner layout is bound without a listener, while the outer dialog layout
        // bound further down is clickable.
        target.llDialog = Utils.findRequiredViewAsType(source, R.id.h5, "field 'llDialog'", LinearLayout.class);
        target.pbLockerTitle = Utils.findRequiredViewAsType(source, R.id.kd, "field 'pbLockerTitle'", TextView.class);
        target.pbLockerInfo = Utils.findRequiredViewAsType(source, R.id.kc, "field 'pbLockerInfo'", TextView.class);
        // PatternLockView comes from the andrognito patternlockview library; a layout element of
        // another type here makes the cast throw.
        target.pbLockView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'pbLockView'", PatternLockView.class);
        target.mFrameLayoutVideo = Utils.findRequiredViewAsType(source, R.id.ij, "field 'mFrameLayoutVideo'", FrameLayout.class);
        // A listener on the outer dialog layout lets taps anywhere on it be forwarded to
        // onViewClicked.
        dialogLayoutView=   Utils.findRequiredView(source, R.id.d3, "field 'dialogLayout' and method 'onViewClicked'");
        target.dialogLayout = Utils.castView(dialogLayoutView, R.id.d3, "field 'dialogLayout'", LinearLayout.class);
        dialogLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar uses the support library Toolbar class, so the layout must declare that same
        // type for the cast to succeed.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ba, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the null check and the field clearing below use one reference.
        T target = this.target;
        // A second call to unbind() on the same binding ends here with IllegalStateException,
        // because the last step below clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields releases its hold on the view tree; any activity code
        // that runs after this and reads these fields sees null.
        target.iconBrowserPrivtBrowserTitle = null;
        target.backBrowserPrivtBrowserTitle = null;
        target.tvPrivtBrowserTitle = null;
        target.editPrivtBrowserTitle = null;
        target.linPrivtBrowserTitle = null;
        target.editPrivtBrowserBody = null;
        target.ivSearch = null;
        target.linAdress1PrivtBrowserBody = null;
        target.linAdress2PrivtBrowserBody = null;
        target.linAdress3PrivtBrowserBody = null;
        target.linAdress4PrivtBrowserBody = null;
        target.browserBodyBtnLayout = null;
        target.bookmarkPrivtBrowserBody = null;
        target.browserAdlay = null;
        target.browserAdbanner = null;
        target.linearPrivtBrowserBody = null;
        target.linWebviewMain = null;
        target.backBrowserPrivtBrowserWb = null;
        target.goBrowserPrivtBrowserWb = null;
        target.homeBrowserPrivtBrowserWb = null;
        target.refreshBrowserPrivtBrowserWb = null;
        target.bookBrowserPrivtBrowserWb = null;
        target.linPrivtBrowserWb = null;
        target.linPrivateBrowserMain = null;
        target.tvDialogTitle = null;
        target.tvDialogContent = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.llDialog = null;
        target.pbLockerTitle = null;
        target.pbLockerInfo = null;
        target.pbLockView = null;
        target.mFrameLayoutVideo = null;
        target.dialogLayout = null;
        target.toolbar = null;

        // Each listener is an anonymous class that holds the target, so detaching it stops the
        // views from keeping the activity alive; the local reference is then dropped, and calling
        // unbind() again would hit the check above rather than these nulled fields.
        backTitleView.setOnClickListener(null);
        backTitleView = null;
        editTitleView.setOnClickListener(null);
        editTitleView = null;
        linTitleView.setOnClickListener(null);
        linTitleView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        address1View.setOnClickListener(null);
        address1View = null;
        address2View.setOnClickListener(null);
        address2View = null;
        address3View.setOnClickListener(null);
        address3View = null;
        address4View.setOnClickListener(null);
        address4View = null;
        bookmarkView.setOnClickListener(null);
        bookmarkView = null;
        backWebView.setOnClickListener(null);
        backWebView = null;
        goWebView.setOnClickListener(null);
        goWebView = null;
        homeWebView.setOnClickListener(null);
        homeWebView = null;
        refreshWebView.setOnClickListener(null);
        refreshWebView = null;
        bookWebView.setOnClickListener(null);
        bookWebView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        dialogLayoutView.setOnClickListener(null);
        dialogLayoutView = null;

        // Cleared last so the guard above fires on any later call, and so this binding no longer
        // keeps the activity reachable.
        this.target = null;
    }
}
