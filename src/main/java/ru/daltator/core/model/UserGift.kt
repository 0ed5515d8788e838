/*
 * Describes a gift record with receiver and sender IDs and names, state flags, dates, organization
 * details, key and text, bound to JSON through Moshi and Java-serializable. Every property is
 * nullable and starts null, so any key the input lacks stays null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class UserGift : Serializable {
    /**
     * The JSON key giftReceiverUserID lands in userFriendId, not in a property of matching name;
     * giftSenderUserID maps the same way to userSenderId below.
     */
    @Json(name = "giftReceiverUserID") var userFriendId: Long? = null
    @Json(name = "giftReceiverUserName") var userFriendName: String? = null
    @Json(name = "userGiftCanToSend") var userGiftCanToSend: Boolean? = null
    /**
     * Dates here and below stay as raw JSON strings; this class does no parsing or format check on
     * them.
     */
    @Json(name = "userGiftExpirationDate") var userGiftExpirationDate: String? = null
    @Json(name = "userGiftExpired") var userGiftExpired: Boolean? = null
    @Json(name = "userGiftID") var userGiftID: Int? = null
    @Json(name = "userGiftImageID") var userGiftImageID: Long? = null
    @Json(name = "userGiftIsSentToFriend") var userGiftIsSentToFriend: Boolean? = null
    @Json(name = "userGiftIsUsed") var userGiftIsUsed: Boolean? = null
    @Json(name = "userGiftKey") var userGiftKey: String? = null
    @Json(name = "userGiftName") var userGiftName: String? = null
    @Json(name = "userGiftOrgName") var userGiftOrgName: String? = null
    @Json(name = "userGiftOrgPhone") var userGiftOrgPhone: String? = null
    @Json(name = "userGiftSendDate") var userGiftSendDate: String? = null
    @Json(name = "userGiftText") var userGiftText: String? = null
    @Json(name = "userGiftUsedDate") var userGiftUsedDate: String? = null
    @Json(name = "giftSenderUserID") var userSenderId: Long? = null
    @Json(name = "giftSenderUserName") var userSenderName: String? = null
}
