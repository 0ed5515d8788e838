/*
 * Holds one gift entry from a gifts response. Moshi fills the nullable fields from the JSON keys
 * named in each @Json annotation, and a helper turns the raw giftType string into a
 * BackpackGiftType.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.enums.BackpackGiftType
import ru.daltator.core.model.Address
import java.io.Serializable

/**
 * With generateAdapter = true, Moshi reads and writes this class through a dedicated adapter
 * instead of reflection.
 */
@JsonClass(generateAdapter = true)
class GetMyGiftsResponse: Serializable {
    @Json(name = "userGiftID")
    var userGiftID: Int? = null

    @Json(name = "userGiftImageID")
    var userGiftImageID: Long? = null

    @Json(name = "userGiftKey")
    var userGiftKey: String? = null

    @Json(name = "userGiftName")
    var userGiftName: String? = null

    @Json(name = "userGiftText")
    var userGiftText: String? = null

    @Json(name = "userGiftOrgName")
    var userGiftOrgName: String? = null

    @Json(name = "userGiftOrgPhone")
    var userGiftOrgPhone: String? = null

    @Json(name = "userGiftCanToSend")
    var userGiftCanToSend: Boolean? = null

    @Json(name = "userGiftIsUsed")
    var userGiftIsUsed: Boolean? = null

    @Json(name = "userGiftExpired")
    var userGiftExpired: Boolean? = null

    @Json(name = "userGiftUsedDate")
    var userGiftUsedDate: String? = null

    @Json(name = "userGiftExpirationDate")
    var userGiftExpirationDate: String? = null

    @Json(name = "userGiftIsSentToFriend")
    var userGiftIsSentToFriend: Boolean? = null

    @Json(name = "userGiftWaitingAcceptedConfirmation")
    var userGiftWaitingAcceptedConfirmation: Boolean? = null

    /**
     * The four giftReceiver and giftSender keys map to properties with other names, so renaming
     * these properties keeps the JSON keys, while changing a key here changes what is parsed.
     */
    @Json(name = "giftReceiverUserName")
    var userFriendName: String? = null

    @Json(name = "giftReceiverUserID")
    var userFriendId: Long? = null

    @Json(name = "giftSenderUserName")
    var userSenderName: String? = null

    @Json(name = "giftSenderUserID")
    var userSenderId: Long? = null

    @Json(name = "userGiftSendDate")
    var userGiftSendDate: String? = null

    @Json(name = "addresses")
    var addresses: List<Address>? = null

    @Json(name = "giftType")
    var giftType: String? = null

    @Json(name = "giftID")
    var giftID: Long? = null

    /**
     * Converts on every call rather than caching, so the result follows the current giftType; what
     * a null or unknown string yields is up to BackpackGiftType.fromValue.
     */
    fun getGiftType(): BackpackGiftType? {
        return BackpackGiftType.fromValue(giftType)
    }
}
