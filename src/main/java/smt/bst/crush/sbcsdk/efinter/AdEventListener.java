package smt.bst.crush.sbcsdk.efinter;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

/**
 * Receives the result of one load (loaded / failed) and the events of the loaded ad (clicked,
 * shown, closed, rewarded). The network listeners hold it as AdHolder.listener or ListenerBase.listener.
 * Every method does nothing unless overridden.
 */
public abstract class AdEventListener {
    public void onAdLoaded(AdWrapper ad) {}

    public void onAdFailed() {}

    public void onAdClicked(AdInfo adInfo) {}

    public void onAdShown(AdInfo adInfo) {}

    public void onAdClosed() {}

    public void onRewarded() {}
}
