/*
 * Serializable model pairing a nullable direction ID with a nullable name, both settable after
 * construction and mapped to JSON by Moshi.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class EducationDirection : Serializable {
    @Json(name = "directionID") var directionID: Int? = null
    @Json(name = "directionName") var directionName: String? = null
}
