/*
 * Moshi maps these fields to JSON by their @Json names, and first_time_bonus defaults to false
 * while point and type default to null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class GiftUsedNotification : Serializable {

    @Json(name = "point")
    var point: Int?  = null

    @Json(name = "first_time_bonus")
    var first_time_bonus: Boolean = false

    @Json(name = "type")
    var type: String? = null
}
