/*
 * Starts MainMapFragment's location service only when location permissions are held. If they are
 * missing, it requests them with code 4. onRequestPermissionsResult then starts the service if the
 * permissions were granted, or calls onLocationPermissionDenied if they were refused.
 */
@file:JvmName("MainMapFragmentPermissionsDispatcher")

package ru.daltator.ui.map

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_STARTLOCATIONSERVICE = 4

private val PERMISSION_STARTLOCATIONSERVICE =
        arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )

fun MainMapFragment.startLocationServiceWithPermissionCheck() {
    // Both fine and coarse location must already be granted to skip the request.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTLOCATIONSERVICE)) {
        startLocationService()
    } else {
        requestPermissions(PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE)
    }
}

/**
 * Results for any request code other than REQUEST_STARTLOCATIONSERVICE are ignored.
 */
fun MainMapFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTLOCATIONSERVICE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocationService()
            } else {
                onLocationPermissionDenied()
            }
        }
    }
}
