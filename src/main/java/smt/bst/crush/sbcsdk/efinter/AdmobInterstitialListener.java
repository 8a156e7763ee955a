/*
 * Receives AdMob interstitial callbacks for one load attempt. On load it wraps the ad, caches the
 * wrapper under the ad's key and fills the LoadTask. It then completes the task through
 * AdLoader.finishTask even when wrapping throws; a failed load completes the task with nothing
 * set. There is no index or done check, so every load or failure calls finishTask. Opened, closed
 * and left-application events go to the attached listener as shown, closed and clicked.
 */
package smt.bst.crush.sbcsdk.efinter;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

/**
 * Handles AdMob interstitial callbacks. The listener field from AdHolder receives the
 * shown, closed and clicked events.
 */
final class AdmobInterstitialListener extends AdHolder  {
    final AdLoader manager;
    final com.google.android.gms.ads.InterstitialAd interstitialAd;
    final AdInfo adInfo;
    final LoadTask task;

    AdmobInterstitialListener(AdLoader manager, com.google.android.gms.ads.InterstitialAd interstitialAd, AdInfo adInfo, LoadTask task) {
        this.manager = manager;
        this.interstitialAd = interstitialAd;
        this.adInfo = adInfo;
        this.task = task;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            AdWrapper adWrapper = new AdWrapper(interstitialAd, adInfo);
            adWrapper.setListener(this);

            if (adInfo != null) {
                manager.adCache.put(adInfo.getKey(),adWrapper);// Cache the ad object
            }
            if (task != null) {
                task.setAd(adWrapper);
                // With a null adInfo, getData throws after setAd, which leaves the ad set without
                // data.
                task.setData(adInfo.getData());

            }
        } catch (Exception e) {
            Logger.log(e);
        }
        // This is outside the try, so the task is finished whether or not wrapping or caching
        // threw; a null task is passed on as is.
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo,"Admob InterstitialAd onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo,"Admob InterstitialAd onAdFailedToLoad, errorCode=" + errorCode);
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
        AdLoader.log(adInfo, "ADmob InterstitialAd onAdOpened");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader.log(adInfo, "ADmob InterstitialAd onAdClosed");

    }

    /**
     * Leaving the app is the event reported as a click; onAdClicked below only logs.
     */
    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        AdLoader.log(adInfo,"ADmob InterstitialAd onAdLeftApplication");

    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdLoader.log(adInfo, "ADmob InterstitialAd onAdClicked");

    }


}
