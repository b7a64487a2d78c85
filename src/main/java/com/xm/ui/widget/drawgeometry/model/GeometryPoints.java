package com.xm.ui.widget.drawgeometry.model;

/**
 * A point of a drawn shape, in pixels.
 */
public class GeometryPoints implements Cloneable {
    public float x;
    public float y;

    public GeometryPoints() {
    }

    public GeometryPoints(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public GeometryPoints clone() throws CloneNotSupportedException {
        // Never throws, as the class is Cloneable; CircularPoints comes back with its radius.
        return (GeometryPoints) super.clone();
    }
}
