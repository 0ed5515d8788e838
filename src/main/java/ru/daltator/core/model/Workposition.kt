/*
 * Plain holder for a work position's nullable numeric ID and name, bound to JSON keys that spell
 * workPosition with a capital P.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Workposition {
        @Json(name = "workPositionID")
        var workPositionID: Int? = null
        @Json(name = "workPositionName")
        var workPositionName: String? = null
}
