/*
 * A category filter that Moshi maps from the JSON keys categoryID and categoryName, both nullable
 * and null by default.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MapFilter {
    @Json(name = "categoryID")
    var categoryID: Int? = null
    @Json(name = "categoryName")
    var categoryName: String? = null
}
