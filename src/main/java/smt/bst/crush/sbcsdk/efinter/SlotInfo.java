package smt.bst.crush.sbcsdk.efinter;

/**
 * Serving rule of one slot (row of log_tb_slot): at most total ads per interval seconds, and
 * dash-separated time weights (mtime) with the fill percentage of each window (mper).
 */
public final class SlotInfo {
    public String slot;
    public String mtime;
    public String mper;
    public int total;
    public long interval;

    public SlotInfo(String slot, int total, long interval, String mtime, String mper) {
        this.slot = slot;
        this.total = total;
        this.interval = interval;
        this.mtime = mtime;
        this.mper = mper;
    }
}
