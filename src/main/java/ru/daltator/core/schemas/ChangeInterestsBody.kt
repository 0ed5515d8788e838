/*
 * Request body with an optional list of integers under the JSON key interests.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChangeInterestsBody {

    @Json(name = "interests")
    var interests: List<Int>? = null
}
