package smt.bst.crush.sbcsdk.b;

import smt.bst.crush.sbcsdk.data.AdData;

/**
 * One network source of a slot: network ("admob" or "facebook"), the network's ad unit id, the
 * click data and an optional frequency cap (total loads per interval seconds, 0 = no cap).
 */
public final class AdInfo {
    public static final String ADMOB = "admob";
    public static final String FACEBOOK = "facebook";

    private final String slot;
    private final String network;
    private final String adId;
    private final AdData data;
    private final int total;
    private final long interval;

    public AdInfo(String slot, String network, String adId, AdData data, int total, long interval) {
        this.slot = slot;
        this.network = network;
        this.adId = adId;
        this.data = data;
        this.total = total;
        this.interval = interval;
    }

    public String getSlot() {
        return slot;
    }

    public String getNetwork() {
        return network;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Cache key: one loaded ad per slot, network and unit id.
     */
    public String getKey() {
        return slot + "|" + network + "|" + adId;
    }

    public AdData getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public long getInterval() {
        return interval;
    }
}
