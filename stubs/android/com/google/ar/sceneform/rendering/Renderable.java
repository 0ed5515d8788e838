// Stand-in for Sceneform (com.google.ar.sceneform.rendering), not served here: something a node can show.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
}
