/*
 * Serializable holder for a city's nullable numeric IDs and name, with Moshi asked to generate its
 * JSON adapter.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class TargetCity : Serializable {
    @Json(name = "cityID")
    var cityID: Int? = null

    @Json(name = "localityCountryID")
    var localityCountryID: Int? = null

    @Json(name = "cityName")
    var cityName: String? = null
}
