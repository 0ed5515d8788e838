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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.events.NewNotificationsEvent
import ru.daltator.events.OrgStatusUpdatedEvent
import ru.daltator.ui.activity.MainActivity
import ru.daltator.waitUntil

/** Push messages and new tokens, delivered to LuckyMessagingService as the Firebase stand-in does. */
@RunWith(RobolectricTestRunner::class)
class LuckyMessagingServiceTest {
    @get:Rule
    val backend = StubBackend()
    private val api by lazy { Backend(backend.server) }
    private val app = RuntimeEnvironment.getApplication()
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    private fun launch(user: User): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().settingsManager.setUserInfo(user)
        launched.add(controller.setup())
        return controller.get()
    }

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun shownNotification(): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

    @Test
    fun giftUsedPushShowsANotificationAndTheCongratulations() {
        val user = api.user()
        val gift = api.giftFor(user)
        launch(user)
        // the shop redeems the gift by its QR key: the server pushes gift_used to the owner
        api.call("PUT", "gift/b/${gift.orgId}/${gift.orgKey}/use?gift=${gift.itemKey}")
        val push = api.pushes(user.userID!!).single()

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
            val owner = api.call("POST", "org/create", """{"org":{"orgName":"Cafe"},"addresses":[],
                "user":{"userName":"cafe","userEmail":"cafe@example.com","userKey":"secret1"}}""") as org.json.JSONObject
            api.call("PUT", "stub/org/${owner.getInt("orgID")}/status?value=available")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to api.pushes(owner.getInt("userID")).single())
            val org = (events.single() as OrgStatusUpdatedEvent).orgStatusNotification!!.org!!
            assertEquals(owner.getInt("orgID"), org.orgID)
            assertEquals("available", org.orgStatus)

            events.clear()
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"new_gift"}""")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"gift_status"}""")
            assertEquals(listOf(NewNotificationsEvent::class, CampaignStatusChangedEvent::class), events.map { it::class })

            // unknown, unreadable or missing types post nothing but still notify, with the message's own text
            events.clear()
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to """{"type":"other"}""")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "value" to "not json")
            deliverToMessagingService(ACTION_MESSAGING_EVENT, "gcm.notification.title" to "News", "gcm.notification.body" to "A new shop")
            assertTrue(events.isEmpty())
            val last = shownNotification()
            assertEquals("News", last.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals("A new shop", last.extras.getCharSequence(Notification.EXTRA_TEXT))
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun newTokenIsStoredAndSentToTheServer() {
        val user = api.user()
        val activity = launch(user)

        deliverToMessagingService(ACTION_NEW_TOKEN, "token" to "token-1")

        assertEquals("token-1", activity.settingsManager.getPushId())
        waitUntil { activity.settingsManager.infoUser!!.isPushIdSynchronized }
        assertEquals(setOf("token-1"), api.userField(user.userID!!, "pushIds"))
    }
}
