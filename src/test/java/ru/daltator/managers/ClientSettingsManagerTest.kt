/*
 * Drives ClientSettingsManager through switching between a personal profile and organisation
 * accounts, renewing keys, logging out and reading settings back in a new instance. The current*
 * getters follow accountType. The personal type answers with the user from setUserInfo. The
 * business type answers with the current organisation and the owner given to addUserOrg. A fresh
 * ClientSettingsManager in the same test reads what earlier instances wrote, which is how the
 * tests check a restart.
 */
package ru.daltator.managers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.Org
import ru.daltator.core.model.User

/** Accounts in ClientSettingsManager: a personal profile and several organisations. */
@RunWith(RobolectricTestRunner::class)
class ClientSettingsManagerTest {

    /**
     * Each account gets its own id and key, so every assertion can tell whose credentials came
     * back.
     */
    private fun user(id: Int, key: String) = User().apply { userID = id; userKey = key; userName = "u$id" }
    private fun org(id: Int) = Org().apply { orgID = id; orgKey = "org-key-$id" }

    @Test
    fun accountTypeGivesTheCredentialsAndSwitches() {
        val settings = ClientSettingsManager()
        settings.setUserInfo(user(1, "personal"))
        settings.addUserOrg(org(10), user(2, "owner-a"))
        settings.addUserOrg(org(20), user(3, "owner-b"))

        settings.accountType = AccountType.PERSONAL
        assertEquals(1, settings.currentUserId)
        assertEquals("personal", settings.currentUserKey)

        settings.accountType = AccountType.BUSINESS
        // the organisation added last is the current one
        assertEquals(20, settings.currentOrgId)
        assertEquals(3, settings.currentUserId)
        assertEquals("owner-b", settings.currentUserKey)
        assertEquals("org-key-20", settings.currentOrgKey)

        // Choosing organisation 10 also makes its owner, user 2, the current user.
        settings.setCurrentOrgId(10)
        assertEquals(2, settings.currentUserId)
        assertEquals("org-key-10", settings.currentOrgKey)

        // a new key only for the account in use
        settings.setCurrentUserKey(2, "renewed")
        // User 1 is the personal profile, not the business account in use, so this call changes no
        // key.
        settings.setCurrentUserKey(1, "ignored")
        assertEquals("renewed", settings.currentUserKey)
        settings.accountType = AccountType.PERSONAL
        assertEquals("personal", settings.currentUserKey)
    }

    @Test
    fun loggingOutAndWhatSurvivesARestart() {
        val settings = ClientSettingsManager()
        settings.setUserInfo(user(1, "personal"))
        settings.addUserOrg(org(10), user(2, "owner-a"))
        settings.addUserOrg(org(20), user(3, "owner-b"))
        settings.accountType = AccountType.BUSINESS

        // In the business type, logging out drops the current organisation, 20, and the remaining
        // one, 10, becomes current.
        settings.logOutCurrentUser()
        assertEquals(listOf(10), settings.userOrgs.map { it.orgId })
        assertEquals(10, settings.currentOrgId)
        assertEquals(AccountType.BUSINESS, settings.accountType)

        settings.logOutCurrentUser()
        assertTrue(settings.userOrgs.isEmpty())
        assertEquals(0, settings.currentOrgId)
        // no organisation is left: back to the personal profile
        assertEquals(AccountType.PERSONAL, settings.accountType)
        // The personal profile is still signed in, so the manager stays authorized.
        assertTrue(settings.isAuthorized())

        // A new instance keeps the personal user but none of the organisations that were logged
        // out.
        val restarted = ClientSettingsManager()
        assertEquals(1, restarted.currentUserId)
        assertTrue(restarted.userOrgs.isEmpty())

        restarted.addUserOrg(org(30), user(4, "owner-c"))
        restarted.accountType = AccountType.PERSONAL
        // In the personal type, logging out removes the personal profile. With an organisation
        // left, the type turns to business.
        restarted.logOutCurrentUser()
        assertNull(restarted.infoUser)
        assertEquals(AccountType.BUSINESS, restarted.accountType)

        // After the second restart only organisation 30 and its owner remain, so the credentials
        // come from them.
        val again = ClientSettingsManager()
        assertNull(again.infoUser)
        assertFalse(again.isUserHavePersonalAccount)
        assertEquals(30, again.currentOrgId)
        assertEquals("owner-c", again.currentUserKey)
    }
}
