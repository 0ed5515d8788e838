// Stand-in for Google Maps (com.google.android.gms.maps), not served here: a circle of a radius in metres on the map, changed in place.
package com.google.android.gms.maps.model;

/**
 * Only center, radius and fill colour can be changed here; the library's Circle also has setters
 * for stroke width, stroke colour, z-index and visibility.
 */
public final class Circle {
    /** How a circle reports to its map (stand-in only). */
    public interface Owner {
        void onCircleChanged(Circle circle);

        void onCircleRemoved(Circle circle);
    }

    private final Owner owner;
    private LatLng center;
    private double radius;
    private float zIndex;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public Circle(Owner owner, CircleOptions options) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("a circle needs a center");
        }
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.zIndex = options.getZIndex();
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public void remove() {
        owner.onCircleRemoved(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        if (center == null) {
            throw new IllegalArgumentException("center cannot be null");
        }
        this.center = center;
        owner.onCircleChanged(this);
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("radius is negative");
        }
        this.radius = radius;
        owner.onCircleChanged(this);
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

    public void setFillColor(int color) {
        this.fillColor = color;
        owner.onCircleChanged(this);
    }
}
