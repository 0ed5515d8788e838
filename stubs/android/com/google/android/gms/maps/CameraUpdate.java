// Stand-in for Google Maps (com.google.android.gms.maps), not served here: a change of the camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, Projection projection);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current, Projection projection) {
        return change.apply(current, projection);
    }
}
