// Stand-in for Google Maps (com.google.android.gms.maps), not served here: the settings a marker is added with.
package com.google.android.gms.maps.model;

/**
 * Covers only position, icon, z-index, anchor, title, snippet and visibility; the library's
 * MarkerOptions also sets alpha, rotation, flat and draggable.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private String title;
    private String snippet;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The point of the image (0..1 of its width and height) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }
}
