package com.galvirio.apps.games;

import android.graphics.Bitmap;

/**
 * Cycles through the frames of a sprite, one step each time delay milliseconds have passed.
 */
public class Animation {
    private Bitmap[] frames;
    private int currentFrame;
    private long delay;
    private long startTime;

    public void setFrames(Bitmap[] frames) {
        this.frames = frames;
        this.currentFrame = 0;
        this.startTime = System.currentTimeMillis();
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }

    public void update() {
        if (System.currentTimeMillis() - this.startTime >= this.delay) {
            // Wraps back to the first frame after the last one.
            this.currentFrame = (this.currentFrame + 1) % this.frames.length;
            this.startTime = System.currentTimeMillis();
        }
    }

    public Bitmap getImage() {
        return this.frames[this.currentFrame];
    }
}
