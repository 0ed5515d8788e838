/*
 * Serializable request body carrying one TargetCriteria under the JSON key criteria, null until
 * assigned.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import ru.daltator.core.model.TargetCriteria

@JsonClass(generateAdapter = true)
class GetTargetedCoverageRequest : Serializable {

    @Json(name = "criteria")
    var criteria: TargetCriteria? = null
}
