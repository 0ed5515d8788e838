/*
 * Data class that maps the JSON keys id, os, brand and model onto nullable mutable properties with
 * different Kotlin names.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device (
    @Json(name = "id")
    var deviceID: Int? = null,
    @Json(name = "os")
    var deviceOS: String? = null,
    @Json(name = "brand")
    var deviceBrand: String? = null,
    @Json(name = "model")
    var deviceModel: String? = null
    )
