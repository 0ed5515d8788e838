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
import ru.daltator.core.appApiService
import ru.daltator.navigation.Screens
import ru.daltator.ui.click
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.createOrg
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.openApp
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.register
import ru.daltator.ui.screen
import ru.daltator.waitUntil

/** Logging out of the current account from the settings screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun loggingOutOfTheOnlyAccountLeadsToTheLoginScreen() {
        val dave = backend.server.register("dave001", "dave@example.com")
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen()) {
            it.settingsManager.setUserInfo(dave)
            it.settingsManager.accountType = AccountType.PERSONAL
        }
        app.click(R.id.profileExit)
        clickInDialog(R.id.positiveButton)
        waitUntil { app.screen is LoginFragment }
        assertFalse(app.settingsManager.isAuthorized())
    }

    @Test
    fun loggingOutOfTheBusinessAccountKeepsThePersonalOne() {
        val dave = backend.server.register("dave001", "dave@example.com")
        backend.server.createOrg("shop001", "shop@example.com")
        val api = appApiService(backend.server.apiUrl())
        val owner = api.getUserInfoByEmail("shop@example.com", "secret123").blockingFirst()
        val org = api.getOrganization(owner.userID, owner.userKey).blockingFirst()
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen()) {
            it.settingsManager.setUserInfo(dave)
            it.settingsManager.addUserOrg(org, owner)
            it.settingsManager.accountType = AccountType.BUSINESS
        }
        app.click(R.id.profileExit)
        clickInDialog(R.id.positiveButton)
        waitUntil { app.screen is ProfileFragment && app.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(AccountType.PERSONAL, app.settingsManager.accountType)
        assertTrue(app.settingsManager.userOrgs.isEmpty())
        assertEquals(dave.userID, app.settingsManager.currentUserId)
    }
}
