// Stand-in for Google Mobile Ads' RewardedVideoAd: loadAd answers on the main looper with
// onRewardedVideoAdLoaded; show() reports opened, rewarded, then closed. Nothing leaves the machine.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
        listener = l;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getMediationAdapterClassName() {
        return getClass().getName();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewarded(new RewardItem());
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
