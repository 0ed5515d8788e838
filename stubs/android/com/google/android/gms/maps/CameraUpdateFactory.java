// Stand-in for Google Maps (com.google.android.gms.maps), not served here: makes camera changes (move to a point, zoom, scroll by pixels).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    /** Moves the camera by pixels on screen: positive x to the right, positive y down. */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((current, projection) -> {
            Point center = new Point(
                    Math.round(projection.getWidth() / 2f + xPixel),
                    Math.round(projection.getHeight() / 2f + yPixel));
            return new CameraPosition(projection.fromScreenLocation(center), current.zoom,
                    current.tilt, current.bearing);
        });
    }
}
