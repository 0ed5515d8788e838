/*
 * Moshi model with an id plus faculty and university strings; any missing key leaves its property
 * null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TargetFaculty {
    @Json(name = "faculty") var faculty: String? = null
    @Json(name = "id") var id: Int? = null
    @Json(name = "university") var university: String? = null
}
