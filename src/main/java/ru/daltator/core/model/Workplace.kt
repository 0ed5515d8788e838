/*
 * Plain holder for a workplace's nullable numeric ID and name, bound to matching JSON keys.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Workplace {
        @Json(name = "workplaceID")
        var workplaceID: Int? = null
        @Json(name = "workplaceName")
        var workplaceName: String? = null
}
