/*
 * Opens GalleryFragment's photo picker only once camera and storage permissions are held, and
 * requests them with code 2 otherwise. If all of them are granted, the picker opens; any denial
 * shows the alert from onCameraPermissionDenied. Unlike the business-profile dispatcher, nothing
 * is parked between the request and the result.
 */
@file:JvmName("GalleryFragmentPermissionsDispatcher")

package ru.daltator.ui.profile

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWPHOTOPICKER = 2

private val PERMISSION_SHOWPHOTOPICKER = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun GalleryFragment.showPhotoPickerWithPermissionCheck() {
    if ((PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SHOWPHOTOPICKER))) {
        showPhotoPicker()
    } else {
        requestPermissions(PERMISSION_SHOWPHOTOPICKER, REQUEST_SHOWPHOTOPICKER)
    }
}

fun GalleryFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWPHOTOPICKER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showPhotoPicker()
            } else {
                onCameraPermissionDenied()
            }
        }
    }
}
