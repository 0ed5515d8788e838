// Stand-in for Google Maps (com.google.android.gms.maps), not served here: the settings a circle is added with.
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Covers only center, radius, z-index, stroke and fill; the library's CircleOptions also sets
 * visibility and whether the circle is clickable.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private float zIndex;
    private float strokeWidth = 10f;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.TRANSPARENT;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
