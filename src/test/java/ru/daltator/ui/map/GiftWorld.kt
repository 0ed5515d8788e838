package ru.daltator.ui.map

import android.Manifest
import ru.daltator.idle
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import ru.daltator.BuildConfig
import ru.daltator.R
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.Address
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Org
import ru.daltator.core.model.User
import ru.daltator.core.model.UserInfo
import ru.daltator.core.schemas.CreateGiftResponse
import ru.daltator.core.schemas.CreateOrgRequest
import ru.daltator.ui.activity.MainActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The gift jobs' setting: the app started on MainActivity against the stand-in backend (StubBackend
 * rule), a personal user logged in the way LoginViewPresenter stores a login, and shops whose
 * campaigns put gifts on the map. Calls go through the app's own Dagger-injected ApiService.
 */
class GiftWorld {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity = controller.get()
    val api get() = activity.clientApi
    val settings get() = activity.settingsManager

    /** Registers a personal user and stores the login; a returning user, so no first-use hints. */
    fun logIn(name: String): User {
        val user = register(name)
        settings.setUserInfo(user)
        settings.accountType = AccountType.PERSONAL
        settings.setFirstRun(false)
        settings.setMyGiftsClickedFirstTime(false)
        return user
    }

    fun register(name: String): User = api.createUser(UserInfo().apply {
        user = User().apply { userName = name; userEmail = "$name@example.com"; userKey = "secret123" }
    }).blockingFirst()

    /** An approved shop with a campaign of [count] gifts at the point (its gift and location ids). */
    fun shopGift(name: String, lat: Double, lng: Double, count: Long = 5): CreateGiftResponse {
        val created = api.createOrg(CreateOrgRequest().apply {
            org = Org().apply { orgName = name; orgDescription = "$name shop" }
            user = User().apply { userName = "${name}_owner"; userEmail = "$name@shop.example"; userKey = "secret123" }
            addresses = listOf(Address().apply { addressLocality = "Moscow"; addressValue = "$name street 1" })
        }).blockingFirst()
        stub("PUT", "stub/org/${created.orgId}/status?value=available")
        val org = api.getOrganization(created.userId, created.userKey).blockingFirst()
        val now = Instant.now()
        val campaign = Campaign(
            gift = Gift(giftName = "$name gift", giftDescription = "A present from $name",
                giftImageMapID = 111, giftImageArID = 111,
                giftDateMapStart = wire(now.minus(Duration.ofHours(1))),
                giftDateMapEnd = wire(now.plus(Duration.ofDays(30))),
                giftDateUserEnd = wire(now.plus(Duration.ofDays(60)))),
            locations = mutableListOf(ru.daltator.core.model.Location(
                giftLatitude = lat, giftLongitude = lng, giftCount = count, giftAddress = "$name street 1")),
            addresses = created.addressesIds!!.map { it.toLong() }.toMutableList())
        return api.createSimpleCampaign(campaign, org.orgID, org.orgKey!!).blockingFirst()
    }

    /** The user picks the gift up from the map (the server side of collecting it). */
    fun collect(user: User, gift: CreateGiftResponse) {
        api.putGiftInBackpack(user.userID, user.userKey, gift.giftId!!.toInt(), gift.locationsId!![0].toInt()).blockingFirst()
    }

    /** The device's location fix, as the location provider reports it, with the permission granted. */
    fun locateAt(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** A phone with a rotation-vector sensor and camera permission (the AR fallback needs both). */
    fun withCameraAndSensors() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
    }

    fun open(screen: SupportAppScreen) {
        activity.router.newRootScreen(screen)
        idle(1000)
    }

    /** Closes the app, so its screens leave the (process-wide) EventBus before the next test. */
    fun close() {
        controller.pause().stop().destroy()
    }

    fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_holder)

    /** A stand-in extra (see stubs/server README). */
    fun stub(method: String, path: String): String {
        val c = URL(BuildConfig.API_URL + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        return c.inputStream.bufferedReader().readText()
    }

    private fun wire(t: Instant) =
        DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneOffset.UTC).format(t)
}
