package smt.bst.crush.sbcsdk.efinter;

import com.google.android.gms.ads.a_2;

public class AdHolder extends a_2 {
    public AdInfo ad;

    /**
     * Replaces the held AdInfo; a null is stored as given.
     */
    public final void setAd(AdInfo adInfo) {
        ad = adInfo;
    }
}
