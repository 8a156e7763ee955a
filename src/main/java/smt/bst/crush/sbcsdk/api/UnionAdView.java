package smt.bst.crush.sbcsdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;
import smt.bst.crush.sbcsdk.efinter.AdEventListener;
import smt.bst.crush.sbcsdk.efinter.AdLoader;

/**
 * A view that loads ads of one type for one slot and shows the latest one loaded.
 */
abstract class UnionAdView extends FrameLayout {
    private final String slotId;
    private final int type;
    private final AdLoader loader;
    private AdListener adListener;
    private AdWrapper ad;
    private boolean destroyed;

    UnionAdView(Context context, String slotId, String appKey, int type) {
        super(context);
        this.slotId = slotId;
        this.type = type;
        this.loader = AdLoader.getInstance(context, appKey);
    }

    /**
     * The sources used while no server config names any for this slot ("network:adId", ...).
     */
    public void setAdsDefaultKeys(String keys) {
        loader.setDefaultKeys(slotId, keys);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loads a new ad; while it loads the current one stays in place.
     */
    public void loadAd() {
        destroyed = false;
        loader.dispatch(type, slotId, relay);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    private final AdEventListener relay = new AdEventListener() {
        @Override
        public void onAdLoaded(AdWrapper loaded) {
            if (destroyed) {
                loaded.destroy();
                return;
            }
            removeAllViews();
            if (ad != null && ad != loaded) {
                ad.destroy();
            }
            ad = loaded;
            View view = loaded.getView(getContext());
            if (view != null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (adListener != null) adListener.onAdLoaded();
        }

        @Override
        public void onAdFailed() {
            if (!destroyed && adListener != null) adListener.onAdFailed();
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            if (adListener != null) adListener.onAdClicked(adInfo != null ? adInfo.getData() : null);
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) adListener.onAdClosed();
        }
    };
}
