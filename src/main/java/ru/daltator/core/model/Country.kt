/*
 * Serializable mutable holder whose two nullable properties map to JSON keys countryID and
 * countryName.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Country : Serializable {
    @Json(name = "countryID")
    var countryID: Int? = null
    @Json(name = "countryName")
    var countryName: String? = null
}
