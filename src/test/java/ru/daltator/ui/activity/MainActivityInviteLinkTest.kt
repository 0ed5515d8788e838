package ru.daltator.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.daltator.StubBackend
import ru.daltator.core.model.User
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.events.LoginEvent
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.services.Backend
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter
import ru.daltator.waitUntil

/** A gift invite link, built by the give-gift screen's presenter and opened in MainActivity (checkDynamicLinks). */
@RunWith(RobolectricTestRunner::class)
class MainActivityInviteLinkTest {
    @get:Rule
    val backend = StubBackend()
    private val api by lazy { Backend(backend.server) }
    private val app = RuntimeEnvironment.getApplication()
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun tearDown() = launched.forEach { it.pause().stop().destroy() }

    /** The sender shares a gift from the backpack: the link is the last line of the shared text. */
    private fun inviteLink(sender: User): String {
        val gift = GetMyGiftsResponse().apply { userGiftID = api.giftFor(sender).itemId; userGiftName = "Tea" }
        val presenter = GiveGiftViewPresenter(ExtendedRouter(), Bundle().apply { putSerializable(GiveGiftViewPresenter.GIFT_PARAM, gift) })
        presenter.settingsManager.setUserInfo(sender)
        presenter.onSharePressed()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        return shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last()
    }

    private fun open(link: String, user: User?): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        controller.get().settingsManager.setUserInfo(user)
        launched.add(controller.setup())
        return controller.get()
    }

    @Test
    fun anOpenedInviteLinkGivesTheGiftToTheUser() {
        val link = inviteLink(api.user())
        val friend = api.user()

        val activity = open(link, friend)

        // the id read from the link is confirmed on the server, then cleared
        waitUntil { api.backpack(friend).length() == 1 }
        waitUntil { activity.settingsManager.inviteNotificationId == -1 }
    }

    @Test
    fun aLinkOpenedLoggedOutWaitsForTheLoginAndTheSendersOwnLinkIsDropped() {
        val sender = api.user()
        val link = inviteLink(sender)
        val notificationId = Uri.parse(Uri.parse(link).getQueryParameter("link")).getQueryParameter("notificationID")!!.toInt()

        val activity = open(link, null)
        assertEquals(notificationId, activity.settingsManager.inviteNotificationId)

        // the sender logs in: an own invite can't be taken, so the id is dropped and the gift stays sent
        activity.settingsManager.setUserInfo(sender)
        EventBus.getDefault().post(LoginEvent())
        waitUntil { activity.settingsManager.inviteNotificationId == -1 }
        assertEquals(true, api.backpack(sender).getJSONObject(0).getBoolean("userGiftIsSentToFriend"))
    }
}
