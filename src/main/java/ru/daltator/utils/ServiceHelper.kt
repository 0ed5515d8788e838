/*
 * Answers questions about running state through ActivityManager: whether a given service class is
 * running, whether it runs in the foreground, and whether this app's process is in the foreground
 * or visible.
 */
package ru.daltator.utils

import android.app.ActivityManager
import android.content.Context

object ServiceHelper {
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        manager?.let {
            // MAX_VALUE puts no cap on the list; a match is by fully qualified class name, and a
            // missing ActivityManager yields false.
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    fun isMyServiceRunningForeground(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        manager?.let {
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className && service.foreground) {
                    return true
                }
            }
        }
        return false
    }

    fun isAppForeground(): Boolean {
        val appProcess = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills importance for the calling process; a visible process counts as
        // foreground too.
        ActivityManager.getMyMemoryState(appProcess)
        return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

}
