/*
 * Holds two optional lists, addresses as Long values and locations as Location objects, both
 * defaulting to null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.model.Location

@JsonClass(generateAdapter = true)
class ChangeGiftBody {

    @Json(name = "addresses")
    var addresses: List<Long>? = null

    @Json(name = "locations")
    var locations: List<Location>? = null
}
