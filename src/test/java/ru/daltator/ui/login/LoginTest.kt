package ru.daltator.ui.login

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

/** Logging in with e-mail and password on the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun wrongPasswordShowsTheErrorThenTheRightOneLogsIn() {
        val alice = backend.user("alice01")
        val app = openApp(Screens.LoginScreen())
        val error = app.findViewById<TextView>(R.id.error_space)

        app.type(R.id.loginInputEditText, " alice01@example.com ")
        app.type(R.id.passwordInputEditText, "wrong-pass")
        app.click(R.id.loginButton)
        waitUntil { error.text.isNotEmpty() }
        assertEquals(app.getString(R.string.invalid_credentials), error.text.toString())
        assertTrue(app.findViewById<View>(R.id.loginButton).isEnabled)
        assertFalse(app.settingsManager.isAuthorized())

        app.type(R.id.passwordInputEditText, "secret123")
        app.click(R.id.loginButton)
        waitUntil { app.screen is MainMapFragment }
        assertEquals(alice.userID, app.settingsManager.currentUserId)
        assertEquals(alice.userKey, app.settingsManager.currentUserKey)
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
    }

    @Test
    fun anOrganisationsUserLogsInToItsBusinessAccount() {
        val org = backend.org("shop001")
        val app = openApp(Screens.LoginScreen())

        app.type(R.id.loginInputEditText, "shop001@example.com")
        app.type(R.id.passwordInputEditText, "secret123")
        app.click(R.id.loginButton)
        waitUntil { app.screen is MainMapFragment }
        assertEquals(AccountType.BUSINESS, app.settingsManager.accountType)
        assertEquals(org.orgID, app.settingsManager.currentOrgId)
        assertFalse(app.settingsManager.isUserHavePersonalAccount)
        // a business map has no nearby-gifts list
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(app.findViewById<View>(R.id.giftsBottomSheet)).state)
    }
}
