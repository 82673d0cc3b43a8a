package com.galvirio.apps.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Scenery has no speed of its own. It scrolls by whatever speed the caller passes each frame.
 */
public abstract class EnvironmentObject extends GameObject {

    protected Bitmap image;

    public EnvironmentObject(Bitmap image, int width, int height, int x, int y) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /**
     * Only the X-derived edges are recomputed here. y stays as set at construction.
     */
    public void update(int speed) {
        // Move object.
        this.x += speed;
        // Set accurate end X location value.
        this.setEndX(this.getX() + this.getWidth());
        // Calculate center X position in ground segment.
        this.setCenterX((this.getX() + this.getEndX()) / 2);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.image, this.x, this.y, null);
    }

}
