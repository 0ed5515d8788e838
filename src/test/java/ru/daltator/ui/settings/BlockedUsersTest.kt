/*
 * Tests the blocked-users screen under Robolectric. StubBackend produces a real block: the villain
 * collects a shop gift and sends it to the victim, who declines the resulting notification. The
 * villain is given an uploaded avatar first, so the row can show a picture instead of the
 * placeholder shadow. The test opens the list from settings and checks that the avatar loads and
 * survives a rebind. It then ticks the user and unblocks, and expects an empty list both on screen
 * and on the server.
 */
package ru.daltator.ui.settings

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.Profile
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.idle
import ru.daltator.ui.screen
import ru.daltator.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Blocked users: the list comes from the server and a checked user is unblocked. */
@RunWith(RobolectricTestRunner::class)
class BlockedUsersTest {
    @get:Rule
    val backend = StubBackend()

    /** The villain picks up a shop's gift and gives it to the victim, who declines and blocks the sender. */
    private fun block(victim: User, villain: User) {
        val item = backend.collect(villain, backend.gift("shop001"))
        backend.api.sendGiftToFriend(villain.userID, villain.userKey, item.userGiftID, victim.userID).blockingFirst()
        // single() requires the victim to have exactly one notification, the gift just sent.
        val note = backend.api.getNotifications(victim.userID!!, victim.userKey!!).blockingFirst().single()
        backend.api.completeNotification(victim.userID!!, victim.userKey!!, note.notificationID, 2).blockingFirst()
    }

    @Test
    fun blockedUserIsListedAndUnblocked() {
        val erin = backend.user("erin001")
        val victor = backend.user("victor1")
        // The avatar gives the list row a real image to load, which the shadow check below depends
        // on.
        backend.api.changeProfile(victor.userID, victor.userKey, Profile().apply {
            pictureId = backend.api.uploadImage(File.createTempFile("avatar", ".png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }, 0, "avatars").blockingFirst()
        }).blockingFirst()
        block(erin, victor)
        val app = openApp(Screens.ProfileSettingsScreen(), user = erin)
        app.click(R.id.blockedUsers)
        assertTrue(app.screen is BlockedUsersFragment)

        val list = app.findViewById<RecyclerView>(R.id.blockedUserList)
        // Two items for one blocked user: the user's row at position 0 and the unblock button's
        // row at position 1.
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition. It is laid out again after each change so that rebinds
        // reach the rows.
        list.layout(0, 0, 1080, 1920)
        // The picture replaces the shadow once loaded, and stays when the row is bound again from the memory cache.
        val shadow = app.getDrawable(R.drawable.user_shadow)!!.constantState
        // A lambda, so each call finds the row's current view holder and image after a rebind
        // rather than a stale one.
        val avatar = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.user_avatar).drawable }
        // Comparing constant states tells a loaded picture apart from the shadow placeholder, even
        // though each call yields a new Drawable.
        waitUntil { avatar()?.constantState !in listOf(null, shadow) }
        list.adapter!!.notifyItemChanged(0)
        idle()
        list.layout(0, 0, 1080, 1920)
        assertNotEquals(shadow, avatar().constantState)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("victor1", row.findViewById<TextView>(R.id.user_dog_name).text.toString())
        val unblock = { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.userButton) }
        // Unblock stays disabled while no user is checked.
        assertFalse(unblock().isEnabled)

        row.findViewById<CheckBox>(R.id.checkBox).performClick()
        idle()
        list.layout(0, 0, 1080, 1920)
        assertTrue(unblock().isEnabled)
        unblock().performClick()
        // After unblocking, the adapter empties completely, so the button row goes too.
        waitUntil { list.adapter!!.itemCount == 0 }
        assertEquals(0, backend.api.getBlacklistedUsers(erin.userID, erin.userKey).blockingFirst().size)
    }
}
