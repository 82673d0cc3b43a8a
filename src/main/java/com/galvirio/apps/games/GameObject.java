package com.galvirio.apps.games;

import android.graphics.Rect;

/**
 * Position, speed and box of anything in the 640x400 field. The derived edges (endX, centerX,
 * bottomY, centerY) are only as current as the last updateEdgeLocations() or setter call.
 */
public abstract class GameObject {
    protected int x, y, dx, dy, width, height;
    private int endX, centerX, bottomY, centerY;

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getEndX() {
        return this.endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getBottomY() {
        return this.bottomY;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    /**
     * A new Rect on each call, so a caller may change it (Rect.intersect does) without moving the
     * object.
     */
    public Rect getRect() {
        return new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
    }

    public void updateEdgeLocations() {
        this.setEndX(this.getX() + this.getWidth());
        this.setCenterX((this.getX() + this.getEndX()) / 2);
        this.setBottomY(this.getY() + this.getHeight());
        this.setCenterY((this.getY() + this.getBottomY()) / 2);
    }
}
