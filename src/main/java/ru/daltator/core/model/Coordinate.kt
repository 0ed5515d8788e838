/*
 * A latitude and longitude pair read from "lat" and "lng"; either one is null if its key is
 * absent.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Coordinate {
    @Json(name = "lat") var lat: Double? = null
    @Json(name = "lng") var lng: Double? = null
}
