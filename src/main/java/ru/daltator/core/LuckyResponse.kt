package ru.daltator.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The envelope of every answer: {"status", "message", "value"}; the "status" key fills code.
 */
@JsonClass(generateAdapter = true)
class LuckyResponse<T> {
    @Json(name = "status") var code: String? = null
    @Json(name = "message") var message: String? = null
    @Json(name = "value") var value: T? = null
}
