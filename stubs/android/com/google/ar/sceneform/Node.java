// Stand-in for Sceneform (com.google.ar.sceneform), not served here: a node of the scene graph with a position, a direction and a renderable.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Keeps its position relative to its parent node (the scene is the origin) and the direction it
 * looks in. A node is shown while it is in the scene's tree and has a renderable.
 */
public class Node extends NodeParent {
    private NodeParent parent;
    private String name;
    private Renderable renderable;
    private Vector3 localPosition = new Vector3();
    private Vector3 forward = new Vector3(0f, 0f, -1f);

    public Node() {
    }

    public void setParent(NodeParent newParent) {
        if (parent == newParent) {
            return;
        }
        if (parent != null) {
            parent.detachChild(this);
        }
        // The position relative to the parent is kept, so the node moves with its new parent.
        parent = newParent;
        if (newParent != null) {
            newParent.attachChild(this);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public Vector3 getWorldPosition() {
        if (parent instanceof Node) {
            return Vector3.add(((Node) parent).getWorldPosition(), localPosition);
        }
        return new Vector3(localPosition);
    }

    public void setWorldPosition(Vector3 position) {
        if (parent instanceof Node) {
            localPosition = Vector3.subtract(position, ((Node) parent).getWorldPosition());
        } else {
            localPosition = new Vector3(position);
        }
    }

    public void setLookDirection(Vector3 lookDirection) {
        forward = lookDirection.normalized();
    }

    public Vector3 getForward() {
        return new Vector3(forward);
    }
}
