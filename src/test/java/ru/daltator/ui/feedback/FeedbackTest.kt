package ru.daltator.ui.feedback

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.click
import ru.daltator.ui.clickInDialog
import ru.daltator.ui.deliverToMessagingService
import ru.daltator.ui.newDialog
import ru.daltator.ui.screen
import ru.daltator.ui.settings.ProfileSettingsFragment
import ru.daltator.ui.shownTexts
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** Rating the app after the second used gift, and the feedback after a low rating: the text and the stars reach the server; a high rating leads to the store. */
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

    /** Carol on the map; a shop redeems two gifts of hers, the second asks for a rating. */
    private fun afterTheSecondUsedGift(carol: User): MainActivity {
        val shop = backend.org("shop01")
        val app = openApp(Screens.MainMapScreen(), user = carol)
        // the shop redeems a gift of hers; the server's gift_used push shows the congratulations, which she closes
        fun useAGift(name: String) {
            backend.api.realizeGift(shop.orgID, shop.orgKey, backend.collect(carol, backend.campaign(shop, name)).userGiftKey).blockingFirst()
            newDialog { deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to backend.pushes(carol.userID).last()) }
            clickInDialog(R.id.close)
        }
        useAGift("Tea")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        useAGift("Cake")
        return app
    }

    @Test
    fun twoStarsAfterTheSecondUsedGiftLeadToFeedbackWithThatRating() {
        val carol = backend.user("carol01")
        val app = afterTheSecondUsedGift(carol)

        // the second one asks for a rating: 2 stars reach the server and offer to write what was wrong
        ShadowDialog.getLatestDialog().findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        newDialog { clickInDialog(R.id.positiveButton) }
        assertTrue(backend.http("GET", "stub/outbox").toString().contains(Regex(""""userID":${carol.userID},"os":\d+,"rating":2}""")))
        clickInDialog(R.id.positiveButton)
        assertTrue(app.screen is FeedbackFragment)
        assertEquals(2f, app.findViewById<RatingBar>(R.id.ratingBar).rating)
    }

    @Test
    fun fiveStarsOpenTheStorePageOnTheWebWithoutAStoreApp() {
        val app = afterTheSecondUsedGift(backend.user("carol01"))
        ShadowDialog.getLatestDialog().findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        newDialog { clickInDialog(R.id.positiveButton) }

        // only a browser is installed: the market link has no app, so the store's web page opens
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.daltator"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        shadowOf(app.application).checkActivities(true)
        clickInDialog(R.id.positiveButton)
        assertEquals(web.data, shadowOf(app.application).nextStartedActivity.data)
    }
}
