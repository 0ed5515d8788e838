// Stand-in for Google Maps (com.google.android.gms.maps), not served here: the map's on-screen controls, switched on and off.
package com.google.android.gms.maps;

/**
 * The setters only store flags in this stub; the library's UiSettings forwards each one to the map
 * it belongs to, which shows or hides the control.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean zoomControlsEnabled = false;

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
