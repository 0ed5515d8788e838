package ru.daltator.ui.map

import android.os.SystemClock
import ru.daltator.idle
import ru.daltator.waitUntil
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.locateAt
import ru.daltator.ui.screen

/** The personal map: the gifts the server has around the user, and a gift's details on a tap. */
@RunWith(RobolectricTestRunner::class)
class MainMapFragmentTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun showsTheGiftsAroundTheUserAndATappedGiftsInfo() {
        backend.gift("Bakery", 55.7539, 37.6208)
        backend.gift("Faraway", 55.789, 49.116)
        locateAt(55.7540, 37.6210)
        val fragment = openApp(Screens.MainMapScreen(), user = backend.user("walker")).screen as MainMapFragment
        idle(1000)

        // the compass centres the map on the user; gifts are asked for once the camera rests
        fragment.requireView().findViewById<android.view.View>(R.id.compassButton).performClick()
        idle(1000)
        val nearby = fragment.requireView().findViewById<RecyclerView>(R.id.giftsRecycler).adapter!!
        waitUntil(50) { nearby.itemCount > 0 }
        assertEquals(1, nearby.itemCount)

        // a tap on the gift's marker opens its details
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        idle()
        val point = map!!.projection.toScreenLocation(LatLng(55.7539, 37.6208))
        val y = point.y - 20 * fragment.resources.displayMetrics.density
        val mapView = mapFragment.requireView()
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x.toFloat(), y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x.toFloat(), y, 0))
        idle()
        val info = fragment.childFragmentManager.fragments.filterIsInstance<GiftInfoDialog>().single()
        assertEquals("Bakery gift", info.requireView().findViewById<TextView>(R.id.giftName).text.toString())
        assertEquals("Moscow, Bakery street 1", info.requireView().findViewById<TextView>(R.id.oneAddress).text.toString())
    }
}
