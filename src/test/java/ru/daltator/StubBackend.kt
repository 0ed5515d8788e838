package ru.daltator

import android.content.Intent
import android.os.Looper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.Org
import ru.daltator.core.model.User
import ru.daltator.core.model.UserInfo
import ru.daltator.core.schemas.CreateGiftResponse
import ru.daltator.dagger.module.ApiModule
import ru.daltator.dagger.module.MoshiModule
import ru.daltator.dagger.module.RetrofitModule
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.stub.StubServer
import ru.daltator.ui.activity.MainActivity
import ru.terrakok.cicerone.Screen
import java.net.URI
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The stand-in backend on the port the app's BuildConfig.API_URL names, for one test class, and the
 * test data made on it; every user's password is secret123, every e-mail is name@example.com.
 */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer
    val api by lazy { appApiService(server.apiUrl()) }
    private val owners = mutableMapOf<Int?, User>()

    override fun before() {
        launched.clear()
        server = StubServer.start(URI(BuildConfig.API_URL).port)
    }

    override fun after() {
        launched.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** A plain HTTP call to the stand-in (its extras, or set-up the app has no call for); gives the answer's value. */
    fun http(method: String, path: String, body: String? = null): Any? {
        val content = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), body ?: "{}")
        OkHttpClient().newCall(Request.Builder().url(server.apiUrl() + path).method(method, content).build()).execute().use {
            val text = it.body()!!.string()
            check(it.isSuccessful) { "$method $path: $text" }
            return JSONObject(text).opt("value")
        }
    }

    /** A personal user, registered as the registration screen does it. */
    fun user(name: String): User = api.createUser(UserInfo().apply {
        user = User().apply { userName = name; userEmail = "$name@example.com"; userKey = "secret123" }
    }).blockingFirst()

    /** An organisation with its business user [name] and an address in Moscow, approved by moderation; with [signIn] the app's current business account. */
    fun org(name: String, signIn: Boolean = false): Org {
        val created = http("POST", "org/create", """{"org":{"orgName":"$name"},"user":{"userName":"$name",
            "userEmail":"$name@example.com","userKey":"secret123"},"addresses":[{"addressLocality":"Moscow","addressValue":"$name street 1"}]}""") as JSONObject
        http("PUT", "stub/org/${created.getInt("orgID")}/status?value=available")
        val owner = User().apply { userID = created.getInt("userID"); userKey = created.getString("userKey"); userName = name; userEmail = "$name@example.com" }
        val org = api.getOrganization(owner.userID, owner.userKey).blockingFirst()
        owners[org.orgID] = owner
        if (signIn) ClientSettingsManager().run { addUserOrg(org, owner); accountType = AccountType.BUSINESS }
        return org
    }

    fun owner(org: Org) = owners[org.orgID]!!

    /** Pays [amount] into the organisation's balance, writing the stand-in's data: as billing, it gives no money itself. */
    fun topUp(org: Org, amount: Double) {
        val o = record("orgs", org.orgID!!)
        field(o, "money").setDouble(o, field(o, "money").getDouble(o) + amount)
    }

    /** A campaign for all (paid for: [count] gifts at 10) at the organisation's addresses, on the map since an hour ago, its gifts at one point. */
    fun campaign(org: Org, name: String, count: Long = 5, lat: Double = 55.75, lng: Double = 37.61): CreateGiftResponse {
        topUp(org, count * 10.0)
        fun date(hours: Long) = wire.format(Instant.now().plus(Duration.ofHours(hours)))
        val gift = Gift(giftType = 0, giftName = name, giftDescription = "about $name", giftImageMapID = 111, giftImageArID = 111,
            giftDateMapStart = date(-1), giftDateMapEnd = date(30 * 24), giftDateUserEnd = date(60 * 24))
        val addresses = api.getOrgAddresses(owner(org).userID, owner(org).userKey).blockingFirst().map { it.addressID!! }
        return api.createSimpleCampaign(Campaign(gift, mutableListOf(Location(giftLatitude = lat, giftLongitude = lng, giftCount = count)),
            addresses.toMutableList()), org.orgID, org.orgKey!!).blockingFirst()
    }

    /** A shop's gift ("[shop] gift") on the map at the point. */
    fun gift(shop: String, lat: Double = 55.75, lng: Double = 37.61) = campaign(org(shop), "$shop gift", lat = lat, lng = lng)

    /** The user picks the gift up from the map; gives the backpack's item. */
    fun collect(user: User, gift: CreateGiftResponse) =
        api.putGiftInBackpack(user.userID, user.userKey, gift.giftId!!.toInt(), gift.locationsId!![0].toInt()).blockingFirst()

    fun backpack(user: User) = api.getBackpackGifts(user.userID, user.userKey).blockingFirst()

    fun points(user: User) = api.getUserPoints(user.userID, user.userKey).blockingFirst()

    /** The data.value of every push the stand-in sent to the user. */
    fun pushes(userId: Int?): List<String> {
        val outbox = http("GET", "stub/outbox") as JSONArray
        return (0 until outbox.length()).map { outbox.getJSONObject(it) }
            .filter { it.getString("kind") == "push" && it.getInt("userID") == userId }
            .map { it.getJSONObject("data").getString("value") }
    }

    /** What the stand-in keeps about a user that its API doesn't show (location, push ids, device). */
    fun userField(userId: Int, name: String): Any? = record("users", userId).let { field(it, name).get(it) }

    private fun record(table: String, id: Int): Any {
        val store = field(server, "store").get(server)
        return (field(store, table).get(store) as Map<*, *>)[id]!!
    }

    private fun field(of: Any, name: String) = of.javaClass.getDeclaredField(name).apply { isAccessible = true }
}

/** The app's Retrofit chain, from its own Dagger modules, pointed at [baseUrl]. */
/** The wire's date format: UTC, dd-MM-yyyy HH:mm:ss. */
val wire: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneOffset.UTC)

fun appApiService(baseUrl: String): ApiService {
    val module = RetrofitModule()
    val retrofit = module.provideRetrofitBuilder(OkHttpClient(), module.provideRxAdapter(), MoshiModule().provideMoshi())
        .baseUrl(baseUrl)
        .build()
    return ApiService(ApiModule().provideServerApi(retrofit))
}

private val launched = mutableListOf<ActivityController<MainActivity>>()

/**
 * Starts the app, logged in as [user] (a returning one: no first-use hints) if given, and opens the
 * screens as its router does: the first one replaces the splash. StubBackend closes it after the test.
 */
fun openApp(vararg screens: Screen, user: User? = null, intent: Intent? = null): MainActivity {
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    val activity = controller.get()
    if (user != null) activity.settingsManager.run { setUserInfo(user); setFirstRun(false); setMyGiftsClickedFirstTime(false) }
    launched.add(controller.setup())
    screens.firstOrNull()?.let { activity.router.newRootScreen(it) }
    screens.drop(1).forEach { activity.router.navigateTo(it) }
    idle()
    return activity
}

/** The controller of an app [openApp] started, to drive its life cycle (a new intent, stop and start). */
fun controllerOf(activity: MainActivity) = launched.first { it.get() === activity }

/** Runs the main looper, letting [ms] of its clock pass (debounces, vibration, delayed posts). */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Runs the main looper (where RxUtils delivers results) until the condition holds, 30 s at most;
 * each poll lets [stepMs] of the looper's clock pass (layout frames, delayed posts).
 */
fun waitUntil(stepMs: Long = 0, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        idle(stepMs)
        Thread.sleep(20)
    }
}
