// Stand-in for Sceneform (com.google.ar.sceneform), not served here: a 3D vector.
package com.google.ar.sceneform.math;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        this(v.x, v.y, v.z);
    }

    public static Vector3 add(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z);
    }

    public static Vector3 subtract(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z);
    }

    /**
     * Only an exactly zero length gives the zero vector in this stub; Sceneform also returns the
     * zero vector when the squared length is merely close to zero.
     */
    public Vector3 normalized() {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length == 0f) {
            return new Vector3();
        }
        return new Vector3(x / length, y / length, z / length);
    }
}
