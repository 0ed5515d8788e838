// Stand-in for ARCore (com.google.ar.core), not served here: an AR session that makes a new frame on each update.
package com.google.ar.core;

import android.content.Context;

/**
 * A session without a real camera: while resumed, each update gives a frame whose camera is
 * tracking; while paused, its camera is paused.
 */
public class Session {
    private boolean resumed = false;

    public Session(Context context) {
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public Frame update() {
        return new Frame(new Camera(resumed ? TrackingState.TRACKING : TrackingState.PAUSED));
    }
}
