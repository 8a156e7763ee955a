/*
 * Receives AdMob rewarded-video callbacks for one placement. A load wraps the ad, caches it under
 * the ad's key and fills the LoadTask before completing it; a failure completes the task empty.
 * During playback it passes opened, rewarded, closed and left-application events to the attached
 * listener as shown, rewarded, closed and clicked. On close it also asks the loader to dispatch
 * code 1003 for placementId.
 */
package smt.bst.crush.sbcsdk.efinter;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

final class RewardedVideoListener extends RewardedVideoListenerBase {
    final AdLoader manager;
    final AdInfo adInfo;
    final com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    final LoadTask task;
    final String placementId;

    RewardedVideoListener(AdLoader manager, AdInfo adInfo, com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd, LoadTask task, String placementId) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.rewardedVideoAd = rewardedVideoAd;
        this.task = task;
        this.placementId = placementId;
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        try {
            AdWrapper adWrapper = new AdWrapper(rewardedVideoAd, adInfo);
            adWrapper.setListener(this);

            if (adInfo != null) {
                manager.adCache.put(adInfo.getKey(), adWrapper);// Cache the ad object
            }
            if (task != null) {
                task.setAd(adWrapper);
                task.setData(adInfo.getData());
            }
            // The adapter class name and the ad object are logged inside the try, so a failure
            // here is caught before finishTask runs.
            AdLoader.log(adInfo, "ADmob RewardedVideoAd onRewardedVideoAdLoaded " + rewardedVideoAd.getMediationAdapterClassName()+" "+rewardedVideoAd);
        } catch (Exception e) {
            Logger.log(e);
        }
        // Runs after the try, so the task completes even when caching or logging throws.
        AdLoader.finishTask(manager, task);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo,
                "ADmob RewardedVideoAd onRewardedVideoAdFailedToLoad,Error Code " + errorCode);
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        if (listener != null) {
            listener.onRewarded();
        }
        AdLoader.log(adInfo, "ADmob RewardedVideoAd onRewarded");
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
        AdLoader.log(adInfo, "ADmob RewardedVideoAd onRewardedVideoAdOpened");
    }

    @Override
    public final void onRewardedVideoStarted() {
        AdLoader.log(adInfo,"ADmob RewardedVideoAd onRewardedVideoStarted");
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader.log(adInfo, "ADmob RewardedVideoAd onRewardedVideoAdClosed");
        // Runs after the listener has heard the close, whether or not a listener is attached. The
        // listener, which may be null, is passed on to the loader together with the placement.
        manager.dispatch(1003, placementId, listener);

    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        AdLoader.log(adInfo,"ADmob RewardedVideoAd onRewardedVideoAdLeftApplication");
    }

    @Override
    public final void onRewardedVideoCompleted() {
        AdLoader.log(adInfo,"ADmob RewardedVideoAd onRewardedVideoCompleted");
    }
}
