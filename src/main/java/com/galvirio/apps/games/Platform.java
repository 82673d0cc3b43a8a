/*
 * Environment object whose x, endX and y GameView.findPlatformY checks as standing surfaces.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;

public class Platform extends EnvironmentObject {

    public Platform(Bitmap image, int width, int height, int x, int y) {

        super(image, width, height, x, y);
    }

    @Override
    public void update(int speed) {
        super.update(speed);
    }
}
