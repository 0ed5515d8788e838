// Stand-in for Sceneform UX (com.google.ar.sceneform.ux), not served here: ties transformable nodes to the fragment that owns them.
package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;

public class TransformationSystem {
    private final DisplayMetrics displayMetrics;

    public TransformationSystem(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }
}
