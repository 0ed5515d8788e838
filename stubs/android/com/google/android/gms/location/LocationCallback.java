// Stand-in for Google Play services location (com.google.android.gms.location), not served here: the receiver of fused location fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
