package com.galvirio.apps.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Holds the fixed logical size, 640x400, that game objects clamp and wrap against. Also owns the
 * loop thread, user settings and boost state.
 */
public abstract class GameView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 400;
    protected static String TAG;
    protected boolean boosting;
    protected int boostQty;
    protected long boostEnd;

    protected int gameSpeed = -5;
    protected GameBackground background, clouds, lava;
    protected TextPaint textPaint;
    protected Resources resources = this.getResources();

    // Thread that moves game along.
    protected GameLoopThread thread;

    // User settings.
    protected SharedPreferences sharedPreferences;
    /**
     * Field initializers run after super(context), so resources is already usable here.
     */
    protected final String sharedPreferencesKey = resources.getString(R.string.sharedPreferencesKey);
    protected final String higherQualityKey = resources.getString(R.string.higherQualityKey);
    protected final String fpsKey = resources.getString(R.string.fpsKey);
    protected boolean higherQualityEnabled, fpsEnabled;

    protected static String getTAG() {
        return TAG;
    }

    public GameView(Context context) {
        super(context);

        // Pull user settings (located in main MainActivity class).
        this.sharedPreferences = context.getSharedPreferences(this.sharedPreferencesKey, Context.MODE_PRIVATE);
        this.higherQualityEnabled = this.sharedPreferences.getBoolean(higherQualityKey, false);
        this.fpsEnabled = this.sharedPreferences.getBoolean(fpsKey, false);

        GameView.TAG = this.resources.getString(R.string.TAG);

        // Allow GameView to intercept SurfaceHolder events.
        this.getHolder().addCallback(this);

        // Created here but started only in surfaceCreated, once the surface can be drawn on.
        this.thread = new GameLoopThread(this.getHolder(), this);
    }

    /**
     * Boosts do not stack: a call during an active boost is ignored. gameSpeed -5 with boostQty 3
     * becomes -15.
     */
    protected void boost(int boostQty, long boostDuration) {
        if (!this.boosting) {
            this.boosting = true;
            this.boostQty = boostQty;
            this.boostEnd = System.currentTimeMillis() + boostDuration;

            this.gameSpeed *= this.boostQty;
        }
    }

    protected void setGameSpeed(int gameSpeed) {
        this.gameSpeed = gameSpeed;
    }

    /**
     * Returns the smallest y among horizontally overlapping platforms whose top is at or below the
     * player's centerY. Returns 800 when none qualifies.
     */
    protected int findPlatformY(Player player, ArrayList<Platform> platforms) {
        // Identify if player is standing on a platform.

        int platformHighestY = 800;

        // Check for a player overlapping a platform, find nearest one above the Player.
        for (Platform platform : platforms) {
            // Strict comparisons, so a player only touching a platform edge does not count as
            // overlapping.
            if (player.getEndX() > platform.getX() && player.getX() < platform.getEndX()) {
                // Player is overlapping the platform.
                if (player.getCenterY() <= platform.getY() && platform.getY() < platformHighestY) {
                    // Player is above and closer to a platform
                    Log.d(TAG, "GameView.findPlatformY():  player.x=" + player.getX() +
                            ", player.endX=" + player.getEndX() +
                            ", player.centerY=" + player.getCenterY() +
                            ", platform.x=" + platform.getX() +
                            ", platform.endX=" + platform.getEndX() +
                            ", platform.y=" + platform.getY() +
                            ", platformHighestY="+ platformHighestY);
                    platformHighestY = platform.getY();
                }
            }
        }

        Log.d(TAG, "GameView.findPlatformY():  player.y=" + player.getY() +
                ", platformHighestY="+ platformHighestY);
        return (platformHighestY);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setup static text display.
        textPaint = new TextPaint();
        // Doubles the default text size.
        textPaint.setTextSize(textPaint.getTextSize() * 2);

        // surfaceDestroyed ends and drops the loop thread, so a recreated surface needs a new one.
        if (thread == null) {
            thread = new GameLoopThread(this.getHolder(), this);
        }
        // Start loop thread, after ensure ready to receive updates.
        thread.setRunning(true);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        return;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        int retryCount = 0;

        // Gives up after 1000 failed attempts. Once running is false, the loop exits at its next
        // check and join returns.
        while (retry && retryCount < 1000) {
            try {
                // Terminate the loop thread.
                thread.setRunning(false);

                // Join according to documentation, just in case.
                thread.join();
                thread = null;
                retry = false;
            } catch (Exception e) {
                e.printStackTrace();
                retryCount++;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Each game saves its own score under its own key, then ends the process.
     */
    public abstract void pauseGame();

    protected void pauseGame(String spScoreKey, int score) {
        // Save the score by passing the key to click on, chould be changed for each context.
        this.saveScore(spScoreKey, score);
        // Issues a synchronous commit just before System.exit ends the process with status 1.
        this.sharedPreferences.edit().commit();

        // Close the program
        System.exit(1);
    }


    protected void saveScore(String key, int score) {
        // parameter "key" is unique to the desired deposit location.
        int oldScore = this.sharedPreferences.getInt(key, 0);
        Log.d(TAG, "GameView.saveScore():  score=" + score + ", oldScore=" + oldScore);
        // Only a strictly higher score is stored. A missing key reads as 0, so a score of zero or
        // below is never written.
        if (score > oldScore) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putInt(key, score);
            // apply() updates the in-memory values at once, so the read below already sees the new
            // score.
            editor.apply();
        }
        int newScore = this.sharedPreferences.getInt(key, 0);
        Log.d(TAG, "GameView.saveScore():  Saved, new highScore=" + newScore);
    }

    protected void update() {
        if (this.boosting) {
            // The boost ends on the first update after boostEnd.
            if (System.currentTimeMillis() > this.boostEnd) {
                this.boosting = false;
                // This reverses the multiply in boost(). It is exact only if gameSpeed was not
                // changed during the boost, and boostQty must be nonzero.
                this.gameSpeed /= this.boostQty;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The loop may pass null when lockCanvas failed.
        if (canvas != null) {
            super.draw(canvas);
        }
    }

}
