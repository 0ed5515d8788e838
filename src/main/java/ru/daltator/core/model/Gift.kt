/*
 * Serializable gift record whose constructor defaults every property to null, so Moshi and callers
 * may supply any subset. Type and status are kept as their raw JSON values, a Long and a String,
 * and the two helpers turn them into GiftType and GiftStatus.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.daltator.core.enums.GiftStatus
import ru.daltator.core.enums.GiftType

@JsonClass(generateAdapter = true)
class Gift(
    @Json(name = "giftID") var giftID: Int? = null,
    @Json(name = "orgID") var orgID: Long? = null,
    @Json(name = "giftImageMapID") var giftImageMapID: Long? = null,
    @Json(name = "giftImageArID") var giftImageArID: Long? = null,
    @Json(name = "giftType") var giftType: Long? = null,
    @Json(name = "giftOrgName") var giftOrgName: String? = null,
    @Json(name = "giftName") var giftName: String? = null,
    @Json(name = "giftDescription") var giftDescription: String? = null,
    @Json(name = "giftDateMapEnd") var giftDateMapEnd: String? = null,
    @Json(name = "giftDateUserEnd") var giftDateUserEnd: String? = null,
    @Json(name = "giftDateMapStart") var giftDateMapStart: String? = null,
    @Json(name = "giftStatus") var giftStatus: String? = null,
    @Json(name = "locationID") var locationID: Long? = null,
    @Json(name = "point") var point: Long? = null
) : Serializable {
    /**
     * Declared non-null, unlike the nullable giftType it passes to GiftType.fromValue.
     */
    fun getGiftTypeEnum(): GiftType {
        return GiftType.fromValue(giftType)
    }

    /**
     * Returns the nullable result of GiftStatus.fromString for the raw status string.
     */
    fun getGiftStatusEnum(): GiftStatus? {
        return GiftStatus.fromString(giftStatus)
    }
}
