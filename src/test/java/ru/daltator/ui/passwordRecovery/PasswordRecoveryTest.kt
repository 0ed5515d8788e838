/*
 * Tests password recovery from the login screen against a StubBackend. It opens recovery, checks
 * that the send button follows the e-mail's validity, sends the request and comes back to the
 * login screen. It then reads the mailed password from the backend's outbox and proves it works by
 * calling the login API with it.
 */
package ru.daltator.ui.passwordRecovery

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.screen
import ru.daltator.ui.shownTexts
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** Password recovery from the login screen: the request goes out for the e-mail typed. */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun recoveryIsRequestedForTheEmailAndTheMailedPasswordWorks() {
        val bob = backend.user("bobby01")
        val app = openApp(Screens.LoginScreen())
        app.click(R.id.forgetPasswordButton)
        assertTrue(app.screen is PasswordRecoveryFragment)

        val send = app.findViewById<View>(R.id.recoveryButton)
        app.type(R.id.emailEditText, "bobby01@example")
        // An address whose domain has no dot after it leaves the button disabled; the complete
        // address enables it.
        assertFalse(send.isEnabled)
        app.type(R.id.emailEditText, "bobby01@example.com")
        assertTrue(send.isEnabled)
        app.click(R.id.recoveryButton)

        // After the request succeeds the app returns to the login screen and shows the sent
        // notice.
        waitUntil { app.screen is LoginFragment }
        assertTrue(shownTexts(app).contains(app.getString(R.string.recovery_link_sent)))
        // Only outbox text after the recovery mail's marker is searched, so the first password
        // field found belongs to that mail.
        val mail = backend.http("GET", "stub/outbox").toString().substringAfter("Password recovery")
        val password = Regex("\"password\":\"(\\w+)\"").find(mail)!!.groupValues[1]
        // Logging in through the API with the mailed password must return the same user id as the
        // account created above.
        val user = backend.api.getUserInfoByEmail("bobby01@example.com", password).blockingFirst()
        assertEquals(bob.userID, user.userID)
    }
}
