// Stand-in for Sceneform (com.google.ar.sceneform), not served here: the time of one scene update.
package com.google.ar.sceneform;

public class FrameTime {
    private final long startNanos;
    private final long deltaNanos;

    FrameTime(long startNanos, long deltaNanos) {
        this.startNanos = startNanos;
        this.deltaNanos = deltaNanos;
    }
}
