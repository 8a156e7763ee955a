// Stand-in for ExoPlayer's Format (ExoPlayer is not used by the app): only sampleMimeType (obfuscated
// field "g"), which video/a/b.java reads.
package com.google.android.exoplayer2;

public final class Format {

    /** sampleMimeType. */
    public final String g;

    public Format(String sampleMimeType) {
        this.g = sampleMimeType;
    }
}
