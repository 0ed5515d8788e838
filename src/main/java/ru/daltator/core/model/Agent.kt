/*
 * Moshi data class for an agent that maps the JSON key agentID to agentId; every field is nullable
 * and defaults to null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Agent(

        @Json(name = "agentID")
        var agentId: Int? = null,

        @Json(name = "creationDate")
        var creationDate: String? = null,

        @Json(name = "deleted")
        var deleted: Boolean? = null
)
