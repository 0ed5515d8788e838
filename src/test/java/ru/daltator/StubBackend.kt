package ru.daltator

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import ru.daltator.stub.StubServer
import java.net.URI
import java.time.Duration

/** The stand-in backend on the port the app's BuildConfig.API_URL names, for one test class. */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(URI(BuildConfig.API_URL).port)
    }

    override fun after() = server.stop()
}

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
