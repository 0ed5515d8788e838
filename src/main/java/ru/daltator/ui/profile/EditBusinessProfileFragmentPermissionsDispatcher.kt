/*
 * Wraps EditBusinessProfileFragment.showPhotoPicker in a runtime permission check for storage and
 * camera access. If all three permissions are held, the picker opens at once. Otherwise the call
 * is parked in a file-level pending request and the permissions are requested with code 1. The
 * fragment's permission result must be passed to onRequestPermissionsResult here, which runs the
 * parked call only when every permission was granted.
 */
@file:JvmName("EditBusinessProfileFragmentPermissionsDispatcher")

package ru.daltator.ui.profile

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import ru.daltator.ui.profile.mvp.EditBusinessPresenter
import java.lang.ref.WeakReference

private const val REQUEST_SHOWPHOTOPICKER = 1

private val PERMISSION_SHOWPHOTOPICKER = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Shared by all fragment instances and holding one request at a time, so a second request made
 * before a result arrives replaces the first.
 */
private var PENDING_SHOWPHOTOPICKER: GrantableRequest? = null

fun EditBusinessProfileFragment.showPhotoPickerWithPermissionCheck(type: EditBusinessPresenter.UploadPhotoType) {
    if ((PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SHOWPHOTOPICKER))) {
        showPhotoPicker(type)
    } else {
        PENDING_SHOWPHOTOPICKER = EditBusinessProfileFragmentShowPhotoPickerPermissionRequest(this, type)
        requestPermissions(PERMISSION_SHOWPHOTOPICKER, REQUEST_SHOWPHOTOPICKER)
    }
}

fun EditBusinessProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWPHOTOPICKER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHOWPHOTOPICKER?.grant()
            }
            // Cleared after any result with this code, granted or not, so a denial drops the
            // picker call without calling anything on the fragment.
            PENDING_SHOWPHOTOPICKER = null
        }
    }
}

private class EditBusinessProfileFragmentShowPhotoPickerPermissionRequest(target: EditBusinessProfileFragment, private val type: EditBusinessPresenter.UploadPhotoType) : GrantableRequest {
    /**
     * A weak reference lets the fragment be collected while the permission dialog is up; grant and
     * proceed then return without doing anything.
     */
    private val weakTarget: WeakReference<EditBusinessProfileFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_SHOWPHOTOPICKER, REQUEST_SHOWPHOTOPICKER)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.showPhotoPicker(type)
    }

    override fun cancel() {
    }

}
