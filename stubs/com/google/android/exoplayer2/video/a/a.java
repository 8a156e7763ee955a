// Stand-in for ExoPlayer's video.spherical.CameraMotionListener (obfuscated name "video.a.a"; ExoPlayer
// is not used by the app): the listener video/a/b.java calls.
package com.google.android.exoplayer2.video.a;

public interface a {

    /** onCameraMotion(timeUs, rotation). */
    void a(long timeUs, float[] rotation);

    /** onCameraMotionReset(). */
    void b();
}
