package ru.daltator.ui.feedback

import android.os.Bundle
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.click
import ru.daltator.ui.screen
import ru.daltator.ui.settings.ProfileSettingsFragment
import ru.daltator.ui.shownTexts
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** Feedback after a low app rating: the text and the stars reach the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun feedbackIsSentWithTheRating() {
        val carol = backend.user("carol01")
        val app = openApp(Screens.ProfileSettingsScreen(), Screens.FeedbackScreen(Bundle().apply { putInt("data", 2) }), user = carol)
        assertTrue(app.screen is FeedbackFragment)
        assertEquals(2f, app.findViewById<RatingBar>(R.id.ratingBar).rating)

        app.click(R.id.sendButton)
        assertEquals(app.getString(R.string.error_empty_feedback),
            app.findViewById<TextInputLayout>(R.id.feedbackInputLayout).error.toString())

        app.type(R.id.feedbackInputEditText, "Too few gifts nearby")
        app.click(R.id.sendButton)
        waitUntil { app.screen is ProfileSettingsFragment }
        assertTrue(shownTexts(app).contains(app.getString(R.string.alert_feedback_success)))
        val outbox = backend.http("GET", "stub/outbox").toString()
        assertTrue(outbox, Regex(""""userID":${carol.userID},"os":\d+,"rating":2,"review":"Too few gifts nearby"""").containsMatchIn(outbox))
    }
}
