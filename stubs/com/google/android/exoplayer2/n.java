// Stand-in for ExoPlayer's FormatHolder (obfuscated name "n"; ExoPlayer is not used by the app): holds
// the format read from a stream; video/a/b.java only creates one to pass to readSource.
package com.google.android.exoplayer2;

public final class n {

    /** format. */
    public Format a;

    public n() {
    }
}
