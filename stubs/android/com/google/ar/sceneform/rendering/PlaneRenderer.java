// Stand-in for Sceneform (com.google.ar.sceneform.rendering), not served here: the detected-plane overlay, here only its visibility.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
