/*
 * Holds one gift notification as Moshi-mappable fields and turns its raw gift type string into
 * NotificationGiftType on demand.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.daltator.core.enums.NotificationGiftType

@JsonClass(generateAdapter = true)
class GetLuckyNotification : Serializable {
    @Json(name = "notificationGift")
    var notificationGift: Long? = null

    @Json(name = "notificationGiftName")
    var notificationGiftName: String? = null

    @Json(name = "notificationGiftType")
    var notificationGiftType: String? = null

    @Json(name = "notificationOrgName")
    var notificationOrgName: String? = null

    @Json(name = "notificationUserImage")
    var notificationUserImage: Long? = null

    @Json(name = "notificationUserName")
    var notificationUserName: String? = null

    /**
     * The fields above start null, but this one and the four after it start at 0 or false, so a
     * new instance already reports them as set.
     */
    @Json(name = "notificationAnswer")
    var notificationAnswer: Long? = 0

    @Json(name = "notificationGiftImage")
    var notificationGiftImage: Long? = 0

    @Json(name = "notificationID")
    var notificationID: Long? = 0

    @Json(name = "notificationRead")
    var notificationRead: Boolean? = false

    @Json(name = "notificationType")
    var notificationType: Long? = 0

    /**
     * Delegates to NotificationGiftType.fromString on each call; the result can be null.
     */
    fun getGiftType(): NotificationGiftType? {
        return NotificationGiftType.fromString(notificationGiftType)
    }
}
