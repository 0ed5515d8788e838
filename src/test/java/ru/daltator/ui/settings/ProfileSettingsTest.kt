/*
 * Tests the profile settings screen under Robolectric, with StubBackend providing accounts and
 * organisations. Two tests log out: leaving the only account leads to login, while leaving the
 * business account returns to the personal profile. The agency test expands the partnership
 * section and checks which title's arrow is turned. It adds and removes an agency, and reopens
 * settings after each to see that the buttons come from stored state. The last test deletes the
 * account and confirms the server no longer knows it.
 */
package ru.daltator.ui.settings

import android.graphics.Canvas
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
import ru.daltator.idle
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.dialogText
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** The settings screen: logging out of the current account or deleting it, adding and removing a marketing agency. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun loggingOutOfTheOnlyAccountLeadsToTheLoginScreen() {
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen(), user = backend.user("dave001"))
        app.click(R.id.profileExit)
        clickInDialog(R.id.positiveButton)
        waitUntil { app.screen is LoginFragment }
        assertFalse(app.settingsManager.isAuthorized())
    }

    @Test
    fun loggingOutOfTheBusinessAccountKeepsThePersonalOne() {
        val dave = backend.user("dave001")
        backend.org("shop001", signIn = true)
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen(), user = dave)
        app.click(R.id.profileExit)
        clickInDialog(R.id.positiveButton)
        // An empty back stack means settings was popped and the profile is the root screen again.
        waitUntil { app.screen is ProfileFragment && app.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
        assertTrue(app.settingsManager.userOrgs.isEmpty())
        assertEquals(dave.userID, app.settingsManager.currentUserId)
    }

    @Test
    fun addingAndRemovingTheAgencySwapsItsButtonsAndReopenedSettingsShowTheSame() {
        backend.org("adagency")
        backend.org("teashop", signIn = true)
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen())
        // isShown is true only when the view and all its ancestors are visible, so a collapsed
        // section reads as false for both buttons.
        fun buttons() = listOf(R.id.addAgencyButton, R.id.removeAgencyButton).map { app.findViewById<View>(it).isShown }
        // Going back and tapping settings and the section again rebuilds the screen, so the
        // buttons must then reflect the server's state, not the old views.
        fun reopen() {
            app.onBackPressed()
            idle()
            app.click(R.id.settings_button)
            app.click(R.id.partnershipTitle)
        }
        app.click(R.id.partnershipTitle)
        assertEquals(listOf(true, false), buttons())
        // only the tapped title's arrow is drawn turned
        fun turned(id: Int): Float {
            var degrees = 0f
            // Draws the end (index 2) compound drawable on a Canvas that records the angle passed
            // to rotate; an arrow that never rotates leaves 0.
            app.findViewById<TextView>(id).compoundDrawables[2].draw(object : Canvas() { override fun rotate(d: Float) { degrees = d } })
            return degrees
        }
        assertEquals(listOf(180f, 0f, 0f), listOf(R.id.partnershipTitle, R.id.supportServiceTitle, R.id.legalNotesTitle).map { turned(it) })

        app.click(R.id.addAgencyButton)
        app.type(R.id.agencyInput, "adagency@example.com")
        app.click(R.id.completeAddAgencyButton)
        waitUntil { buttons() == listOf(false, true) }
        reopen()
        assertEquals(listOf(false, true), buttons())

        app.click(R.id.removeAgencyButton)
        clickInDialog(R.id.positiveButton)
        waitUntil { buttons() == listOf(true, false) }
        reopen()
        assertEquals(listOf(true, false), buttons())
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServerAndLeadsToTheLoginScreen() {
        val dave = backend.user("dave001")
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen(), user = dave)
        app.click(R.id.profileRemove)
        // On this confirmation dialog the negative button carries the delete label, so it is the
        // one that confirms.
        assertEquals(app.getString(R.string.yes_i_want_delete), dialogText(R.id.negativeButton))
        clickInDialog(R.id.negativeButton)
        waitUntil { app.screen is LoginFragment }
        assertFalse(app.settingsManager.isAuthorized())
        // Once the account is deleted, the server must refuse the old id and key, so the blocking
        // request throws.
        assertTrue(runCatching { backend.api.getUserInfoById(dave.userID, dave.userKey).blockingFirst() }.isFailure)
    }
}
