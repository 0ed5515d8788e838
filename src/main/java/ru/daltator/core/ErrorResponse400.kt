/*
 * Holds an error reply read by a Moshi-generated adapter; the JSON field "status" is stored in
 * code.
 */
package ru.daltator.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.daltator.core.schemas.ErrorField

@JsonClass(generateAdapter = true)
class ErrorResponse400 {
    @Json(name = "status") var code: String? = null
    @Json(name = "message") var message: String? = null
    @Json(name = "value") var value: List<ErrorField>? = null
}
