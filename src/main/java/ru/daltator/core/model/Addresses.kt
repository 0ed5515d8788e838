/*
 * Moshi wrapper around an "addresses" list, which is null when the key is absent.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Addresses {
    @Json(name = "addresses") var addresses: List<Address>? = null
}
