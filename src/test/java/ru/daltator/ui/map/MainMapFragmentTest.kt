/*
 * Tests the personal map against a StubBackend with a fixed device location. Helpers place gifts,
 * open the map already centred on the user, tap a marker through the map's projection, and send
 * raw touches through the window. The tests cover which gifts are shown, their distances and
 * walking routes, the profile hint, the category filters, and gifts sent by another user. Most
 * tests run in a fixed order: place data on the backend, set the location, open the app, idle
 * until the camera rests, then read the views.
 */
package ru.daltator.ui.map

import android.os.SystemClock
import ru.daltator.idle
import ru.daltator.waitUntil
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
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
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.controllerOf
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.locateAt
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.screen
import ru.daltator.ui.shownTexts

/** The personal map: the gifts the server has around the user (markers, the nearby list), a gift's details on a tap, a first-use hint, the map filters, gifts sent to the user. */
@RunWith(RobolectricTestRunner::class)
class MainMapFragmentTest {
    @get:Rule
    val backend = StubBackend()

    /** The map opened where the user stands, by the Bakery's gift (a Food picture) and [others]; gives its nearby-gifts list. */
    private fun mapByTheBakery(vararg others: Pair<String, LatLng>): Pair<MainActivity, RecyclerView.Adapter<*>> {
        backend.gift("Bakery", 55.7539, 37.6208)
        others.forEach { (shop, at) -> backend.gift(shop, at.latitude, at.longitude) }
        locateAt(55.7540, 37.6210)
        val app = openApp(Screens.MainMapScreen(), user = backend.user("walker"))
        idle(1000)
        // the compass centres the map on the user; gifts are asked for once the camera rests
        app.click(R.id.compassButton)
        idle(1000)
        // The list's adapter must already be set when the map screen is shown; the non-null
        // assertion fails the test otherwise.
        val nearby = app.findViewById<RecyclerView>(R.id.giftsRecycler).adapter!!
        waitUntil(50) { nearby.itemCount > 0 }
        return app to nearby
    }

    /** Taps the map just above the point, on the pin of a marker standing there; gives the gift details shown. */
    private fun tapMarkerAt(fragment: MainMapFragment, point: LatLng): List<GiftInfoDialog> {
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        // getMapAsync hands over the map through the main looper, so idling is needed before map
        // is read; without it the non-null assertion would fail.
        idle()
        val at = map!!.projection.toScreenLocation(point)
        val y = at.y - 20 * fragment.resources.displayMetrics.density
        val mapView = mapFragment.requireView()
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart form a tap rather than a drag on the map
        // view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x.toFloat(), y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x.toFloat(), y, 0))
        idle()
        return fragment.childFragmentManager.fragments.filterIsInstance<GiftInfoDialog>()
    }

