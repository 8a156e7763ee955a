package smt.bst.crush.sbcsdk.efinter;

import com.google.android.gms.ads.AdListener;

public class AdHolder extends AdListener {
    public AdEventListener ad;

    /**
     * Replaces the held AdInfo; a null is stored as given.
     */
    public final void setAd(AdEventListener adInfo) {
        ad = adInfo;
    }
}
