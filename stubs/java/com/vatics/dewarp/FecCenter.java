package com.vatics.dewarp;

/**
 * Stand-in for the fish-eye renderer's lens circle: image size, centre and radius in pixels.
 */
public class FecCenter {
    public final int imageWidth;
    public final int imageHeight;
    public final int xCenter;
    public final int yCenter;
    public final int radius;

    public FecCenter(int imageWidth, int imageHeight, int xCenter, int yCenter, int radius) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.xCenter = xCenter;
        this.yCenter = yCenter;
        this.radius = radius;
    }
}
