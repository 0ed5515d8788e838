/*
 * Request body holding address ids, a gift and locations; every property is nullable and starts
 * null, so omitted parts stay null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CostRequestModel : Serializable {

    @Json(name = "addresses")
    var addresses: List<Long>? = null

    @Json(name = "gift")
    var gift: Gift? = null

    @Json(name = "locations")
    var locations: List<Location>? = null
}