    /** A finger moving from the view's centre by [dy] pixels, or a tap there when it stays. */
    private fun touch(app: MainActivity, view: View, dy: Float = 0f) {
        // getLocationInWindow gives window coordinates, the same space the decor view receives its
        // events in.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        app.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        if (dy != 0f) app.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x, y + dy, 0))
        app.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y + dy, 0))
        idle()
    }

    @Test
    fun theMapCentresOnTheUserAtTheFirstFix() {
        locateAt(55.7540, 37.6210)
        val app = openApp(Screens.MainMapScreen(), user = backend.user("walker"))
        val mapFragment = (app.screen as MainMapFragment).childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        // A latitude within 1e-4° of the fix, about 11 m, counts as centred; waiting on map !=
        // null also covers the async delivery of the map.
        waitUntil(50) { map != null && Math.abs(map!!.cameraPosition.target.latitude - 55.7540) < 1e-4 }
    }

    @Test
    fun showsTheGiftsAroundTheUserAndATappedGiftsInfo() {
        // A gift far from the user must not appear among the nearby gifts, which is why exactly
        // one item is expected below.
        backend.gift("Faraway", 55.789, 49.116)
        val (app, nearby) = mapByTheBakery()
        assertEquals(1, nearby.itemCount)

        // a tap on the gift's marker opens its details
        val info = tapMarkerAt(app.screen as MainMapFragment, LatLng(55.7539, 37.6208)).single()
        assertEquals("Bakery gift", info.requireView().findViewById<TextView>(R.id.giftName).text.toString())
        assertEquals("Moscow, Bakery street 1", info.requireView().findViewById<TextView>(R.id.oneAddress).text.toString())
    }

    @Test
    fun theNearbyListShowsTheGiftsAroundWithTheirDistanceAndAWalkingRouteToEach() {
        val (app, _) = mapByTheBakery("Dairy" to LatLng(55.7560, 37.6210))
        val list = app.findViewById<RecyclerView>(R.id.giftsRecycler)
        // Waiting for two laid-out rows, not just the item count, lets the rows be read as child
        // views.
        waitUntil(50) { list.childCount == 2 }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(app.findViewById<View>(R.id.giftsBottomSheet)).state)
        val rows = (0 until 2).map { list.getChildAt(it) }
        // The expected text is built from the same string resources the row uses, so only the name
        // and the metre count are checked.
        fun shop(name: String, m: Int) = app.getString(R.string.shop_with_distance_mask, name, app.getString(R.string.distance_meters, m))
        // The rows come nearest first: the Bakery at 16 m, then the Dairy, which lies 0.002° of
        // latitude north of the user at the same longitude, about 222 m.
        assertEquals(listOf(shop("Bakery", 16), shop("Dairy", 222)), rows.map { it.findViewById<TextView>(R.id.shopNameWithDistance).text.toString() })

        rows[1].findViewById<View>(R.id.showRouteButton).performClick()
        val route = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, route.action)
        // The route is a walking directions link to the Dairy's coordinates, written without
        // trailing zeros.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=55.756,37.621&travelmode=walking", route.dataString)

        // the collapsed sheet leaves the bar free: a finger on Профиль reaches the map's profile action, its first-use hint
        touch(app, app.findViewById(R.id.profileButton))
        // The touch goes through the decor view, so the hint showing proves that the collapsed
        // sheet does not cover the profile button.
        assertEquals(app.getString(R.string.map_tutorial_complete_profile), shownTexts(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).single())
    }

    @Test
    fun theFirstTapOnProfileShowsItsHintAndTheNextOneOpensProfile() {
        val app = openApp(Screens.MainMapScreen(), user = backend.user("walker"))
        // The first press only shows the hint popup; the screen stays on the map.
        app.click(R.id.profileButton)
        val hint = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(hint.isShowing)
        assertEquals(app.getString(R.string.map_tutorial_complete_profile), shownTexts(hint.contentView).single())
        assertTrue(app.screen is MainMapFragment)

        // Once the hint has been closed by its close button, a second press on the profile button
        // opens the profile screen.
        hint.contentView.findViewById<View>(R.id.ibClose).performClick()
        app.click(R.id.profileButton)
        assertTrue(app.screen is ProfileFragment)
    }

    @Test
    fun aCategoryLeftOutOfTheFiltersTakesItsGiftOffTheMapAndStaysLeftOut() {
        val (app, nearby) = mapByTheBakery()
        val map = app.screen as MainMapFragment
        // Waits for the four category rows and returns their checkboxes in list order; the first
        // one is Food.
        fun categories(): List<CheckBox> {
            val list = app.findViewById<RecyclerView>(R.id.filtersRecycler)
            waitUntil(50) { list.childCount == 4 }
            return (0 until 4).map { list.getChildAt(it).findViewById(R.id.checkBox) }
        }

        // none chosen shows all; Food left out of all shows the others
        app.click(R.id.filterButton)
        // Initially no box is checked, which means no filter; checking all and then unchecking the
        // first leaves every category but Food.
        assertTrue(categories().none { it.isChecked })
        app.click(R.id.checkAll)
        categories()[0].performClick()
        app.click(R.id.confirmButton)
        // The only gift placed is the Bakery's Food gift, so the list empties once Food is
        // excluded.
        waitUntil(50) { nearby.itemCount == 0 }
        // Its marker is gone too: a tap where it stood opens no details.
        assertTrue(tapMarkerAt(map, LatLng(55.7539, 37.6208)).isEmpty())

        // the choice is kept
        app.click(R.id.filterButton)
        // On reopening the filter, the earlier choice is restored box by box, with only Food
        // unchecked.
        assertEquals(listOf(false, true, true, true), categories().map { it.isChecked })
    }

    @Test
    fun aSentGiftIsAcceptedIntoTheBackpackAndTheNextSenderBlocked() {
        val me = backend.user("taker")
        val giver = backend.user("giver")
        // Each gift is first collected by the giver and then sent through the API, so two sent
        // gifts wait for the receiver before the app opens.
        for (shop in listOf("Bakery", "Cafe")) {
            val item = backend.collect(giver, backend.gift(shop))
            backend.api.sendGiftToFriend(giver.userID, giver.userKey, item.userGiftID, me.userID).blockingFirst()
        }
        // the map asks for the gifts sent to the user and shows them one by one
        val app = openApp(Screens.MainMapScreen(), user = me)
        // No tap is made here: the map itself moves to the receive screen when it finds gifts sent
        // to the user.
        waitUntil(100) { app.screen is GiftReceiveFragment }
        assertEquals(app.getString(R.string.gift_from_user, "giver"), app.findViewById<TextView>(R.id.from_field).text.toString())

        app.click(R.id.accept_gift)
        // Accepting puts the first sent gift into the receiver's backpack.
        waitUntil { backend.backpack(me).size == 1 }
        // the card is taller than the screen: a finger scrolls it up and reaches the block action
        touch(app, app.findViewById(R.id.giftImage), dy = -300f)
        touch(app, app.findViewById(R.id.blockUserAction))
        val yes = ShadowDialog.getLatestDialog().findViewById<MaterialButton>(R.id.positiveButton)
        // The positive button's tint, resolved for its current drawable state, must be the primary
        // colour.
        assertEquals(app.getColor(R.color.colorPrimary), yes.backgroundTintList!!.getColorForState(yes.drawableState, 0))
        clickInDialog(R.id.positiveButton)
        waitUntil { app.screen is MainMapFragment }
        // villainID is a Long, so the giver's id is converted before the blacklist is compared to
        // exactly one entry.
        waitUntil { backend.api.getBlacklistedUsers(me.userID, me.userKey).blockingFirst().map { it.villainID } == listOf(giver.userID!!.toLong()) }
        // Blocking the giver drops the second sent gift: the backpack still holds only the gift
        // that was accepted.
        assertEquals(1, backend.backpack(me).size)
    }

    @Test
    fun aBlockQuestionAnsweredNoIsNotAskedAgainWhenTheScreenTurns() {
        val me = backend.user("taker")
        val giver = backend.user("giver")
        val item = backend.collect(giver, backend.gift("Bakery"))
        backend.api.sendGiftToFriend(giver.userID, giver.userKey, item.userGiftID, me.userID).blockingFirst()
        val app = openApp(Screens.MainMapScreen(), user = me)
        waitUntil(100) { app.screen is GiftReceiveFragment }
        touch(app, app.findViewById(R.id.giftImage), dy = -300f)
        touch(app, app.findViewById(R.id.blockUserAction))
        // Answering No closes the question without blocking anyone.
        clickInDialog(R.id.negativeButton)

        // Recreating the activity, as when the screen turns, must not bring back the question that
        // was already answered.
        controllerOf(app).recreate()
        idle()
        val question = app.getString(R.string.are_you_really_want_to_block)
        // Only dialogs still showing count, so the dismissed dialog from before the recreation
        // does not fail the check.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && shownTexts(it.window!!.decorView).contains(question) })
    }
}
