/*
 * Moshi reads an error body's message, status and value strings into this class; a missing key
 * leaves that property null.
 */
package ru.daltator.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorResponse {
    @Json(name = "message") var message: String? = null
    @Json(name = "status") var status: String? = null
    @Json(name = "value") var value: String? = null
}
