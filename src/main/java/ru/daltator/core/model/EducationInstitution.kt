/*
 * Serializable model pairing a nullable university ID with a nullable name, both settable after
 * construction and mapped to JSON by Moshi.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class EducationInstitution : Serializable {
    @Json(name = "universityID") var universityID: Int? = null
    @Json(name = "universityName") var universityName: String? = null
}
