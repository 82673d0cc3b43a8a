/*
 * Scrolls a background image sideways and draws it twice so both edges stay covered; update shifts
 * x by speed and wraps it back to 0 at one view width.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class GameBackground {
    private Bitmap image;
    private int x, y;

    public GameBackground(Bitmap image) {
        this.image = image;
    }

    public void update(int speed) {
        this.x += speed;
        // Example: at speed -5, x reaches -640 after 128 updates and resets to 0.
        if (this.x <= -GameView.WIDTH) {
            this.x = 0;
        } else if (this.x >= GameView.WIDTH) {
            this.x = 0;
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.image, this.x, this.y, null);

        // If the background is moving to the left, draw a background image on the right-hand side.
        if (this.x < 0) {
            // With x = -5 the second copy is drawn at 635, filling the strip on the right.
            canvas.drawBitmap(this.image, this.x + GameView.WIDTH, this.y, null);
        } else if (this.x > 0) {
            canvas.drawBitmap(this.image, this.x - GameView.WIDTH, this.y, null);
        }
    }
}
