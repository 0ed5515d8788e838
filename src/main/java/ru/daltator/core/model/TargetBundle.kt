/*
 * Wraps one TargetCriteria under the "targetCriteria" key; it is null if the key is missing.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TargetBundle {
    @Json(name = "targetCriteria") var targetCriteria: TargetCriteria? = null
}
