package ru.daltator.ui.myGifts

import android.view.View
import ru.daltator.waitUntil
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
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
import ru.daltator.ui.map.GiftWorld
import ru.daltator.idle

/** Ordering a courier for a social gift (a bonus prize) from the backpack. */
@RunWith(RobolectricTestRunner::class)
class SendSocialGiftFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val world by lazy { GiftWorld() }

    @After
    fun closeApp() = world.close()

    @Test
    fun courierIsOrderedForASocialGift() {
        val user = world.logIn("sender")
        val friend = world.register("friend_cid")
        world.collect(user, world.shopGift("Bakery", 55.75, 37.62))
        val item = world.api.getBackpackGifts(user.userID, user.userKey).blockingFirst().single()
        world.api.sendGiftToFriend(user.userID, user.userKey, item.userGiftID, friend.userID).blockingFirst()
        world.api.buyBonusGift(user.userID, user.userKey, 9001).blockingFirst() // Flowers, 5 points

        world.open(Screens.MyGiftsTabsScreen())
        val tabs = world.current() as MyGiftsTabsFragment
        val list = tabs.childFragmentManager.fragments.filterIsInstance<MyGiftsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler)
        waitUntil(50) { list.childCount == 2 }
        val flowers = (0 until 2).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title).text.toString() == "Flowers" }
        flowers.findViewById<View>(R.id.getGiftButton).performClick()
        idle()

        val form = (world.current() as SendSocialGiftFragment).requireView()
        fun field(id: Int) = form.findViewById<TextView>(id)
        form.findViewById<View>(R.id.button_continue).performClick()
        assertTrue("the name is checked first", form.findViewById<TextInputLayout>(R.id.name_input_layout).error != null)
        assertTrue(world.current() is SendSocialGiftFragment)

        field(R.id.name_input).text = "Ann"
        field(R.id.city_input).text = "Moscow"
        field(R.id.address_input).text = "Tverskaya"
        field(R.id.house_input).text = "1"
        field(R.id.apartment_input).text = "12"
        field(R.id.phone_input).text = "123" // the server wants ten digits at least
        form.findViewById<View>(R.id.button_continue).performClick()
        idle()
        val summary = (world.current() as SendSocialGiftSummaryFragment).requireView()
        val told = summary.findViewById<TextView>(R.id.summaryText).text.toString()
        assertTrue(told, told.startsWith("Ann\n") && told.contains("Moscow, Tverskaya, 1, 12"))
        summary.findViewById<View>(R.id.button_continue).performClick()
        waitUntil(50) { dialogMessage() == world.activity.getString(R.string.delivery_phone_error) }
        ShadowDialog.getLatestDialog().dismiss()

        summary.findViewById<View>(R.id.button_cancel).performClick()
        idle()
        val again = (world.current() as SendSocialGiftFragment).requireView()
        again.findViewById<TextView>(R.id.phone_input).text = "+7 900 123 45 67"
        again.findViewById<View>(R.id.button_continue).performClick()
        idle()
        (world.current() as SendSocialGiftSummaryFragment).requireView()
            .findViewById<View>(R.id.button_continue).performClick()
        waitUntil(50) { dialogMessage() == world.activity.getString(R.string.alert_message_courier_on_way) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        idle()
        assertTrue(world.current() is MyGiftsTabsFragment)

        val courier = world.stub("GET", "stub/outbox")
        assertTrue(courier, courier.contains("\"kind\":\"courier\"") && courier.contains("+7 900 123 45 67"))
        val flowersNow = world.api.getBackpackGifts(user.userID, user.userKey).blockingFirst()
            .single { it.userGiftName == "Flowers" }
        assertEquals(true, flowersNow.userGiftIsUsed)
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text?.toString()
}
