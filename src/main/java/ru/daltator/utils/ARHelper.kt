/*
 * Reports whether the device meets Sceneform's Android version and OpenGL ES needs. It checks the
 * SDK level before the GL version and returns the first unmet need.
 */
package ru.daltator.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log

object ARHelper {
    private val MIN_OPENGL_VERSION = 3.0
    fun checkIsSupportedDevice(activity: Activity?): ArSupport {
        // With no activity there is no ActivityManager to query, so support stays UNDEFINED.
        if (activity == null) return ArSupport.UNDEFINED
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.e(javaClass.simpleName, "Sceneform requires Android N or later")
            return ArSupport.N_REQUIRED
        }
        val openGlVersionString =
            (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .deviceConfigurationInfo
                .glEsVersion
        // glEsVersion is text such as "3.1" and is compared as a number: 3.1 passes, while 2.0
        // gives OPENGL_REQUIRED.
        if (openGlVersionString.toDouble() < MIN_OPENGL_VERSION) {
            Log.e(javaClass.simpleName, "Sceneform requires OpenGL ES 3.0 later")
            return ArSupport.OPENGL_REQUIRED
        }
        return ArSupport.SUPPORTED
    }

    enum class ArSupport {
        SUPPORTED,
        N_REQUIRED,
        OPENGL_REQUIRED,
        UNDEFINED
    }
}
