/*
 * Gates showPhotoPicker behind the camera and storage runtime permissions. If all three are
 * already granted, the picker opens at once. Otherwise they are requested under a fixed request
 * code, and onRequestPermissionsResult, called from the fragment's override, sends that code's
 * outcome to the picker or to the denial dialog.
 */
@file:JvmName("ProfileFragmentPermissionsDispatcher")

package ru.daltator.ui.profile

import android.Manifest
import permissions.dispatcher.PermissionUtils

// Generated code. Do not modify!

private val PERMISSION_SHOWPHOTOPICKER = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
private const val REQUEST_SHOWPHOTOPICKER = 5

fun ru.daltator.ui.profile.ProfileFragment.showPhotoPickerWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SHOWPHOTOPICKER)) {
        showPhotoPicker()
    } else {
        requestPermissions(PERMISSION_SHOWPHOTOPICKER, REQUEST_SHOWPHOTOPICKER)
    }
}

fun ru.daltator.ui.profile.ProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // The picker opens only if every requested permission was granted. Results with any other
        // request code are ignored.
        REQUEST_SHOWPHOTOPICKER ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showPhotoPicker()
            } else {
                onCameraPermissionDenied()
            }
        else -> {
        }
    }
}
