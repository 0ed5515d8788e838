// Stand-in for ARCore (com.google.ar.core), not served here: one frame of the session, with its camera.
package com.google.ar.core;

public class Frame {
    private final Camera camera;

    Frame(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
