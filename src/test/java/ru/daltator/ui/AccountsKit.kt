package ru.daltator.ui

import android.app.Dialog
import ru.daltator.idle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.daltator.core.appApiService
import ru.daltator.core.model.User
import ru.daltator.core.model.UserInfo
import ru.daltator.stub.StubServer
import ru.daltator.ui.activity.MainActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen
import java.net.HttpURLConnection
import java.net.URL

/** Starts the app and opens the screens as its router does: the first one replaces the splash. */
fun openApp(vararg screens: SupportAppScreen, before: (MainActivity) -> Unit = {}): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    before(activity)
    activity.router.newRootScreen(screens[0])
    screens.drop(1).forEach { activity.router.navigateTo(it) }
    idle()
    return activity
}

/** The fragment shown on top. */
val MainActivity.screen: Fragment?
    get() = supportFragmentManager.fragments.lastOrNull { it.isVisible }

fun MainActivity.click(@IdRes id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun MainActivity.type(@IdRes id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** Taps a button of the dialog shown last. */
fun clickInDialog(@IdRes id: Int) {
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    dialog.findViewById<View>(id).performClick()
    idle()
}

/** A personal user registered on the stand-in, as the registration screen would do it. */
fun StubServer.register(name: String, email: String, password: String = "secret123"): User =
    appApiService(apiUrl()).createUser(UserInfo().apply {
        user = User().apply { userName = name; userEmail = email; userKey = password }
    }).blockingFirst()

/** A plain HTTP call to the stand-in (its extras, or set-up the app has no screen for); returns the body. */
fun StubServer.http(method: String, path: String, body: String? = null): String {
    val c = URL(apiUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    if (c.responseCode >= 400) throw AssertionError("$method $path: ${c.responseCode} $text")
    return text
}

/** An organisation with its business user (password secret123), created on the stand-in; returns its id. */
fun StubServer.createOrg(login: String, email: String): Int {
    val created = http("POST", "org/create", """{"user":{"userName":"$login","userEmail":"$email","userKey":"secret123"},
        "org":{"orgName":"Tea shop","orgTIN":1234567890,"orgOGRN":1027700132195},
        "addresses":[{"addressLocality":"Tver","addressValue":"Main st 1"}]}""")
    return Regex("\"orgID\":(\\d+)").find(created)!!.groupValues[1].toInt()
}
