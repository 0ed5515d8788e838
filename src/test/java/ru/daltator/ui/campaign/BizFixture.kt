package ru.daltator.ui.campaign

import android.os.Looper
import ru.daltator.idle
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.daltator.core.ApiService
import ru.daltator.core.appApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.Address
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.Org
import ru.daltator.core.model.User
import ru.daltator.core.model.UserInfo
import ru.daltator.core.schemas.CreateOrgRequest
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.stub.StubServer
import ru.daltator.ui.activity.MainActivity
import ru.terrakok.cicerone.Screen
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Business-side test data on the stand-in backend, made through the app's own ApiService. */
class BizFixture(private val server: StubServer) {
    val api: ApiService = appApiService(server.apiUrl())

    /** A new organisation (one address), approved by moderation, stored as the app's current business account. */
    fun approvedOrg(name: String, email: String = "$name@example.com"): Org {
        val request = CreateOrgRequest().apply {
            org = Org().apply { orgName = name }
            user = User().apply { userName = name; userEmail = email; userKey = "secret123" }
            addresses = listOf(Address().apply { addressLocality = "Moscow"; addressValue = "Tverskaya 1" })
        }
        val created = api.createOrg(request).blockingFirst()
        stub("org/${created.orgId}/status?value=available")
        val user = User().apply { userID = created.userId; userKey = created.userKey; userName = name; userEmail = email }
        val org = api.getOrganization(created.userId, created.userKey).blockingFirst()
        ClientSettingsManager().apply {
            addUserOrg(org, user)
            accountType = AccountType.BUSINESS
        }
        return org
    }

    fun customer(name: String): User {
        val request = UserInfo().apply {
            user = User().apply { userName = name; userEmail = "$name@example.com"; userKey = "secret123" }
        }
        return api.createUser(request).blockingFirst()
    }

    /** A campaign for all, on the map since an hour ago, with [count] gifts at one point. */
    fun campaign(org: Org, name: String, count: Long = 5): Int {
        val campaign = Campaign(
            gift = Gift().apply {
                giftType = 0; giftName = name; giftDescription = "about $name"; giftImageArID = 111
                giftDateMapStart = wireDate(-3_600_000); giftDateMapEnd = wireDate(30L * 86_400_000)
                giftDateUserEnd = wireDate(60L * 86_400_000)
            },
            locations = mutableListOf(Location(giftLatitude = 55.75, giftLongitude = 37.61, giftCount = count)),
            addresses = mutableListOf()
        )
        return api.createSimpleCampaign(campaign, org.orgID, org.orgKey!!).blockingFirst().giftId!!.toInt()
    }

    /** The customer picks the campaign's gift up from the map; gives the key its QR code shows. */
    fun collect(org: Org, customer: User, giftId: Int): String {
        val location = api.getOrgCampaigns(org.orgID, org.orgKey).blockingFirst()
            .first { it.gift?.giftID == giftId }.locations!!.first().locationID
        return api.putGiftInBackpack(customer.userID, customer.userKey, giftId, location).blockingFirst().userGiftKey!!
    }

    fun points(user: User): Int = api.getUserPoints(user.userID, user.userKey).blockingFirst()

    fun stub(pathAndQuery: String) {
        val connection = URL(server.apiUrl() + "stub/" + pathAndQuery).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        check(connection.responseCode == 200) { "stub call failed: ${connection.responseCode}" }
        connection.disconnect()
    }

    companion object {
        fun wireDate(fromNowMs: Long): String = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() + fromNowMs))
    }
}

/** MainActivity started and moved straight to [screen], as the router would after login. */
fun openScreen(screen: Screen): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.router.newRootScreen(screen)
    idle()
    return activity
}

fun MainActivity.current(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }
