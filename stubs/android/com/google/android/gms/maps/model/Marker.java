// Stand-in for Google Maps (com.google.android.gms.maps), not served here: a marker on the map, changed in place.
package com.google.android.gms.maps.model;

/**
 * Each change is reported to the map that owns the marker, so it redraws; remove() takes the
 * marker off that map.
 */
public final class Marker {
    /** How a marker reports to its map (stand-in only). */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private float anchorU;
    private float anchorV;
    private String title;
    private String snippet;
    private boolean visible;
    private Object tag;

    /**
     * The owner and id here come from whoever constructs the marker; the library's Marker also
     * offers alpha, rotation, dragging and info-window calls, which this stub lacks.
     */
    public Marker(Owner owner, String id, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.owner = owner;
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        owner.onMarkerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onMarkerChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onMarkerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        owner.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onMarkerChanged(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + "}";
    }
}
