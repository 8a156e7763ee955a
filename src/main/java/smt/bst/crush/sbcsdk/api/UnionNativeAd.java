package smt.bst.crush.sbcsdk.api;

import android.content.Context;

import smt.bst.crush.sbcsdk.efinter.AdLoader;

/**
 * A native ad card for one slot: loadAd() fills it with the first source that loads.
 */
public class UnionNativeAd extends UnionAdView {
    private int templateType = -1;

    public UnionNativeAd(Context context, String slotId, String appKey) {
        super(context, slotId, appKey, AdLoader.TYPE_NATIVE);
    }

    /**
     * The card template the page asks for (100, 110, 120, 130; -1 for none). Every template shows
     * the same card here.
     */
    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
