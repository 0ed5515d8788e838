/*
 * Holds an image category, ID and type, all nullable and null by default, mapped to JSON by their
 * @Json names.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Image {
    @Json(name = "imageCategory")
    var imageCategory: String? = null

    @Json(name = "imageID")
    var imageID: Long? = null

    @Json(name = "imageType")
    var imageType: Long? = null
}
