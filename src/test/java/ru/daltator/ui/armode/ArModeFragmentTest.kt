/*
 * Tests collecting a nearby gift on the AR screen, which collectFromMap reaches when
 * ArCoreApk.supported is true. The test seeds a gift and places the device just beside it. It
 * finds the ArSceneView in the fragment's view tree and waits for a child holding the gift
 * sticker. A long press on that child adds the gift to the backpack.
 */
package ru.daltator.ui.armode

import android.view.View
import ru.daltator.waitUntil
import android.view.ViewGroup
import com.google.ar.core.ArCoreApk
import com.google.ar.sceneform.ArSceneView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.ui.locateAt
import ru.daltator.ui.screen
import ru.daltator.ui.withCameraAndSensors
import ru.daltator.idle

/** Collecting a nearby gift where the phone supports AR: the gift floats in the AR scene. */
@RunWith(RobolectricTestRunner::class)
class ArModeFragmentTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun arGone() {
        // supported is set on the class itself and so is shared by all tests. Resetting it keeps
        // later tests on the fallback screen.
        ArCoreApk.supported = false
    }

    private fun scene(screen: ArModeFragment): ArSceneView {
        // Depth-first search that returns the first ArSceneView it meets. The non-null assertion
        // below fails the test if the screen has none.
        fun find(v: View): ArSceneView? = v as? ArSceneView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(screen.requireView())!!
    }

    @Test
    fun longPressOnTheFloatingGiftPutsItInTheBackpack() {
        ArCoreApk.supported = true
        val here = Const.DEFAULT_LOCATION
        val user = backend.user("explorer")
        backend.gift("Bakery", here.latitude, here.longitude)
        locateAt(here.latitude + 0.0001, here.longitude)
        withCameraAndSensors()
        val app = collectFromMap(user)
        val screen = app.screen as ArModeFragment
        val scene = scene(screen)
        // Sticker views join the scene later, so the test polls until a child holding
        // imageViewArGiftSticker exists.
        waitUntil(50) { scene.childCount > 0 && (0 until scene.childCount).any { scene.getChildAt(it).findViewById<View>(R.id.imageViewArGiftSticker) != null } }
        val gift = (0 until scene.childCount).map { scene.getChildAt(it) }
            .first { it.findViewById<View>(R.id.imageViewArGiftSticker) != null }

        gift.performLongClick()
        idle(600)
        // The backpack is polled because the collection request finishes after the press.
        waitUntil(50) { backend.backpack(user).isNotEmpty() }
        assertEquals(listOf("Bakery gift"), backend.backpack(user).map { it.userGiftName })
    }
}
