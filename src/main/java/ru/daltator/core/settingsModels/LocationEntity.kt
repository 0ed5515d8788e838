/*
 * Latitude and longitude are non-null with no defaults, so Moshi fails to parse JSON that lacks
 * either key.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationEntity(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
)
