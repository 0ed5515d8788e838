/*
 * Runs startLocationUpdate on MainActivity only once both fine and coarse location permissions are
 * held. When they are missing, it asks the system for them under request code 3. The activity must
 * forward its permission result here so that the grant or denial branch can run.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package ru.daltator.ui.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_STARTLOCATIONUPDATE = 3

private val PERMISSION_STARTLOCATIONUPDATE =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

fun MainActivity.startLocationUpdateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_STARTLOCATIONUPDATE)) {
        startLocationUpdate()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_STARTLOCATIONUPDATE, REQUEST_STARTLOCATIONUPDATE)
    }
}

/**
 * Any other request code falls through the when and is ignored. For code 3, every grant result
 * must be granted before the update starts; otherwise the denial handler runs.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTLOCATIONUPDATE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocationUpdate()
            } else {
                onLocationPermissionDenied()
            }
        }
    }
}
