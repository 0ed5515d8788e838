/*
 * Checks how the app reacts to the remote config value api_version, as MainActivity's presenter
 * reads it. With the bundled defaults, the presenter carries on and the stub backend stores the
 * user's device. With a different version, the outdated-API text shows in a dialog and no device
 * reaches the server. Dialog texts are gathered from every dialog still showing, and the
 * StubBackend rule serves and records the server side.
 */
package ru.daltator.ui.activity

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.openApp
import ru.daltator.ui.shownTexts
import ru.daltator.waitUntil

/** Remote config's api_version, read from the app's defaults: the "API outdated" rule in MainActivity's presenter. */
@RunWith(RobolectricTestRunner::class)
class MainActivityApiVersionTest {
    @get:Rule
    val backend = StubBackend()
    private val outdated = RuntimeEnvironment.getApplication().getString(R.string.api_version_outdated)

    private fun startLoggedIn(): Int {
        val user = backend.user("user01")
        openApp(user = user)
        return user.userID!!
    }

    /**
     * Only dialogs still showing count, so an earlier dismissed dialog cannot decide the check.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { shownTexts(it.window!!.decorView) }

    @Test
    fun withTheDefaultsTheAppTalksToTheServer() {
        val userId = startLoggedIn()
        // the presenter goes on: the device is sent to the server
        waitUntil { backend.userField(userId, "device") != null }
        assertFalse(dialogTexts().contains(outdated))
    }

    @Test
    fun anotherApiVersionShowsTheOutdatedAlertAndStops() {
        // a fetched config with another version, activated by the app's own fetch at start
        val config = FirebaseRemoteConfig.getInstance()
        // Both private maps of the shared config instance are reached by reflection. Setting the
        // value in both means it holds whichever map the app reads after its fetch.
        val values = listOf("fetched", "active").map { name ->
            @Suppress("UNCHECKED_CAST")
            FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.get(config) as MutableMap<String, String>
        }
        values.forEach { it["api_version"] = "2" }
        try {
            val userId = startLoggedIn()
            assertTrue(dialogTexts().toString(), dialogTexts().contains(outdated))
            // A missing device field shows the presenter stopped before sending the device.
            assertNull(backend.userField(userId, "device"))
        } finally {
            // Clearing in finally keeps the changed version out of later tests, because
            // getInstance returns the same config object each time.
            values.forEach { it.clear() }
        }
    }
}
