/*
 * Receives AdMob banner callbacks for one load attempt. A load wraps the view in an AdWrapper and
 * caches it in the loader's adCache under the ad's key. It completes the LoadTask only when this
 * listener's index still matches the task and the task is not done; a late load only refreshes the
 * cache. Failures complete the task under the same check. Only an opened ad reaches the attached
 * listener, which reports it as a click; other events are just logged.
 */
package smt.bst.crush.sbcsdk.efinter;

import com.google.android.gms.ads.AdView;
import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

/**
 * Handles AdMob banner callbacks. The listener field comes from AdHolder and is null until one is
 * attached.
 */
final class AdmobBannerListener extends AdHolder{
    final AdLoader manager;
    final AdView adView;
    final AdInfo adInfo;
    final LoadTask task;
    final int index;

    AdmobBannerListener(AdLoader manager,AdView view, AdInfo adInfo, LoadTask task, int index) {
        this.manager = manager;
        this.adView = view;
        this.adInfo = adInfo;
        this.task = task;
        this.index = index;
    }

    @Override
    public final void onAdLoaded() {
        try {
            AdWrapper adWrapper = new AdWrapper(adView, adInfo);
            adWrapper.setListener(this);

            if (adInfo != null) {
                manager.adCache.put(adInfo.getKey(), adWrapper);// Cache the ad object
            }
            // This guard ignores callbacks from another attempt. If task.index has moved to 2
            // while this listener was built with 1, the ad stays cached but the task is left
            // alone.
            if (task != null && index == task.index && !task.done) {
                task.setAd(adWrapper);
                AdLoader.finishTask(manager, task);
                // Data is set after finishTask. A null adInfo throws here, and that exception is
                // only logged after the task has already finished.
                task.setData(adInfo.getData());
                AdLoader.log(adInfo, "Admob Banner onAdLoaded");
            } else {
                AdLoader.log(adInfo, "Admob Banner onAdLoaded,Update Cache Data,But The Task Has Been Done.");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        try {
            // Uses the same index-and-done check as a load, so a late failure never finishes a
            // task that a newer attempt owns.
            if (task != null && index == task.index && !task.done) {
                AdLoader.finishTask(manager, task);
                AdLoader.log(adInfo, "Admob Banner onAdFailedToLoad, errorCode=" + errorCode);
            } else {
                AdLoader.log(adInfo, "Admob Banner onAdFailedToLoad,The Task Has Been Done.");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        // With no listener attached, both the click report and its log line are skipped.
        if (listener != null) {
           listener.onAdClicked(adInfo);
           AdLoader.log(adInfo, "ADmob Banner onAdOpened");
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdLoader.log(adInfo, "ADmob Banner onAdClosed");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLoader.log(adInfo, "ADmob Banner onAdLeftApplication");
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdLoader.log(adInfo, "ADmob Banner onAdClicked");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdLoader.log(adInfo, "ADmob Banner onAdImpression");
    }
}
