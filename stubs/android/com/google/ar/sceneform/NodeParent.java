// Stand-in for Sceneform (com.google.ar.sceneform), not served here: anything that holds child nodes (the scene, a node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    private final ArrayList<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public final void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }

    // Called by Node.setParent only, which keeps both sides in step.
    final void attachChild(Node child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    final void detachChild(Node child) {
        children.remove(child);
    }
}
