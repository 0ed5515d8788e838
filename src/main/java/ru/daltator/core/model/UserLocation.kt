/*
 * Plain holder for a pair of nullable coordinates, each bound to the JSON key of the same name.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserLocation {
        @Json(name = "userLatitude")
        var userLatitude: Double? = null
        @Json(name = "userLongitude")
        var userLongitude: Double? = null
}
