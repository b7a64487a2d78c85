package com.xm.ui.widget.drawgeometry.model;

/**
 * The centre of a drawn circle and its radius, in pixels.
 */
public class CircularPoints extends GeometryPoints {
    /**
     * Radius in pixels from the point x, y.
     */
    public float mRadius;

    public CircularPoints(float x, float y, float radius) {
        super(x, y);
        mRadius = radius;
    }
}
