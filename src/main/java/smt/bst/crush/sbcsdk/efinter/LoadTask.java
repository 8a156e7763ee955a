package smt.bst.crush.sbcsdk.efinter;

import java.util.List;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;
import smt.bst.crush.sbcsdk.data.AdData;

/**
 * One load of one slot: walks the slot's sources from index 0 until one loads (ad set) or the list
 * ends; then it is done and its listener has been told.
 */
public final class LoadTask {
    final int type;
    final String slot;
    final List<AdInfo> sources;
    final AdEventListener listener;
    int index;
    boolean done;
    AdWrapper ad;
    AdData data;

    LoadTask(int type, String slot, List<AdInfo> sources, AdEventListener listener) {
        this.type = type;
        this.slot = slot;
        this.sources = sources;
        this.listener = listener;
    }

    void setAd(AdWrapper ad) {
        this.ad = ad;
    }

    void setData(AdData data) {
        this.data = data;
    }
}
