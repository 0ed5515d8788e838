/*
 * Bundles nullable device, location and user values under JSON keys of the same names; each starts
 * null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserInfo {
    @Json(name = "device") var device: UserDevice? = null
    @Json(name = "location") var location: UserLocation? = null
    @Json(name = "user") var user: User? = null
}
