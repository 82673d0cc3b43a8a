package com.galvirio.apps.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Moves left at its own speed each update, independent of gameSpeed, and carries the damage value
 * it deals.
 */
public class Enemy extends GameObject {
    protected Bitmap image;
    private int speed;
    private Animation animation;
    private int damage;

    public Enemy(Bitmap enemyImage, int frameWidth, int frameHeight, int numFrames, int x, int y, int speed, int damage) {
        // Enemy class represents enemies to interact with player.
        image = enemyImage;

        // GameObject settings.
        this.width = frameWidth;
        this.height = frameHeight;
        this.x = x;
        this.y = y;

        this.speed = speed;
        this.damage = damage;

        // Should be moving left.
        if (speed > -1) {
            // Any speed of zero or above becomes -1. The parameter is reassigned too, so the
            // animation delay below is worked out from -1.
            speed = -1;
            this.speed = speed;
        }

        // Shouldn't float above the lava.
        if (this.y >= GameView.HEIGHT - this.height) {
            // Caps the bottom edge at HEIGHT, 400. An enemy 50 tall gets y of at most 350.
            this.y = GameView.HEIGHT - this.height;
        }

        Bitmap[] image = new Bitmap[numFrames];
        animation = new Animation();

        for (int i = 0; i < image.length; ++i) {
            // Frames are cut side by side, so the sheet must be at least numFrames * frameWidth
            // wide and frameHeight tall, or createBitmap throws.
            image[i] = Bitmap.createBitmap(enemyImage, i * this.width, 0, this.width, this.height);
        }

        animation.setFrames(image);

        // Delay worked out from speed, in order to guide timing of animation for missiles traveling at different speeds.
        int delay = Math.abs(speed);

        // Faster moving missiles flap their wings more frequently (with shorter delay) than slower missiles.
        delay *= 25;
        // Delay is 25 ms per unit of speed, clamped to 75..125. Speed -2 gives 50, raised to 75.
        // Speed -6 gives 150, cut to 125.
        if (delay > 125) {
            delay = 125;
        } else if (delay < 75) {
            delay = 75;
        }

        animation.setDelay(delay);

        // Break synchronization with other missiles flapping their wings.
        animation.setCurrentFrame((int) (Math.random() * numFrames));
    }


    public void update() {
        animation.update();
        x += this.speed;
        super.updateEdgeLocations();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(animation.getImage(), getX(), getY(), null);
    }


    public int getDamage() {
        return this.damage;
    }
}
