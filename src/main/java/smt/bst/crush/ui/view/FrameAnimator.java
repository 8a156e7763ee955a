/*
 * Plays a sequence of background drawables on an ImageView by chaining delayed posts, one per
 * frame, and the chain starts as soon as the object is constructed. Each posted step shows
 * frames[i] and then schedules step i+1 after frameDuration ms. At the last index the chain either
 * restarts at 0 (loop) or ends with onFinish. stop only raises a flag, which the next pending step
 * checks before it ends the chain.
 */
package smt.bst.crush.ui.view;

import android.widget.ImageView;

public class FrameAnimator {

    private int frameDuration;
    private FrameCallback callback;
    private boolean loop;
    private ImageView frameView;
    private boolean stopped;
    private int pauseState;
    private int pauseFrame;
    private int[] frames;
    private int lastIndex;

    public FrameAnimator(ImageView imageView, int[] frames, int frameDuration, boolean loop) {
        this.frameView = imageView;
        this.frames = frames;
        this.frameDuration = frameDuration;
        // Index of the final frame, which decides between advancing, looping and finishing; with 3
        // frames it is 2, so frames 0, 1 and 2 are shown before the wrap.
        this.lastIndex = frames.length - 1;
        this.loop = loop;
        // Uses postDelayed, so even frame 0 appears only after one frameDuration.
        scheduleFrame(0);
    }

    private void scheduleFrame(int frameIndex) {
        this.frameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrameCallback frameCallback;

                // A stopped step records the index it was about to show in pauseFrame, sets
                // pauseState to 4 and does not reschedule, so no further frames are posted.
                if (FrameAnimator.this.stopped) {
                    if (FrameAnimator.this.stopped) {
                        FrameAnimator.this.pauseState = 4;
                        FrameAnimator.this.pauseFrame = frameIndex;
                        return;
                    }
                    return;
                }

                // Runs each time frame 0 is shown, so a looping animation calls onLoop and then
                // onStart again on every pass.
                if (frameIndex == 0 && FrameAnimator.this.callback != null) {
                    FrameAnimator.this.callback.onStart();
                }

                FrameAnimator.this.frameView.setBackgroundResource(FrameAnimator.this.frames[frameIndex]);

                if (frameIndex == FrameAnimator.this.lastIndex) {
                    if (FrameAnimator.this.loop) {
                        if (FrameAnimator.this.callback != null) {
                            FrameAnimator.this.callback.onLoop();
                        }
                        FrameAnimator.this.scheduleFrame(0);
                        return;
                    } else if (FrameAnimator.this.callback != null) {
                        frameCallback = FrameAnimator.this.callback;
                    } else {
                        return;
                    }
                } else {
                    FrameAnimator.this.scheduleFrame(frameIndex + 1);
                    return;
                }

                frameCallback.onFinish();
            }
        }, this.frameDuration);
    }

    public interface FrameCallback {
        void onStart();
        void onFinish();
        void onLoop();
    }

    /**
     * The step already posted still runs once and exits at the stopped check; it is not removed
     * from the view's queue.
     */
    public void stop() {
        markStopped();
    }

    public void markStopped() {
        this.stopped = true;
    }
}
