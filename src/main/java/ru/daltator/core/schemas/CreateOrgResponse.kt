/*
 * Holds userID, userKey, orgID and addresses_ids from JSON as Int ids, a key string and a mutable
 * Int list, all initially null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CreateOrgResponse : Serializable {
    @Json(name = "userID")
    var userId : Int? = null

    @Json(name = "userKey")
    var userKey: String ? = null

    @Json(name = "orgID")
    var orgId: Int? = null

    @Json(name = "addresses_ids")
    var addressesIds: MutableList<Int>? = null
}
