// Stand-in for ARCore (com.google.ar.core), not served here: the camera's tracking state.
package com.google.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
