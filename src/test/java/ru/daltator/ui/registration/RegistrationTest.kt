/*
 * Tests personal registration under Robolectric, from the login screen through the user agreement
 * to the registration form. StubBackend holds the created accounts. fill types all four fields and
 * presses register; the repeated password defaults to the first. The happy path must end on the
 * map with the settings manager holding the server's id and key. The error test checks one local
 * rule at a time, then a taken login and a taken email, each by its message.
 */
package ru.daltator.ui.registration

import android.view.View
import android.widget.TextView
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
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.click
import ru.daltator.ui.map.MainMapFragment
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** A new personal user registers: login screen, user agreement, registration form. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val backend = StubBackend()

    private fun MainActivity.fill(login: String, email: String, password: String, again: String = password) {
        type(R.id.loginEditText, login)
        type(R.id.emailEditText, email)
        type(R.id.passwordInputEditText, password)
        // Passing a different value here is how a test produces a password mismatch.
        type(R.id.passwordReenterInputEditText, again)
        click(R.id.registerButton)
    }

    @Test
    fun newUserRegistersAndEndsUpLoggedIn() {
        val app = openApp(Screens.LoginScreen())
        app.click(R.id.registerButton)
        assertTrue(app.screen is UserAgreementFragment)
        val next = app.findViewById<View>(R.id.registrationButton)
        app.click(R.id.personalDataUsageBox)
        // Ticking the personal-data box alone is not enough; the next button enables only once the
        // user agreement is also ticked.
        assertFalse(next.isEnabled)
        app.click(R.id.userAgreementCheckbox)
        assertTrue(next.isEnabled)
        app.click(R.id.registrationButton)
        assertTrue(app.screen is RegistrationFragment)

        app.fill("newbie1", "newbie@example.com", "secret123")
        waitUntil { app.screen is MainMapFragment }
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
        // The account is fetched by the email and password just typed, so this also proves the
        // server stored both.
        val onServer = backend.api.getUserInfoByEmail("newbie@example.com", "secret123").blockingFirst()
        assertEquals(onServer.userID, app.settingsManager.currentUserId)
        assertEquals(onServer.userKey, app.settingsManager.currentUserKey)
    }

    @Test
    fun localChecksAndTakenNameOrEmailShowTheirMessage() {
        backend.user("alice01")
        val app = openApp(Screens.RegistrationScreen())
        val error = app.findViewById<TextView>(R.id.registrationErrorText)
        // Waits for the error view to show exactly the given message.
        fun shows(message: Int) = waitUntil { error.text.toString() == app.getString(message) }

        app.fill("bob", "bob@example.com", "secret123")
        // "bob" has 3 characters, fewer than the 6 required. The message is checked without
        // waiting, so this rule is applied locally before any request.
        assertEquals(app.getString(R.string.weak_login, 6), error.text.toString())
        app.fill("bobby01", "bob@example.com", "secret123", "secret124")
        shows(R.string.error_password_mismatches)

        app.fill("alice01", "bob@example.com", "secret123")
        shows(R.string.name_already_exist)
        // After the server refuses a taken login, the register button is enabled again so the user
        // can retry.
        assertTrue(app.findViewById<View>(R.id.registerButton).isEnabled)
        app.fill("bobby01", "alice01@example.com", "secret123")
        shows(R.string.error_user_already_exist)
        assertFalse(app.settingsManager.isAuthorized())
    }
}
