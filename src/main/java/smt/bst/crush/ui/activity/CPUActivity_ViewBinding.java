/*
 * Looks up CPUActivity's title bar, finish-page, Lottie animation and CPU readout views in a
 * source hierarchy and stores them in the activity's fields. It also routes a debounced click on
 * the title-bar back image to the activity's no-argument onViewClicked(). The constructor does all
 * the binding at once on the UI thread; unbind() later nulls every field and detaches the click
 * listener. unbind() works only once, because it clears target and a second call finds it null.
 */
package smt.bst.crush.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import smt.bst.crush.R;
import smt.bst.crush.ui.view.MarkOKView;

public class CPUActivity_ViewBinding<T extends CPUActivity> implements Unbinder {
    /**
     * The activity being bound; set by the constructor and nulled by unbind(), so null here means
     * the bindings are already cleared.
     */
    protected T target;

    /**
     * Holds the back view apart from target.titlebarBack so unbind() can still remove its click
     * listener after it has nulled the activity's fields.
     */
    private View titlebarBackView;

    @UiThread
    public CPUActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error, so a layout lacking this view fails here at
        // bind time.
        view = Utils.findRequiredView(source, R.id.nf, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.nf, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        // Clicks go through ButterKnife's debouncing listener, so several quick taps on the back
        // image do not each call onViewClicked().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Views with no click handler are found and cast to the stated class in one call; a
        // missing id or a view of another class makes binding fail here.
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.ng, "field 'titlebarTitle'", TextView.class);
        target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.hi, "field 'llTitlebar'", LinearLayout.class);
        target.markOkView = Utils.findRequiredViewAsType(source, R.id.j_, "field 'markOkView'", MarkOKView.class);
        target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.c1, "field 'cleanFinishInfo'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.a1, "field 'adContainer'", LinearLayout.class);
        target.adScrollView = Utils.findRequiredViewAsType(source, R.id.a2, "field 'adScrollView'", ScrollView.class);
        target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.j0, "field 'markContentLayout'", LinearLayout.class);
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.aq, "field 'baseCleanFinishLayout'", LinearLayout.class);
        target.lavScanCpu = Utils.findRequiredViewAsType(source, R.id.gl, "field 'lavScanCpu'", LottieAnimationView.class);
        target.lavCoolingCpu = Utils.findRequiredViewAsType(source, R.id.gi, "field 'lavCoolingCpu'", LottieAnimationView.class);
        target.tvCpuValue = Utils.findRequiredViewAsType(source, R.id.o0, "field 'tvCpuValue'", TextView.class);
        target.llCoolingCpu = Utils.findRequiredViewAsType(source, R.id.h4, "field 'llCoolingCpu'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: the second call sees the cleared target and throws
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.llTitlebar = null;
        target.markOkView = null;
        target.cleanFinishInfo = null;
        target.adContainer = null;
        target.adScrollView = null;
        target.markContentLayout = null;
        target.baseCleanFinishLayout = null;
        target.lavScanCpu = null;
        target.lavCoolingCpu = null;
        target.tvCpuValue = null;
        target.llCoolingCpu = null;

        // Dropping the listener releases the anonymous class, which holds the activity through the
        // final target parameter.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;

    }
}
