// Stand-in for Google Play services base (com.google.android.gms.common.GoogleApiAvailability), not served here: reports the services as available, since this build's stand-ins serve the APIs the app uses.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * ConnectionResult.SUCCESS: the location client here runs on Android's own LocationManager and
     * needs no Play services program on the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * The errors a user can fix by installing, updating or enabling the services.
     */
    public boolean isUserResolvableError(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                return true;
            default:
                return false;
        }
    }

    /**
     * A dialog that names the error; dismissing it calls the cancel listener.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are unavailable (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(cancelListener)
                .create();
    }
}
