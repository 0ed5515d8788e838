/*
 * Request body holding a list of preference ids, carried under the JSON key preference_ids.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPreferencesByIdsRequest {

    @Json(name = "preference_ids")
    var preference_ids: List<@JvmSuppressWildcards Int>? = null
}
