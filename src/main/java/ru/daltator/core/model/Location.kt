/*
 * Describes a gift's placement with coordinates, counts, an address and IDs. Moshi maps the
 * properties under the names shown, and the class is Java-serializable; tmpLocationID is
 * transient, so Java serialization leaves it out.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class Location(
    @Json(name = "locationID") var locationID: Int? = null,
    @Transient var tmpLocationID: Long? = null,
    @Json(name = "giftID") var giftID: Long? = null,
    @Json(name = "giftLongitude") var giftLongitude: Double = 0.0,
    @Json(name = "giftLatitude") var giftLatitude: Double = 0.0,
    @Json(name = "giftCount") var giftCount: Long = 0,
    @Json(name = "giftCollected") var giftCollected: Long = 0,
    @Json(name = "giftAddress") var giftAddress: String? = null
) : Serializable
