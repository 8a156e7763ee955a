/*
 * Receives a loaded AdMob unified native ad. It wraps the ad with its AdInfo, caches the wrapper
 * under the ad's key, and stores the wrapper and its data on the LoadTask, then completes the
 * task. The holder passed in becomes the wrapper's listener, so later events go through that
 * separate AdHolder rather than through this class.
 */
package smt.bst.crush.sbcsdk.efinter;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

final class AdmobUnifiedNativeListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final AdLoader manager;
    final AdInfo adInfo;
    final AdHolder holder;
    final LoadTask task;

    AdmobUnifiedNativeListener(AdLoader manager, AdInfo adInfo, AdHolder holder, LoadTask task) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.holder = holder;
        this.task = task;
    }

    // Called when the unified native ad has been loaded
    @Override
    public final void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        try {
            AdWrapper adWrapper = new AdWrapper(nativeAd, adInfo);
            adWrapper.setListener(holder);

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
        // Runs after the try, so the task completes even if wrapping or caching throws; a null
        // task is passed on unchanged.
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo, "ADmob NativeAd onUnifiedNativeAdLoaded");
    }
}
