/*
 * Holds a gift id and a mutable id list that the JSON key locations fills; both start null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CreateGiftResponse : Serializable {
    @Json(name = "giftId")
    var giftId: Long ? = null

    @Json(name = "locations")
    var locationsId: MutableList<Long>? = null
}
