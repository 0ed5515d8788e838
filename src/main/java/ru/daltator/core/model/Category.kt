/*
 * Mutable holder whose four nullable properties default to null and map to JSON keys of the same
 * names.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Category {

    @Json(name = "categoryID")
    var categoryID: Int? = null
    @Json(name = "categoryImage")
    var categoryImage: Image? = null
    @Json(name = "categoryName")
    var categoryName: String? = null
    @Json(name = "images")
    var images: List<Image>? = null

}
