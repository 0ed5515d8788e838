/*
 * Handles Firebase Cloud Messaging callbacks. Every incoming message is turned into an optional
 * EventBus event and also shown as a notification. The message's data entry "value" holds a JSON
 * string. Its "type" field picks the event class, and for some types the same JSON is parsed with
 * Moshi into the event's payload. A new push token is stored through ClientSettingsManager and
 * announced with a sticky event.
 */
package ru.daltator.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi

import java.io.IOException

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.model.GiftUsedNotification
import ru.daltator.core.model.OrgStatusNotification
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.events.GiftUsedEvent
import ru.daltator.events.NewNotificationsEvent
import ru.daltator.events.NewPushIdEvent
import ru.daltator.events.OrgStatusUpdatedEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.ui.activity.MainActivity

import timber.log.Timber

class LuckyMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var moshi: Moshi

    init {
        // Injection runs in the constructor. If the application or its component is null,
        // settingsManager and moshi stay unset and later access throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.tag("ARRR")
                .d("LuckyMessagingService.onMessageReceived!: ${remoteMessage.data} ${remoteMessage.notification?.body}  ${remoteMessage.notification?.title}")
        // Events are posted first, then the notification is shown. The notification appears
        // whether or not the message mapped to an event.
        sendEvents(remoteMessage)
        sendNotification(remoteMessage)
    }

    private fun sendEvents(remoteMessage: RemoteMessage) {
        val event = getMessageEvent(remoteMessage)
        // Messages with no or an unknown type post nothing.
        if (event != null) {
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity instance is brought forward and the activities
        // above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Data-only messages have no notification payload, so a fixed fallback text and the
        // "GetLucky" title are used.
        val message = remoteMessage.notification?.body ?: "Проверьте приложение"
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.push)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setContentTitle(remoteMessage.notification?.title ?: "GetLucky")
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // The channel is created on every message for API 26 and above. Once a channel exists,
        // Android keeps its importance even when it is created again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val description = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                    NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            // Configure the notification channel.
            mChannel.enableVibration(true)
            mChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(mChannel)
        }

        // The fixed id 0 makes each new push replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())

    }

    override fun onNewToken(token: String) {
        Timber.tag("ARRR").d("LuckyMessagingService.onNewToken: ")
        // Stores the new token and resets its statuses, so the stored registration state starts
        // over for this token.
        settingsManager.setPushId(token)
        settingsManager.resetPushIdStatuses()
        // The event is sticky, so a subscriber that registers after this callback still receives
        // it.
        EventBus.getDefault().postSticky(NewPushIdEvent())
    }

    private fun getMessageEvent(remoteMessage: RemoteMessage): Any? {
        val type = getMessageType(remoteMessage)
        if (type != null) {
            // For example, value {"type":"gift_used",...} gives a GiftUsedEvent carrying that JSON
            // parsed as GiftUsedNotification. The "new_gift" and "gift_status" types carry no
            // payload.
            return when(type) {
                "new_gift" -> NewNotificationsEvent()
                "org_status" -> OrgStatusUpdatedEvent(getOrgNotification(remoteMessage))
                "gift_status" -> CampaignStatusChangedEvent()
                "gift_used" -> GiftUsedEvent(getGiftUsedNotification(remoteMessage))
                else -> null
            }
        }
        return null
    }

    private fun getMessageType(remoteMessage: RemoteMessage): String? {
        // A missing "value" entry returns null without logging.
        val data = remoteMessage.data["value"]
        return if (data != null) {
            try {
                // Throws JSONException when the value is not a JSON object or has no string
                // "type", which is handled below.
                JSONObject(data).getString("type")
            } catch (e: JSONException) {
                // The raw value is recorded to Crashlytics and the message is treated as having no
                // type.
                FirebaseCrashlytics.getInstance()
                        .recordException(Exception("LuckyMessagingService.  Unable to parse json $data"))
                null
            }
        } else {
            null
        }
    }

    private fun getOrgNotification(remoteMessage: RemoteMessage): OrgStatusNotification? {
        return if (remoteMessage.data != null && remoteMessage.data.containsKey("value")) {
            // The containsKey check above makes this non-null assertion hold.
            val json = remoteMessage.data["value"]!!
            val adapter = moshi.adapter(OrgStatusNotification::class.java)
            try {
                // Parses the whole "value" JSON, the same string that carried "type". An
                // IOException yields null, so the event can carry a null payload.
                adapter.fromJson(json)
            } catch (e: IOException) {
                null
            }
        } else {
            null
        }
    }

    private fun getGiftUsedNotification(remoteMessage: RemoteMessage): GiftUsedNotification? {
        return if (remoteMessage.data != null && remoteMessage.data.containsKey("value")) {
            val json = remoteMessage.data["value"]!!
            val adapter = moshi.adapter(GiftUsedNotification::class.java)
            try {
                // Follows the same rules as getOrgNotification: an IOException from parsing yields
                // null, and the event then carries a null payload.
                adapter.fromJson(json)
            } catch (e: IOException) {
                null
            }
        } else {
            null
        }
    }


    companion object {
        /**
         * The notification channel id used both when creating the channel and when building each
         * notification.
         */
        private const val CHANNEL_ID = "getlucky_channel_01"
    }
}
