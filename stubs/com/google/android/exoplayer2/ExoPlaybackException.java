// Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer is not used by the app): the checked
// exception that renderer message handling may throw.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
