/*
 * Receives Facebook Audience Network banner callbacks for one load attempt and follows the AdMob
 * banner flow. A loaded view is wrapped and cached by the ad's key. It completes the LoadTask only
 * when the index still matches and the task is not done; otherwise only the cache is refreshed.
 * Errors complete the task under the same check. Clicks go to the attached listener, and
 * impressions are only logged.
 */
package smt.bst.crush.sbcsdk.efinter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

final class FacebookBannerListener extends FacebookAdListenerBase {
    final AdLoader manager;
    final AdInfo adInfo;
    final LoadTask task;
    final int index;
    final AdView adView;

    FacebookBannerListener(AdLoader manager, AdInfo adInfo, LoadTask task, int index, AdView view) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.task = task;
        this.index = index;
        this.adView = view;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // A click is reported and logged only when a listener is attached.
        if (listener != null) {
            listener.onAdClicked(adInfo);
            AdLoader.log(adInfo, "Facebook Banner onAdClicked");
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        try {
            AdWrapper adWrapper = new AdWrapper(adView, adInfo);
            adWrapper.setListener(this);

            if (adInfo != null) {
                manager.adCache.put(adInfo.getKey(), adWrapper);// Cache the ad object
            }
            // With index 1 against task.index 2, or with a task already done, the new ad still
            // replaces the cached one but the task is untouched.
            if (task != null && index == task.index && !task.done) {
                task.setAd(adWrapper);
                AdLoader.finishTask(manager, task);
                task.setData(adInfo.getData());
                AdLoader.log(adInfo, "Facebook Banner onAdLoaded");
            } else {
                AdLoader.log(adInfo, "Facebook Banner onAdLoaded,Update Cache Data,But The Task Has Been Done.");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        try {
            if (task != null && index == task.index && !task.done) {
                AdLoader.finishTask(manager, task);
                // The error message is read after finishTask, so a failure while building the log
                // text does not undo the finish.
                AdLoader.log(adInfo, "Facebook Banner onError,Error Msg:" + error.getErrorMessage());
            } else {
                AdLoader.log(adInfo, "Facebook Banner onAdFailedToLoad,The Task Has Been Done.");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override /* com.facebook.ads.AdListener.onLoggingImpression */
    public final void onLoggingImpression(Ad ad) {
        AdLoader.log(adInfo, "Facebook Banner onLoggingImpression");
    }
}
