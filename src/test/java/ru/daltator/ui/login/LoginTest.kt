/*
 * Tests the login flows against a StubBackend: each test creates its accounts there, opens the app
 * at a screen or with a link, acts on the views and then waits for the map screen. At that point
 * it checks what the app's settingsManager holds. The first test shows that a failed attempt
 * leaves the app unauthorised and the form usable, so a retry with the right password succeeds.
 * The second links two organisations so that the agency's login lands on a business map with
 * statistics. The third takes a callback link from the backend's authorize page instead of typing
 * anything.
 */
package ru.daltator.ui.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.enums.AccountType
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.map.MainMapFragment
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil
import java.net.HttpURLConnection
import java.net.URL

/** Logging in: with e-mail and password on the login screen, or by a social network's callback link. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * JUnit builds a new test instance for every test, so each test starts with its own backend
     * and its own accounts.
     */
    @get:Rule
    val backend = StubBackend()

    @Test
    fun wrongPasswordShowsTheErrorThenTheRightOneLogsIn() {
        val alice = backend.user("alice01")
        val app = openApp(Screens.LoginScreen())
        val error = app.findViewById<TextView>(R.id.error_space)

        // The login keeps its surrounding spaces and is not retyped before the second attempt, so
        // the successful login shows that the padded input is accepted.
        app.type(R.id.loginInputEditText, " alice01@example.com ")
        app.type(R.id.passwordInputEditText, "wrong-pass")
        app.click(R.id.loginButton)
        // The sign-in request completes asynchronously, so the test waits for the error text
        // before reading it.
        waitUntil { error.text.isNotEmpty() }
        assertEquals(app.getString(R.string.invalid_credentials), error.text.toString())
        // After a rejected password the button must be enabled again and nothing may be stored as
        // authorised, or the retry below could not happen.
        assertTrue(app.findViewById<View>(R.id.loginButton).isEnabled)
        assertFalse(app.settingsManager.isAuthorized())

        app.type(R.id.passwordInputEditText, "secret123")
        app.click(R.id.loginButton)
        waitUntil { app.screen is MainMapFragment }
        // The stored id and key must be exactly the ones the backend issued for this account.
        assertEquals(alice.userID, app.settingsManager.currentUserId)
        assertEquals(alice.userKey, app.settingsManager.currentUserKey)
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
    }

    @Test
    fun anOrganisationsUserLogsInToItsBusinessAccount() {
        val org = backend.org("shop001")
        val client = backend.org("teashop") // chooses shop001 as its agency
        // The client names the first organisation as its agency by that organisation's login
        // e-mail. blockingFirst makes the link exist on the backend before the app is opened.
        backend.api.addMarketingAgency(client.orgID, client.orgKey, "shop001@example.com").blockingFirst()
        val app = openApp(Screens.LoginScreen())

        app.type(R.id.loginInputEditText, "shop001@example.com")
        app.type(R.id.passwordInputEditText, "secret123")
        app.click(R.id.loginButton)
        waitUntil { app.screen is MainMapFragment }
        assertEquals(AccountType.BUSINESS, app.settingsManager.accountType)
        assertEquals(org.orgID, app.settingsManager.currentOrgId)
        // A business login sets the business account type and organisation id and leaves the
        // personal-account flag false.
        assertFalse(app.settingsManager.isUserHavePersonalAccount)
        // a business map has no nearby-gifts list
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(app.findViewById<View>(R.id.giftsBottomSheet)).state)

        // map → Кабинет → Статистика: the agency's statistics
        app.click(R.id.advCabinetButton)
        // From the cabinet, the statistics button must lead to a screen whose agency summary
        // container becomes visible.
        app.click(R.id.statistics_button)
        waitUntil { app.findViewById<View>(R.id.agencyStatsSummaryContainer).isShown }
    }

    @Test
    fun aSocialNetworksCallbackAtLaunchLogsTheUserInAndShowsTheMap() {
        // the social network's sign-in page (the stand-in's) sends a new user back to the app by its callback link
        val page = URL(backend.server.apiUrl() + "social/vkontakte/authorize?account=ivan").openConnection() as HttpURLConnection
        // With redirects off, the connection stops at the redirect response, so its Location
        // header, the app's callback link, can be read rather than followed.
        page.instanceFollowRedirects = false
        val callback = Uri.parse(page.getHeaderField("Location"))
        // The app is launched by a VIEW intent carrying the link, as the platform would do when
        // the user returns from the sign-in page.
        val app = openApp(intent = Intent(Intent.ACTION_VIEW, callback))
        waitUntil(100) { app.screen is MainMapFragment }
        // The user id and key the app stores must be the ones carried in the link's query
        // parameters; the id is compared as an Int.
        assertEquals(callback.getQueryParameter("userID")!!.toInt(), app.settingsManager.currentUserId)
        assertEquals(callback.getQueryParameter("userKey"), app.settingsManager.currentUserKey)
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
    }
}
