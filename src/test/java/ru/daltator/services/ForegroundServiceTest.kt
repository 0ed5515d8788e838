package ru.daltator.services

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Notification
import android.content.Intent
import android.os.Process
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.idle
import ru.daltator.ui.locateAt
import ru.daltator.waitUntil

/** The background location service: fixes set on the device reach the server as the user's last location. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {
    @get:Rule
    val backend = StubBackend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Starts the service as the map screen does, with the user logged in (or not). */
    private fun start(user: User?): ServiceController<ForegroundService> {
        val controller = Robolectric.buildService(ForegroundService::class.java, Intent(app, ForegroundService::class.java))
        controller.get().settingsManager.setUserInfo(user)
        return controller.create().startCommand(0, 1)
    }

    private fun inForeground(foreground: Boolean) {
        val importance = if (foreground) RunningAppProcessInfo.IMPORTANCE_FOREGROUND else RunningAppProcessInfo.IMPORTANCE_CACHED
        val info = RunningAppProcessInfo().also { it.pid = Process.myPid(); it.importance = importance }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
    }

    /** A fix some time after the last one (the service asks for one every 30 s at most). */
    private fun setOnDevice(latitude: Double, longitude: Double) {
        idle(31_000)
        locateAt(latitude, longitude)
        idle()
    }

    @Test
    fun locationSetOnTheDeviceIsSentAsTheUsersLastLocation() {
        val user = backend.user("walker")
        inForeground(false)
        val service = start(user).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.push_background_location), shown.extras.getCharSequence(Notification.EXTRA_TEXT))

        setOnDevice(55.7558, 37.6173)

        waitUntil { backend.userField(user.userID!!, "lat") == 55.7558 }
        assertEquals(37.6173, backend.userField(user.userID!!, "lng"))
        assertEquals(55.7558, service.settingsManager.lastLocation!!.latitude, 0.0)
    }

    @Test
    fun onlyALoggedInUsersFixesAreSentAndOnlyFromTheBackground() {
        // the io work runs at once, so a request that was made has reached the server when the fix is handled
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val user = backend.user("walker")
        inForeground(true)
        val controller = start(user)
        val settings = controller.get().settingsManager

        setOnDevice(10.0, 20.0)
        assertEquals(10.0, settings.lastLocation!!.latitude, 0.0)
        assertNull(backend.userField(user.userID!!, "lat"))

        inForeground(false)
        setOnDevice(11.0, 21.0)
        assertEquals(11.0, backend.userField(user.userID!!, "lat"))

        settings.setUserInfo(null)
        setOnDevice(12.0, 22.0)
        assertEquals(12.0, settings.lastLocation!!.latitude, 0.0)
        settings.setUserInfo(user)

        // stopped: no more fixes are taken
        controller.destroy()
        setOnDevice(13.0, 23.0)
        assertEquals(12.0, settings.lastLocation!!.latitude, 0.0)
        assertEquals(11.0, backend.userField(user.userID!!, "lat"))
    }
}
