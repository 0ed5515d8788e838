/*
 * Serializable holder pairing a Gift with its list of Location values and its OrgInfo, each under
 * the same-named JSON key and null until set.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.OrgInfo

@JsonClass(generateAdapter = true)
class GiftOnMap : Serializable {
    @Json(name = "gift")
    var gift: Gift? = null

    @Json(name = "locations")
    var locations: List<Location>? = null

    @Json(name = "orgInfo")
    var orgInfo: OrgInfo? = null
}
