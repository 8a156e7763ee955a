// Stand-in for Facebook Audience Network's NativeAd: loadAd answers on the main looper with
// onAdLoaded (headline "Ad"); a tap on the registered view reports onAdClicked. Nothing leaves the
// machine.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdHeadline() {
        return "Ad";
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
