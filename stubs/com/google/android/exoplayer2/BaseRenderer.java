// Stand-in for ExoPlayer's BaseRenderer (ExoPlayer is not used by the app), under its real name
// (its obfuscated name "b" is a package here, com.google.android.exoplayer2.b): the members
// video/a/b.java overrides or calls. No media source is attached, so readSource reads nothing.
package com.google.android.exoplayer2;

public abstract class BaseRenderer {

    private final int trackType;
    private boolean readingEnded;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    /** supportsFormat(format). */
    public abstract int a(Format format);

    /** handleMessage(messageType, message): no message is handled by the base. */
    public void a(int messageType, Object message) throws ExoPlaybackException {
    }

    /** isEnded(). */
    public abstract boolean v();

    /** isReady(). */
    public abstract boolean u();

    /** render(positionUs, elapsedRealtimeUs). */
    public abstract void a(long positionUs, long elapsedRealtimeUs);

    /** onStreamChanged(formats, offsetUs). */
    protected void a(Format[] formats, long offsetUs) {
    }

    /** onPositionReset(positionUs, joining). */
    protected void a(long positionUs, boolean joining) {
    }

    /** onDisabled(). */
    protected void p() {
    }

    /** hasReadStreamToEnd(). */
    protected final boolean g() {
        return readingEnded;
    }

    /** readSource(formatHolder, buffer, formatRequired): -3 = C.RESULT_NOTHING_READ, no stream. */
    protected final int a(n formatHolder, com.google.android.exoplayer2.b.e buffer, boolean formatRequired) {
        return -3;
    }
}
