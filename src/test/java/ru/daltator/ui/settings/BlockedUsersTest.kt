package ru.daltator.ui.settings

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.appApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.stub.StubServer
import ru.daltator.ui.click
import ru.daltator.ui.createOrg
import ru.daltator.ui.http
import ru.daltator.idle
import ru.daltator.ui.openApp
import ru.daltator.ui.register
import ru.daltator.ui.screen
import ru.daltator.waitUntil
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Blocked users: the list comes from the server and a checked user is unblocked. */
@RunWith(RobolectricTestRunner::class)
class BlockedUsersTest {
    @get:Rule
    val backend = StubBackend()

    /** The villain picks up a shop's gift and gives it to the victim, who declines and blocks the sender. */
    private fun StubServer.block(victim: User, villain: User) {
        val orgId = createOrg("shop001", "shop@example.com")
        http("PUT", "stub/org/$orgId/status?value=available")
        val api = appApiService(apiUrl())
        val owner = api.getUserInfoByEmail("shop@example.com", "secret123").blockingFirst()
        val orgKey = api.getOrganization(owner.userID, owner.userKey).blockingFirst().orgKey
        val wire = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneOffset.UTC)
        val now = Instant.now()
        val campaign = http("POST", "gift/$orgId/$orgKey", """{"gift":{"giftName":"Tea",
            "giftDateMapStart":"${wire.format(now.minusSeconds(3600))}","giftDateMapEnd":"${wire.format(now.plusSeconds(86400))}",
            "giftDateUserEnd":"${wire.format(now.plusSeconds(172800))}"},
            "locations":[{"giftLatitude":56.85,"giftLongitude":35.9,"giftCount":3}]}""")
        val giftId = Regex("\"giftId\":(\\d+)").find(campaign)!!.groupValues[1]
        val locationId = Regex("\"locations\":\\[(\\d+)").find(campaign)!!.groupValues[1]
        val v = "${villain.userID}/${villain.userKey}"
        val item = Regex("\"userGiftID\":(\\d+)").find(http("POST", "gift/b/$v?gift=$giftId&location=$locationId"))!!.groupValues[1]
        http("PUT", "gift/b/$v?friend=${victim.userID}&usergift=$item")
        val me = "${victim.userID}/${victim.userKey}"
        val note = Regex("\"notificationID\":(\\d+)").find(http("GET", "notification/$me"))!!.groupValues[1]
        http("PUT", "notification/$me?notification=$note&answer=2")
    }

    @Test
    fun blockedUserIsListedAndUnblocked() {
        val erin = backend.server.register("erin001", "erin@example.com")
        val victor = backend.server.register("victor1", "victor@example.com")
        backend.server.block(erin, victor)
        val app = openApp(Screens.ProfileSettingsScreen()) {
            it.settingsManager.setUserInfo(erin)
            it.settingsManager.accountType = AccountType.PERSONAL
        }
        app.click(R.id.blockedUsers)
        assertTrue(app.screen is BlockedUsersFragment)

        val list = app.findViewById<RecyclerView>(R.id.blockedUserList)
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("victor1", row.findViewById<TextView>(R.id.user_dog_name).text.toString())
        val unblock = { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.userButton) }
        assertFalse(unblock().isEnabled)

        row.findViewById<CheckBox>(R.id.checkBox).performClick()
        idle()
        list.layout(0, 0, 1080, 1920)
        assertTrue(unblock().isEnabled)
        unblock().performClick()
        waitUntil { list.adapter!!.itemCount == 0 }
        assertEquals("[]", backend.server.http("GET", "black/${erin.userID}/${erin.userKey}").substringAfter("\"value\":").trimEnd('}'))
    }
}
