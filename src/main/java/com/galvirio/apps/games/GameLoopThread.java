package com.galvirio.apps.games;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

// Logically separate the game loop from the view.
public class GameLoopThread extends Thread {

    private String TAG;

    // Variables for running loop thread.
    private final int FPS = 30;
    private SurfaceHolder surfaceHolder;
    private GameView gameView;
    private volatile boolean running;
    public static Canvas canvas;

    // FPS counting.
    protected double averageFPS;

    // Declare whether frame is being skipped.
    public boolean markerFrame;


    public GameLoopThread(SurfaceHolder surfaceHolder, GameView gameView) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.gameView = gameView;
        this.TAG = this.gameView.getResources().getString(R.string.TAG);
        this.markerFrame = false;
    }

    @Override
    public void run() {
        super.run();
        long startTime, timeDifference, timeTotal = 0, waitTime;
        int frameCount = 0;
        // Integer division gives 1000 / 30 = 33 ms per frame, a cap of about 30.3 FPS.
        long targetTime = 1000 / FPS;

        // When surface is locked, cannot edit anything.
        while (running) {
            startTime = System.currentTimeMillis();
            canvas = null;
            try {
                canvas = this.surfaceHolder.lockCanvas();
                // Update and draw run under the holder's lock, so anything else syncing on the
                // holder waits for a whole frame.
                synchronized (this.surfaceHolder) {
                    this.gameView.update();
                    this.gameView.draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // lockCanvas can return null when the surface is not ready. Only a locked canvas
                // may be posted back.
                if (canvas != null) {
                    try {
                        this.surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Try to wait a certain amount of time between frame updates. If taking longer than that, make an abbreviated wait.
            timeDifference = System.currentTimeMillis() - startTime;
            waitTime = targetTime - timeDifference;

            try {
                // Ensure frames aren't coming too quickly.
                if (waitTime > 0) {
                    this.sleep(waitTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Track FPS, once per second.
            timeTotal = timeTotal + (System.currentTimeMillis() - startTime);
            frameCount++;
            if (frameCount >= FPS) {
                // Averages the last FPS frames. 990 ms over 30 frames gives 33 ms per frame, and
                // 1000 / 33 = 30. Integer division truncates before the value is stored as a
                // double.
                this.averageFPS = 1000 / (timeTotal / frameCount);
                frameCount = 0;
                timeTotal = 0;
                Log.i(this.TAG, "GameLoopThread.run():  averageFPS=" + this.averageFPS);
                // lockCanvas may have given null this frame.
                if (canvas != null) {
                    Log.d(this.TAG, "GameLoopThread.run():  canvas.getHeight()=" + canvas.getHeight() + ", canvas.getWidth()=" + canvas.getWidth());
                }

                // True for exactly one frame out of every FPS frames.
                this.markerFrame = true; // Only sets on a full frame count.
            } else {
                this.markerFrame = false;
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (this.running) {
            // A Thread can be started only once. A second setRunning(true) on the same instance
            // throws IllegalThreadStateException.
            this.start();
        }
    }
}
