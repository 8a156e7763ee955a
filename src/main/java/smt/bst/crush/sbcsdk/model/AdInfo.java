package smt.bst.crush.sbcsdk.model;

/**
 * A source as the SDK tables record it: ad unit id, the app's package, the placement (slot) id,
 * the source key, and its frequency cap (total per interval seconds).
 */
public final class AdInfo {
    private final String adId;
    private final String pkg;
    private final String pid;
    private final String cid;
    private final int total;
    private final long interval;

    public AdInfo(String adId, String pkg, String pid, String cid, int total, long interval) {
        this.adId = adId;
        this.pkg = pkg;
        this.pid = pid;
        this.cid = cid;
        this.total = total;
        this.interval = interval;
    }

    public String getAdId() {
        return adId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPid() {
        return pid;
    }

    public String getCid() {
        return cid;
    }

    public int getTotal() {
        return total;
    }

    public long getInterval() {
        return interval;
    }
}
