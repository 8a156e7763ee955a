// Stand-in for ExoPlayer's util.ParsableByteArray (obfuscated name "q"; ExoPlayer is not used by the
// app): only reset, setPosition and readLittleEndianInt, which video/a/b.java calls.
package com.google.android.exoplayer2.util;

public final class q {

    private byte[] data = new byte[0];
    private int position;
    private int limit;

    public q() {
    }

    /** reset(data, limit). */
    public void a(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /** setPosition(position). */
    public void c(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    /** readLittleEndianInt(). */
    public int q() {
        int value = (data[position] & 0xFF)
                | (data[position + 1] & 0xFF) << 8
                | (data[position + 2] & 0xFF) << 16
                | (data[position + 3] & 0xFF) << 24;
        position += 4;
        return value;
    }
}
