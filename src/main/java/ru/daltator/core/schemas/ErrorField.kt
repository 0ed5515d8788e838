/*
 * Moshi model pairing a field name with its value and an errors flag; all three are nullable.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorField {
    @Json(name = "errors") var errors: Boolean? = null
    @Json(name = "field") var field: String? = null
    @Json(name = "value") var value: String? = null
}
