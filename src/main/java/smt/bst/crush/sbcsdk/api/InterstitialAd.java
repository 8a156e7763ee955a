package smt.bst.crush.sbcsdk.api;

import android.content.Context;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;
import smt.bst.crush.sbcsdk.efinter.AdEventListener;
import smt.bst.crush.sbcsdk.efinter.AdLoader;

/**
 * A full-screen ad for one slot: loadAd(), then show() once isLoaded().
 */
public class InterstitialAd {
    private final String slotId;
    private final AdLoader loader;
    private AdListener listener;
    private AdWrapper ad;

    public InterstitialAd(Context context, String slotId, String appKey) {
        this.slotId = slotId;
        this.loader = AdLoader.getInstance(context, appKey);
    }

    public void setAdsDefaultKeys(String keys) {
        loader.setDefaultKeys(slotId, keys);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loader.dispatch(AdLoader.TYPE_INTERSTITIAL, slotId, relay);
    }

    public boolean isLoaded() {
        return ad != null && ad.isLoaded();
    }

    public void show() {
        if (isLoaded()) {
            ad.show();
        }
    }

    private final AdEventListener relay = new AdEventListener() {
        @Override
        public void onAdLoaded(AdWrapper loaded) {
            ad = loaded;
            if (listener != null) listener.onAdLoaded();
        }

        @Override
        public void onAdFailed() {
            if (listener != null) listener.onAdFailed();
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            if (listener != null) listener.onAdClicked(adInfo != null ? adInfo.getData() : null);
        }

        @Override
        public void onAdClosed() {
            if (listener != null) listener.onAdClosed();
        }
    };
}
