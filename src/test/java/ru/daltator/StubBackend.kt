package ru.daltator

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import ru.daltator.stub.StubServer
import java.net.URI

/** The stand-in backend on the port the app's BuildConfig.API_URL names, for one test class. */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(URI(BuildConfig.API_URL).port)
    }

    override fun after() = server.stop()
}

/** Runs the main looper (where RxUtils delivers results) until the condition holds, 30 s at most. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
