// Stand-in for Sceneform (com.google.ar.sceneform), not served here: the scene's camera node, at the origin looking along -Z.
package com.google.ar.sceneform;

public class Camera extends Node {
    Camera() {
    }
}
