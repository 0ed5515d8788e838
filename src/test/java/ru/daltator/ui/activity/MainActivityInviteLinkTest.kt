package ru.daltator.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.daltator.StubBackend
import ru.daltator.controllerOf
import ru.daltator.idle
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.core.model.User
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.events.LoginEvent
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter
import ru.daltator.waitUntil

/** A gift invite link, built by the give-gift screen's presenter and opened in MainActivity (checkDynamicLinks). */
@RunWith(RobolectricTestRunner::class)
class MainActivityInviteLinkTest {
    @get:Rule
    val backend = StubBackend()
    private val app = RuntimeEnvironment.getApplication()

    /** The sender shares a gift from the backpack: the link is the last line of the shared text. */
    private fun inviteLink(sender: User): String {
        val gift = GetMyGiftsResponse().apply { userGiftID = backend.collect(sender, backend.gift("Tea")).userGiftID; userGiftName = "Tea" }
        val presenter = GiveGiftViewPresenter(ExtendedRouter(), Bundle().apply { putSerializable(GiveGiftViewPresenter.GIFT_PARAM, gift) })
        presenter.settingsManager.setUserInfo(sender)
        presenter.onSharePressed()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(app).nextStartedActivity
        presenter.settingsManager.setUserInfo(null) // that was the sender's phone; the one the link reaches starts logged out
        assertEquals(Intent.ACTION_SEND, shared.action)
        return shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last()
    }

    private fun open(link: String, user: User?) = openApp(user = user, intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun anOpenedInviteLinkGivesTheGiftToTheUser() {
        val link = inviteLink(backend.user("sender"))
        val friend = backend.user("friend")

        val activity = open(link, friend)

        // the id read from the link is confirmed on the server, then cleared
        waitUntil { backend.backpack(friend).size == 1 }
        waitUntil { activity.settingsManager.inviteNotificationId == -1 }
    }

    @Test
    fun aLinkReachingTheRunningAppGivesTheGiftOnce() {
        val link = inviteLink(backend.user("sender"))
        val friend = backend.user("friend")
        val app = controllerOf(openApp(Screens.MainMapScreen(), user = friend))

        // the link is opened while the app is in front: Android hands it over as a new intent, with no stop and start
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitUntil { backend.backpack(friend).size == 1 }
        // a later start reads the link again: the server refuses the taken invite and the stored id is cleared
        app.pause().stop().restart().resume()
        idle()
        waitUntil { app.get().settingsManager.inviteNotificationId == -1 }
        assertEquals(1, backend.backpack(friend).size)
    }

    @Test
    fun aLinkOpenedLoggedOutWaitsForTheLoginAndTheSendersOwnLinkIsDropped() {
        val sender = backend.user("sender")
        val link = inviteLink(sender)
        val notificationId = Uri.parse(Uri.parse(link).getQueryParameter("link")).getQueryParameter("notificationID")!!.toInt()

        val activity = open(link, null)
        assertEquals(notificationId, activity.settingsManager.inviteNotificationId)

        // the sender logs in: an own invite can't be taken, so the id is dropped and the gift stays sent
        activity.settingsManager.setUserInfo(sender)
        EventBus.getDefault().post(LoginEvent())
        waitUntil { activity.settingsManager.inviteNotificationId == -1 }
        assertEquals(true, backend.backpack(sender)[0].userGiftIsSentToFriend)
    }
}
