/*
 * Serves as an AdMob listener for native ads. It completes the LoadTask when loading fails,
 * reports an opened ad to the attached listener as a click, and logs the other lifecycle events. A
 * successful load is not handled in this class.
 */
package smt.bst.crush.sbcsdk.efinter;

import smt.bst.crush.sbcsdk.b.AdInfo;

final class AdmobNativeListener extends AdHolder{
    final AdLoader manager;
    final LoadTask task;
    final AdInfo adInfo;

    AdmobNativeListener(AdLoader manager, LoadTask task, AdInfo adInfo) {
        this.manager = manager;
        this.task = task;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // This only completes the task; no ad or data is set, so the task ends empty.
        AdLoader.finishTask(manager, task);
        AdLoader.log(adInfo, "ADmob NativeAd onAdFailedToLoad,errorCode = " + errorCode);
    }

    @Override
    public final void onAdOpened() {
        // Opening counts as the click. With no listener attached, both the report and its log line
        // are skipped.
        if (listener != null) {
            listener.onAdClicked(adInfo);
            AdLoader.log(adInfo, "ADmob NativeAd onAdOpened");
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        AdLoader.log(adInfo,"ADmob NativeAd onAdClosed");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLoader.log(adInfo,"ADmob NativeAd onAdLeftApplication");
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdLoader.log(adInfo,"ADmob NativeAd onAdClicked");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdLoader.log(adInfo,"ADmob NativeAd onAdImpression");
    }
}
