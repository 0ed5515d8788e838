/*
 * Holds five nullable preference values, each mapped to a JSON key of the same name and null until
 * set. The JsonClass flag has Moshi use a dedicated adapter class instead of reflection, and
 * Serializable allows Java serialization.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class TargetPreference : Serializable {
    @Json(name = "preferenceChildCount")
    var preferenceChildCount: Int? = null

    @Json(name = "preferenceID")
    var preferenceID: Int? = null

    @Json(name = "preferenceLang")
    var preferenceLang: String? = null

    @Json(name = "preferenceParent")
    var preferenceParent: Int? = null

    @Json(name = "preferenceValue")
    var preferenceValue: String? = null
}
