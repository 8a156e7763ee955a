/*
 * Receives Facebook interstitial callbacks for one load attempt. A load wraps the ad, caches it
 * under the ad's key, fills the LoadTask and then completes it; an error completes it with nothing
 * set. Display, dismissal and clicks are passed to the attached listener as shown, closed and
 * clicked, each only when a listener is present. Each event is logged.
 */
package smt.bst.crush.sbcsdk.efinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

final class FacebookInterstitialListener extends FacebookInterstitialAdListenerBase {

    final AdLoader manager;
    final AdInfo adInfo;
    final LoadTask task;
    final InterstitialAd interstitialAd;

    FacebookInterstitialListener(AdLoader manager, AdInfo adInfo, LoadTask task, InterstitialAd interstitialAd) {
        this.manager = manager;
        this.adInfo=adInfo;
        this.task = task;
        this.interstitialAd = interstitialAd;
    }

    @Override /* com.facebook.ads.AdListener.onAdClicked */
    public final void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        AdLoader.log(adInfo,"Facebook InterstitialAd onAdClicked");
    }

    @Override /* com.facebook.ads.AdListener.onAdLoaded */
    public final void onAdLoaded(Ad ad) {
        // These steps are not wrapped in a try, so an exception from wrapping, caching or getData
        // on a null adInfo propagates, and finishTask below does not run.
        AdWrapper adWrapper = new AdWrapper(interstitialAd,adInfo);
        adWrapper.setListener(this);

        if(adInfo != null){
            manager.adCache.put(adInfo.getKey(), adWrapper);// Cache the ad object
        }
        if (task != null) {
            task.setAd(adWrapper);
            task.setData(adInfo.getData());
        }
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo,"Facebook InterstitialAd onAdLoaded");
    }

    @Override /* com.facebook.ads.AdListener.onError */
    public final void onError(Ad ad, AdError adError) {
        AdLoader.finishTask(manager, task);
        // The error code is read after finishing, so the task completes before any failure in
        // building the log text.
        AdLoader.log(adInfo,"Facebook InterstitialAd onError, errorCode=" + adError.getErrorCode());
    }

    @Override /* com.facebook.ads.InterstitialAdListener.onInterstitialDismissed */
    public final void onInterstitialDismissed(Ad ad) {

        if(listener != null){
            listener.onAdClosed();
        }
        AdLoader.log(adInfo,"Facebook InterstitialAd onInterstitialDismissed");

    }

    @Override /* com.facebook.ads.InterstitialAdListener.onInterstitialDisplayed */
    public final void onInterstitialDisplayed(Ad ad) {
        if(listener != null){
            listener.onAdShown(adInfo);
        }
        AdLoader.log(adInfo,"Facebook InterstitialAd onInterstitialDisplayed");

    }

    @Override /* com.facebook.ads.AdListener.onLoggingImpression */
    public final void onLoggingImpression(Ad ad) {
        AdLoader.log(adInfo,"Facebook InterstitialAd onLoggingImpression");
    }
}
