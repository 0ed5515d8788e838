// Stand-in for Sceneform (com.google.ar.sceneform), not served here: the scene graph root, with its camera and update listeners.
package com.google.ar.sceneform;

import java.util.ArrayList;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera = new Camera();
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!onUpdateListeners.contains(listener)) {
            onUpdateListeners.add(listener);
        }
    }

    // Called by ArSceneView once per frame.
    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
    }
}
