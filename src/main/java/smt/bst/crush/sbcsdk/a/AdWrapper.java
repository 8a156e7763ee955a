package smt.bst.crush.sbcsdk.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import smt.bst.crush.sbcsdk.b.AdInfo;
import smt.bst.crush.sbcsdk.efinter.AdEventListener;
import smt.bst.crush.sbcsdk.efinter.AdHolder;
import smt.bst.crush.sbcsdk.efinter.ListenerBase;

/**
 * A loaded network ad (AdMob or Facebook banner, interstitial, native or rewarded video) with its
 * source and the network listener that relays its events.
 */
public final class AdWrapper {
    private final Object ad;
    private final AdInfo info;
    private Object holder;

    public AdWrapper(Object ad, AdInfo info) {
        this.ad = ad;
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    /**
     * The network listener (AdHolder or ListenerBase) that relays this ad's events.
     */
    public void setListener(Object holder) {
        this.holder = holder;
    }

    /**
     * Where the relayed events (clicked, shown, closed, rewarded) go from now on.
     */
    public void setEventListener(AdEventListener listener) {
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).setListener(listener);
        } else if (holder instanceof ListenerBase) {
            ((ListenerBase) holder).setListener(listener);
        }
    }

    /**
     * The view that shows a banner or native ad (detached from any earlier parent); null for
     * full-screen ads.
     */
    public View getView(Context context) {
        View view = null;
        if (ad instanceof View) {
            view = (View) ad;
        } else if (ad instanceof UnifiedNativeAd) {
            UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
            TextView headline = headline(context, ((UnifiedNativeAd) ad).getHeadline());
            adView.addView(headline);
            adView.setHeadlineView(headline);
            adView.setNativeAd((UnifiedNativeAd) ad);
            view = adView;
        } else if (ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) ad;
            view = headline(context, nativeAd.getAdHeadline());
            nativeAd.registerViewForInteraction(view, null);
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static TextView headline(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setText(text);
        return view;
    }

    /**
     * A full-screen ad that is ready to show.
     */
    public boolean isLoaded() {
        if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
            return ((com.google.android.gms.ads.InterstitialAd) ad).isLoaded();
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            return ((com.facebook.ads.InterstitialAd) ad).isAdLoaded();
        } else if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd) {
            return ((com.google.android.gms.ads.reward.RewardedVideoAd) ad).isLoaded();
        }
        return false;
    }

    public void show() {
        if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
            ((com.google.android.gms.ads.InterstitialAd) ad).show();
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).show();
        } else if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd) {
            ((com.google.android.gms.ads.reward.RewardedVideoAd) ad).show();
        }
    }

    public void destroy() {
        if (ad instanceof com.google.android.gms.ads.AdView) {
            ((com.google.android.gms.ads.AdView) ad).destroy();
        } else if (ad instanceof UnifiedNativeAd) {
            ((UnifiedNativeAd) ad).destroy();
        } else if (ad instanceof com.facebook.ads.Ad) {
            ((com.facebook.ads.Ad) ad).destroy();
        }
    }
}
