package smt.bst.crush.sbcsdk.api;

import smt.bst.crush.sbcsdk.data.AdData;

/**
 * What an ad of the SDK reports to the app, on the main thread. Every method does nothing unless
 * overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed() {}

    public void onAdClicked(AdData adData) {}

    public void onAdClosed() {}
}
