/*
 * Defines a serializable campaign made of a gift, its locations, address ids and targeting
 * criteria, with a derived gift total and an in-place copy from another campaign.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Campaign(

    @Json(name = "gift")
    var gift: Gift? = null,

    @Json(name = "locations")
    var locations: MutableList<Location>? = null,

    @Json(name = "addresses")
    var addresses: MutableList<Long>? = null,

    @Json(name = "criteria")
    var criteria: TargetCriteria? = null

): Serializable {
    /**
     * Recomputed on each read and 0 when locations is null or empty; for example, giftCounts of 3
     * and 5 give 8.
     */
    val totalCount: Long
        get() {
            var totalCount = 0L
            locations?.forEach { totalCount += it.giftCount }
            return totalCount
        }
}

fun Campaign.copy(other: Campaign) {
    // A fresh Gift is always assigned, so a null other.gift yields a Gift with every field null
    // rather than null.
    gift = Gift(
        giftID = other.gift?.giftID,
        orgID = other.gift?.orgID,
        giftImageMapID = other.gift?.giftImageMapID,
        giftImageArID = other.gift?.giftImageArID,
        giftType = other.gift?.giftType,
        giftOrgName = other.gift?.giftOrgName,
        giftName = other.gift?.giftName,
        giftDescription = other.gift?.giftDescription,
        giftDateMapEnd = other.gift?.giftDateMapEnd,
        giftDateUserEnd = other.gift?.giftDateUserEnd,
        giftDateMapStart = other.gift?.giftDateMapStart,
        giftStatus = other.gift?.giftStatus
    )
    criteria = other.criteria?.copy()
    locations = other.locations?.toMutableList()
    addresses = other.addresses?.toMutableList()
}
