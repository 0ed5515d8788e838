/*
 * Tests ordering a courier for a bonus prize kept in the backpack. The backend first earns the
 * user 5 points by a sent gift and spends them on the prize. The test then walks the form, its
 * summary and the server's reply, ending with the courier request on the backend's outbox and the
 * prize marked used. The form is checked twice: locally for a missing name, and by the server for
 * a short phone, with a return to the form through the summary's cancel button.
 */
package ru.daltator.ui.myGifts

import android.view.View
import ru.daltator.waitUntil
import ru.daltator.wire
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.dialogText
import ru.daltator.ui.screen
import ru.daltator.idle
import java.text.SimpleDateFormat

/** Ordering a courier for a social gift (a bonus prize) from the backpack. */
@RunWith(RobolectricTestRunner::class)
class SendSocialGiftFragmentTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun courierIsOrderedForASocialGift() {
        val user = backend.user("sender")
        val item = backend.collect(user, backend.gift("Bakery"))
        // The gift sent to a friend stays in the backpack marked as sent, so with the bought prize
        // the list has two rows.
        backend.api.sendGiftToFriend(user.userID, user.userKey, item.userGiftID, backend.user("friend_cid").userID).blockingFirst()
        backend.api.buyBonusGift(user.userID, user.userKey, 9001).blockingFirst() // Flowers, 5 points

        val app = openApp(Screens.MyGiftsTabsScreen(), user = user)
        val tabs = app.screen as MyGiftsTabsFragment
        val list = tabs.childFragmentManager.fragments.filterIsInstance<MyGiftsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler)
        waitUntil(50) { list.childCount == 2 }
        val flowers = (0 until 2).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title).text.toString() == "Flowers" }
        // The validity line is built from the gift_active_until string with the prize's expiry as
        // shown.
        assertEquals(app.getString(R.string.gift_active_until, "23:59 31 декабря 2030"), flowers.findViewById<TextView>(R.id.validBefore).text.toString())
        flowers.findViewById<View>(R.id.getGiftButton).performClick()
        idle()

        val form = (app.screen as SendSocialGiftFragment).requireView()
        fun field(id: Int) = form.findViewById<TextView>(id)
        form.findViewById<View>(R.id.button_continue).performClick()
        // With every field empty, the name field is the one that gets an error, and the screen
        // does not move on.
        assertTrue("the name is checked first", form.findViewById<TextInputLayout>(R.id.name_input_layout).error != null)
        assertTrue(app.screen is SendSocialGiftFragment)

        field(R.id.name_input).text = "Ann"
        field(R.id.city_input).text = "Moscow"
        field(R.id.address_input).text = "Tverskaya"
        field(R.id.house_input).text = "1"
        field(R.id.apartment_input).text = "12"
        field(R.id.phone_input).text = "123" // the server wants ten digits at least
        form.findViewById<View>(R.id.button_continue).performClick()
        idle()
        val summary = (app.screen as SendSocialGiftSummaryFragment).requireView()
        val told = summary.findViewById<TextView>(R.id.summaryText).text.toString()
        // The summary starts with the name on its own line and joins city, street, house and
        // apartment with commas.
        assertTrue(told, told.startsWith("Ann\n") && told.contains("Moscow, Tverskaya, 1, 12"))
        summary.findViewById<View>(R.id.button_continue).performClick()
        // The short phone passes the form but is refused when the order is sent, which the app
        // shows as the delivery phone error.
        waitUntil(50) { dialogText(R.id.message) == app.getString(R.string.delivery_phone_error) }
        ShadowDialog.getLatestDialog().dismiss()

        // Cancel returns to the form with the earlier fields kept, so only the phone is typed
        // again.
        summary.findViewById<View>(R.id.button_cancel).performClick()
        idle()
        val again = (app.screen as SendSocialGiftFragment).requireView()
        again.findViewById<TextView>(R.id.phone_input).text = "+7 900 123 45 67"
        again.findViewById<View>(R.id.button_continue).performClick()
        idle()
        val summary2 = (app.screen as SendSocialGiftSummaryFragment).requireView()
        // Takes the delivery day and the two whole hours from a summary line such as "05.03.2031
        // 10:00 — 14:00".
        val (day, from, to) = Regex("""(\d\d\.\d\d\.\d{4})\s+(\d+):00 — (\d+):00""").find(summary2.findViewById<TextView>(R.id.summaryText).text)!!.destructured
        summary2.findViewById<View>(R.id.button_continue).performClick()
        waitUntil(50) { dialogText(R.id.message) == app.getString(R.string.alert_message_courier_on_way) }
        clickInDialog(R.id.positiveButton)
        assertTrue(app.screen is MyGiftsTabsFragment)

        // Everything the backend sent out, read as text; the courier request is the item of kind
        // courier.
        val courier = backend.http("GET", "stub/outbox").toString()
        assertTrue(courier, courier.contains("\"kind\":\"courier\"") && courier.contains("+7 900 123 45 67"))
        // the delivery window sent is the whole hours the summary shows
        fun sent(hour: String) = wire.format(SimpleDateFormat("dd.MM.yyyy H").parse("$day $hour")!!.toInstant())
        assertTrue(courier, listOf("Start" to from, "End" to to).all { (k, h) -> courier.contains(""""delivery${k}Time":"${sent(h)}"""") })
        val flowersNow = backend.backpack(user).single { it.userGiftName == "Flowers" }
        // Ordering the courier marks the prize as used on the backend.
        assertEquals(true, flowersNow.userGiftIsUsed)
    }
}
