package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Campaign(

    @Json(name = "gift")
    var gift: Gift? = null,

    @Json(name = "locations")
    var locations: MutableList<Location>? = null,

    @Json(name = "addresses")
    var addresses: MutableList<Long>? = null,

    @Json(name = "criteria")
    var criteria: TargetCriteria? = null

): Serializable {
    /**
     * Derived from locations and never stored. It is 0 when locations is null or empty; counts 3
     * and 5 give 8.
     */
    val totalCount: Long
        get() {
            var totalCount = 0L
            locations?.forEach { totalCount += it.giftCount }
            return totalCount
        }
}
