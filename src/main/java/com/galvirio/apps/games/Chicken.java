/*
 * Player subclass for the platformer. jump and its private flap helper give upward impulses, and
 * update applies gravity, speed caps and landing on the platform y passed in each frame. The
 * jumping and flapping flags allow one jump and one flap per airborne spell, and update clears
 * both.
 */
package com.galvirio.apps.games;

import android.graphics.Bitmap;

public class Chicken extends Player
{
    private boolean jumping;
    private boolean flapping;
    private int lastY;
    private int lastDY;
    private int leftFootX;
    private int rightFootX;//                   Currently not used

    public Chicken(Bitmap res, int w, int h, int numFrames)
    {
        super(res, w, h, numFrames);
    }

    public boolean isJumping()
    {
        return jumping;
    }

    public void setJumping(boolean jumping)
    {
        this.jumping = jumping;
    }

    public boolean isFlapping()
    {
        return flapping;
    }

    public void setFlapping(boolean flapping)
    {
        this.flapping = flapping;
    }

    public void jump()
    {
        if(jumping)
        {
            flap();
        }
        else
        {
            jumping = true;
            // Gravity makes the -20 impulse -19, and it is then clamped to -5, so a jump rises 5,
            // 4, 3, 2, 1 over the next frames.
            dy = dy - 20;
        }
    }

    private void flap()
    {
        // Only one flap per rise, because update clears flapping once dy turns positive and the
        // chicken starts falling.
        if(!flapping)
        {
            flapping = true;
            dy = dy - 10;
        }
    }

    public void update(int platformY)
    {
        if (dy > 0)
        {
            flapping = false;
        }


        dy++;

        if (dy < -5)
        {
            dy = -5;
        }

        else if (dy > 5 && jumping)
        {
            dy = 5;
        }

        else if (dy > 15 && !jumping)
        {
            dy = 15;
        }

        // If this step would pass the platform top, the chicken is snapped onto it with dy 0.
        if (y + dy > platformY - getHeight())
        {
            setY(platformY - getHeight());
            setDy(0);
        }
        else
        {
            y = y + dy;
        }

        if (y < 0)
        {
            y = 0;
        }

        // An unchanged y with no flap in progress means the chicken is resting, which allows the
        // next tap to jump again.
        if (lastY == y && !flapping)
        {
            jumping = false;
        }

        lastY = y;
        lastDY = dy;
        super.update();
    }
}
