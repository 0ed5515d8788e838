/*
 * Checks whether Google Play services are usable on the device and, when the user can fix the
 * problem, shows the platform's resolution dialog. The function returns true only for a SUCCESS
 * status. It returns false for a null activity and for every other status, whether or not a dialog
 * was shown.
 */
package ru.daltator.utils

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GooglePlayServiceHelper {

    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 10000

    fun checkPlayServices(context: Activity?): Boolean {
        var toReturn = false
        context?.let {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    // The request code is how a resolution started from the dialog reports back to
                    // this activity's onActivityResult. Cancelling the dialog instead shows a
                    // toast and finishes the activity.
                    googleAPI.getErrorDialog(
                        context,
                        result,
                        PLAY_SERVICES_RESOLUTION_REQUEST
                    ) {
                        Toast.makeText(
                            context,
                            "GooglePlayServices are unavailable",
                            Toast.LENGTH_LONG
                        ).show()
                        context.finish()
                    }.show()
                } else {
                    Log.e(
                        GooglePlayServiceHelper::class.java.simpleName,
                        "Google services are unavailable and user can't solve it"
                    )
                }
                // This warning is logged for both resolvable and unresolvable statuses.
                Log.w(
                    GooglePlayServiceHelper::class.java.simpleName,
                    "GooglePlayServices are unavailable"
                )
            } else {
                Log.w(
                    GooglePlayServiceHelper::class.java.simpleName,
                    "GooglePlayServices are available"
                )
                toReturn = true
            }

        }
        return toReturn
    }

}
