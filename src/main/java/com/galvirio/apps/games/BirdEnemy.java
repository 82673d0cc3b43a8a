/*
 * Scrolling enemy sprite that slices a horizontal strip bitmap into animation frames, moves left
 * by a fixed speed each frame and carries a damage value that is read on collision.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BirdEnemy extends GameObject
{
    protected Bitmap image;
    private Animation animation;
    private int speed;
    private int damage;

    public BirdEnemy(Bitmap res, int w, int h, int numFrames, int x, int y, int speed, int damage)
    {
        image = res;
        width = w;
        height = h;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.damage = damage;

        if (speed > -1)
        {
            speed = -1;
        }

        // A spawn near the bottom is pulled up so the whole sprite stays above the bottom edge.
        if (this.y >= GameView.HEIGHT - height)
        {
            this.y = GameView.HEIGHT - height;
        }

        Bitmap[] image = new Bitmap[numFrames];
        animation = new Animation();

        for (int i = 0; i < image.length; i++)
        {
            image[i] = Bitmap.createBitmap(res, i*width, 0, width, height);
        }

        animation.setFrames(image);
        // Frame delay scales with speed and is clamped to 75..125: speed -3 gives 75, -4 gives
        // 100, and -6 gives 150, which is clamped to 125.
        int delay = Math.abs(speed) * 25;

        if (delay > 125)
        {
            delay = 125;
        }
        else if (delay < 75)
        {
            delay = 75;
        }

        animation.setDelay(delay);
        // A random start frame keeps enemies that spawn together from animating in lockstep.
        animation.setCurrentFrame((int)(Math.random() * numFrames));
    }

    public void update()
    {
        animation.update();
        x = x + speed;
    }

    public void draw(Canvas canvas)
    {
        canvas.drawBitmap(animation.getImage(), getX(), getY(), null);
    }

    public int getDamage()
    {
        return damage;
    }
}
