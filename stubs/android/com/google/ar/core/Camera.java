// Stand-in for ARCore (com.google.ar.core), not served here: the device camera as seen in one frame.
package com.google.ar.core;

public class Camera {
    private final TrackingState trackingState;

    Camera(TrackingState trackingState) {
        this.trackingState = trackingState;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
