package ru.daltator.ui.settings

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
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.dialogText
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.screen
import ru.daltator.waitUntil

/** Logging out of the current account, or deleting it, from the settings screen. */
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
        waitUntil { app.screen is ProfileFragment && app.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
        assertTrue(app.settingsManager.userOrgs.isEmpty())
        assertEquals(dave.userID, app.settingsManager.currentUserId)
    }

    @Test
    fun deletingTheAccountRemovesItFromTheServerAndLeadsToTheLoginScreen() {
        val dave = backend.user("dave001")
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen(), user = dave)
        app.click(R.id.profileRemove)
        assertEquals(app.getString(R.string.yes_i_want_delete), dialogText(R.id.negativeButton))
        clickInDialog(R.id.negativeButton)
        waitUntil { app.screen is LoginFragment }
        assertFalse(app.settingsManager.isAuthorized())
        assertTrue(runCatching { backend.api.getUserInfoById(dave.userID, dave.userKey).blockingFirst() }.isFailure)
    }
}
