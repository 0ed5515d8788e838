package ru.daltator.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import ru.daltator.idle
import ru.daltator.services.LuckyMessagingService
import ru.daltator.ui.activity.MainActivity
import ru.daltator.waitUntil

/** The fragment shown on top. */
val MainActivity.screen: Fragment?
    get() = supportFragmentManager.fragments.lastOrNull { it.isVisible }

fun MainActivity.click(@IdRes id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun MainActivity.type(@IdRes id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** Taps a button of the dialog shown last. */
fun clickInDialog(@IdRes id: Int) {
    ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    idle()
}

/** The text of a view of the dialog shown last. */
fun dialogText(@IdRes id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

/** Runs the action and waits for the dialog it opens. */
fun newDialog(action: () -> Unit): Dialog {
    val before = ShadowDialog.getLatestDialog()
    action()
    waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

/** What a screen shows: the text of every shown TextView (buttons too), top to bottom. */
fun shownTexts(activity: Activity) = shownTexts(activity.window.decorView)

fun shownTexts(view: View): List<String> {
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(view)
    return texts
}

/** The device's location fix, as the location provider reports it, with the permission granted. */
fun locateAt(lat: Double, lng: Double) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
}

/** Delivers a push or a new token the way the Firebase stand-in does: an intent started on the messaging service. */
fun deliverToMessagingService(action: String, vararg extras: Pair<String, String>) {
    val intent = Intent(RuntimeEnvironment.getApplication(), LuckyMessagingService::class.java).setAction(action)
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    Robolectric.buildService(LuckyMessagingService::class.java, intent).create().startCommand(0, 1).destroy()
}

/** A phone with a rotation-vector sensor and camera permission (the AR fallback needs both). */
fun withCameraAndSensors() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
}
