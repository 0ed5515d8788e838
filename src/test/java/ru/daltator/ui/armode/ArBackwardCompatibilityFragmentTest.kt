package ru.daltator.ui.armode

import android.view.View
import ru.daltator.waitUntil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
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
import ru.daltator.navigation.Screens
import ru.daltator.ui.map.GiftWorld
import ru.daltator.ui.map.MainMapFragment
import ru.daltator.idle

/** Collecting a nearby gift from the map: the camera-and-sensors fallback puts it in the backpack. */
@RunWith(RobolectricTestRunner::class)
class ArBackwardCompatibilityFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val world by lazy { GiftWorld() }

    @After
    fun closeApp() = world.close()

    private val here = Const.DEFAULT_LOCATION

    /** The map with its gifts loaded (the camera starts at the default location). */
    private fun mapWithGifts(): MainMapFragment {
        world.open(Screens.MainMapScreen())
        val map = world.current() as MainMapFragment
        val nearby = map.requireView().findViewById<RecyclerView>(R.id.giftsRecycler).adapter!!
        waitUntil(50) { nearby.itemCount > 0 }
        return map
    }

    @Test
    fun longPressOnAGiftPutsItInTheBackpack() {
        val user = world.logIn("collector")
        world.shopGift("Bakery", here.latitude, here.longitude)
        world.locateAt(here.latitude + 0.0001, here.longitude)
        world.withCameraAndSensors()
        val map = mapWithGifts()

        map.requireView().findViewById<View>(R.id.getGiftsButton).performClick()
        idle()
        val screen = world.current() as ArBackwardCompatibilityFragment
        val gifts = screen.requireView().findViewById<ConstraintLayout>(R.id.giftsContainer)
        assertEquals(1, gifts.childCount)

        gifts.getChildAt(0).performLongClick()
        idle(600) // the long vibration, then the request
        waitUntil(50) { gifts.childCount == 0 }
        val backpack = world.api.getBackpackGifts(user.userID, user.userKey).blockingFirst()
        assertEquals(listOf("Bakery gift"), backpack.map { it.userGiftName })
    }

    @Test
    fun aGiftOutOfReachIsNotOfferedForCollecting() {
        world.logIn("wanderer")
        world.shopGift("Bakery", here.latitude, here.longitude)
        world.withCameraAndSensors()
        world.locateAt(here.latitude + 0.0009, here.longitude) // 100 m away, farther than 30 m

        mapWithGifts().requireView().findViewById<View>(R.id.getGiftsButton).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.stubConfirm) != null)
        assertTrue(world.current() is MainMapFragment)
    }
}
