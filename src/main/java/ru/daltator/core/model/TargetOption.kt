/*
 * An id and name pair for Moshi; both are null when the JSON omits them.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TargetOption {
    @Json(name = "id") var id: Int? = null
    @Json(name = "name") var name: String? = null
}
