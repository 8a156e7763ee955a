package smt.bst.crush.sbcsdk.api;

import android.content.Context;

import smt.bst.crush.sbcsdk.efinter.AdLoader;

/**
 * A banner for one slot: loadAd() fills it with the first source that loads.
 */
public class UnionBanner extends UnionAdView {
    public UnionBanner(Context context, String slotId, String appKey) {
        super(context, slotId, appKey, AdLoader.TYPE_BANNER);
    }
}
