/*
 * Tests collecting a nearby gift when the AR fallback screen opens. Each test seeds a gift at
 * Const.DEFAULT_LOCATION, grants the camera permission and adds a rotation-vector sensor. It
 * places the device by a latitude offset, then calls collectFromMap, which opens the map, waits
 * for the nearby list and taps the collect button. Within reach, the fallback shows one gift view
 * whose long press moves the gift into the backpack. Out of reach, the map stays on top and a
 * dialog holding stubConfirm appears.
 */
package ru.daltator.ui.armode

import android.view.View
import ru.daltator.waitUntil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.locateAt
import ru.daltator.ui.screen
import ru.daltator.ui.withCameraAndSensors
import ru.daltator.ui.map.MainMapFragment
import ru.daltator.idle

/** Collecting a nearby gift from the map: the camera-and-sensors fallback puts it in the backpack. */
@RunWith(RobolectricTestRunner::class)
class ArBackwardCompatibilityFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val here = Const.DEFAULT_LOCATION


    @Test
    fun longPressOnAGiftPutsItInTheBackpack() {
        val user = backend.user("collector")
        backend.gift("Bakery", here.latitude, here.longitude)
        // 0.0001 degrees of latitude is about 11 m, inside the 30 m reach noted below.
        locateAt(here.latitude + 0.0001, here.longitude)
        withCameraAndSensors()
        val screen = collectFromMap(user).screen as ArBackwardCompatibilityFragment
        val gifts = screen.requireView().findViewById<ConstraintLayout>(R.id.giftsContainer)
        assertEquals(1, gifts.childCount)

        gifts.getChildAt(0).performLongClick()
        idle(600) // the long vibration, then the request
        // The gift view is removed once collection completes, and the backpack is read only after
        // that.
        waitUntil(50) { gifts.childCount == 0 }
        assertEquals(listOf("Bakery gift"), backend.backpack(user).map { it.userGiftName })
    }

    @Test
    fun aGiftOutOfReachIsNotOfferedForCollecting() {
        backend.gift("Bakery", here.latitude, here.longitude)
        withCameraAndSensors()
        locateAt(here.latitude + 0.0009, here.longitude) // 100 m away, farther than 30 m

        val app = collectFromMap(backend.user("wanderer"))
        // Being out of reach shows as a dialog holding stubConfirm, not as a collecting screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.stubConfirm) != null)
        assertTrue(app.screen is MainMapFragment)
    }
}

/** The map with its gifts loaded, its button to collect them tapped (for both collecting screens). */
internal fun collectFromMap(user: User): MainActivity {
    val app = openApp(Screens.MainMapScreen(), user = user)
    val map = app.screen as MainMapFragment
    val nearby = map.requireView().findViewById<RecyclerView>(R.id.giftsRecycler).adapter!!
    // The collect button is tapped only once the nearby list has items, so the gifts have been
    // loaded first.
    waitUntil(50) { nearby.itemCount > 0 }
    map.requireView().findViewById<View>(R.id.getGiftsButton).performClick()
    idle()
    return app
}
