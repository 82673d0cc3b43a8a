/*
 * Player subclass whose vertical motion comes from a flapping flag set by touch input, plus a
 * lives counter that the game view adds to on pickups and subtracts from on hits.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;

public class Bird extends Player
{
    private boolean flapping = false;
    private int lives =0;

    public Bird(Bitmap res, int w, int h, int numFrames)
    {
        super(res, w, h, numFrames);
    }

    public boolean isFlapping()
    {
        return flapping;
    }

    public void setFlapping(boolean flapping)
    {
        this.flapping = flapping;
    }

    public int getLives()
    {
        return lives;
    }

    public void addLives(int lives)
    {
        this.lives = this.lives + lives;
    }

    public void subtractLives(int lives)
    {
        this.lives = this.lives - lives;
    }

    @Override
    public void update()
    {
        // Holding flap lifts the bird by 1 per frame and releasing pulls it down by 2 per frame;
        // after clamping to -5..7, five held frames from rest give dy -1..-5, and a release then
        // gives -3, -1, 1, 3, 5, 7.
        if (flapping)
        {
            dy--;
        }
        else
        {
            dy += 2;
        }

        if (dy < -5)
        {
            dy = -5;
        }
        
        if (dy > 7)
        {
            dy = 7;
        }

        // Only a bird that has reached the bottom and is not rising is pinned there, so it can
        // still lift off the floor.
        if (y >=  GameView.HEIGHT - getHeight() && dy >= 0)
        {
            y = GameView.HEIGHT - getHeight();
            dy = 0;
        }
        else
        {
            y = y + dy;
        }

        if (y < 0)
        {
            y = 0;
        }

        super.update();
    }

}
