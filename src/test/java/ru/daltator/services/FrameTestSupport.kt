package ru.daltator.services

import android.content.Intent
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.daltator.core.model.User
import ru.daltator.stub.StubServer
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** Sets up accounts and gifts on the stand-in backend through its HTTP API, as other clients would. */
class Backend(private val server: StubServer) {
    private val http = OkHttpClient()

    fun call(method: String, path: String, body: String? = null): Any? {
        val content = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), body ?: "{}")
        http.newCall(Request.Builder().url(server.apiUrl() + path).method(method, content).build()).execute().use {
            val text = it.body()!!.string()
            check(it.isSuccessful) { "$method $path: $text" }
            return JSONObject(text).opt("value")
        }
    }

    /** A new personal user, as the app keeps it after registering. */
    fun user(): User {
        val name = "user" + ++count
        val v = call("POST", "user/create", """{"user":{"userName":"$name","userEmail":"$name@example.com","userKey":"secret1"}}""") as JSONObject
        return User().apply { userID = v.getInt("userID"); userKey = v.getString("userKey"); userName = name; userEmail = "$name@example.com" }
    }

    class Gift(val orgId: Int, val orgKey: String, val itemId: Int, val itemKey: String)

    /** An approved shop puts a gift on the map and the user picks it up. */
    fun giftFor(user: User): Gift {
        val name = "shop" + ++count
        val org = call("POST", "org/create", """{"org":{"orgName":"Shop $name"},"addresses":[],
            "user":{"userName":"$name","userEmail":"$name@example.com","userKey":"secret1"}}""") as JSONObject
        call("PUT", "stub/org/${org.getInt("orgID")}/status?value=available")
        val orgKey = (call("GET", "org/${org.getInt("userID")}/${org.getString("userKey")}") as JSONObject).getString("orgKey")
        val campaign = call("POST", "gift/${org.getInt("orgID")}/$orgKey", """{"gift":{"giftName":"Tea","giftImageMapID":111,
            "giftDateMapStart":"${date(-1)}","giftDateMapEnd":"${date(5)}","giftDateUserEnd":"${date(10)}"},
            "locations":[{"giftLatitude":55.75,"giftLongitude":37.61,"giftCount":3}]}""") as JSONObject
        val item = call("POST", "gift/b/${user.userID}/${user.userKey}?gift=${campaign.getInt("giftId")}" +
            "&location=${campaign.getJSONArray("locations").getInt(0)}") as JSONObject
        return Gift(org.getInt("orgID"), orgKey, item.getInt("userGiftID"), item.getString("userGiftKey"))
    }

    fun backpack(user: User) = call("GET", "gift/b/${user.userID}/${user.userKey}") as JSONArray

    /** The data.value of every push the server sent to the user. */
    fun pushes(userId: Int): List<String> {
        val outbox = call("GET", "stub/outbox") as JSONArray
        return (0 until outbox.length()).map { outbox.getJSONObject(it) }
            .filter { it.getString("kind") == "push" && it.getInt("userID") == userId }
            .map { it.getJSONObject("data").getString("value") }
    }

    /** What the server keeps about a user that its API doesn't show (location, push ids, device). */
    fun userField(userId: Int, field: String): Any? {
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<*, *>
        val user = users[userId]!!
        return user.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(user)
    }

    private fun date(days: Long) =
        DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(days))

    companion object {
        private var count = 0
    }
}

/** Delivers a push or a new token the way the Firebase stand-in does: an intent started on the messaging service. */
fun deliverToMessagingService(action: String, vararg extras: Pair<String, String>) {
    val intent = Intent(RuntimeEnvironment.getApplication(), LuckyMessagingService::class.java).setAction(action)
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    Robolectric.buildService(LuckyMessagingService::class.java, intent).create().startCommand(0, 1).destroy()
}
