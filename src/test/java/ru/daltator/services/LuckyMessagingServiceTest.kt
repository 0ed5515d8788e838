/*
 * Feeds push intents to LuckyMessagingService through deliverToMessagingService and checks what
 * the app does with each one: a notification, a dialog, an EventBus event, or a token that is
 * stored and uploaded. Real pushes come from StubBackend actions, such as redeeming a gift or
 * approving an organisation, and are read from its outbox. This way their payload matches what the
 * server sends. Hand-written values cover other message types and malformed input. Any sticky
 * events left on the default EventBus are cleared after each test.
 */
package ru.daltator.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_NEW_TOKEN
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.openApp
import ru.daltator.ui.deliverToMessagingService
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.events.NewNotificationsEvent
import ru.daltator.events.OrgStatusUpdatedEvent
import ru.daltator.waitUntil

/** Push messages and new tokens, delivered to LuckyMessagingService as the Firebase stand-in does. */
@RunWith(RobolectricTestRunner::class)
class LuckyMessagingServiceTest {
    @get:Rule
    val backend = StubBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = EventBus.getDefault().removeAllStickyEvents()

    /**
     * single() fails unless exactly one notification is shown. After several deliveries, that
     * means each new notification must replace the last.
     */
    private fun shownNotification(): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

    @Test
    fun giftUsedPushShowsANotificationAndTheCongratulations() {
        val user = backend.user("user01")
        val org = backend.org("shop01")
        // collect returns the backpack item, whose userGiftKey is the QR key the shop redeems.
        val key = backend.collect(user, backend.campaign(org, "Tea")).userGiftKey
        openApp(user = user)
        // the shop redeems the gift by its QR key: the server pushes gift_used to the owner
        backend.api.realizeGift(org.orgID, org.orgKey, key).blockingFirst()
        // single() also asserts that the redemption produced exactly one push for this user.
        val push = backend.pushes(user.userID).single()

        deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to push)

        // a data-only message: the notification has the fallback text
        assertEquals("Проверьте приложение", shownNotification().extras.getCharSequence(Notification.EXTRA_TEXT))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // 1 point for using a gift and 5 for the first one
        assertEquals(app.resources.getQuantityString(R.plurals.alert_gift_cashed_out_first_time, 6, 6),
            dialog.findViewById<TextView>(R.id.bottomText).text.toString())
    }

    @Test
    fun eachMessageTypeBecomesItsEventAndEveryMessageANotification() {
        val events = mutableListOf<Any>()
        val subscriber = object {
            @Subscribe fun on(e: OrgStatusUpdatedEvent) { events.add(e) }
            @Subscribe fun on(e: NewNotificationsEvent) { events.add(e) }
            @Subscribe fun on(e: CampaignStatusChangedEvent) { events.add(e) }
        }
        EventBus.getDefault().register(subscriber)
        try {
            // an organisation approved on the server: its owner gets org_status
            val cafe = backend.org("cafe")
            // org approves the organisation as it creates it, and that approval is the only push
            // its owner has at this point.
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to backend.pushes(backend.owner(cafe).userID).single())
            // single() also checks that an org_status message posts no other event.
            val org = (events.single() as OrgStatusUpdatedEvent).orgStatusNotification!!.org!!
            assertEquals(cafe.orgID, org.orgID)
            assertEquals("available", org.orgStatus)

            events.clear()
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"new_gift"}""")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"gift_status"}""")
            // Events are compared in delivery order: new_gift posts NewNotificationsEvent and
            // gift_status posts CampaignStatusChangedEvent.
            assertEquals(listOf(NewNotificationsEvent::class, CampaignStatusChangedEvent::class), events.map { it::class })

            // unknown, unreadable or missing types post nothing but still notify, with the message's own text
            events.clear()
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"other"}""")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to "not json")
            // This message has no value entry at all, only the title and body keys a notification
            // message carries.
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "gcm.notification.title" to "News", "gcm.notification.body" to "A new shop")
            assertTrue(events.isEmpty())
            val last = shownNotification()
            assertEquals("News", last.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals("A new shop", last.extras.getCharSequence(Notification.EXTRA_TEXT))
        } finally {
            // Unregistered in finally, so a failed assertion cannot leave the subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun newTokenIsStoredAndSentToTheServer() {
        val user = backend.user("user01")
        val activity = openApp(user = user)

        deliverToMessagingService(ACTION_NEW_TOKEN, "token" to "token-1")

        // The token is stored by the time delivery returns. The upload finishes later, so the test
        // then polls the user's sync flag.
        assertEquals("token-1", activity.settingsManager.getPushId())
        waitUntil { activity.settingsManager.infoUser!!.isPushIdSynchronized }
        assertEquals(setOf("token-1"), backend.userField(user.userID!!, "pushIds"))
    }
}
