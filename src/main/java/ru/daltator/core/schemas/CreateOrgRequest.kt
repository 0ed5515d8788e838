/*
 * Groups an address list, an Org and a User into one JSON object. Under Moshi's defaults, a
 * property left null is omitted when the object is written.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.model.Address
import ru.daltator.core.model.Org
import ru.daltator.core.model.User

@JsonClass(generateAdapter = true)
class CreateOrgRequest {
    @Json(name = "addresses") var addresses: List<Address>? = null
    @Json(name = "org") var org: Org? = null
    @Json(name = "user") var user: User? = null
}
