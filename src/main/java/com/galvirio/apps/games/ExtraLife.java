/*
 * Collectible environment object that carries a count of lives; it scrolls through the inherited
 * update, and its top is clamped so its bottom edge stays inside the view height.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;

public class ExtraLife extends EnvironmentObject {

    private int numLives;

    public ExtraLife(Bitmap image, int width, int height, int x, int y, int numLives) {
        super(image, width, height, x, y);
        this.numLives = numLives;

        // Shouldn't float above the lava.
        if (this.y >= GameView.HEIGHT - this.height) {
            this.y = GameView.HEIGHT - this.height;
        }
    }

    public int getNumLives() {
        return (this.numLives);
    }
}
