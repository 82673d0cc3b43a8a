/*
 * Base for the player sprite: the constructor cuts a horizontal spritesheet into equal frames and
 * places the player at (128, 200). Each update advances the animation, raises the score with
 * elapsed time and recomputes derived edges. Subclasses supply movement, and
 * GameView.findPlatformY reads the endX and centerY this refreshes.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public abstract class Player extends GameObject {

    // Class variables.
    private Animation animation;
    private boolean playing;
    private int score;
    private String TAG;

    // Timing variables for timed events.
    private long startTime;

    public Player(Bitmap spritesheet, int width, int height, int numberOfFrames) {
        this.TAG = GameView.getTAG();

        // Reset player location, velocity, and score on instantiation.
        this.setX(128);
        this.setY(200);
        this.setDx(0);
        this.setDy(0);
        this.score = 0;

        // Set player width and height based on spritesheet.
        this.setWidth(width);
        this.setHeight(height);

        Bitmap[] image = new Bitmap[numberOfFrames];

        this.animation = new Animation();

        for (int i = 0; i < image.length; i++) {
            // Frame i is the block starting at x = i*width on the top row; with width 64, frame 2
            // starts at 128.
            image[i] = Bitmap.createBitmap(spritesheet, i*this.width, 0, this.width, this.height);
        }

        this.animation.setFrames(image);

        // Delay between animation frames.
        this.animation.setDelay(100);

        this.startTime = System.currentTimeMillis();
    }

    public Player() {
        // Empty constructor
    }

    public boolean isPlaying() {
        return(this.playing);
    }
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getScore() {
        return(this.score);
    }

    public void update() {
        // Move response organized in subclass.
        this.animation.update();

        // One point per gap over 100 ms; at the loop's 30 FPS target, about 33 ms a frame, that is
        // roughly every fourth call.
        if (System.currentTimeMillis() - startTime > 100) {
            this.score++;
            startTime = System.currentTimeMillis();
        }

        // Edges must be recomputed after each move so platform checks see current bounds.
        this.setEndX(this.getX() + this.getWidth());
        this.setCenterX((this.getX() + this.getEndX()) / 2);

        this.setBottomY(this.getY() + this.getHeight());
        this.setCenterY((this.getY() + this.getBottomY()) / 2);

        Log.d(this.TAG, "Player.update():  score=" + this.score + ", x=" + this.x +
                ", dx=" + this.dx + ", y=" + this.y + ", dy=" + this.dy);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.animation.getImage(), this.getX(), this.getY(), null);
    }
}
