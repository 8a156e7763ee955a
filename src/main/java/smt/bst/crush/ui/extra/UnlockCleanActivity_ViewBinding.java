/*
 * Wires the views of an UnlockCleanActivity layout into the activity's fields and attaches click
 * handlers, then releases them all on unbind. The constructor looks up each view by id in the
 * source view. It fails if any view is missing or of the wrong type. It keeps three clickable
 * views so unbind can detach their listeners. unbind is meant to run once after the constructor; a
 * second call throws because target is cleared at its end.
 */
package smt.bst.crush.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

/**
 * The type parameter lets a subclass of the activity be bound with the same field assignments.
 */
public class UnlockCleanActivity_ViewBinding<T extends UnlockCleanActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Held only so unbind can reach this view again and remove its listener.
     */
    private View viewNf;

    private View viewBi;

    private View viewBh;

    @UiThread
    public UnlockCleanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if the id is absent or the view is not of
        // the given class, so the layout must contain all seventeen views bound below.
        target.unlockNum = Utils.findRequiredViewAsType(source, R.id.oz, "field 'unlockNum'", TextView.class);
        target.unlockUnit = Utils.findRequiredViewAsType(source, R.id.p0, "field 'unlockUnit'", TextView.class);
        target.unlockAnimview = Utils.findRequiredViewAsType(source, R.id.oy, "field 'unlockAnimview'", LottieAnimationView.class);
        target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
        target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
        target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
        target.flUnlockclean = Utils.findRequiredViewAsType(source, R.id.ei, "field 'flUnlockclean'", FrameLayout.class);
        target.rootviewUnlockclean = Utils.findRequiredViewAsType(source, R.id.l1, "field 'rootviewUnlockclean'", LinearLayout.class);
        target.flUnlockAnim = Utils.findRequiredViewAsType(source, R.id.eh, "field 'flUnlockAnim'", FrameLayout.class);
        target.tvUnlockNum = Utils.findRequiredViewAsType(source, R.id.ot, "field 'tvUnlockNum'", TextView.class);
        target.imgUnlock1 = Utils.findRequiredViewAsType(source, R.id.f_, "field 'imgUnlock1'", ImageView.class);
        target.imgUnlock2 = Utils.findRequiredViewAsType(source, R.id.fa, "field 'imgUnlock2'", ImageView.class);
        target.imgUnlock3 = Utils.findRequiredViewAsType(source, R.id.fb, "field 'imgUnlock3'", ImageView.class);
        target.imgUnlock4 = Utils.findRequiredViewAsType(source, R.id.fc, "field 'imgUnlock4'", ImageView.class);
        target.imgUnlock5 = Utils.findRequiredViewAsType(source, R.id.fd, "field 'imgUnlock5'", ImageView.class);
        target.llUnlockPop = Utils.findRequiredViewAsType(source, R.id.hn, "field 'llUnlockPop'", LinearLayout.class);
        viewNf = Utils.findRequiredView(source, R.id.nf, "method 'onViewClicked'");
        // The debouncing listener drops a second click that arrives before its reset, so a rapid
        // double tap runs the handler once.
        viewNf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This view calls the no-argument overload, while the two views below pass the
                // clicked view so the activity can tell them apart by id.
                target.onViewClicked();
            }
        });
        viewBi = Utils.findRequiredView(source, R.id.bi, "method 'onViewClicked'");
        viewBi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBh = Utils.findRequiredView(source, R.id.bh, "method 'onViewClicked'");
        viewBh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of reaching the already-nulled listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.unlockNum = null;
        target.unlockUnit = null;
        target.unlockAnimview = null;
        target.markOkView = null;
        target.cleanFinishInfo = null;
        target.baseCleanFinishLayout = null;
        target.llTitlebar = null;
        target.flUnlockclean = null;
        target.rootviewUnlockclean = null;
        target.flUnlockAnim = null;
        target.tvUnlockNum = null;
        target.imgUnlock1 = null;
        target.imgUnlock2 = null;
        target.imgUnlock3 = null;
        target.imgUnlock4 = null;
        target.imgUnlock5 = null;
        target.llUnlockPop = null;

        // Detaching each listener drops the anonymous class's reference to target, so the views no
        // longer keep the activity reachable.
        viewNf.setOnClickListener(null);
        viewNf = null;
        viewBi.setOnClickListener(null);
        viewBi = null;
        viewBh.setOnClickListener(null);
        viewBh = null;

        // Cleared last so the check at the top rejects any later call.
        this.target = null;
    }
}
