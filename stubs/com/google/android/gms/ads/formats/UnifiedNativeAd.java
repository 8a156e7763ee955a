// Stand-in for Google Mobile Ads' UnifiedNativeAd: a loaded native ad whose headline is "Ad".
// Nothing leaves the machine.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public final class UnifiedNativeAd {
    final AdListener adListener;

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
