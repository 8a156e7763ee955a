// Stand-in for ExoPlayer's decoder.DecoderInputBuffer (obfuscated name "b.e"; ExoPlayer is not used by
// the app): only the members video/a/b.java uses.
package com.google.android.exoplayer2.b;

import java.nio.ByteBuffer;

public class e {

    /** data. */
    public ByteBuffer b;

    /** timeUs. */
    public long c;

    private final int bufferReplacementMode;
    private int flags;

    /** DecoderInputBuffer(bufferReplacementMode); 1 = BUFFER_REPLACEMENT_MODE_NORMAL. */
    public e(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /** clear(). */
    public void a() {
        flags = 0;
        if (b != null) {
            b.clear();
        }
    }

    /** isEndOfStream(): the C.BUFFER_FLAG_END_OF_STREAM flag (4). */
    public final boolean c() {
        return (flags & 4) != 0;
    }

    /** flip(). */
    public final void h() {
        b.flip();
    }
}
