// Stand-in for the nice video player's controller without controls of its own: a transparent
// layer over the player that hears its states and can tick its progress once a second.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public class NoneVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public NoneVideoPlayerController(Context context) {
        super(context);
    }

    /** Hears each new state of the player. */
    protected void onPlayStateChanged(int playState) {}

    /** Shows the progress; called at each tick. */
    protected void updateProgress() {}

    /** Starts the ticks. */
    protected void startUpdateProgressTimer() {
        removeCallbacks(tick);
        post(tick);
    }

    /** Stops the ticks. */
    protected void cancelUpdateProgressTimer() {
        removeCallbacks(tick);
    }
}
