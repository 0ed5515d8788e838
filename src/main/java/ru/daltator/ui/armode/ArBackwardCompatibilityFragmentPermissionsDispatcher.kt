/*
 * Checks and requests the camera permission for the fragment, then sends the answer to one of its
 * three camera methods.
 */
@file:JvmName("ArBackwardCompatibilityFragmentPermissionsDispatcher")

package ru.daltator.ui.armode

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_STARTCAMERA = 0

private val PERMISSION_STARTCAMERA = arrayOf(Manifest.permission.CAMERA)


fun ArBackwardCompatibilityFragment.startCameraWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTCAMERA)) {
    startCamera()
  } else {
    requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA)
  }
}

/**
 * Other request codes are ignored; a refusal whose rationale flag is false counts as
 * never-ask-again, otherwise as a plain denial.
 */
fun ArBackwardCompatibilityFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_STARTCAMERA -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        startCamera()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTCAMERA)) {
        onCameraNeverAskAgain()
      } else {
        onCameraDenied()
      }
    }
  }
}
