/*
 * Tests the backpack tabs against a StubBackend: the QR code for a kept gift, giving a gift to a
 * found user, sharing a gift's invite link, and buying bonus prizes with points. Every test
 * creates users and gifts on the backend, then opens the tabs through backpackPage, which also
 * sets the shared app field the test reads afterwards. Results are checked both in the views and
 * on the backend through its backpack, points, notifications and API calls.
 */
package ru.daltator.ui.myGifts

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.click
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.dialogText
import ru.daltator.ui.screen
import ru.daltator.idle

/** The backpack: my gifts, a gift's QR code, giving a gift to someone or sharing its invite link, bonus prizes for points. */
@RunWith(RobolectricTestRunner::class)
class MyGiftsFragmentTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Set only by backpackPage, so a test must call backpackPage before it reads app.
     */
    private lateinit var app: MainActivity

    /** The user's backpack tabs opened, with the list of tab 0 ([page] 0) or the bonus prizes (1) shown. */
    private fun backpackPage(user: User, page: Int): RecyclerView {
        app = openApp(Screens.MyGiftsTabsScreen(), user = user)
        val tabs = app.screen as MyGiftsTabsFragment
        tabs.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.my_gifts_view_pager).currentItem = page
        idle(100)
        val pageFragment: Fragment = tabs.childFragmentManager.fragments
            .first { if (page == 0) it is MyGiftsFragment else it is SuperPrizeFragment }
        val list = pageFragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitUntil(50) { list.childCount > 0 }
        return list
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun backpackListsMyGiftAndShowsItsQrCode() {
        val user = backend.user("keeper")
        backend.collect(user, backend.gift("Bakery"))

        val row = backpackPage(user, 0).getChildAt(0)
        assertEquals("Bakery gift", text(row, R.id.title))
        assertEquals("Bakery", text(row, R.id.provider))

        row.findViewById<View>(R.id.getGiftButton).performClick()
        idle()
        val screen = app.screen as GetGiftFragment
        // single() also checks that the backpack holds exactly one gift; its key is what both the
        // text and the QR image must carry.
        val key = backend.backpack(user).single().userGiftKey
        assertEquals(key, text(screen.requireView(), R.id.qrCodeText))
        val qr = (screen.requireView().findViewById<ImageView>(R.id.qrCodeImage).drawable as BitmapDrawable).bitmap
        assertEquals(key, decode(qr))
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, into a
     * luminance source. It binarises them and reads a QR code; decode throws if none is found,
     * which fails the test.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun givingMyGiftToAnotherUserEarnsPoints() {
        val giver = backend.user("giver")
        val friend = backend.user("friend_bob")
        backend.collect(giver, backend.gift("Bakery"))

        backpackPage(giver, 0).getChildAt(0).findViewById<View>(R.id.giveToFriendButton).performClick()
        idle()
        val screen = app.screen as GiveGiftFragment
        // setQuery with submit false only types the text; idle(600) gives the search time to run
        // before the results are read.
        screen.requireView().findViewById<SearchView>(R.id.searchView).setQuery("friend_bob", false)
        idle(600)
        val people = screen.requireView().findViewById<RecyclerView>(R.id.friendsRecycler)
        waitUntil(50) { people.childCount == 2 } // "other users" and the one found
        assertEquals("friend_bob", text(people.getChildAt(1), R.id.userEmail)) // the login

        people.getChildAt(1).performClick()
        // Choosing the user asks for confirmation, telling that 5 points will be earned, with the
        // plural chosen for 5.
        waitUntil(50) { dialogText(R.id.message) == app.resources.getQuantityString(R.plurals.you_will_get_bonus, 5, 5) }
        clickInDialog(R.id.positiveButton)
        waitUntil(50) { app.screen is MyGiftsTabsFragment }

        val mine = backend.backpack(giver).single()
        // The flag is nullable, so it is compared with true.
        assertTrue(mine.userGiftIsSentToFriend == true)
        // The giver's gift stays in the backpack marked as sent, the giver now has 5 points, and
        // the friend has one notification.
        assertEquals(5, backend.points(giver))
        assertEquals(1, backend.api.getNotifications(friend.userID!!, friend.userKey!!).blockingFirst().size)
    }

    @Test
    fun sharingAGiftSendsTheInviteLinkForThatGift() {
        val giver = backend.user("giver")
        backend.collect(giver, backend.gift("Bakery"))
        backend.collect(giver, backend.gift("Cafe"))

        val row = backpackPage(giver, 0).getChildAt(1)
        row.findViewById<View>(R.id.giveToFriendButton).performClick()
        idle()
        app.click(R.id.shareButton)
        // The share intent starts asynchronously, after the invite is made, so the test waits
        // until it has been started.
        waitUntil { shadowOf(app.application).peekNextStartedActivity() != null }
        val shared = shadowOf(app.application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)

        // the link (the text's last line) carries the invite the server made for that row's gift
        val link = Uri.parse(Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last()).getQueryParameter("link"))
        val friend = backend.user("friend_cat")
        // Another user redeems the invite by that id, and the gift that reaches them must be the
        // one from the shared row, matched by its title.
        backend.api.retrieveGiftInvite(friend.userID, friend.userKey!!, link.getQueryParameter("notificationID")!!.toInt()).blockingFirst()
        assertEquals(text(row, R.id.title), backend.backpack(friend).single().userGiftName)
    }

    @Test
    fun bonusPrizesAreBoughtWithPoints() {
        val buyer = backend.user("buyer")
        val item = backend.collect(buyer, backend.gift("Bakery"))
        // Sending the gift earns the buyer 5 points, the balance the prizes page shows.
        backend.api.sendGiftToFriend(buyer.userID, buyer.userKey, item.userGiftID, backend.user("friend_ann").userID).blockingFirst()

        val prizes = backpackPage(buyer, 1)
        val page = app.findViewById<TextView>(R.id.bonusTitle)
        assertEquals(app.resources.getQuantityString(R.plurals.bonus_prizes_user_points_count, 5, 5), page.text.toString())
        assertEquals("Flowers", text(prizes.getChildAt(0), R.id.prizeName))

        // Flowers cost 5: bought, and the backpack gets them
        prizes.getChildAt(0).findViewById<View>(R.id.getPrizeButton).performClick()
        clickInDialog(R.id.positiveButton)
        waitUntil(50) { dialogText(R.id.message) == app.getString(R.string.alert_note_you_ve_got_gift) }
        // The 5-point price takes the balance from 5 down to 0.
        assertEquals(0, backend.points(buyer))
        assertTrue(backend.backpack(buyer).any { it.userGiftName == "Flowers" })

        // Chocolates cost 10, more than is left
        prizes.getChildAt(1).findViewById<View>(R.id.getPrizeButton).performClick()
        clickInDialog(R.id.positiveButton)
        // With 0 points left, the 10-point prize gives the not-enough-points dialog, its message
        // plural chosen for 10.
        waitUntil(50) { dialogText(R.id.dialogTitle) == app.getString(R.string.alert_title_not_enough_points) }
        assertEquals(app.resources.getQuantityString(R.plurals.alert_note_not_enough_points, 10, 10),
            dialogText(R.id.message))
    }
}
