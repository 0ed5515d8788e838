package ru.daltator.ui.map

import android.os.SystemClock
import ru.daltator.idle
import ru.daltator.waitUntil
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.locateAt
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.screen
import ru.daltator.ui.shownTexts

/** The personal map: the gifts the server has around the user (markers, the nearby list), a gift's details on a tap, a first-use hint. */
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

    @Test
    fun theNearbyListShowsTheGiftsAroundWithTheirDistanceAndAWalkingRouteToEach() {
        backend.gift("Bakery", 55.7549, 37.6210)
        backend.gift("Dairy", 55.7560, 37.6210)
        locateAt(55.7540, 37.6210)
        val app = openApp(Screens.MainMapScreen(), user = backend.user("walker"))
        idle(1000)
        app.click(R.id.compassButton)
        idle(1000)

        val list = app.findViewById<RecyclerView>(R.id.giftsRecycler)
        waitUntil(50) { list.childCount == 2 }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(app.findViewById<View>(R.id.giftsBottomSheet)).state)
        val rows = (0 until 2).map { list.getChildAt(it) }
        fun shop(name: String, m: Int) = app.getString(R.string.shop_with_distance_mask, name, app.getString(R.string.distance_meters, m))
        assertEquals(listOf(shop("Bakery", 100), shop("Dairy", 222)), rows.map { it.findViewById<TextView>(R.id.shopNameWithDistance).text.toString() })

        rows[1].findViewById<View>(R.id.showRouteButton).performClick()
        val route = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, route.action)
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=55.756,37.621&travelmode=walking", route.dataString)
    }

    @Test
    fun theFirstTapOnProfileShowsItsHintAndTheNextOneOpensProfile() {
        val app = openApp(Screens.MainMapScreen(), user = backend.user("walker"))
        app.click(R.id.profileButton)
        val hint = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(hint.isShowing)
        assertEquals(app.getString(R.string.map_tutorial_complete_profile), shownTexts(hint.contentView).single())
        assertTrue(app.screen is MainMapFragment)

        hint.contentView.findViewById<View>(R.id.ibClose).performClick()
        app.click(R.id.profileButton)
        assertTrue(app.screen is ProfileFragment)
    }
}
