/*
 * Holds three integer agency statistics, each null until filled from JSON keys of the same name.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class GetAgencyCurrentStatsResponse : Serializable {
    @Json(name = "earning")
    var earning: Int? = null

    @Json(name = "percentage")
    var percentage: Int? = null

    @Json(name = "total")
    var total: Int? = null
}
