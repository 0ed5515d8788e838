package ru.daltator.ui.myGifts

import android.graphics.Bitmap
import ru.daltator.waitUntil
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.ui.map.GiftWorld
import ru.daltator.idle

/** The backpack: my gifts, a gift's QR code, giving a gift to someone, bonus prizes for points. */
@RunWith(RobolectricTestRunner::class)
class MyGiftsFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val world by lazy { GiftWorld() }

    @After
    fun closeApp() = world.close()

    /** The backpack tabs opened, with the list of tab 0 ([page] 0) or the bonus prizes (1) shown. */
    private fun backpackPage(page: Int): RecyclerView {
        world.open(Screens.MyGiftsTabsScreen())
        val tabs = world.current() as MyGiftsTabsFragment
        tabs.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.my_gifts_view_pager).currentItem = page
        idle(100)
        val pageFragment: Fragment = tabs.childFragmentManager.fragments
            .first { if (page == 0) it is MyGiftsFragment else it is SuperPrizeFragment }
        val list = pageFragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitUntil(50) { list.childCount > 0 }
        return list
    }

    private fun lastDialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun backpackListsMyGiftAndShowsItsQrCode() {
        val user = world.logIn("keeper")
        world.collect(user, world.shopGift("Bakery", 55.75, 37.62))

        val row = backpackPage(0).getChildAt(0)
        assertEquals("Bakery gift", text(row, R.id.title))
        assertEquals("Bakery", text(row, R.id.provider))

        row.findViewById<View>(R.id.getGiftButton).performClick()
        idle()
        val screen = world.current() as GetGiftFragment
        val key = world.api.getBackpackGifts(user.userID, user.userKey).blockingFirst().single().userGiftKey
        assertEquals(key, text(screen.requireView(), R.id.qrCodeText))
        val qr = (screen.requireView().findViewById<ImageView>(R.id.qrCodeImage).drawable as BitmapDrawable).bitmap
        assertEquals(key, decode(qr))
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun givingMyGiftToAnotherUserEarnsPoints() {
        val giver = world.logIn("giver")
        val friend = world.register("friend_bob")
        world.collect(giver, world.shopGift("Bakery", 55.75, 37.62))

        backpackPage(0).getChildAt(0).findViewById<View>(R.id.giveToFriendButton).performClick()
        idle()
        val screen = world.current() as GiveGiftFragment
        screen.requireView().findViewById<SearchView>(R.id.searchView).setQuery("friend_bob", false)
        idle(600)
        val people = screen.requireView().findViewById<RecyclerView>(R.id.friendsRecycler)
        waitUntil(50) { people.childCount == 2 } // "other users" and the one found
        assertEquals("friend_bob", text(people.getChildAt(1), R.id.userEmail)) // the login

        people.getChildAt(1).performClick()
        waitUntil(50) { dialogText(R.id.message) == world.activity.resources.getQuantityString(R.plurals.you_will_get_bonus, 5, 5) }
        lastDialogClick(R.id.positiveButton)
        waitUntil(50) { world.current() is MyGiftsTabsFragment }

        val mine = world.api.getBackpackGifts(giver.userID, giver.userKey).blockingFirst().single()
        assertTrue(mine.userGiftIsSentToFriend == true)
        assertEquals(5, points(giver))
        assertEquals(1, world.api.getNotifications(friend.userID!!, friend.userKey!!).blockingFirst().size)
    }

    private fun points(user: User) = world.api.getUserPoints(user.userID, user.userKey).blockingFirst()

    @Test
    fun bonusPrizesAreBoughtWithPoints() {
        val buyer = world.logIn("buyer")
        val friend = world.register("friend_ann")
        val gift = world.shopGift("Bakery", 55.75, 37.62)
        world.collect(buyer, gift)
        val item = world.api.getBackpackGifts(buyer.userID, buyer.userKey).blockingFirst().single()
        world.api.sendGiftToFriend(buyer.userID, buyer.userKey, item.userGiftID, friend.userID).blockingFirst()

        val prizes = backpackPage(1)
        val page = world.activity.findViewById<TextView>(R.id.bonusTitle)
        assertEquals(world.activity.resources.getQuantityString(R.plurals.bonus_prizes_user_points_count, 5, 5), page.text.toString())
        assertEquals("Flowers", text(prizes.getChildAt(0), R.id.prizeName))

        // Flowers cost 5: bought, and the backpack gets them
        prizes.getChildAt(0).findViewById<View>(R.id.getPrizeButton).performClick()
        lastDialogClick(R.id.positiveButton)
        waitUntil(50) { dialogText(R.id.message) == world.activity.getString(R.string.alert_note_you_ve_got_gift) }
        assertEquals(0, points(buyer))
        assertTrue(world.api.getBackpackGifts(buyer.userID, buyer.userKey).blockingFirst().any { it.userGiftName == "Flowers" })

        // Chocolates cost 10, more than is left
        prizes.getChildAt(1).findViewById<View>(R.id.getPrizeButton).performClick()
        lastDialogClick(R.id.positiveButton)
        waitUntil(50) { dialogText(R.id.dialogTitle) == world.activity.getString(R.string.alert_title_not_enough_points) }
        assertEquals(world.activity.resources.getQuantityString(R.plurals.alert_note_not_enough_points, 10, 10),
            dialogText(R.id.message))
    }
}
