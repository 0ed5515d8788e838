/*
 * Adds camera-permission handling to the fragment: initScannerWithPermissionCheck starts the
 * scanner right away if camera access is already held, otherwise it asks for it with request code
 * 6. onRequestPermissionsResult matches that code and routes the outcome.
 */
@file:JvmName("QrReaderFragmentPermissionsDispatcher")

package ru.daltator.ui.qrread

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_INITSCANNER = 6

private val PERMISSION_INITSCANNER = arrayOf(Manifest.permission.CAMERA)

fun QrReaderFragment.initScannerWithPermissionCheck() {
	if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_INITSCANNER)) {
		initScanner()
	} else {
		requestPermissions(PERMISSION_INITSCANNER, REQUEST_INITSCANNER)
	}
}

fun QrReaderFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	when (requestCode) {
		REQUEST_INITSCANNER ->
			if (PermissionUtils.verifyPermissions(*grantResults)) {
				initScanner()
			} else {
				// After a denial, no rationale to show means the user chose not to be asked again.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITSCANNER)) {
					onCameraNeverAskAgain()
				} else {
					onNoPermissions()
				}
			}
	}
}
