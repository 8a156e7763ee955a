/*
 * Receives Facebook native ad callbacks for one load attempt. On load it wraps the NativeAd,
 * caches the wrapper under the ad's key, and puts the wrapper and its data on the LoadTask before
 * completing it. On error it completes the task with nothing set. Clicks go to the attached
 * listener, and impressions are only logged.
 */
package smt.bst.crush.sbcsdk.efinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

final class FacebookNativeListener extends FacebookNativeAdListenerBase {
    final AdLoader manager;
    final AdInfo adInfo;
    final LoadTask task;
    final NativeAd nativeAd;

    FacebookNativeListener(AdLoader manager, AdInfo adInfo, LoadTask task, NativeAd nativeAd) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.task = task;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        AdLoader.log(adInfo, "Facebook NativeAd onAdClicked");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        try {
            AdWrapper adWrapper = new AdWrapper(nativeAd, adInfo);
            adWrapper.setListener(this);

            if (adInfo != null) {
                manager.adCache.put(adInfo.getKey(), adWrapper);// Cache the ad object
            }
            if (task != null) {
                task.setAd(adWrapper);
                task.setData(adInfo.getData());

            }
        } catch (Exception e) {
            Logger.log(e);
        }
        // Outside the try, so the task finishes whether or not wrapping or caching threw.
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo, "Facebook NativeAd onAdLoaded");
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdLoader.finishTask(manager, task);
        // Both the message and the code are logged, and they are read only after finishTask has
        // run.
        AdLoader.log(adInfo, "Facebook NativeAd onError,Error Msg " + adError.getErrorMessage() + ",Error Code " + adError.getErrorCode());
    }

    @Override /* com.facebook.ads.AdListener.onLoggingImpression */
    public final void onLoggingImpression(Ad ad) {
        AdLoader.log(adInfo, "Facebook NativeAd onLoggingImpression");
    }
}
